/*
 * Wires the views of X3CarBindPhoneActivity into its fields and routes clicks on four views
 * (get-code, area text, back and the down arrow) to onViewClick. The constructor looks up each
 * required view in the source view and casts it to the field's type. It attaches a debouncing
 * click listener to each clickable view and keeps that view so the listener can be detached later.
 * unbind clears all six fields, removes the four listeners and drops the target, so a second
 * unbind throws.
 */
package com.belvivia.mechanic_main.mvp.view.car;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3CarBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private X3CarBindPhoneActivity target;

    /**
     * References kept only so unbind can remove the listeners it attached.
     */
    private View btnGetCodeView;
    private View tvAreaView;
    private View ivBackView;
    private View ivDownView;

    public X3CarBindPhoneActivity_ViewBinding(final X3CarBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
        target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
        // btn_get_code is both a field and a click source, so it is found as a View, cast for the
        // field, and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClick'");
        target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
        btnGetCodeView = view;
        // Rapid repeat taps are dropped, which keeps a double tap from sending two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
        // tv_area both shows the region and opens the area dialog when tapped.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClick'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        // The back arrow and the down arrow have no fields, only click listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The down arrow shares onViewClick with tv_area, so both open the area dialog.
        view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClick'");
        ivDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3CarBindPhoneActivity target = this.target;
        // Calling unbind twice fails here rather than clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_register_phone = null;
        target.et_register_code = null;
        target.btn_get_code = null;
        target.mv_view = null;
        target.tv_area = null;
        target.ll_header = null;

        // Detaching the listeners stops the views from holding on to the activity after unbinding.
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivDownView.setOnClickListener(null);
        ivDownView = null;
    }
}
