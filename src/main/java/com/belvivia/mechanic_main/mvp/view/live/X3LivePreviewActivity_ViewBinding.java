/*
 * Binds the view fields and click handlers of X3LivePreviewActivity to a given root view, and
 * undoes that in unbind. The constructor fills the five annotated fields and sends clicks on
 * iv_back and rl_edit to onViewClick, which tells them apart by id; unbind clears the fields and
 * the listeners and may be called only once.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LivePreviewActivity_ViewBinding implements Unbinder {
    private X3LivePreviewActivity target;

    private View backView;
    /**
     * Kept so that unbind can detach the listeners set here.
     */
    private View editView;

    public X3LivePreviewActivity_ViewBinding(final X3LivePreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type, so the layout must contain all five views.
        target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_content_notice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tv_content_notice'", TextView.class);
        target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view;
        // The debouncing listener drops a click that comes right after one it has just handled, so
        // a double tap does not open X3LiveEditActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onViewClick'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        X3LivePreviewActivity target = this.target;
        // A second unbind fails at once instead of running with cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_parent = null;
        target.iv_code = null;
        target.tv_name = null;
        target.tv_content_notice = null;
        target.rl_status = null;

        backView.setOnClickListener(null);
        backView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
