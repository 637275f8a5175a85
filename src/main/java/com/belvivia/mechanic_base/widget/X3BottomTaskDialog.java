/*
 * Bottom sheet with two tappable text rows. Each row forwards its tap to the matching method of an
 * OnClickItemBottom listener. The click lambdas call the listener directly, so
 * setOnClickItemBottom must run before either row can be tapped.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;

public class X3BottomTaskDialog extends X3BaseBottomSheetDialog {
    private TextView tx_date_tv,tx_date_tv_two;
    OnClickItemBottom onClickItemBottom;
    private RelativeLayout rll_tilte_style;

    public X3BottomTaskDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initView() {
        tx_date_tv = findViewById(R.id.tx_date_tv);
        tx_date_tv_two = findViewById(R.id.tx_date_tv_two);
        rll_tilte_style = findViewById(R.id.rll_tilte_style);
        // Each lambda reads the field when the tap happens, so a listener set after initView is
        // still the one that gets called.
        tx_date_tv.setOnClickListener(view -> onClickItemBottom.getOnClickOne());
        tx_date_tv_two.setOnClickListener(view -> onClickItemBottom.getOnClickTwo());
        // The layout listener removes itself on its first callback and does nothing else.
        rll_tilte_style.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rll_tilte_style.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_task;
    }

    public void setOnClickItemBottom(OnClickItemBottom onClickItemBottom) {
        this.onClickItemBottom = onClickItemBottom;
    }

    public interface OnClickItemBottom {
        void getOnClickOne();
        void getOnClickTwo();
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
