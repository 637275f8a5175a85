/*
 * Binds X3RecordMonitActivity's views. The constructor finds each required view, fills the
 * activity's fields and routes clicks on tv_start, iv_back and tv_end to onViewClick, and unbind
 * reverses all of this.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class X3RecordMonitActivity_ViewBinding implements Unbinder {
  private X3RecordMonitActivity target;

  /**
   * Kept so unbind can remove their listeners; tv_end has no activity field, so endView is its
   * only reference.
   */
  private View startView;

  private View backView;

  private View endView;

  public X3RecordMonitActivity_ViewBinding(final X3RecordMonitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type, so the layout must contain every bound id.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    startView = view;
    // Debounced, so a quick double tap on tv_start does not toggle pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.v_voice = Utils.findRequiredViewAsType(source, R.id.v_voice, "field 'v_voice'", VoiceWaveView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // iv_back.performClick, called from the activity's onKeyDown, also goes through this listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClick'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3RecordMonitActivity target = this.target;
    // Unbinding twice throws, because target is cleared here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_start = null;
    target.v_voice = null;
    target.rl_header = null;
    target.iv_back = null;

    // Clearing the listeners releases the anonymous classes' reference to the activity.
    startView.setOnClickListener(null);
    startView = null;
    backView.setOnClickListener(null);
    backView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
