/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), not served on Maven
 * Central. Built on the support library's DrawerLayout: attach() makes the given view the
 * activity's content, with the menu as the left (start) drawer and the secondary menu as the
 * right (end) drawer. Menus open and close at once, without animation.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu extends DrawerLayout {

    private View menu;
    private View secondaryMenu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        menu = replaceDrawer(menu, view, GravityCompat.START);
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = replaceDrawer(secondaryMenu, view, GravityCompat.END);
    }

    /** Puts content under the menus and shows the whole as the activity's content view. */
    public void attach(Activity activity, View content) {
        detach(content);
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        activity.setContentView(this);
    }

    public void showMenu() {
        closeIfOpen(secondaryMenu);
        openDrawer(menu, false);
    }

    public void showSecondaryMenu() {
        closeIfOpen(menu);
        openDrawer(secondaryMenu, false);
    }

    public void showContent() {
        closeIfOpen(menu);
        closeIfOpen(secondaryMenu);
    }

    public boolean isMenuShowing() {
        return menu != null && isDrawerOpen(menu);
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu != null && isDrawerOpen(secondaryMenu);
    }

    private View replaceDrawer(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        detach(view);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
                getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        addView(view, params);
        return view;
    }

    private void closeIfOpen(View drawer) {
        if (drawer != null && isDrawerOpen(drawer)) {
            closeDrawer(drawer, false);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
