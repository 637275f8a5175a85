/*
 * Connects the activity's six bound view fields to views found under source and routes iv_back
 * clicks to onViewClick. unbind undoes both and may run only once, since it clears the target it
 * checks.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3DetectionAloneActivity_ViewBinding implements Unbinder {
    private X3DetectionAloneActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View backView;

    public X3DetectionAloneActivity_ViewBinding(final X3DetectionAloneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source lacks the id or the view has another type; the
        // quoted text names the field in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_alone_car = Utils.findRequiredViewAsType(source, R.id.tv_alone_car, "field 'tv_alone_car'", TextView.class);
        target.tv_alone_car_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_num, "field 'tv_alone_car_num'", TextView.class);
        target.tv_alone_car_question = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_question, "field 'tv_alone_car_question'", TextView.class);
        target.ll_child = Utils.findRequiredViewAsType(source, R.id.ll_child, "field 'll_child'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener drops further clicks until the main thread has moved past the
        // first, so a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        X3DetectionAloneActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_header = null;
        target.tv_alone_car = null;
        target.tv_alone_car_num = null;
        target.tv_alone_car_question = null;
        target.ll_child = null;

        // Removing the listener drops its reference to the activity as well as the field.
        backView.setOnClickListener(null);
        backView = null;
    }
}
