/*
 * Binds X3ServiceSignActivity's view fields and click handler to a view tree and releases them in
 * unbind. The one-argument constructor binds against the window's decor view, and every view is
 * required, so a missing id fails construction. tv_save is both a field and a click source: it is
 * found once as a plain view, cast to TextView and given a listener, while back and reset only get
 * listeners. All three clicks go to onViewClick, which branches on the view id.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.PathPointView;

public class X3ServiceSignActivity_ViewBinding implements Unbinder {
    private X3ServiceSignActivity target;

    /**
     * Holders for the clicked views, so unbind can remove the listeners it set.
     */
    private View viewSave;
    private View viewBack;
    private View viewReset;

    public X3ServiceSignActivity_ViewBinding(X3ServiceSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public X3ServiceSignActivity_ViewBinding(final X3ServiceSignActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ppv_sign = Utils.findRequiredViewAsType(source, R.id.ppv_sign, "field 'ppv_sign'", PathPointView.class);
        target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
        // The description names both the field and the method, so a failed lookup reports both
        // uses of tv_save.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        viewSave = view;
        // Debouncing drops a second click that arrives before the first one is processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.fl_sign = Utils.findRequiredViewAsType(source, R.id.fl_sign, "field 'fl_sign'", FrameLayout.class);
        target.ll_sign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3ServiceSignActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields leaves the activity without references to the bound views.
        target.tv_title = null;
        target.ppv_sign = null;
        target.iv_show = null;
        target.tv_save = null;
        target.fl_sign = null;
        target.ll_sign = null;

        // Removing the listeners releases the anonymous listeners, each of which holds the
        // activity.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
