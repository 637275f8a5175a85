/*
 * Finds the views of X3CustomRecordActivity by id under a root view and stores them in the
 * activity's fields, failing if any required view is missing. It also sends debounced clicks on
 * the back button to the activity's onViewClick. unbind clears those fields and detaches the click
 * listener. Call the constructor once per inflated layout and unbind once; a second unbind throws
 * because the activity reference is already gone.
 */
package com.belvivia.mechanic_main.mvp.view.customrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3CustomRecordActivity_ViewBinding implements Unbinder {
    private X3CustomRecordActivity activity;
    /**
     * The back button is kept here so unbind can remove its click listener after the activity's
     * fields are cleared.
     */
    private View backView;

    public X3CustomRecordActivity_ViewBinding(final X3CustomRecordActivity activity, View view) {
        this.activity = activity;
        activity.rlv_list = Utils.findRequiredViewAsType(view, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
        activity.mv_submit = Utils.findRequiredViewAsType(view, R.id.mv_submit, "field 'mv_submit'", X3MemberButtonView.class);
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", X3MarqueeText.class);
        // This view is both assigned to a field and given a listener, so it is found once and then
        // cast. The description names both uses for the missing-view error.
        View backButton = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
        activity.iv_back = Utils.castView(backButton, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = backButton;
        // Butter Knife's debouncing listener ignores a click that comes right after another one,
        // so quick double taps reach onViewClick only once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClick(view);
            }
        });
        activity.rlv_title_work = Utils.findRequiredViewAsType(view, R.id.rlv_title_work, "field 'rlv_title_work'", RecyclerView.class);
        activity.rl_header = Utils.findRequiredViewAsType(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        X3CustomRecordActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind call hits the guard
        // above.
        this.activity = null;
        activity.rlv_list = null;
        activity.mv_submit = null;
        activity.tv_title = null;
        activity.iv_back = null;
        activity.rlv_title_work = null;
        activity.rl_header = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
