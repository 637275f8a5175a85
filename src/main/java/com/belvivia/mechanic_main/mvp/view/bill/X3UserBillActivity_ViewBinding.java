/*
 * Connects the card activity's view fields to views found in the layout. The back and save icons
 * become both fields and click sources, and their listeners forward to onClickView; the other
 * views are only looked up and cast. unbind clears every field once and detaches both listeners.
 */
package com.belvivia.mechanic_main.mvp.view.bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

/**
 * Function: 用户名片页面
 */
public class X3UserBillActivity_ViewBinding implements Unbinder {
    private X3UserBillActivity target;
    private View imgBackView;
    private View imgSaveView;


    public X3UserBillActivity_ViewBinding(X3UserBillActivity target, View source) {
        this.target = target;

        // Looked up and cast in two steps because the view is needed both as the img_back field
        // and as a click source.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClickView'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
        imgBackView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap on save does not take two screenshots.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // This local has the same name as the field, so the field is written through this.
        View imgSaveView = Utils.findRequiredView(source, R.id.img_save, "field 'img_save' and method 'onClickView'");
        target.img_save = Utils.castView(imgSaveView, R.id.img_save, "field 'img_save'", ImageView.class);
        this.imgSaveView = imgSaveView;
        imgSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        // The remaining views only display data and get no listeners.
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_bill_length = Utils.findRequiredViewAsType(source, R.id.tv_bill_length, "field 'tv_bill_length'", TextView.class);
        target.tv_bill_car = Utils.findRequiredViewAsType(source, R.id.tv_bill_car, "field 'tv_bill_car'", TextView.class);
        target.tv_bill_technicl = Utils.findRequiredViewAsType(source, R.id.tv_bill_technicl, "field 'tv_bill_technicl'", TextView.class);

        target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);

    }

    @Override
    public void unbind() {
        X3UserBillActivity target = this.target;
        // unbind can run once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_back = null;
        target.img_save = null;

        target.iv_header = null;
        target.tv_sign = null;
        target.tv_name = null;
        target.tv_id = null;
        target.tv_bill_length = null;
        target.tv_bill_car = null;
        target.tv_bill_technicl = null;
        target.iv_qr_code = null;

        // Detaches the listeners from the views kept above; the activity's own fields are already
        // cleared.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgSaveView.setOnClickListener(null);
        imgSaveView = null;
    }
}
