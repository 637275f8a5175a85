/*
 * Connects X3WorkFinishActivity to its layout. The constructor finds each view under a root view
 * and casts it into the matching activity field. It gives each clickable view a debouncing
 * listener that calls onViewClick. tv_service_info and tv_share get listeners only, with no
 * activity field. unbind clears the fields and listeners in one pass and may run only once.
 */
package com.belvivia.mechanic_base.mvp.view.finish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3WorkFinishActivity_ViewBinding implements Unbinder {
    private X3WorkFinishActivity target;

    private View tvStartIhView;
    private View tvRefreshView;
    private View tvSendView;
    private View tvWorkView;
    private View tvCheckView;
    private View tvBackView;
    private View tvPlanView;
    private View tvServiceInfoView;
    private View tvShareView;

    public X3WorkFinishActivity_ViewBinding(X3WorkFinishActivity target) {
        // With only the activity given, the root is its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public X3WorkFinishActivity_ViewBinding(
            final X3WorkFinishActivity target, View source) {
        this.target = target;

        // The lookups throw when an id is absent under the root, so the layout must contain every
        // id found here, including views initPage may hide.
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_content =
                Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.ll_work = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'll_work'", LinearLayout.class);
        target.ll_alone = Utils.findRequiredViewAsType(source, R.id.ll_alone, "field 'll_alone'", LinearLayout.class);

        View view;
        // A view that is both a field and a click target is found once, cast into the field, and
        // kept in its own member so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_start_ih, "field 'tv_start_ih' and method 'onViewClick'");
        target.tv_start_ih = Utils.castView(view, R.id.tv_start_ih, "field 'tv_start_ih'", TextView.class);
        tvStartIhView = view;
        // Every listener forwards to the one onViewClick, which tells buttons apart by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onViewClick'");
        target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
        tvRefreshView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClick'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_work, "field 'tv_work' and method 'onViewClick'");
        target.tv_work = Utils.castView(view, R.id.tv_work, "field 'tv_work'", TextView.class);
        tvWorkView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        // iv_show takes no clicks, so it uses the typed lookup and gets no listener.
        target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        tvCheckView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClick'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        tvBackView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tv_plan' and method 'onViewClick'");
        target.tv_plan = Utils.castView(view, R.id.tv_plan, "field 'tv_plan'", TextView.class);
        tvPlanView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        target.ll_first = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'll_first'", LinearLayout.class);
        // tv_service_info and tv_share are found only to attach a listener; the kept member is
        // this binding's only reference to them.
        view = Utils.findRequiredView(source, R.id.tv_service_info, "method 'onViewClick'");
        tvServiceInfoView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClick'");
        tvShareView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClick(v);
                    }
                });
    }

    @Override
    public void unbind() {
        X3WorkFinishActivity target = this.target;
        // target is cleared before anything else, so a second call throws instead of repeating the
        // work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views once unbound.
        target.tv_status = null;
        target.tv_content = null;
        target.ll_work = null;
        target.ll_alone = null;
        target.tv_start_ih = null;
        target.tv_refresh = null;
        target.tv_send = null;
        target.tv_work = null;
        target.iv_show = null;
        target.tv_check = null;
        target.tv_back = null;
        target.tv_plan = null;
        target.ll_first = null;

        // Each listener captured the activity as target, so removing it stops clicks on views that
        // are still around from reaching the activity.
        tvStartIhView.setOnClickListener(null);
        tvStartIhView = null;
        tvRefreshView.setOnClickListener(null);
        tvRefreshView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        tvWorkView.setOnClickListener(null);
        tvWorkView = null;
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvPlanView.setOnClickListener(null);
        tvPlanView = null;
        tvServiceInfoView.setOnClickListener(null);
        tvServiceInfoView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
