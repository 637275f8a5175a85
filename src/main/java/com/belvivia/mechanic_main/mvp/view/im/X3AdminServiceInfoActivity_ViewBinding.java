/*
 * Binds eleven view fields of X3AdminServiceInfoActivity by id and attaches debouncing click
 * listeners to six views. Each listener forwards to onViewClick, which decides what to do from the
 * clicked view's id. tv_del is both a bound field and a click target, while the back icon and the
 * four rows are bound only for clicks. unbind clears the fields, detaches every listener and
 * refuses to run twice.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3AdminServiceInfoActivity_ViewBinding implements Unbinder {
    private X3AdminServiceInfoActivity target;

    /**
     * These references exist only so unbind can remove the listeners. Apart from tv_del, none of
     * these views is a field of the activity.
     */
    private View carView;
    private View delView;
    private View timeView;
    private View milesView;
    private View customView;
    private View backView;

    public X3AdminServiceInfoActivity_ViewBinding(final X3AdminServiceInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mv_btn = Utils.findRequiredViewAsType(source, R.id.mv_btn, "field 'mv_btn'", X3MemberButtonView.class);
        // One lookup serves both the field and the listener, and castView checks that the view is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClick'");
        target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
        delView = view;
        // Butter Knife's debouncing listener drops a click that arrives right after another one,
        // so a double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // These views are display-only, so they get no listener.
        target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
        target.iv_mile = Utils.findRequiredViewAsType(source, R.id.iv_mile, "field 'iv_mile'", ImageView.class);
        target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.tv_add_people = Utils.findRequiredViewAsType(source, R.id.tv_add_people, "field 'tv_add_people'", TextView.class);
        target.tv_service_time = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tv_service_time'", TextView.class);
        target.tv_service_mile = Utils.findRequiredViewAsType(source, R.id.tv_service_mile, "field 'tv_service_mile'", TextView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The rows share onViewClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_miles, "method 'onViewClick'");
        milesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_car, "method 'onViewClick'");
        carView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_custom, "method 'onViewClick'");
        customView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        X3AdminServiceInfoActivity target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.mv_btn = null;
        target.tv_del = null;
        target.iv_time = null;
        target.iv_mile = null;
        target.tv_service_name = null;
        target.tv_car_name = null;
        target.tv_car = null;
        target.tv_add_people = null;
        target.tv_service_time = null;
        target.tv_service_mile = null;
        target.rl_header = null;

        // Each listener is detached so no view keeps a reference back to the activity.
        delView.setOnClickListener(null);
        delView = null;
        backView.setOnClickListener(null);
        backView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        milesView.setOnClickListener(null);
        milesView = null;
        carView.setOnClickListener(null);
        carView = null;
        customView.setOnClickListener(null);
        customView = null;
    }
}
