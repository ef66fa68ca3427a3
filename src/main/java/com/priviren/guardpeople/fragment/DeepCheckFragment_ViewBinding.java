/*
 * Connects a DeepCheckFragment to the views under a caller-supplied root view through
 * ButterKnife's Unbinder contract. The constructor resolves each required id, checks its type, and
 * stores it into one of twenty-one fragment fields. For eight of those views, among them a title
 * bar image, it attaches a listener that forwards taps to the fragment's one onViewClicked
 * handler. It keeps those eight views itself so unbind can remove the listeners. Construction
 * precedes unbind, which may run once, and unbind sets every bound field back to null.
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

public class DeepCheckFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; nulled by unbind, and that null is what makes a second unbind throw.
   */
  private DeepCheckFragment target;

  /**
   * Holds the eight clickable views, including the title bar image, so unbind can detach each
   * listener it set.
   */
  private View view2131755348;

  /**
   * Which view each of these fields holds is fixed by the assignments in the constructor, not by
   * their order here; unbind must clear the same set.
   */
  private View view2131755349;

  private View view2131755350;

  private View view2131755351;

  private View view2131755344;

  private View view2131755345;

  private View view2131755346;

  private View view2131755327;

  /**
   * This is the only constructor in this class, so the caller always chooses the root view that
   * every id is searched under.
   */
  @UiThread
  public DeepCheckFragment_ViewBinding(final DeepCheckFragment target, View source) {
    this.target = target;

    // view is scratch space for each clickable lookup: find it untyped, cast it into the field,
    // store it for unbind, then attach the listener.
    View view;
    // findRequiredView throws an IllegalStateException naming the quoted field and method when the
    // id is absent, so a layout lacking any id fails during binding.
    view = Utils.findRequiredView(source, R.id.gohome, "field 'mGohome' and method 'onViewClicked'");
    target.mGohome = Utils.castView(view, R.id.gohome, "field 'mGohome'", Button.class);
    view2131755348 = view;
    // All eight listeners call the same onViewClicked with the clicked view, which is the
    // handler's only way to tell them apart. The debouncing listener drops a repeat tap that
    // arrives before the first one's re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // totaketalk is clickable here, so it gets its own stored view and listener.
    view = Utils.findRequiredView(source, R.id.totaketalk, "field 'mTotaketalk' and method 'onViewClicked'");
    target.mTotaketalk = Utils.castView(view, R.id.totaketalk, "field 'mTotaketalk'", Button.class);
    view2131755350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart, "field 'mCheckStart' and method 'onViewClicked'");
    target.mCheckStart = Utils.castView(view, R.id.restart, "field 'mCheckStart'", Button.class);
    view2131755349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType finds and type-checks in one call; a view of another class under the
    // id throws.
    target.mTipsCard = Utils.findRequiredViewAsType(source, R.id.card_tips, "field 'mTipsCard'", CardView.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.view_scan, "field 'mScanLine'", RelativeLayout.class);
    target.mScanBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mScanBg'", ImageView.class);
    target.mScan1 = Utils.findRequiredViewAsType(source, R.id.scan1, "field 'mScan1'", ImageView.class);
    target.mScan2 = Utils.findRequiredViewAsType(source, R.id.scan2, "field 'mScan2'", ImageView.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
    // As in the CheckPageFragment3 binding, button_other_line must be a LinearLayout, while the
    // CheckPageFragmentB binding expects a RelativeLayout there.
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
    // This binding alone also needs a saomiaoovertips3 text view, so this fragment's layout must
    // contain that third id.
    target.mSaomiaoovertips3 = Utils.findRequiredViewAsType(source, R.id.saomiaoovertips3, "field 'mSaomiaoovertips3'", TextView.class);
    target.mSaomiaoovertopline = Utils.findRequiredViewAsType(source, R.id.saomiaoovertopline, "field 'mSaomiaoovertopline'", TextView.class);
    target.mSaomiaorate = Utils.findRequiredViewAsType(source, R.id.saomiaorate, "field 'mSaomiaorate'", TextView.class);
    target.mScanPointBg = Utils.findRequiredViewAsType(source, R.id.view_scan_point_bg, "field 'mScanPointBg'", RelativeLayout.class);
    // The tips rows are RelativeLayouts made clickable, and they feed the same handler as the
    // buttons.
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
    // The title bar image is bound last and is checked as an ImageView rather than a Button; its
    // taps still reach the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'mTitlebar_left' and method 'onViewClicked'");
    target.mTitlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'mTitlebar_left'", ImageView.class);
    view2131755327 = view;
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
    DeepCheckFragment target = this.target;
    // Clearing target before touching any field makes a second call fail here instead of nulling
    // an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fields set in the constructor are nulled. A field added to the constructor
    // needs a matching line here and, if it is clickable, a listener removal below.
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
    target.mSaomiaoovertips3 = null;
    target.mSaomiaoovertopline = null;
    target.mSaomiaorate = null;
    target.mScanPointBg = null;
    target.mTips_line1 = null;
    target.mTips_line2 = null;
    target.mTips_line3 = null;
    target.mTitlebar_left = null;

    // Each anonymous listener holds target, so detaching all eight keeps the views from holding
    // the fragment reachable; each stored view is then dropped.
    view2131755348.setOnClickListener(null);
    view2131755348 = null;
    view2131755350.setOnClickListener(null);
    view2131755350 = null;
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
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
  }
}
