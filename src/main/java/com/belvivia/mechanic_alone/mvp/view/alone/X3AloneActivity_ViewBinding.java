/*
 * Finds the activity's views inside a given root view and stores them in the activity's fields.
 * Clicks on seven views all go to the activity's single onViewClick method. unbind later undoes
 * this, and it can run only once: it clears target and throws if called again. Every view with a
 * listener is also kept in a field of this class, so unbind can detach its listener. That includes
 * five views the activity has no field for.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;

public class X3AloneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects a repeated
   * call.
   */
  private X3AloneActivity target;

  /**
   * Listener views are held here rather than read back from target, because five of them are never
   * stored on the activity and unbind must still reach them.
   */
  private View viewTvMaskCommit;

  private View viewRlVoiceContent;

  private View viewIvBack;

  private View viewIvServiceCar;

  private View viewRlNum;

  private View viewIvPass;

  private View viewRlShopCar;

  /**
   * Each lookup throws IllegalStateException quoting its description if the id is absent from
   * source or the view has another type. A layout missing any id fails here, and the fields after
   * it stay unset.
   */
  public X3AloneActivity_ViewBinding(final X3AloneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", X3MarqueeText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
    // Uses findRequiredView and then castView, because the same untyped View is needed both for
    // the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_mask_commit, "field 'tv_mask_commit' and method 'onViewClick'");
    target.tv_mask_commit = Utils.castView(view, R.id.tv_mask_commit, "field 'tv_mask_commit'", TextView.class);
    viewTvMaskCommit = view;
    // DebouncingOnClickListener ignores clicks until its posted re-enable runs on the main thread,
    // and that flag is shared by all such listeners, so a fast double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same method and passes the clicked view, so the
        // handler can tell the sources apart by that view.
        target.onViewClick(v);
      }
    });
    target.al_container = Utils.findRequiredViewAsType(source, R.id.al_container, "field 'al_container'", LinearLayout.class);
    target.sl_content = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'sl_content'", ScrollView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_service_num = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tv_service_num'", TextView.class);
    target.v_tips = Utils.findRequiredView(source, R.id.v_tips, "field 'v_tips'");
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.v_bottom_holder = Utils.findRequiredView(source, R.id.v_bottom_holder, "field 'v_bottom_holder'");
    target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", FrameLayout.class);
    target.ll_start = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    target.as_view = Utils.findRequiredViewAsType(source, R.id.as_view, "field 'as_view'", X3AloneSoundView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice_content, "field 'rl_voice_content' and method 'onViewClick'");
    target.rl_voice_content = Utils.castView(view, R.id.rl_voice_content, "field 'rl_voice_content'", RelativeLayout.class);
    viewRlVoiceContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // iv_back and the four views bound after it only get click listeners; the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service_car, "method 'onViewClick'");
    viewIvServiceCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_num, "method 'onViewClick'");
    viewRlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pass, "method 'onViewClick'");
    viewIvPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_car, "method 'onViewClick'");
    viewRlShopCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared at once, so a second unbind sees null at the
    // check and throws instead of touching released views.
    X3AloneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means it no longer references the layout after unbind.
    target.tv_title = null;
    target.btn_submit = null;
    target.tv_mask_commit = null;
    target.al_container = null;
    target.sl_content = null;
    target.rl_header = null;
    target.tv_service_num = null;
    target.v_tips = null;
    target.tv_num = null;
    target.ll_bottom = null;
    target.v_bottom_holder = null;
    target.fl_parent = null;
    target.ll_start = null;
    target.as_view = null;
    target.tv_end = null;
    target.rl_voice_content = null;

    // Each anonymous listener captures target, so while attached, a view keeps the activity
    // reachable. These fields are never null here, because the constructor sets every one or
    // throws.
    viewTvMaskCommit.setOnClickListener(null);
    viewTvMaskCommit = null;
    viewRlVoiceContent.setOnClickListener(null);
    viewRlVoiceContent = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvServiceCar.setOnClickListener(null);
    viewIvServiceCar = null;
    viewRlNum.setOnClickListener(null);
    viewRlNum = null;
    viewIvPass.setOnClickListener(null);
    viewIvPass = null;
    viewRlShopCar.setOnClickListener(null);
    viewRlShopCar = null;
  }
}
