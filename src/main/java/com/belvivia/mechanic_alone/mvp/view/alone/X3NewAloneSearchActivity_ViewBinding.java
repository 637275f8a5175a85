/*
 * Connects the search activity to its layout: the constructor finds each required view in the
 * source root, stores it in the activity's field and wires the back, clear, search and
 * clear-history views to onViewClick through DebouncingOnClickListener. unbind reverses this by
 * nulling the activity's view fields and detaching the listeners from the kept view references. It
 * is single-use, since a second unbind throws.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_alone.R;

/***
 *          界面绑定控制器
 */

public class X3NewAloneSearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses a null here to detect a repeated call.
     */
    private X3NewAloneSearchActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewIvClean;
    private View viewTvSearch;
    private View viewTvDel;
    private View viewIvBack;

    public X3NewAloneSearchActivity_ViewBinding(final X3NewAloneSearchActivity target, View source) {
        this.target = target;

        View view;
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // Each clickable view is found once and serves both as the field value and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClick'");
        target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
        viewIvClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClick'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", RelativeLayout.class);
        target.rlv_result = Utils.findRequiredViewAsType(source, R.id.rlv_result, "field 'rlv_result'", RecyclerView.class);
        target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClick'");
        target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
        viewTvDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back view has no field on the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3NewAloneSearchActivity target = this.target;
        // A second call fails instead of dereferencing the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.iv_clean = null;
        target.tv_search = null;
        target.ll_result = null;
        target.rlv_result = null;
        target.rlv_service = null;
        target.rl_header = null;
        target.tv_new = null;
        target.tv_result = null;
        target.tv_del = null;

        // Removing the listeners drops their references to the activity.
        viewIvClean.setOnClickListener(null);
        viewIvClean = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewTvDel.setOnClickListener(null);
        viewTvDel = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
