/*
 * Connects the usage screen to its layout. Four views are looked up by id and stored on the
 * activity, and the back arrow's click is routed to onViewClick. unbind clears the fields and
 * detaches the listener, and only its first call succeeds.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3UseAppActivity_ViewBinding implements Unbinder {
  private X3UseAppActivity target;

  /**
   * Held only so unbind can remove the back arrow's listener.
   */
  private View viewIvBack;

  public X3UseAppActivity_ViewBinding(final X3UseAppActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed id makes these lookups throw while the screen is created.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rlv_video = Utils.findRequiredViewAsType(source, R.id.rlv_video, "field 'rlv_video'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    // Debounced, so a quick second tap on back does not reach onViewClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3UseAppActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header = null;
    target.tv_title = null;
    target.tv_phone = null;
    target.rlv_video = null;

    // Removing the listener drops its reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
