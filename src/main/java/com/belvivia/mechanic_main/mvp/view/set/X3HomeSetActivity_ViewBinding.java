/*
 * Connects X3HomeSetActivity's five bound view fields to views found under source and routes
 * iv_back clicks to onViewClick. unbind clears the fields and the listener, and it throws if
 * called a second time.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.kyleduo.switchbutton.SwitchButton;

public class X3HomeSetActivity_ViewBinding implements Unbinder {
    private X3HomeSetActivity target;

    /**
     * Kept so unbind can detach the click listener from this view.
     */
    private View backView;

    public X3HomeSetActivity_ViewBinding(final X3HomeSetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id or holds a view of another type, naming the
        // field in the error.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.rlv_home = Utils.findRequiredViewAsType(source, R.id.rlv_home, "field 'rlv_home'", RecyclerView.class);
        target.rlv_status = Utils.findRequiredViewAsType(source, R.id.rlv_status, "field 'rlv_status'", RecyclerView.class);
        target.sb_self = Utils.findRequiredViewAsType(source, R.id.sb_self, "field 'sb_self'", SwitchButton.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener drops repeat clicks that arrive before the main thread moves on,
        // so a double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3HomeSetActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.rlv_home = null;
        target.rlv_status = null;
        target.sb_self = null;
        target.tv_title = null;

        // Removing the listener drops its reference to the activity along with the view field.
        backView.setOnClickListener(null);
        backView = null;
    }
}
