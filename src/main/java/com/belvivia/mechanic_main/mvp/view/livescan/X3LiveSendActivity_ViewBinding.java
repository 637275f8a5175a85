/*
 * Looks up the invitation screen's three views by id and writes them into its fields. It sends
 * clicks on both the back and skip views to onViewClick, each through a debouncing listener.
 * unbind reverses all of this and may run only once.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3LiveSendActivity_ViewBinding implements Unbinder {
    private X3LiveSendActivity target;

    private View backView;
    private View skipView;

    public X3LiveSendActivity_ViewBinding(final X3LiveSendActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when the id is missing from the layout or the view has another type,
        // so layout edits must keep these ids and classes.
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
        // The two clickable views share one local variable, but each is kept in its own field so
        // unbind can detach both listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3LiveSendActivity target = this.target;
        // target is cleared first, so a second call to unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rl_parent = null;
        target.et_name = null;
        target.mv_view = null;


        // Removing both listeners releases the anonymous classes' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
