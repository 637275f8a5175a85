/*
 * Binds X3InformationFragment to its layout by view id. Each bound field is filled through a
 * required-view helper, which throws when a view is missing or of the wrong type. The two banner
 * views also get click listeners that forward to onViewClick. unbind clears the fragment fields,
 * detaches both listeners and may be called only once.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class X3InformationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private X3InformationFragment target;

    /**
     * Click-target views are kept only so unbind can detach their listeners.
     */
    private View tvTitleTzQyView;

    private View imgTitleTzQyView;

    public X3InformationFragment_ViewBinding(final X3InformationFragment target, View source) {
        this.target = target;

        View view;
        target.conversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'conversationLayout'", ConversationLayout.class);
        target.rl_title_tz = Utils.findRequiredViewAsType(source, R.id.rl_title_tz, "field 'rl_title_tz'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title_tz_qy, "field 'tv_title_tz_qy' and method 'onViewClick'");
        target.tv_title_tz_qy = Utils.castView(view, R.id.tv_title_tz_qy, "field 'tv_title_tz_qy'", TextView.class);
        tvTitleTzQyView = view;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
        // onViewClick can tell the two targets apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_title_tz_qy, "field 'img_title_tz_qy' and method 'onViewClick'");
        target.img_title_tz_qy = Utils.castView(view, R.id.img_title_tz_qy, "field 'img_title_tz_qy'", ImageView.class);
        imgTitleTzQyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.message_no_rl = Utils.findRequiredViewAsType(source, R.id.message_no_rl, "field 'message_no_rl'", RelativeLayout.class);
        target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        X3InformationFragment target = this.target;
        // A second unbind throws IllegalStateException rather than clearing fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conversationLayout = null;
        target.rl_title_tz = null;
        target.tv_title_tz_qy = null;
        target.img_title_tz_qy = null;
        target.message_no_rl = null;
        target.ll_header = null;

        tvTitleTzQyView.setOnClickListener(null);
        tvTitleTzQyView = null;
        imgTitleTzQyView.setOnClickListener(null);
        imgTitleTzQyView = null;
    }
}
