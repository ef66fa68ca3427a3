/*
 * Binds the views of an ArpScanFragment layout to the fragment's fields and routes clicks on seven
 * of them to its onViewClicked method; unbind undoes all of it. The constructor looks up each view
 * by resource id inside the given root view, casts it to the field's declared type and stores it
 * on the target. Clickable views are also kept in fields of this binder so that unbind can detach
 * their listeners. unbind may be called at most once, after the fragment's views are no longer in
 * use.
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

public class ArpScanFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings were already
   * released.
   */
  private ArpScanFragment target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove the listener
   * even after the target's fields are nulled.
   */
  private View mDeepStartView;
  private View mCheckStartView;
  private View mStartbtnView;
  private View mTipsLine1View;
  private View mTipsLine2View;
  private View mTipsLine3View;
  private View mTitlebarLeftView;

  @UiThread
  public ArpScanFragment_ViewBinding(final ArpScanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a Button;
    // the quoted text only names the field in that error message.
    target.mTotaketalk = Utils.findRequiredViewAsType(source, R.id.totaketalk, "field 'mTotaketalk'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.deepstart, "field 'mDeepStart' and method 'onViewClicked'");
    target.mDeepStart = Utils.castView(view, R.id.deepstart, "field 'mDeepStart'", Button.class);
    mDeepStartView = view;
    // Every click listener forwards to the same onViewClicked, which has to tell the views apart,
    // for example by id. DebouncingOnClickListener suppresses a second click that arrives before
    // the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart, "field 'mCheckStart' and method 'onViewClicked'");
    target.mCheckStart = Utils.castView(view, R.id.restart, "field 'mCheckStart'", Button.class);
    mCheckStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTipsCard = Utils.findRequiredViewAsType(source, R.id.card_tips, "field 'mTipsCard'", CardView.class);
    target.mScanLine = Utils.findRequiredViewAsType(source, R.id.view_scan, "field 'mScanLine'", RelativeLayout.class);
    target.mScanBg = Utils.findRequiredViewAsType(source, R.id.scan_bg, "field 'mScanBg'", ImageView.class);
    target.mScan1 = Utils.findRequiredViewAsType(source, R.id.scan1, "field 'mScan1'", ImageView.class);
    target.mScan2 = Utils.findRequiredViewAsType(source, R.id.scan2, "field 'mScan2'", ImageView.class);
    target.mScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'mScan'", ImageView.class);
    // Here the view must be a LinearLayout, so changing the element type in the layout also
    // requires changing this cast.
    target.mScanButtonLine = Utils.findRequiredViewAsType(source, R.id.button_other_line, "field 'mScanButtonLine'", LinearLayout.class);
    // findRequiredView and castView are called separately so the raw View can be cast for the
    // field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mStartbtn' and method 'onViewClicked'");
    target.mStartbtn = Utils.castView(view, R.id.btn, "field 'mStartbtn'", Button.class);
    mStartbtnView = view;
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
    view = Utils.findRequiredView(source, R.id.tips_line1, "field 'mTips_line1' and method 'onViewClicked'");
    target.mTips_line1 = Utils.castView(view, R.id.tips_line1, "field 'mTips_line1'", RelativeLayout.class);
    mTipsLine1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_line2, "field 'mTips_line2' and method 'onViewClicked'");
    target.mTips_line2 = Utils.castView(view, R.id.tips_line2, "field 'mTips_line2'", RelativeLayout.class);
    mTipsLine2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_line3, "field 'mTips_line3' and method 'onViewClicked'");
    target.mTips_line3 = Utils.castView(view, R.id.tips_line3, "field 'mTips_line3'", RelativeLayout.class);
    mTipsLine3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar's left icon is an ImageView, but it shares onViewClicked with the buttons.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'mTitlebar_left' and method 'onViewClicked'");
    target.mTitlebar_left = Utils.castView(view, R.id.iv_titlebar_left, "field 'mTitlebar_left'", ImageView.class);
    mTitlebarLeftView = view;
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
    ArpScanFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the fragment drop its references to views that belong to a
    // destroyed view hierarchy.
    target.mTotaketalk = null;
    target.mDeepStart = null;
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
    target.mTitlebar_left = null;

    // Removing the listeners breaks the link from each view back to the target, since each
    // anonymous listener captured it.
    mDeepStartView.setOnClickListener(null);
    mDeepStartView = null;
    mCheckStartView.setOnClickListener(null);
    mCheckStartView = null;
    mStartbtnView.setOnClickListener(null);
    mStartbtnView = null;
    mTipsLine1View.setOnClickListener(null);
    mTipsLine1View = null;
    mTipsLine2View.setOnClickListener(null);
    mTipsLine2View = null;
    mTipsLine3View.setOnClickListener(null);
    mTipsLine3View = null;
    mTitlebarLeftView.setOnClickListener(null);
    mTitlebarLeftView = null;
  }
}
