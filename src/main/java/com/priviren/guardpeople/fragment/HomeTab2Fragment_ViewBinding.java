/*
 * Connects HomeTab2Fragment's bound fields and click handler to views in a given layout, and
 * undoes that on unbind. The constructor looks up each required view and throws if the id is
 * missing or the view has another type. It then assigns each view to the target, and for the check
 * button and the title-bar icon it installs a debouncing listener that forwards to onViewClicked.
 * Those two views are kept so unbind can detach their listeners.
 */
package com.priviren.guardpeople.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priviren.guardpeople.R;

public class HomeTab2Fragment_ViewBinding implements Unbinder {
  private HomeTab2Fragment target;

  /**
   * Check button kept only so unbind can remove its click listener.
   */
  private View view2131755362;

  /**
   * Title-bar icon kept only so unbind can remove its click listener.
   */
  private View view2131755327;

  @UiThread
  public HomeTab2Fragment_ViewBinding(final HomeTab2Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkBtn, "field 'mCheckBtn' and method 'onViewClicked'");
    target.mCheckBtn = Utils.castView(view, R.id.checkBtn, "field 'mCheckBtn'", Button.class);
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onViewClicked'");
    target.ivTitlebarLeft = Utils.castView(view, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131755327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tips has no click handler, so only the field is set and no view is kept for unbind.
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTab2Fragment target = this.target;
    // target doubles as the bound flag: clearing it first makes any second unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBtn = null;
    target.ivTitlebarLeft = null;
    target.tips = null;

    // Listeners are cleared through the kept views, so the hierarchy need not be searched again.
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
  }
}
