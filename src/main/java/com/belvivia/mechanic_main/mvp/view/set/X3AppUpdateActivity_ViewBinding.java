/*
 * Connects the X3AppUpdateActivity fields and click handler to its layout and releases them on
 * unbind. The constructor finds each required view by id and stores it in the activity's fields.
 * It attaches debouncing listeners that both call onViewClick to the update button and the back
 * button. unbind clears those fields and detaches the two listeners it kept references to.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

/**
 * Functional description: app版本与升级界面
 */
public class X3AppUpdateActivity_ViewBinding implements Unbinder {
  private X3AppUpdateActivity target;

  private View tvUpdateView;

  private View ivBackView;

  public X3AppUpdateActivity_ViewBinding(final X3AppUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id, and names the field in the error
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.tv_my_version = Utils.findRequiredViewAsType(source, R.id.tv_my_version, "field 'tv_my_version'", TextView.class);
    target.tv_new_version = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tv_new_version'", TextView.class);
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
    // The update button is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onViewClick'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3AppUpdateActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_parent = null;
    target.tv_my_version = null;
    target.tv_new_version = null;
    target.tv_update_content = null;
    target.tv_update = null;

    // Listeners are detached before the references are dropped, so the buttons no longer call into
    // the activity.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
