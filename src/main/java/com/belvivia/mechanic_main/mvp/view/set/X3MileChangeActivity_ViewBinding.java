/*
 * Binds X3MileChangeActivity's title, list and header fields to views in a given root view and
 * sends back-button taps to onViewClick. unbind undoes both and can run only once.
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

public class X3MileChangeActivity_ViewBinding implements Unbinder {
    private X3MileChangeActivity target;

    private View backView;

    /**
     * Each lookup fails if the root lacks the id or the view has another type, so the layout must
     * contain all four ids.
     */
    public X3MileChangeActivity_ViewBinding(final X3MileChangeActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_mile = Utils.findRequiredViewAsType(source, R.id.rl_mile, "field 'rl_mile'", RecyclerView.class);
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener drops a tap that arrives before an earlier tap has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3MileChangeActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_mile = null;
        target.rl_parent = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
