/*
 * Binds views from an X3FirstAloneActivity layout to its fields and routes clicks on seven views
 * to onViewClick through ButterKnife debounced listeners. The constructor finds each id under a
 * source view, casts it to the field's type and assigns it. Four of the clickable views also
 * become activity fields, while iv_back, tv_end and rv_end get only a listener. Every clickable
 * view is stored privately, so unbind can null the activity's fields and then detach each
 * listener. unbind may run only once.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3FirstAloneOilView;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundTextView;

public class X3FirstAloneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first so a repeated unbind is detected
   * and rejected.
   */
  private X3FirstAloneActivity target;

  /**
   * These seven fields are the only handles this binding keeps for the views whose listeners it
   * must later remove.
   */
  private View boundIvVoice;

  private View boundIvClear;

  private View boundRvImg;

  private View boundRvCamera;

  private View boundIvBack;

  private View boundTvEnd;

  private View boundRvEnd;

  /**
   * Searches the window's decor view, so the activity's content view must already be inflated
   * before this binding is built.
   */
  public X3FirstAloneActivity_ViewBinding(X3FirstAloneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order and stop at the first failure. A missing id or a view of the wrong
   * class throws IllegalStateException carrying the description text. Fields assigned before that
   * point remain set on the activity.
   */
  public X3FirstAloneActivity_ViewBinding(final X3FirstAloneActivity target, View source) {
    this.target = target;

    View view;
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.ll_start = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClick'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    boundIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener hands over the clicked view, so onViewClick must tell the seven sources
        // apart by the view it receives.
        target.onViewClick(v);
      }
    });
    // as_view, ov_view and rv_check are cast to the app's own widget classes, so the layout must
    // declare those exact classes or subclasses for these ids.
    target.as_view = Utils.findRequiredViewAsType(source, R.id.as_view, "field 'as_view'", X3AloneSoundView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    boundIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlv_rich = Utils.findRequiredViewAsType(source, R.id.rlv_rich, "field 'rlv_rich'", RecyclerView.class);
    target.rlv_light = Utils.findRequiredViewAsType(source, R.id.rlv_light, "field 'rlv_light'", RecyclerView.class);
    target.rlv_tool = Utils.findRequiredViewAsType(source, R.id.rlv_tool, "field 'rlv_tool'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rv_img, "field 'rv_img' and method 'onViewClick'");
    // rv_img, rv_camera and the rl_* containers are cast to types from the roundcorners library,
    // so using a plain platform view under these ids makes castView throw.
    target.rv_img = Utils.castView(view, R.id.rv_img, "field 'rv_img'", RoundImageView.class);
    boundRvImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_camera_notice = Utils.findRequiredViewAsType(source, R.id.tv_camera_notice, "field 'tv_camera_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_camera, "field 'rv_camera' and method 'onViewClick'");
    target.rv_camera = Utils.castView(view, R.id.rv_camera, "field 'rv_camera'", RoundTextView.class);
    boundRvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These six containers are bound as fields only; this binding registers no click handling on
    // them.
    target.rl_oil = Utils.findRequiredViewAsType(source, R.id.rl_oil, "field 'rl_oil'", RoundRelativeLayout.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rl_light'", RoundRelativeLayout.class);
    target.rl_note = Utils.findRequiredViewAsType(source, R.id.rl_note, "field 'rl_note'", RoundRelativeLayout.class);
    target.rl_jew = Utils.findRequiredViewAsType(source, R.id.rl_jew, "field 'rl_jew'", RoundRelativeLayout.class);
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", RoundRelativeLayout.class);
    target.rl_thing = Utils.findRequiredViewAsType(source, R.id.rl_thing, "field 'rl_thing'", RoundRelativeLayout.class);
    target.tv_oil = Utils.findRequiredViewAsType(source, R.id.tv_oil, "field 'tv_oil'", TextView.class);
    target.tv_light = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tv_light'", TextView.class);
    target.tv_rich = Utils.findRequiredViewAsType(source, R.id.tv_rich, "field 'tv_rich'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.tv_tool = Utils.findRequiredViewAsType(source, R.id.tv_tool, "field 'tv_tool'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.ov_view = Utils.findRequiredViewAsType(source, R.id.ov_view, "field 'ov_view'", X3FirstAloneOilView.class);
    target.il_left = Utils.findRequiredViewAsType(source, R.id.il_left, "field 'il_left'", RelativeLayout.class);
    target.il_middle = Utils.findRequiredViewAsType(source, R.id.il_middle, "field 'il_middle'", RelativeLayout.class);
    target.il_right = Utils.findRequiredViewAsType(source, R.id.il_right, "field 'il_right'", RelativeLayout.class);
    target.rlv_body = Utils.findRequiredViewAsType(source, R.id.rlv_body, "field 'rlv_body'", RecyclerView.class);
    // rv_check is bound without a listener, so this binding routes none of its clicks to
    // onViewClick.
    target.rv_check = Utils.findRequiredViewAsType(source, R.id.rv_check, "field 'rv_check'", X3MemberButtonView.class);
    target.nv_view = Utils.findRequiredViewAsType(source, R.id.nv_view, "field 'nv_view'", NestedScrollView.class);
    // v_bottom is typed as plain View, so no cast check applies to it.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.rlv_rich_pic = Utils.findRequiredViewAsType(source, R.id.rlv_rich_pic, "field 'rlv_rich_pic'", RecyclerView.class);
    // The description mentions only the method because the activity has no field for this view.
    // boundIvBack is the sole reference kept to it, and the same holds for tv_end and rv_end
    // below.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    boundIvBack = view;
    // ButterKnife's debouncing flag is static and re-enabled by a posted task. A click here can
    // therefore suppress an immediate click on any other debounced view, in this screen or
    // elsewhere.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClick'");
    boundTvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_end, "method 'onViewClick'");
    boundRvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3FirstAloneActivity target = this.target;
    // Calling unbind twice throws here rather than reaching the bound views, which are null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-four activity fields are nulled; the activity must not touch them again unless it
    // builds a new binding.
    target.rl_header = null;
    target.tv_title = null;
    target.et_input = null;
    target.ll_start = null;
    target.iv_voice = null;
    target.as_view = null;
    target.iv_clear = null;
    target.rlv_rich = null;
    target.rlv_light = null;
    target.rlv_tool = null;
    target.rv_img = null;
    target.tv_camera_notice = null;
    target.rv_camera = null;
    target.rl_oil = null;
    target.rl_light = null;
    target.rl_note = null;
    target.rl_jew = null;
    target.rl_car = null;
    target.rl_thing = null;
    target.tv_oil = null;
    target.tv_light = null;
    target.tv_rich = null;
    target.tv_body = null;
    target.tv_tool = null;
    target.tv_text = null;
    target.ov_view = null;
    target.il_left = null;
    target.il_middle = null;
    target.il_right = null;
    target.rlv_body = null;
    target.rv_check = null;
    target.nv_view = null;
    target.v_bottom = null;
    target.rlv_rich_pic = null;

    // Listeners are removed through the kept views, not the activity fields, which are already
    // null and never existed for iv_back, tv_end and rv_end. Skipping this would leave each view
    // holding a listener that references the activity.
    boundIvVoice.setOnClickListener(null);
    boundIvVoice = null;
    boundIvClear.setOnClickListener(null);
    boundIvClear = null;
    boundRvImg.setOnClickListener(null);
    boundRvImg = null;
    boundRvCamera.setOnClickListener(null);
    boundRvCamera = null;
    boundIvBack.setOnClickListener(null);
    boundIvBack = null;
    boundTvEnd.setOnClickListener(null);
    boundTvEnd = null;
    boundRvEnd.setOnClickListener(null);
    boundRvEnd = null;
  }
}
