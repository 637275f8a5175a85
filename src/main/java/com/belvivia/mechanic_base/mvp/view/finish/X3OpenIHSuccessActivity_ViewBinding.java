/*
 * Connects X3OpenIHSuccessActivity to its layout. The constructor finds each view under a root
 * view, stores it in the activity's field, and routes clicks on the start and back buttons to
 * onViewClick through a debouncing listener. unbind undoes all of this and may run only once.
 */
package com.belvivia.mechanic_base.mvp.view.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3OpenIHSuccessActivity_ViewBinding implements Unbinder {
    private X3OpenIHSuccessActivity target;

    private View tvStartView;
    private View tvBackView;

    public X3OpenIHSuccessActivity_ViewBinding(X3OpenIHSuccessActivity target) {
        // With only the activity given, the root is its window's decor view, so lookups cover the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public X3OpenIHSuccessActivity_ViewBinding(
            final X3OpenIHSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClick'");
        target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
        tvStartView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
        // Back has no field on the activity, only a click handler, so the view is kept here just
        // to remove its listener later.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClick'");
        tvBackView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
    }

    @Override
    public void unbind() {
        X3OpenIHSuccessActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the views twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_start = null;
        target.tv_status = null;
        target.iv_show = null;

        // Removing the listeners stops views that outlive the binding from calling into the
        // activity.
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
