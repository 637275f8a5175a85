/*
 * Binds X3MineFragment to its layout by view id. It fills 19 fragment fields: v_set as a plain
 * View, and the rest cast to their declared widget types. It also gives 12 views debounced click
 * listeners that all forward to the fragment's onViewClick. Only ll_alone is both a stored field
 * and a click target; the other 11 targets are held only here. unbind clears the fields, detaches
 * every listener and throws if the binding was already released.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private X3MineFragment target;

    /**
     * Views that carry click listeners, kept so unbind can remove each listener; the fragment has
     * no fields for these views.
     */
    private View llAloneView;

    private View ivCodeView;

    private View llOneView;

    private View llTwoView;

    private View llThreeView;

    private View llFiveView;

    private View llSixView;

    private View llRecordView;

    private View llUseView;

    private View rlAloneView;

    private View rlRankView;

    private View rlPlanView;

    /**
     * Every lookup goes through a required-view helper. A layout that lacks any of these ids, or
     * that holds a view of another type for a cast field, makes construction throw at that lookup.
     */
    public X3MineFragment_ViewBinding(final X3MineFragment target, View source) {
        this.target = target;

        View view;
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.sdv_menu_header = Utils.findRequiredViewAsType(source, R.id.sdv_menu_header, "field 'sdv_menu_header'", ImageView.class);
        // The field is spelled tv_apponint_content but is bound to R.id.tv_appoint_content, so
        // search the layout by the id, not by the field name.
        target.tv_apponint_content = Utils.findRequiredViewAsType(source, R.id.tv_appoint_content, "field 'tv_apponint_content'", TextView.class);
        target.tv_work_content = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tv_work_content'", TextView.class);
        target.tv_task_content = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tv_task_content'", TextView.class);
        target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SwipeRefreshLayout.class);
        target.tv_five = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tv_five'", TextView.class);
        target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
        target.tv_record_content = Utils.findRequiredViewAsType(source, R.id.tv_record_content, "field 'tv_record_content'", TextView.class);
        target.pb_bar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pb_bar'", ProgressBar.class);
        // v_set is fetched without a cast, so any View in the layout with that id satisfies it.
        target.v_set = Utils.findRequiredView(source, R.id.v_set, "field 'v_set'");
        // ll_alone is looked up once, cast to LinearLayout for the field and reused as the click
        // target, which is why its description string names both roles.
        view = Utils.findRequiredView(source, R.id.ll_alone, "field 'll_alone' and method 'onViewClick'");
        target.ll_alone = Utils.castView(view, R.id.ll_alone, "field 'll_alone'", LinearLayout.class);
        llAloneView = view;
        // All twelve listeners call the same onViewClick with the clicked view, so that view is
        // the only thing that identifies the source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_alone_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_num, "field 'tv_alone_num'", TextView.class);
        target.tv_alone_car = Utils.findRequiredViewAsType(source, R.id.tv_alone_car, "field 'tv_alone_car'", TextView.class);
        target.tv_alone_car_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_num, "field 'tv_alone_car_num'", TextView.class);
        target.tv_alone_car_question = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_question, "field 'tv_alone_car_question'", TextView.class);
        target.tv_earth_rank = Utils.findRequiredViewAsType(source, R.id.tv_earth_rank, "field 'tv_earth_rank'", TextView.class);
        target.tv_plan_num = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'tv_plan_num'", TextView.class);
        // From here on, views are looked up only to attach listeners. The fragment keeps no field
        // for them, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.iv_code, "method 'onViewClick'");
        ivCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_one, "method 'onViewClick'");
        llOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_two, "method 'onViewClick'");
        llTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_three, "method 'onViewClick'");
        llThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_five, "method 'onViewClick'");
        llFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_six, "method 'onViewClick'");
        llSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClick'");
        llRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use, "method 'onViewClick'");
        llUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // rl_alone is a different id from ll_alone, so it is a separate click target with its own
        // listener, although both reach onViewClick.
        view = Utils.findRequiredView(source, R.id.rl_alone, "method 'onViewClick'");
        rlAloneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // rl_rank and rl_plan are looked up by their own ids, separately from tv_earth_rank and
        // tv_plan_num bound above.
        view = Utils.findRequiredView(source, R.id.rl_rank, "method 'onViewClick'");
        rlRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_plan, "method 'onViewClick'");
        rlPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a later call hits the null check; the local
        // copy is used for the resets that follow.
        X3MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment keeps no references to these views.
        target.tv_name = null;
        target.tv_rank = null;
        target.sdv_menu_header = null;
        target.tv_apponint_content = null;
        target.tv_work_content = null;
        target.tv_task_content = null;
        target.sl_view = null;
        target.tv_five = null;
        target.tv_record = null;
        target.tv_record_content = null;
        target.pb_bar = null;
        target.v_set = null;
        target.ll_alone = null;
        target.tv_alone_num = null;
        target.tv_alone_car = null;
        target.tv_alone_car_num = null;
        target.tv_alone_car_question = null;
        target.tv_earth_rank = null;
        target.tv_plan_num = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // callbacks into the fragment.
        llAloneView.setOnClickListener(null);
        llAloneView = null;
        ivCodeView.setOnClickListener(null);
        ivCodeView = null;
        llOneView.setOnClickListener(null);
        llOneView = null;
        llTwoView.setOnClickListener(null);
        llTwoView = null;
        llThreeView.setOnClickListener(null);
        llThreeView = null;
        llFiveView.setOnClickListener(null);
        llFiveView = null;
        llSixView.setOnClickListener(null);
        llSixView = null;
        llRecordView.setOnClickListener(null);
        llRecordView = null;
        llUseView.setOnClickListener(null);
        llUseView = null;
        rlAloneView.setOnClickListener(null);
        rlAloneView = null;
        rlRankView.setOnClickListener(null);
        rlRankView = null;
        // Each pair touches only its own view, so the order of these releases does not matter.
        rlPlanView.setOnClickListener(null);
        rlPlanView = null;
    }
}
