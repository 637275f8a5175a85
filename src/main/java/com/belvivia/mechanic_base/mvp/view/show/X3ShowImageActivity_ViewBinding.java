/*
 * Links an X3ShowImageActivity to its counter text and ViewPager and sends back-image clicks to
 * its onViewClick through a debouncing listener; unbind clears those fields, detaches the listener
 * and throws if run a second time.
 */
package com.belvivia.mechanic_base.mvp.view.show;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3ShowImageActivity_ViewBinding implements Unbinder {
  private X3ShowImageActivity target;

  private View ivBackView;

  public X3ShowImageActivity_ViewBinding(X3ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X3ShowImageActivity_ViewBinding(final X3ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.vp_image = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vp_image'", ViewPager.class);
    // The activity has no field for iv_back, so the view is found only to set the listener, and
    // ivBackView keeps it so unbind can clear that listener.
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
    X3ShowImageActivity target = this.target;
    // A binding can be cleared once; target is nulled next, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.vp_image = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
