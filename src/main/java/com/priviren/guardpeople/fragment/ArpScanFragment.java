/*
 * Shows the quick LAN check as a tab and reuses the check logic by lending this tab's bound views
 * to a CheckPageFragmentB instance. onCreateView binds the layout, fills that instance's view
 * fields, registers it with the main activity and starts the check. A restart detaches and
 * reattaches the tab, so the whole path runs again with a new instance and new views.
 * onDestroyView releases the bindings of the current view.
 */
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
import com.priviren.guardpeople.activities.SituationPageFragment;

/**
 * The quick check as a tab. The check is CheckPageFragmentB's, run on this tab's views: the tab
 * hands them to a CheckPageFragmentB that is never started as a screen and only does the check
 * (StartCheck: ARP table, HTTP answers, fingerprints, upload, result). That screen's buttons start
 * screens or close it, so the tab has its own: "btn" and "restart" check again, "deepstart" goes
 * to the deep check tab, the tips open their page. "totaketalk" has no click here and stays hidden.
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

    /**
     * Indexed by tip line: tips_line1 opens entry 0, tips_line2 entry 1, tips_line3 entry 2.
     */
    private static final String[] TIPS = {"https://mp.weixin.qq.com/s/UDV_9RsF92pwcsTweZ0HKw",
            "https://mp.weixin.qq.com/s/MMtnhh9zsEnRhawuDRYLGg", "http://www.app-vendor.example/advice.html"};

    /**
     * Set in each onCreateView and released in onDestroyView, so every new view gets its own
     * binding.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_check3, container, false);
        unbinder = ButterKnife.bind(this, view);
        view.findViewById(R.id.gohome).setVisibility(View.GONE); // the tab bar is the way home
        mTotaketalk.setVisibility(View.GONE);
        mDeepStart.setVisibility(View.VISIBLE);
        // Never added to a fragment manager; a new one is made each time the view is built, so a
        // restart begins from a fresh check state.
        CheckPageFragmentB check = new CheckPageFragmentB();
        // Every view the check touches is assigned before initAnimator and StartCheck run.
        check.mScan = mScan;
        check.mScan1 = mScan1;
        check.mScan2 = mScan2;
        check.mScanPointBg = mScanPointBg;
        check.mSaomiaoovertopline = mSaomiaoovertopline;
        check.mSaomiaorate = mSaomiaorate;
        check.mSaomiaoovertips1 = mSaomiaoovertips1;
        check.mSaomiaoovertips2 = mSaomiaoovertips2;
        check.mTipsCard = mTipsCard;
        check.mStartbtn = mStartbtn;
        check.mScanButtonLine = mScanButtonLine;
        check.mTotaketalk = new Button(getActivity()); // the result shows this one, off screen
        check.initAnimator();
        // The main activity is given this instance before StartCheck is called.
        App.getMainActivity().setmWifiInterface(check);
        check.StartCheck();
        return view;
    }

    @OnClick({R.id.deepstart, R.id.restart, R.id.btn, R.id.tips_line1, R.id.tips_line2, R.id.tips_line3, R.id.iv_titlebar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                // slidingMenu is a static field of MainActivity and may still be unset, hence the
                // null test.
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showMenu();
                }
                break;
            case R.id.deepstart:
                // Tab index 1 is the deep check tab.
                App.getMainActivity().ChangeFragmentTabHost(1);
                break;
            case R.id.btn:
            case R.id.restart:
                // a fresh view and check, as when the tab opens
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                break;
            default:
                // Only the tip lines reach this case, because every other id in the click list has
                // its own case; for example, tips_line2 gives 1.
                int line = view.getId() == R.id.tips_line1 ? 0 : view.getId() == R.id.tips_line2 ? 1 : 2;
                // Passes a fixed title text as the name extra and the chosen TIPS entry as the url
                // extra.
                startActivity(new Intent(getActivity(), SituationPageFragment.class)
                        .putExtra("name", "隐私小贴士").putExtra("url", TIPS[line]));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the fields stop holding the destroyed views; the next
        // onCreateView binds again.
        unbinder.unbind();
    }
}
