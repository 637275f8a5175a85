/*
 * Connects the fragment's refresh layout and list view to the inflated layout by id in the
 * constructor, and clears both fields on unbind.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class X3HomeBodyServiceFragment_ViewBinding implements Unbinder {
    private X3HomeBodyServiceFragment target;

    public X3HomeBodyServiceFragment_ViewBinding(X3HomeBodyServiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if the id is missing from the layout or has a
        // different view type.
        target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SmartRefreshLayout.class);
        target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        X3HomeBodyServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared first, so a second unbind call reaches the exception above
        // instead of clearing the fields again.
        this.target = null;

        target.sl_view = null;
        target.rlv_item = null;
    }
}
