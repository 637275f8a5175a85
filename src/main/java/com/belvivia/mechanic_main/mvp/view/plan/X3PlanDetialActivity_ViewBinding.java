/*
 * Connects the plan detail screen's views to its fields and sends clicks on rl_sms and iv_back to
 * onViewClick. The constructor finds each view by id under source, throwing if one is missing, and
 * stores it in the activity. For the two clickable views it keeps a reference and sets a
 * DebouncingOnClickListener. unbind may run only once: it nulls the activity fields and removes
 * both listeners.
 */
package com.belvivia.mechanic_main.mvp.view.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3PlanDetialActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null here means the bindings were already cleared.
     */
    private X3PlanDetialActivity target;
    private View smsView;
    private View backView;

    public X3PlanDetialActivity_ViewBinding(final X3PlanDetialActivity target, View source) {
        this.target = target;

        View view;
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sms, "field 'rl_sms' and method 'onViewClick'");
        target.rl_sms = Utils.castView(view, R.id.rl_sms, "field 'rl_sms'", RelativeLayout.class);
        smsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_user = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
        target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
        target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
        // iv_back has no activity field and only its click listener is bound. backView is the only
        // reference unbind can use to remove that listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3PlanDetialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_num = null;
        target.rl_sms = null;
        target.rlv_item = null;
        target.tv_title = null;
        target.rl_user = null;
        target.iv_car = null;
        target.tv_brand = null;
        target.tv_car_num = null;
        target.ll_header = null;

        // Each anonymous listener captures target, so removing the listeners lets these views stop
        // referencing the activity.
        smsView.setOnClickListener(null);
        smsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
