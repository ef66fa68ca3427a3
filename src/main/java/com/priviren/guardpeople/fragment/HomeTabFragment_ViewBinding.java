/*
 * Binds HomeTabFragment's title edit box, map view, comment card and comment text fields, plus
 * three clickable views, from a source layout. Each lookup throws if the id is missing or the view
 * is not of the expected class. The title-bar icon, the more_talk button and the check button each
 * get a debouncing listener that calls onViewClicked, and they are kept in fields for unbind.
 * unbind nulls the target, every bound field and every listener, and refuses to run a second time.
 */
package com.priviren.guardpeople.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priviren.guardpeople.R;
import com.priviren.guardpeople.view.EditTextWithDel;

public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this to detect a
   * repeated call.
   */
  private HomeTabFragment target;

  /**
   * Title-bar icon, kept so unbind can detach its listener.
   */
  private View view2131755327;

  /**
   * more_talk button, kept so unbind can detach its listener.
   */
  private View view2131755361;

  /**
   * Check button, kept so unbind can detach its listener.
   */
  private View view2131755362;

  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // The center title is typed as EditTextWithDel, so the layout must use that class at this id
    // or the lookup throws.
    target.tvTitlebarCenter = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft' and method 'onViewClicked'");
    target.ivTitlebarLeft = Utils.castView(view, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'", ImageView.class);
    view2131755327 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread re-enables them, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map is bound as the com.amap MapView, so the layout must declare that class at R.id.map.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.more_talk, "field 'mMoretalk' and method 'onViewClicked'");
    target.mMoretalk = Utils.castView(view, R.id.more_talk, "field 'mMoretalk'", Button.class);
    view2131755361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment card and the text views that follow are display-only lookups, with no listener
    // and no kept view.
    target.mCommentCard = Utils.findRequiredViewAsType(source, R.id.user_comment_card, "field 'mCommentCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.checkBtn, "field 'mCheckBtn' and method 'onViewClicked'");
    target.mCheckBtn = Utils.castView(view, R.id.checkBtn, "field 'mCheckBtn'", Button.class);
    view2131755362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMsgtv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'mMsgtv'", TextView.class);
    target.mComentinfoline = Utils.findRequiredViewAsType(source, R.id.comentinfoline, "field 'mComentinfoline'", RelativeLayout.class);
    target.mCommenttime = Utils.findRequiredViewAsType(source, R.id.commenttime, "field 'mCommenttime'", TextView.class);
    target.mCommentuser = Utils.findRequiredViewAsType(source, R.id.commentuser, "field 'mCommentuser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // Guard against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.mapView = null;
    target.mMoretalk = null;
    target.mCommentCard = null;
    target.mCheckBtn = null;
    target.mMsgtv = null;
    target.mComentinfoline = null;
    target.mCommenttime = null;
    target.mCommentuser = null;

    // Listeners are removed only after the fields are nulled; the order does not matter because
    // the kept views are separate references.
    view2131755327.setOnClickListener(null);
    view2131755327 = null;
    view2131755361.setOnClickListener(null);
    view2131755361 = null;
    view2131755362.setOnClickListener(null);
    view2131755362 = null;
  }
}
