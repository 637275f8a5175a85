/*
 * Binds the header, refresh layout, list and title views of X3AdminServiceActivity by id, and
 * routes taps on the back icon to onViewClick through a debouncing listener. unbind releases all
 * of them.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3AdminServiceActivity_ViewBinding implements Unbinder {
    private X3AdminServiceActivity target;

    private View backView;

    public X3AdminServiceActivity_ViewBinding(final X3AdminServiceActivity target, View source) {
        this.target = target;

        View view;
        // Butter Knife's required lookup throws when the id is absent or the view has a different
        // type.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SwipeRefreshLayout.class);
        target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        // The back view is kept only so unbind can remove its listener. It is not a field of the
        // activity.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        X3AdminServiceActivity target = this.target;
        // A second call to unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.sl_view = null;
        target.rlv_service = null;
        target.tv_title = null;

        // Removing the listener drops the last reference from the view to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
