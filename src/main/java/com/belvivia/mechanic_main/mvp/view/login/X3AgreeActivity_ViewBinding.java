/*
 * Finds the required back view in the source view and sends its clicks to the activity's
 * onViewClick through a listener that ignores rapid repeat taps. unbind removes that listener.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3AgreeActivity_ViewBinding implements Unbinder {
  private X3AgreeActivity target;

  private View backView;

  public X3AgreeActivity_ViewBinding(final X3AgreeActivity target, View source) {
    this.target = target;

    View view;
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
    // A second unbind call throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
