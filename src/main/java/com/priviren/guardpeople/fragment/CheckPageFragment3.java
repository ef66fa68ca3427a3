/*
 * Shows the deep check as a standalone screen by placing a DeepCheckFragment as its whole content.
 * onCreate adds the fragment, onStart binds this activity's fields and clicks to the fragment's
 * view once, and each click is handed to the fragment before gohome closes the screen. The binding
 * is released in onDestroy.
 */
package com.priviren.guardpeople.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priviren.guardpeople.R;

/**
 * The deep check as a screen of its own (CheckPageFragmentB's "restart"). It hosts a
 * DeepCheckFragment, which runs the check on fragment_tab_check3, and binds its own fields to
 * that fragment's views: their clicks go to the fragment's handler, and "gohome" also closes
 * this screen.
 */
public class CheckPageFragment3 extends AppCompatActivity {
    @BindView(R.id.gohome) Button mGohome;
    @BindView(R.id.totaketalk) Button mTotaketalk;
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

    /**
     * Created in onCreate; its view is the one bound in onStart, and its handler receives every
     * click.
     */
    private OldCheckFragment mCheckFragment;
    /**
     * Stays null until the first onStart, so onDestroy must test it.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckFragment = new DeepCheckFragment();
        // commitNow runs the transaction at once rather than posting it, so the fragment is
        // attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mCheckFragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fragment's view exists from the activity's first start on
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, mCheckFragment.getView());
        }
    }

    /**
     * ButterKnife sets the click listener of each listed view, replacing the one the fragment's
     * own binding set, so every click must be passed on to the fragment's handler here.
     */
    @OnClick({R.id.gohome, R.id.restart, R.id.btn, R.id.tips_line1, R.id.tips_line2, R.id.tips_line3})
    public void onViewClicked(View view) {
        // The fragment handles the click first, and only then does gohome close the screen, so the
        // fragment's own gohome handling still runs.
        mCheckFragment.onViewClicked(view);
        if (view.getId() == R.id.gohome) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
