/*
 * Looks up each required view of X3HomeFragment by id and assigns it to the matching field. It
 * also routes clicks on the search, settings and scrim views to onViewClick. unbind clears those
 * fields and detaches the listeners, and it may run only once.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class X3HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null afterwards marks the bindings as already cleared.
     */
    private X3HomeFragment target;
    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View searchView;
    private View setView;
    private View bgView;

    /**
     * findRequiredView throws an exception naming the field when an id is absent from source, so
     * the layout must contain every bound id.
     */
    public X3HomeFragment_ViewBinding(final X3HomeFragment target, View source) {
        this.target = target;
        target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onViewClick'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        searchView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // previous one; onViewClick then applies its own X3Utils.isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onViewClick'");
        target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.vp_view = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", X3CustomViewPager.class);
        target.rlv_bottom = Utils.findRequiredViewAsType(source, R.id.rlv_bottom, "field 'rlv_bottom'", RecyclerView.class);
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", CoordinatorLayout.class);
        target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", CoordinatorLayout.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        // v_bg is bound as a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg' and method 'onViewClick'");
        target.v_bg = view;
        bgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        X3HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields are set to null so that the fragment holds no views after unbinding.
        this.target = null;
        target.tb_layout = null;
        target.iv_search = null;
        target.iv_set = null;
        target.vp_view = null;
        target.rlv_bottom = null;
        target.rl_parent = null;
        target.cl_bottom = null;
        target.app_bar = null;
        target.rl_bottom = null;
        target.v_bg = null;

        // Removing the listeners stops the anonymous listeners, which hold target, from staying
        // attached to the views.
        searchView.setOnClickListener(null);
        searchView = null;
        setView.setOnClickListener(null);
        setView = null;
        bgView.setOnClickListener(null);
        bgView = null;
    }
}
