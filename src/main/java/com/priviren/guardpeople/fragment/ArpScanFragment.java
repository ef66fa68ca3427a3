package com.priviren.guardpeople.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priviren.guardpeople.App;
import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;

/**
 * The quick check tab. The quick (ARP) check itself is CheckPageFragmentB's: "btn" and
 * "restart" open that screen, which starts the check as it opens and shows its result;
 * after the first check "restart" and "deepstart" (to the deep check tab) show here.
 */
public class ArpScanFragment extends Fragment {
    @BindView(R.id.totaketalk) Button mTotaketalk;
    @BindView(R.id.deepstart) Button mDeepStart;
    @BindView(R.id.restart) Button mCheckStart;
    @BindView(R.id.card_tips) CardView mTipsCard;
    @BindView(R.id.view_scan) RelativeLayout mScanLine;
    @BindView(R.id.scan_bg) ImageView mScanBg;
    @BindView(R.id.scan1) ImageView mScan1;
    @BindView(R.id.scan2) ImageView mScan2;
    @BindView(R.id.scan) ImageView mScan;
    @BindView(R.id.button_other_line) LinearLayout mScanButtonLine;
    @BindView(R.id.btn) Button mStartbtn;
    @BindView(R.id.saomiaoovertips1) TextView mSaomiaoovertips1;
    @BindView(R.id.saomiaoovertips2) TextView mSaomiaoovertips2;
    @BindView(R.id.saomiaoovertopline) TextView mSaomiaoovertopline;
    @BindView(R.id.saomiaorate) TextView mSaomiaorate;
    @BindView(R.id.view_scan_point_bg) RelativeLayout mScanPointBg;
    @BindView(R.id.tips_line1) RelativeLayout mTips_line1;
    @BindView(R.id.tips_line2) RelativeLayout mTips_line2;
    @BindView(R.id.tips_line3) RelativeLayout mTips_line3;
    @BindView(R.id.iv_titlebar_left) ImageView mTitlebar_left;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_check3, container, false);
        unbinder = ButterKnife.bind(this, view);
        mSaomiaoovertopline.setText("快速检测");
        // the result, its comment button and the way home are CheckPageFragmentB's
        mTotaketalk.setVisibility(View.GONE);
        view.findViewById(R.id.gohome).setVisibility(View.GONE);
        return view;
    }

    @OnClick({R.id.deepstart, R.id.restart, R.id.btn, R.id.tips_line1, R.id.tips_line2, R.id.tips_line3, R.id.iv_titlebar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showMenu();
                }
                break;
            case R.id.deepstart:
                App.getMainActivity().ChangeFragmentTabHost(1);
                break;
            case R.id.btn:
            case R.id.restart:
                startActivity(new Intent(getActivity(), CheckPageFragmentB.class));
                // back here after it: check again, or go on to the deep check
                mStartbtn.setVisibility(View.GONE);
                mScanButtonLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
