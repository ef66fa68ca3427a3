/*
 * Connects a CheckPageFragment3 to the views under a root view through ButterKnife's Unbinder
 * contract. The two-argument constructor looks up each required view by its R.id, casts it, and
 * stores it into a field of the fragment. For six of those views it also attaches a click listener
 * that forwards to the fragment's single onViewClicked handler, and it keeps those six views in
 * its own fields. Construction and unbind are UI-thread calls, made in that order. Unbind may run
 * once per instance and returns the fragment's bound fields to null.
 */
package com.priviren.guardpeople.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priviren.guardpeople.R;

public class CheckPageFragment3_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private CheckPageFragment3 target;

  /**
   * Each view field here keeps one view that received a listener, so unbind can detach exactly
   * those listeners; nothing else reads them.
   */
  private View view2131755348;

  private View view2131755349;

  private View view2131755351;

  private View view2131755344;

  private View view2131755345;

  private View view2131755346;

  @UiThread
  public CheckPageFragment3_ViewBinding(CheckPageFragment3 target) {
    // The single-argument form searches for every id under the target's window decor view, so
    // every id must resolve somewhere in that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPageFragment3_ViewBinding(final CheckPageFragment3 target, View source) {
    this.target = target;

    // view is scratch space for each clickable lookup: find it untyped, cast it into the
    // fragment's field, keep it for unbind, then attach the listener.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method when the
    // id is absent, so a layout missing any of these ids fails here rather than later on a null
    // field.
    view = Utils.findRequiredView(source, R.id.gohome, "field 'mGohome' and method 'onViewClicked'");
    target.mGohome = Utils.castView(view, R.id.gohome, "field 'mGohome'", Button.class);
    view2131755348 = view;
    // Every clickable view routes to the same onViewClicked(View), and the clicked view passed in
    // is the handler's only way to tell them apart; the debouncing listener drops a repeat tap
    // that arrives before the first one's re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // totaketalk is bound as a field only, and this class attaches no listener to it, whereas the
    // CheckPageFragmentB and DeepCheckFragment bindings make it clickable.
    target.mTotaketalk = Utils.findRequiredViewAsType(source, R.id.totaketalk, "field 'mTotaketalk'", Button.class);
    view = Utils.findRequiredView(source, R.id.restart, "field 'mCheckStart' and method 'onViewClicked'");
    target.mCheckStart = Utils.castView(view, R.id.restart, "field 'mCheckStart'", Button.class);
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; a view of another
    // class under the id throws instead of binding.
    target.mTipsCard = Utils.findRequiredViewAsType(source, R.id.card_tips, "field 'mTipsCard'", CardView.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.view_scan, "field 'mScanLine'", RelativeLayout.class);
    target.mScanBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mScanBg'", ImageView.class);
    target.mScan1 = Utils.findRequiredViewAsType(source, R.id.scan1, "field 'mScan1'", ImageView.class);
    target.mScan2 = Utils.findRequiredViewAsType(source, R.id.scan2, "field 'mScan2'", ImageView.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
    // This layout must hold a LinearLayout under button_other_line, while the CheckPageFragmentB
    // binding expects a RelativeLayout under the same id.
    target.mScanButtonLine = Utils.findRequiredViewAsType(source, R.id.button_other_line, "field 'mScanButtonLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mStartbtn' and method 'onViewClicked'");
    target.mStartbtn = Utils.castView(view, R.id.btn, "field 'mStartbtn'", Button.class);
    view2131755351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSaomiaoovertips1 = Utils.findRequiredViewAsType(source, R.id.saomiaoovertips1, "field 'mSaomiaoovertips1'", TextView.class);
    target.mSaomiaoovertips2 = Utils.findRequiredViewAsType(source, R.id.saomiaoovertips2, "field 'mSaomiaoovertips2'", TextView.class);
    target.mSaomiaoovertopline = Utils.findRequiredViewAsType(source, R.id.saomiaoovertopline, "field 'mSaomiaoovertopline'", TextView.class);
    target.mSaomiaorate = Utils.findRequiredViewAsType(source, R.id.saomiaorate, "field 'mSaomiaorate'", TextView.class);
    target.mScanPointBg = Utils.findRequiredViewAsType(source, R.id.view_scan_point_bg, "field 'mScanPointBg'", RelativeLayout.class);
    // The three tips rows are RelativeLayouts but are still clickable, and they feed the same
    // handler as the buttons.
    view = Utils.findRequiredView(source, R.id.tips_line1, "field 'mTips_line1' and method 'onViewClicked'");
    target.mTips_line1 = Utils.castView(view, R.id.tips_line1, "field 'mTips_line1'", RelativeLayout.class);
    view2131755344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_line2, "field 'mTips_line2' and method 'onViewClicked'");
    target.mTips_line2 = Utils.castView(view, R.id.tips_line2, "field 'mTips_line2'", RelativeLayout.class);
    view2131755345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_line3, "field 'mTips_line3' and method 'onViewClicked'");
    target.mTips_line3 = Utils.castView(view, R.id.tips_line3, "field 'mTips_line3'", RelativeLayout.class);
    view2131755346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPageFragment3 target = this.target;
    // Clearing target before anything else makes a second call throw here, so it never nulls the
    // fields of an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all nineteen fields drops the fragment's references into the view tree, so it does
    // not keep views from a discarded layout alive.
    target.mGohome = null;
    target.mTotaketalk = null;
    target.mCheckStart = null;
    target.mTipsCard = null;
    target.mScanLine = null;
    target.mScanBg = null;
    target.mScan1 = null;
    target.mScan2 = null;
    target.mScan = null;
    target.mScanButtonLine = null;
    target.mStartbtn = null;
    target.mSaomiaoovertips1 = null;
    target.mSaomiaoovertips2 = null;
    target.mSaomiaoovertopline = null;
    target.mSaomiaorate = null;
    target.mScanPointBg = null;
    target.mTips_line1 = null;
    target.mTips_line2 = null;
    target.mTips_line3 = null;

    // Each listener is an anonymous class holding target, so removing it breaks the path from
    // still-living views back to the fragment; the stored view is then dropped as well.
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755349.setOnClickListener(null);
    view2131755349 = null;
    view2131755351.setOnClickListener(null);
    view2131755351 = null;
    view2131755344.setOnClickListener(null);
    view2131755344 = null;
    view2131755345.setOnClickListener(null);
    view2131755345 = null;
    view2131755346.setOnClickListener(null);
    view2131755346 = null;
  }
}
