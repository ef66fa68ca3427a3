/*
 * Binds the views of a CheckPageFragment2 layout to its fields and connects seven clickable ones
 * to its onViewClicked method; unbind reverses this. Lookups run against a root view: either the
 * one passed in or, with the one-argument constructor, the decor view of the target's window. Each
 * required view is found by id, cast to its field's type and written onto the target. The
 * clickable views are also kept here so their listeners can be removed later, and the bindings may
 * be released only once.
 */
package com.priviren.guardpeople.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priviren.guardpeople.R;

public class CheckPageFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; the null check in unbind relies on this.
   */
  private CheckPageFragment2 target;

  /**
   * Each of these remembers a view that has a click listener, so unbind can clear the listener
   * independently of the target's fields.
   */
  private View mGohomeView;
  private View mTaketalkView;
  private View mCheckStartView;
  private View mStartbtnView;
  private View mTipsLine1View;
  private View mTipsLine2View;
  private View mTipsLine3View;

  @UiThread
  public CheckPageFragment2_ViewBinding(CheckPageFragment2 target) {
    // Delegates to the two-argument constructor with the target's window decor view as the search
    // root, so every id must exist somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPageFragment2_ViewBinding(final CheckPageFragment2 target, View source) {
    this.target = target;

    // The list view gets no click listener here; a missing id or an element that is not a ListView
    // makes this lookup throw.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.amr_listview, "field 'mListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gohome, "field 'mGohome' and method 'onViewClicked'");
    target.mGohome = Utils.castView(view, R.id.gohome, "field 'mGohome'", Button.class);
    mGohomeView = view;
    // All seven listeners forward to one onViewClicked, which must branch on the clicked view. The
    // debouncing listener drops a click that comes before the previous one has finished being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taketalk, "field 'mTaketalk' and method 'onViewClicked'");
    target.mTaketalk = Utils.castView(view, R.id.taketalk, "field 'mTaketalk'", Button.class);
    mTaketalkView = view;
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
    // This binder casts button_other_line to RelativeLayout, so the element in the layout it binds
    // must be a RelativeLayout.
    target.mScanButtonLine = Utils.findRequiredViewAsType(source, R.id.button_other_line, "field 'mScanButtonLine'", RelativeLayout.class);
    // The raw view is kept in mStartbtnView as well as cast into the field, so its listener can be
    // removed even after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mStartbtn' and method 'onViewClicked'");
    target.mStartbtn = Utils.castView(view, R.id.btn, "field 'mStartbtn'", Button.class);
    mStartbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSaomiaoovertopline = Utils.findRequiredViewAsType(source, R.id.saomiaoovertopline, "field 'mSaomiaoovertopline'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPageFragment2 target = this.target;
    // Calling unbind twice throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the target no longer points at views from a torn-down hierarchy.
    target.mListView = null;
    target.mGohome = null;
    target.mTaketalk = null;
    target.mCheckStart = null;
    target.mTipsCard = null;
    target.mScanLine = null;
    target.mScanBg = null;
    target.mScan1 = null;
    target.mScan2 = null;
    target.mScan = null;
    target.mScanButtonLine = null;
    target.mStartbtn = null;
    target.mSaomiaoovertopline = null;
    target.mScanPointBg = null;
    target.mTips_line1 = null;
    target.mTips_line2 = null;
    target.mTips_line3 = null;

    // Each listener captured the target and would otherwise keep it reachable from the views, so
    // the listeners are detached.
    mGohomeView.setOnClickListener(null);
    mGohomeView = null;
    mTaketalkView.setOnClickListener(null);
    mTaketalkView = null;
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
  }
}
