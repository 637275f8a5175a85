/*
 * Looks up the fragment's four views by id and writes them into its fields, then sends clicks on
 * the back icon to onViewClick. unbind reverses this: it clears the fields, removes the click
 * listener and may run only once.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.kyleduo.switchbutton.SwitchButton;

public class X3LiveSelectCarFragment_ViewBinding implements Unbinder {
    private X3LiveSelectCarFragment target;

    private View backView;

    public X3LiveSelectCarFragment_ViewBinding(final X3LiveSelectCarFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent from the layout or the view has
        // another type, so layout edits must keep these ids and view classes.
        target.rlv_car = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'rlv_car'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.cb_push = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'cb_push'", SwitchButton.class);
        target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener drops rapid repeated clicks before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3LiveSelectCarFragment target = this.target;
        // target is cleared first, so a second call to unbind throws instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rlv_car = null;
        target.edt_search = null;
        target.cb_push = null;
        target.mv_view = null;


        // Removing the listener releases the anonymous class's reference to the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
