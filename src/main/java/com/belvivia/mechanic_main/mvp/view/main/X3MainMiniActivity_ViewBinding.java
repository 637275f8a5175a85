/*
 * Binds the main mini activity's views: each required view is looked up in the source view and
 * stored in the target's fields, and the task button and the home and mine containers send clicks
 * to onViewClick through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it can run only once.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.mechanic_main.R;

public class X3MainMiniActivity_ViewBinding implements Unbinder {
    private X3MainMiniActivity target;
    private View viewHome;
    private View viewMine;
    private View viewTabTask;

    /**
     * A missing view or a wrong type makes the lookup helpers fail during binding rather than
     * later. The task button is both a field and a click source, so it is found once and then
     * cast.
     */
    public X3MainMiniActivity_ViewBinding(final X3MainMiniActivity target, View source) {
        this.target = target;

        View view;
        target.iv_tab_home = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'iv_tab_home'", LottieAnimationView.class);
        target.iv_tab_mines = Utils.findRequiredViewAsType(source, R.id.iv_tab_mines, "field 'iv_tab_mines'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.iv_tab_task, "field 'iv_tab_task' and method 'onViewClick'");
        target.iv_tab_task = Utils.castView(view, R.id.iv_tab_task, "field 'iv_tab_task'", ImageView.class);
        viewTabTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.v_home = Utils.findRequiredView(source, R.id.v_home, "field 'v_home'");
        target.v_mine = Utils.findRequiredView(source, R.id.v_mine, "field 'v_mine'");
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_home, "method 'onViewClick'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onViewClick'");
        viewMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3MainMiniActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_tab_home = null;
        target.iv_tab_mines = null;
        target.iv_tab_task = null;
        target.v_home = null;
        target.v_mine = null;
        target.rl_header = null;
        target.tv_home = null;
        target.tv_mine = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        viewTabTask.setOnClickListener(null);
        viewTabTask = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
    }
}
