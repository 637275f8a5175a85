package com.belvivia.mechanic_alone.mvp.view.alone.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_alone.R;
import com.zyyoona7.wheel.WheelView;

/**
 * Butter Knife binding for X3MileSetValueFragment: the constructor looks up the four annotated
 * views in the source view, casting each to its field type, and wires the rl_input row to
 * onViewClick. unbind reverses this and may run only once per binding, because it clears target
 * and throws on a second call.
 */
public class X3MileSetValueFragment_ViewBinding implements Unbinder {
  private X3MileSetValueFragment target;

  private View rlInputView;

  public X3MileSetValueFragment_ViewBinding(final X3MileSetValueFragment target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.wv_mile = Utils.findRequiredViewAsType(source, R.id.wv_mile, "field 'wv_mile'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.rl_input, "method 'onViewClick'");
    // Kept so unbind can later detach the click listener.
    rlInputView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished,
    // so rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3MileSetValueFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_input = null;
    target.tv_unit = null;
    target.tv_notice = null;
    target.wv_mile = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    rlInputView.setOnClickListener(null);
    rlInputView = null;
  }
}
