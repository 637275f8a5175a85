/*
 * Binds X3DebugActivity's annotated fields to views found in the source view and routes clicks on
 * the back, reset and apply views to onViewClick. The constructor looks up each required view and
 * assigns it into the activity. It also wraps each click in a DebouncingOnClickListener. unbind
 * clears the fields and listeners, and it may run only once per binding.
 */
package com.belvivia.mechanic_main.mvp.view.test;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3DebugActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks the binding as cleared.
     */
    private X3DebugActivity target;

    /**
     * Kept so unbind can detach the click listener it added.
     */
    private View backView;

    private View resetView;

    private View allView;

    public X3DebugActivity_ViewBinding(final X3DebugActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view is not of the given type; the quoted text
        // names the field in that error.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_router = Utils.findRequiredViewAsType(source, R.id.tv_router, "field 'tv_router'", AutoCompleteTextView.class);
        target.tv_h5 = Utils.findRequiredViewAsType(source, R.id.tv_h5, "field 'tv_h5'", AutoCompleteTextView.class);
        target.cb_im = Utils.findRequiredViewAsType(source, R.id.cb_im, "field 'cb_im'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener collapses rapid repeated clicks into a single onViewClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClick'");
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        X3DebugActivity target = this.target;
        // A second unbind call finds target null and throws instead of clearing anything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_header = null;
        target.tv_title = null;
        target.tv_router = null;
        target.tv_h5 = null;
        target.cb_im = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        backView.setOnClickListener(null);
        backView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        allView.setOnClickListener(null);
        allView = null;
    }
}
