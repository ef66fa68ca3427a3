/*
 * Binds OrderTabFragment's title bar from a source layout: the center title as a plain TextView,
 * and the left and right icons as clickable ImageViews. Each icon gets a debouncing listener that
 * calls onViewClicked and is kept in a field. unbind clears the target, nulls the three fields and
 * detaches both listeners, and throws if called again.
 */
package com.priviren.guardpeople.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priviren.guardpeople.R;

public class OrderTabFragment_ViewBinding implements Unbinder {
  private OrderTabFragment target;

  /**
   * Left title icon, kept so unbind can remove its listener.
   */
  private View view2131755327;

  /**
   * Right title icon, kept so unbind can remove its listener.
   */
  private View view2131755363;

  @UiThread
  public OrderTabFragment_ViewBinding(final OrderTabFragment target, View source) {
    this.target = target;

    View view;
    // The center title has no click handler, so only its field is set.
    target.tvTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onViewClicked'");
    target.ivTitlebarLeft = Utils.castView(view, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight' and method 'onViewClicked'");
    target.ivTitlebarRight = Utils.castView(view, R.id.iv_titlebar_right, "field 'ivTitlebarRight'", ImageView.class);
    view2131755363 = view;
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
    OrderTabFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;

    // Both listeners are removed through the kept views, which are then dropped.
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755363.setOnClickListener(null);
    view2131755363 = null;
  }
}
