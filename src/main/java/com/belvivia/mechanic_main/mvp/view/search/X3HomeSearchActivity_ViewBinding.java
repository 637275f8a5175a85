/*
 * Connects X3HomeSearchActivity's view fields and its onViewClcik handler to the views of a
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * if one is missing. unbind clears the fields and listeners, after which this instance cannot be
 * used again.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3HomeSearchActivity_ViewBinding implements Unbinder {
    private X3HomeSearchActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View cleanView;
    private View cancelView;
    private View deleteView;

    public X3HomeSearchActivity_ViewBinding(final X3HomeSearchActivity target, View source) {
        this.target = target;

        View view;
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        // iv_clean is looked up once and serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClcik'");
        target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
        cleanView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap reaches onViewClcik once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClcik(p0);
            }
        });
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.rlv_crm = Utils.findRequiredViewAsType(source, R.id.rlv_crm, "field 'rlv_crm'", RecyclerView.class);
        target.rlv_save = Utils.findRequiredViewAsType(source, R.id.rlv_save, "field 'rlv_save'", RecyclerView.class);
        target.rl_save = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rl_save'", RelativeLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // tv_cancel and tv_delete have no fields. They are only wired to onViewClcik, which tells
        // them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClcik'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClcik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClcik'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClcik(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3HomeSearchActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is why showSoftKeyboard checks edt_search before using it.
        target.edt_search = null;
        target.iv_clean = null;
        target.rl_header = null;
        target.rlv_crm = null;
        target.rlv_save = null;
        target.rl_save = null;
        target.tv_empty = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        cleanView.setOnClickListener(null);
        cleanView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
