/*
 * Connects X3WebAloneServiceActivity to its layout, resolving ids from the mechanic_base module's
 * R. The constructor assigns eight view fields, three of them RecyclerViews. It also gives
 * rl_shop, tv_btn, iv_back and tv_search debouncing click listeners that call onViewClick. unbind
 * clears target, nulls the fields and removes the four listeners.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3WebAloneServiceActivity_ViewBinding implements Unbinder {
    private X3WebAloneServiceActivity target;

    /**
     * Each clickable view is held here so unbind can reach it. iv_back and tv_search are stored
     * nowhere else.
     */
    private View shopView;

    private View btnView;

    private View backView;

    private View searchView;

    public X3WebAloneServiceActivity_ViewBinding(final X3WebAloneServiceActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // Each lookup stops binding with an exception quoting its description if the id is absent
        // from source or the view is of another type.
        target.rlv_header = Utils.findRequiredViewAsType(source, R.id.rlv_header, "field 'rlv_header'", RecyclerView.class);
        target.rlv_second = Utils.findRequiredViewAsType(source, R.id.rlv_second, "field 'rlv_second'", RecyclerView.class);
        target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tv_shop_num'", TextView.class);
        // rl_shop is both a field and a click source, so one lookup feeds the cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rl_shop' and method 'onViewClick'");
        target.rl_shop = Utils.castView(view, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
        shopView = view;
        // Every listener calls the same onViewClick, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_btn is handled like rl_shop: it is assigned to a field and also forwards its clicks.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClick'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        btnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // rl_loading is looked up only as a field, after the first two click bindings. A missing
        // id stops binding midway, after those listeners are already attached.
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_search is bound here only for its click. The activity gets no tv_search field, unlike
        // in the other activity's binding.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3WebAloneServiceActivity target = this.target;
        // A second unbind throws, because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eight fields are nulled. Activity code that uses a view after unbind will meet null.
        target.rlv_header = null;
        target.rlv_second = null;
        target.rlv_service = null;
        target.rl_header = null;
        target.tv_shop_num = null;
        target.rl_shop = null;
        target.tv_btn = null;
        target.rl_loading = null;

        // The listeners capture target, so they are removed to stop these views from holding the
        // activity. The held references are then dropped.
        shopView.setOnClickListener(null);
        shopView = null;
        btnView.setOnClickListener(null);
        btnView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
