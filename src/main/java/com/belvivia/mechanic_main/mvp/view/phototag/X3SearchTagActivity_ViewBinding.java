/*
 * Connects the search-tag screen's views to its fields and routes clicks on four of them to
 * onViewClick. The constructor looks up each view by id under source, casts it and stores it in
 * the activity's field. For tv_cancel, tv_affirm, tv_self and tv_del, it also keeps a reference
 * and sets a DebouncingOnClickListener that forwards to onViewClick. unbind reverses this: it may
 * run only once, nulls each activity field and removes the four click listeners.
 */
package com.belvivia.mechanic_main.mvp.view.phototag;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3SearchTagActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private X3SearchTagActivity target;
    private View cancelView;
    private View affirmView;
    private View selfView;
    private View delView;

    public X3SearchTagActivity_ViewBinding(final X3SearchTagActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source. The quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // on one of these views runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tv_affirm' and method 'onViewClick'");
        target.tv_affirm = Utils.castView(view, R.id.tv_affirm, "field 'tv_affirm'", TextView.class);
        affirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_self, "field 'tv_self' and method 'onViewClick'");
        target.tv_self = Utils.castView(view, R.id.tv_self, "field 'tv_self'", TextView.class);
        selfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
        target.ed_add = Utils.findRequiredViewAsType(source, R.id.ed_add, "field 'ed_add'", EditText.class);
        target.tv_notice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tv_notice1'", TextView.class);
        // The field rlv_use is bound to the view whose id is rlv_user.
        target.rlv_use = Utils.findRequiredViewAsType(source, R.id.rlv_user, "field 'rlv_use'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClick'");
        target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        X3SearchTagActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_cancel = null;
        target.tv_affirm = null;
        target.tv_self = null;
        target.rl_add = null;
        target.ed_add = null;
        target.tv_notice1 = null;
        target.rlv_use = null;
        target.tv_del = null;
        target.rl_top = null;

        // Each anonymous listener captures target, so removing the listeners lets the views stop
        // referencing the activity. The kept View fields are needed here because the activity
        // fields were already nulled above.
        cancelView.setOnClickListener(null);
        cancelView = null;
        affirmView.setOnClickListener(null);
        affirmView = null;
        selfView.setOnClickListener(null);
        selfView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
