/*
 * Click listener that keeps an adapter, a RelativeLayout, a double value and two TextViews from
 * construction and hands them, with the clicked view, to MileOrTimeAdapter.hideKeyboardIfShown on
 * each click.
 */
package com.belvivia.mechanic_base.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MileOrTimeClickListener implements View.OnClickListener {
    private final double value;
    private final RelativeLayout layout;
    private final TextView firstView;
    private final TextView secondView;
    private final X3NewBottomMileOrTimeDialog.MileOrTimeAdapter adapter;

    public MileOrTimeClickListener(X3NewBottomMileOrTimeDialog.MileOrTimeAdapter mileOrTimeAdapter, RelativeLayout layout, double value, TextView firstView, TextView secondView) {
        this.adapter = mileOrTimeAdapter;
        this.layout = layout;
        this.value = value;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onClick(View view) {
        // All fields are final, so each click passes the same captured values; only the clicked
        // view varies.
        X3NewBottomMileOrTimeDialog.MileOrTimeAdapter.hideKeyboardIfShown(this.adapter, this.layout, this.value, this.firstView, this.secondView, view);
    }
}
