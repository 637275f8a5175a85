/*
 * Connects the settings screen to its inflated layout. The constructor looks up fifteen views by
 * id, assigns them onto the activity's fields, and wires thirteen clickable views to the
 * activity's single onViewClick. Each clickable view is also kept in a field here so unbind can
 * detach exactly those listeners. The constructor must run against the inflated layout before the
 * activity reads any bound field, and after unbind those fields are null.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds the settings screen's views and routes every row's click to onViewClick; ll_push is both
 * a field and a click source. unbind() releases all of them and may run only once.
 */
public class X3SetContainerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to reject a second call.
   */
  private X3SetContainerActivity target;
  /**
   * Each click source is held only so unbind can remove its listener; the activity does not see
   * these fields.
   */
  private View viewIvBack;
  private View viewLlCache;
  private View viewBtnExitLogin;
  private View viewLlPhone;
  private View viewLlInfo;
  private View viewLlChangeVersion;
  private View viewLlPush;
  private View viewLlChangeMiles;
  private View viewLlChangeMoney;
  private View viewLlVersion;
  private View viewLlChangeCamera;
  private View viewLlChangeCameraMode;
  private View viewLlChangeMode;

  /**
   * ButterKnife's required lookups throw when an id is missing from the layout or has the wrong
   * type, so a layout change that drops or retypes one of these ids fails here, during screen
   * creation.
   */
  public X3SetContainerActivity_ViewBinding(final X3SetContainerActivity target, View source) {
    this.target = target;

    // Reused for each click source in turn; only the per-view fields keep a reference.
    View view;
    // The quoted strings are used only in the error message when a lookup fails.
    target.tv_set_phone = Utils.findRequiredViewAsType(source, R.id.tv_set_phone, "field 'tv_set_phone'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_mile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tv_mile'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_my_header = Utils.findRequiredViewAsType(source, R.id.iv_my_header, "field 'iv_my_header'", ImageView.class);
    target.select_language = Utils.findRequiredViewAsType(source, R.id.select_language, "field 'select_language'", TextView.class);
    target.select_miles = Utils.findRequiredViewAsType(source, R.id.select_miles, "field 'select_miles'", TextView.class);
    target.select_money = Utils.findRequiredViewAsType(source, R.id.select_money, "field 'select_money'", TextView.class);
    target.select_camera = Utils.findRequiredViewAsType(source, R.id.select_camera, "field 'select_camera'", TextView.class);
    // Looked up as a plain View, so no type check applies to v_app.
    target.v_app = Utils.findRequiredView(source, R.id.v_app, "field 'v_app'");
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // The type check requires cb_push to be the switch button library's SwitchButton in the
    // layout.
    target.cb_push = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'cb_push'", SwitchButton.class);
    // All thirteen listeners forward to the same onViewClick, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread, and
    // ButterKnife shares that flag across all such listeners, so a burst of taps on any of these
    // rows runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onViewClick'");
    viewLlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The logout button goes through the same debounced path as the rows.
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'onViewClick'");
    viewBtnExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClick'");
    viewLlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'onViewClick'");
    viewLlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_version, "method 'onViewClick'");
    viewLlChangeVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // One lookup serves both the field and the click, so the error text names both uses.
    view = Utils.findRequiredView(source, R.id.ll_push, "field 'll_push' and method 'onViewClick'");
    // castView checks that the view already found is a LinearLayout before the activity receives
    // it.
    target.ll_push = Utils.castView(view, R.id.ll_push, "field 'll_push'", LinearLayout.class);
    // Kept apart from target.ll_push because unbind clears the activity's field before it detaches
    // this listener.
    viewLlPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_miles, "method 'onViewClick'");
    viewLlChangeMiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_money, "method 'onViewClick'");
    viewLlChangeMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onViewClick'");
    viewLlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_camera, "method 'onViewClick'");
    viewLlChangeCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_camera_mode, "method 'onViewClick'");
    viewLlChangeCameraMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_mode, "method 'onViewClick'");
    viewLlChangeMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Runs once; afterwards every bound field on the activity reads null.
   */
  @Override
  public void unbind() {
    X3SetContainerActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding stops referring to the activity.
    this.target = null;

    // Nulls every field the constructor set, ll_push included, so the activity no longer holds the
    // views.
    target.tv_set_phone = null;
    target.tv_title = null;
    target.tv_cache = null;
    target.tv_version = null;
    target.tv_mile = null;
    target.tv_money = null;
    target.iv_my_header = null;
    target.select_language = null;
    target.select_miles = null;
    target.select_money = null;
    target.select_camera = null;
    target.v_app = null;
    target.rl_parent = null;
    target.cb_push = null;
    target.ll_push = null;

    // Each listener is removed before its field is cleared; otherwise the listener's reference to
    // the activity would stay reachable from the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlCache.setOnClickListener(null);
    viewLlCache = null;
    viewBtnExitLogin.setOnClickListener(null);
    viewBtnExitLogin = null;
    viewLlPhone.setOnClickListener(null);
    viewLlPhone = null;
    viewLlInfo.setOnClickListener(null);
    viewLlInfo = null;
    viewLlChangeVersion.setOnClickListener(null);
    viewLlChangeVersion = null;
    // The ll_push listener is detached here even though the activity's ll_push field was already
    // nulled above.
    viewLlPush.setOnClickListener(null);
    viewLlPush = null;
    viewLlChangeMiles.setOnClickListener(null);
    viewLlChangeMiles = null;
    viewLlChangeMoney.setOnClickListener(null);
    viewLlChangeMoney = null;
    viewLlVersion.setOnClickListener(null);
    viewLlVersion = null;
    viewLlChangeCamera.setOnClickListener(null);
    viewLlChangeCamera = null;
    viewLlChangeCameraMode.setOnClickListener(null);
    viewLlChangeCameraMode = null;
    viewLlChangeMode.setOnClickListener(null);
    viewLlChangeMode = null;
  }
}
