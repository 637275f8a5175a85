/*
 * Connects X3ServiceListActivity's annotated fields and its click handler to views in a view tree,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as the
 * root. Each view is looked up by id as required, so a missing view makes construction fail. Back
 * and add clicks both go to onViewClick, which tells them apart by id.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class X3ServiceListActivity_ViewBinding implements Unbinder {
    private X3ServiceListActivity target;

    /**
     * Kept so unbind can detach the click listeners it installed.
     */
    private View viewBack;
    private View viewAdd;

    public X3ServiceListActivity_ViewBinding(X3ServiceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public X3ServiceListActivity_ViewBinding(final X3ServiceListActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.fl_header = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'fl_header'", FrameLayout.class);
        target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", MagicIndicator.class);
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        // The debouncing listener drops a click that arrives while another click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3ServiceListActivity target = this.target;
        // Unbinding twice is rejected, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity reference and its view fields means this binding no longer holds
        // the activity or its views.
        this.target = null;

        target.tv_title = null;
        target.fl_header = null;
        target.tb_layout = null;
        target.vp_main = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
