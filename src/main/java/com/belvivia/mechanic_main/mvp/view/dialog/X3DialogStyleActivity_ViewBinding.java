/*
 * Connects X3DialogStyleActivity to its layout: it looks up the dialog box and content text views,
 * failing at once if either is missing, and routes both the cancel and confirm buttons to
 * onViewClick. unbind reverses this exactly once, clearing the activity fields and the click
 * listeners so the buttons no longer reach the activity.
 */
package com.belvivia.mechanic_main.mvp.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3DialogStyleActivity_ViewBinding implements Unbinder {
  private X3DialogStyleActivity target;

  private View cancelView;

  /**
   * Kept so unbind can detach the listener from the confirm button.
   */
  private View affirmView;

  public X3DialogStyleActivity_ViewBinding(final X3DialogStyleActivity target, View source) {
    this.target = target;

    View view;
    target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onViewClick'");
    affirmView = view;
    // The debouncing listener drops taps that arrive together, so a quick double press does not
    // start two owner lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3DialogStyleActivity target = this.target;
    // A second unbind call finds target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_dialog = null;
    target.tv_content = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    affirmView.setOnClickListener(null);
    affirmView = null;
  }
}
