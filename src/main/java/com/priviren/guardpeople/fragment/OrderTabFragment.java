/*
 * Shows the order tab and opens the app's side menus from its title bar. onCreateView inflates one
 * of two layouts depending on API level, caches the result, and binds its title views. The left
 * title icon opens the main activity's primary sliding menu and the right icon opens its secondary
 * menu. The binding made in onCreateView is released in onDestroyView.
 */
package com.priviren.guardpeople.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priviren.guardpeople.MainActivity;
import com.priviren.guardpeople.R;

public class OrderTabFragment extends Fragment {
    @BindView(R.id.iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.tv_titlebar_center)
    TextView tvTitlebarCenter;
    @BindView(R.id.iv_titlebar_right)
    ImageView ivTitlebarRight;
    Unbinder unbinder;
    private View view;
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated only on the first onCreateView; later calls reuse the cached
        // hierarchy and only rebind it.
        if (view == null) {
            // KITKAT is API level 19, which matches the _v19 layout variant used from that level
            // up; older devices get the base layout.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                view = View.inflate(context, R.layout.fragment_tab_order_v19, null);
            }else{
                view = View.inflate(context, R.layout.fragment_tab_order, null);
            }
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_titlebar_left, R.id.iv_titlebar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                // slidingMenu is a static on MainActivity; while it is null the tap is ignored.
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showMenu();
                }
                break;
            case R.id.iv_titlebar_right:
                // The right icon opens the secondary side of the same sliding menu.
                if (MainActivity.slidingMenu != null) {
                    MainActivity.slidingMenu.showSecondaryMenu();
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so it must match the single bind made in onCreateView.
        unbinder.unbind();
    }
}
