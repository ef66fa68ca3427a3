/*
 * List adapter over a list of ScanInfo supplied by the caller; each row shows the item's name and
 * a label for its state code.
 */
package com.priviren.guardpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priviren.guardpeople.R;
import com.priviren.guardpeople.entity.ScanInfo;

import java.util.List;

/**
 * The steps and results of a check (CheckPageFragment2): one row per ScanInfo, its name and
 * its state (0 running, 1 safe device, 2 suspect device, 3 unknown device).
 */
public class ScanDataListAdapter extends BaseAdapter {

    /**
     * Indexed by the state code, so the order of these labels must match the codes 0 to 3.
     */
    private static final String[] STATES = {"检测中", "安全", "疑似", "不明"};

    private final Context mContext;
    /**
     * Held as passed and never copied, so changes made by the list's owner show up after
     * notifyDataSetChanged.
     */
    private final List<ScanInfo> mList;

    public ScanDataListAdapter(Context context, List<ScanInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem for a row.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ScanInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scandata, parent, false);
        }
        ScanInfo info = getItem(position);
        int state = info.getState();
        ((TextView) convertView.findViewById(R.id.scandata_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.scandata_state))
                .setText(state >= 0 && state < STATES.length ? STATES[state] : "");
        return convertView;
    }
}
