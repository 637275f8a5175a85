/*
 * Connects X3LiveScanFragment's annotated view fields to views in the given layout, and sends
 * clicks on the more row and the back button to onViewClick. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it, and wraps both click handlers
 * in DebouncingOnClickListener. unbind clears all eight fields and both listeners. It can run only
 * once: it sets target to null, so a second call throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveScanFragment_ViewBinding implements Unbinder {
  private X3LiveScanFragment target;

  /**
   * Kept so unbind can detach the click listener from this view after the fragment field is
   * cleared.
   */
  private View rlMoreView;

  private View ivBackView;

  public X3LiveScanFragment_ViewBinding(final X3LiveScanFragment target, View source) {
    this.target = target;

    View view;
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rlv_ip = Utils.findRequiredViewAsType(source, R.id.rlv_ip, "field 'rlv_ip'", RecyclerView.class);
    target.ll_ip = Utils.findRequiredViewAsType(source, R.id.ll_ip, "field 'll_ip'", LinearLayout.class);
    // Looked up as a plain View first, so the same instance serves both the rl_more field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'onViewClick'");
    target.rl_more = Utils.castView(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // Assigned without a cast because the field is declared as View.
    target.v_more = Utils.findRequiredView(source, R.id.v_more, "field 'v_more'");
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // Needed only for its click listener, since the fragment has no field for the back button.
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
    X3LiveScanFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_root = null;
    target.rl_phone = null;
    target.rlv_ip = null;
    target.ll_ip = null;
    target.rl_more = null;
    target.iv_more = null;
    target.v_more = null;
    target.tv_more = null;

    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
