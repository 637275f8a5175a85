/*
 * Wires the views of X3CarBindCodeActivity into its fields and routes clicks on the back button
 * and on tv_other to onViewClick. The constructor looks up each required view in the given source
 * view, casts it to the field's type and assigns it. It then attaches click listeners that forward
 * to the activity. unbind reverses this: it clears the fields, detaches the listeners and forgets
 * the target, so the binding can be undone only once.
 */
package com.belvivia.mechanic_main.mvp.view.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3CarBindCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private X3CarBindCodeActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View tvOtherView;
    private View ivBackView;

    public X3CarBindCodeActivity_ViewBinding(final X3CarBindCodeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type fails here, and the quoted text names the field in the
        // error.
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        target.tv_notice_contact = Utils.findRequiredViewAsType(source, R.id.tv_notice_contact, "field 'tv_notice_contact'", TextView.class);
        target.tv_content_notice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tv_content_notice'", TextView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        // Looked up as a plain View first, because the same view is both stored in a field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_other, "field 'tv_other' and method 'onViewClick'");
        target.tv_other = Utils.castView(view, R.id.tv_other, "field 'tv_other'", TextView.class);
        tvOtherView = view;
        // The debouncing listener drops rapid repeat clicks, so onViewClick is not called twice
        // for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The back button has no field, only a click handler, so it is kept just in the local
        // reference.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3CarBindCodeActivity target = this.target;
        // A second call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_code = null;
        target.rl_parent = null;
        target.tv_notice_contact = null;
        target.tv_content_notice = null;
        target.tv_notice = null;
        target.tv_other = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        tvOtherView.setOnClickListener(null);
        tvOtherView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
