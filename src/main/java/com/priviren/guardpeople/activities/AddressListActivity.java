/*
 * Lets the user pick a place to return to the caller, either one of the nearby POIs or the
 * caller's own address with a typed remark. onCreate reads the caller's address and coordinates
 * from the intent. If a location is already known, it starts an asynchronous AMap POI search
 * around that location, and onPoiSearched fills mAddressList for AddressAdapter. Tapping a row
 * only records mSelectPos. The ok button then returns either that POI or, when the remark row is
 * open, the intent's address and point with the remark.
 */
package com.priviren.guardpeople.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.priviren.guardpeople.App;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.util.AppTools;
import com.priviren.guardpeople.util.Tools;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AddressListActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener, EasyPermissions.PermissionCallbacks {

    ListView mListView;

    EditText mAreaMark;

    LinearLayout mInputAreamarkLine;

    ImageView mOpenInputMark;

    TextView mTips;

    /**
     * Created when the activity is constructed, so a search result that arrives before or after
     * initView can always call notifyDataSetChanged on it.
     */
    private AddressAdapter addressAdapter = new AddressAdapter();

    /**
     * Holds only the POIs from the latest successful search; mSelectPos is an index into this
     * list.
     */
    ArrayList<PoiItem> mAddressList = new ArrayList<PoiItem>();

    /**
     * True while the remark input row is visible; it switches the ok button from returning a
     * selected POI to returning the caller's own address plus the remark.
     */
    private boolean mOpenInputMarkState = false;

    /**
     * Filled from the intent's lat/lng extras, which default to 0 when absent; it is sent back
     * only in remark mode.
     */
    LatLonPoint selectPoint = new LatLonPoint(0, 0);

    /**
     * -1 means no row has been tapped yet.
     */
    int mSelectPos = -1;

    private String mAddress = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);

        // getStringExtra returns null when the extra is absent, so mAddress can be null and is
        // passed back unchanged in remark mode.
        mAddress = getIntent().getStringExtra("address");
        selectPoint.setLatitude(getIntent().getDoubleExtra("lat",0));
        selectPoint.setLongitude(getIntent().getDoubleExtra("lng", 0));
        mIsScan = getIntent().getBooleanExtra("isScan", false);
        mCamnumber = getIntent().getIntExtra("number", 0);
        // The search centres on the location kept in AppTools, not on the intent's lat/lng. Those
        // values are stored as strings, so Double.valueOf parses them, and the empty keyword
        // searches by category alone.
        if (!AppTools.getInstance().getLat().isEmpty()) {// 尚未定位过时没有位置可搜索
            doSearchQuery(Double.valueOf(AppTools.getInstance().getLat()), Double.valueOf(AppTools.getInstance().getLng()),"");
        }
        initView();
    }

    protected void doSearchQuery(double lat, double lng, String curkeyword) {
        // Searches for the keyword within the fixed category and the city from AppTools. At most
        // 20 items come back, and only the first page is ever requested.
        PoiSearch.Query query = new PoiSearch.Query(curkeyword, "住宿服务", AppTools.getInstance().getCityName());
        query.setPageSize(20);// 设置每页最多返回多少条poiitem

        PoiSearch poiSearch = new PoiSearch(this, query);
        // Limits results to a circle of 200 metres radius around the point. Results arrive
        // asynchronously in onPoiSearched on this activity.
        PoiSearch.SearchBound searchbound = new PoiSearch.SearchBound(new LatLonPoint(lat, lng),200);
        poiSearch.setBound(searchbound);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    void initView(){
        mListView = (ListView) findViewById(R.id.acte_listview);
        mListView.setAdapter(addressAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting only stores the index and redraws, so getView swaps the arrow icons;
                // nothing is returned until ok is pressed.
                mSelectPos = position;
                addressAdapter.notifyDataSetChanged();
            }
        });

        mAreaMark = (EditText) findViewById(R.id.act_feedText);
        mInputAreamarkLine = (LinearLayout) findViewById(R.id.input_addressmarkline);
        mOpenInputMark = (ImageView) findViewById(R.id.actnn_select);
        mOpenInputMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the row visibility, the icon and the flag together, keeping all
                // three in step.
                if(mOpenInputMarkState){
                    mOpenInputMark.setImageResource(R.mipmap.notifi1);
                    mInputAreamarkLine.setVisibility(View.GONE);
                    mOpenInputMarkState = false;
                } else {
                    mOpenInputMark.setImageResource(R.mipmap.notifi2);
                    mInputAreamarkLine.setVisibility(View.VISIBLE);
                    mOpenInputMarkState = true;
                }
            }
        });


        ((RelativeLayout)this.findViewById(R.id.actbe_backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RelativeLayout)this.findViewById(R.id.actbe_okBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remark mode takes precedence over any list selection. Even with a row selected,
                // ok returns an empty name, the caller's own address and coordinates, and the
                // typed remark.
                if(mOpenInputMarkState){
                    // 传递选中的数据给调用者及位置备注内容
                    Intent intent = new Intent();
                    intent.putExtra("return_data", "回传给调用者的数据");
                    intent.putExtra("name", "");
                    intent.putExtra("address", mAddress);
                    intent.putExtra("lat", selectPoint.getLatitude());
                    intent.putExtra("lng", selectPoint.getLongitude());
                    intent.putExtra("arearemark", mAreaMark.getText().toString());
                    // Both branches report result code 1000 with the same extra keys (name,
                    // address, lat, lng, arearemark), so the caller reads a single format.
                    AddressListActivity.this.setResult(1000, intent);
                    finish();
                } else {
                    // With no selection, a toast is shown and the activity stays open.
                    if (mSelectPos >= 0) {
                        PoiItem currentPoi = mAddressList.get(mSelectPos);
                        if(currentPoi != null){
                            // 传递选中的数据给调用者及位置备注内容
                            Intent intent = new Intent();
                            intent.putExtra("name", currentPoi.getTitle());
                            intent.putExtra("address", currentPoi.getSnippet());
                            intent.putExtra("lat", currentPoi.getLatLonPoint().getLatitude());
                            intent.putExtra("lng", currentPoi.getLatLonPoint().getLongitude());
                            intent.putExtra("arearemark", "");
                            AddressListActivity.this.setResult(1000, intent);
                            finish();
                        }
                    } else {
                        Tools.showLongToast("请选择评论的目标位置,如未找到请使用位置备注信息");
                    }
                }
            }
        });
    }

    /**
     * Enables pulling both ways. The (true, false) proxy sets the header labels for pull-down, and
     * the (false, true) proxy sets the footer labels for pull-up.
     */
    public void initRefreshListView(PullToRefreshListView refreshListView) {
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = refreshListView.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLayout.setRefreshingLabel("正在刷新...");// 刷新时
        startLayout.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLayout = refreshListView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
        endLayout.setRefreshingLabel("正在刷新...");// 刷新时
        endLayout.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示

    }

    void setRefreshListView(PullToRefreshListView refreshListView) {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any other code leaves the previous list and selection as they were.
        if (rCode != 1000) {// 搜索失败（如无网络），poiResult为null
            return;
        }
        // Clearing and refilling the same list object matters because the adapter reads
        // mAddressList directly.
        mAddressList.clear();
        mAddressList.addAll(poiResult.getPois());
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    /**
     * Keeps no copy of its own; it reads the enclosing activity's mAddressList and mSelectPos on
     * every call.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAddressList == null ? 0 : mAddressList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAddressList == null ? null : mAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. The ViewHolder stored in
            // the tag saves repeating findViewById on reused rows.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.address_item, null);
                holder.mName = (TextView) convertView.findViewById(R.id.title);
                holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
                holder.address = (TextView) convertView.findViewById(R.id.address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PoiItem currentPoi = mAddressList.get(position);
            if (currentPoi != null) {
                holder.mName.setText(currentPoi.getTitle());
                holder.address.setText(currentPoi.getSnippet());
                // The selected row gets ts_47 and every other row gets ts_46. Both branches set an
                // icon because a recycled row may still show the other one.
                if (mSelectPos == position) {
                    holder.arrow.setImageResource(R.drawable.ts_47);
                } else {
                    holder.arrow.setImageResource(R.drawable.ts_46);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView mName;
            ImageView arrow;
            TextView address;
        }


    }


    private boolean mIsScan = false;
    private int mCamnumber = 0;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
