/*
 * Connects an X3VisitActivity's view fields to the views found under a given root, and sends
 * clicks on thirteen of those views to the activity's onViewClick. The constructor does all the
 * lookups and listener wiring at once. unbind undoes it in two passes: first it clears the
 * activity's fields, then it detaches the listeners that this object kept references to. After one
 * unbind the object cannot be used again, and a second call throws.
 */
package com.belvivia.mechanic_main.mvp.view.visit;

import android.view.View;
import android.widget.CheckBox;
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

import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3MyGridView;
import com.belvivia.mechanic_main.R;

public class X3VisitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private X3VisitActivity target;

  /**
   * Each of these view fields is kept only so that unbind can remove the click listener attached
   * here. The activity's own field for the same view is nulled separately.
   */
  private View tvBtnView;

  private View cbOneView;

  private View cbTwoView;

  private View cmOneView;

  private View cmTwoView;

  private View cmThreeView;

  private View rlMethPhoneView;

  private View rlMethWxView;

  private View tvSoundView;

  private View tvSmallView;

  private View rlCallView;

  private View tvCallHelpView;

  private View tvCancelView;

  public X3VisitActivity_ViewBinding(final X3VisitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the root or the view is not of
    // the stated class. The quoted text names the field in that error.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.gv_idea = Utils.findRequiredViewAsType(source, R.id.gv_idea, "field 'gv_idea'", RecyclerView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_call_phone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'll_call_phone'", RelativeLayout.class);
    target.ll_mobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    target.ll_mark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'll_mark'", LinearLayout.class);
    target.ll_start = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'll_start'", LinearLayout.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // Views that are both a field and a click source are first fetched as plain Views. castView
    // then checks the type for the field, and the same object receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every wired view calls the same method, so the activity tells them apart by the view
        // passed in.
        target.onViewClick(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", X3MyGridView.class);
    target.tv_notice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tv_notice1'", TextView.class);
    target.tv_notice2 = Utils.findRequiredViewAsType(source, R.id.tv_notice2, "field 'tv_notice2'", TextView.class);
    target.tv_notice3 = Utils.findRequiredViewAsType(source, R.id.tv_notice3, "field 'tv_notice3'", TextView.class);
    target.tv_notice4 = Utils.findRequiredViewAsType(source, R.id.tv_notice4, "field 'tv_notice4'", TextView.class);
    target.il_edit = Utils.findRequiredViewAsType(source, R.id.il_edit, "field 'il_edit'", RelativeLayout.class);
    target.as_view = Utils.findRequiredViewAsType(source, R.id.as_view, "field 'as_view'", X3AloneSoundView.class);
    // The two cb_ boxes and the three cm_ boxes are CheckBoxes, but they are wired to the same
    // click handler as the buttons rather than to a checked-change listener.
    view = Utils.findRequiredView(source, R.id.cb_one, "field 'cb_one' and method 'onViewClick'");
    target.cb_one = Utils.castView(view, R.id.cb_one, "field 'cb_one'", CheckBox.class);
    cbOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_two, "field 'cb_two' and method 'onViewClick'");
    target.cb_two = Utils.castView(view, R.id.cb_two, "field 'cb_two'", CheckBox.class);
    cbTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm_one, "field 'cm_one' and method 'onViewClick'");
    target.cm_one = Utils.castView(view, R.id.cm_one, "field 'cm_one'", CheckBox.class);
    cmOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm_two, "field 'cm_two' and method 'onViewClick'");
    target.cm_two = Utils.castView(view, R.id.cm_two, "field 'cm_two'", CheckBox.class);
    cmTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm_three, "field 'cm_three' and method 'onViewClick'");
    target.cm_three = Utils.castView(view, R.id.cm_three, "field 'cm_three'", CheckBox.class);
    cmThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_meth_phone = Utils.findRequiredViewAsType(source, R.id.tv_meth_phone, "field 'tv_meth_phone'", TextView.class);
    target.tv_meth_wx = Utils.findRequiredViewAsType(source, R.id.tv_meth_wx, "field 'tv_meth_wx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_meth_phone, "field 'rl_meth_phone' and method 'onViewClick'");
    target.rl_meth_phone = Utils.castView(view, R.id.rl_meth_phone, "field 'rl_meth_phone'", RelativeLayout.class);
    rlMethPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meth_wx, "field 'rl_meth_wx' and method 'onViewClick'");
    target.rl_meth_wx = Utils.castView(view, R.id.rl_meth_wx, "field 'rl_meth_wx'", RelativeLayout.class);
    rlMethWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_meth_phone = Utils.findRequiredViewAsType(source, R.id.iv_meth_phone, "field 'iv_meth_phone'", ImageView.class);
    target.iv_meth_wx = Utils.findRequiredViewAsType(source, R.id.iv_meth_wx, "field 'iv_meth_wx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_sound, "field 'tv_sound' and method 'onViewClick'");
    target.tv_sound = Utils.castView(view, R.id.tv_sound, "field 'tv_sound'", TextView.class);
    tvSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_small, "field 'tv_small' and method 'onViewClick'");
    target.tv_small = Utils.castView(view, R.id.tv_small, "field 'tv_small'", TextView.class);
    tvSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_mobile_num = Utils.findRequiredViewAsType(source, R.id.tv_mobile_num, "field 'tv_mobile_num'", TextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // rl_call, tv_call_help and tv_cancel have no field on the activity. The reference kept here
    // is the only one this object holds, and it exists just for unbind.
    view = Utils.findRequiredView(source, R.id.rl_call, "method 'onViewClick'");
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_help, "method 'onViewClick'");
    tvCallHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before anything else. A repeated
    // unbind therefore sees null and throws instead of touching views twice.
    X3VisitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to views after unbind.
    target.tv_phone = null;
    target.et_input = null;
    target.gv_idea = null;
    target.ll_pic = null;
    target.ll_call_phone = null;
    target.ll_mobile = null;
    target.ll_mark = null;
    target.ll_start = null;
    target.tv_end = null;
    target.tv_btn = null;
    target.scrollView = null;
    target.gv_pic = null;
    target.tv_notice1 = null;
    target.tv_notice2 = null;
    target.tv_notice3 = null;
    target.tv_notice4 = null;
    target.il_edit = null;
    target.as_view = null;
    target.cb_one = null;
    target.cb_two = null;
    target.cm_one = null;
    target.cm_two = null;
    target.cm_three = null;
    target.tv_meth_phone = null;
    target.tv_meth_wx = null;
    target.rl_meth_phone = null;
    target.rl_meth_wx = null;
    target.iv_meth_phone = null;
    target.iv_meth_wx = null;
    target.tv_sound = null;
    target.tv_small = null;
    target.tv_mobile_num = null;
    target.rl_header = null;

    // Each listener captures the target, so it is removed before the reference is dropped;
    // otherwise a view that outlives the binding could still call into the activity.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    cbOneView.setOnClickListener(null);
    cbOneView = null;
    cbTwoView.setOnClickListener(null);
    cbTwoView = null;
    cmOneView.setOnClickListener(null);
    cmOneView = null;
    cmTwoView.setOnClickListener(null);
    cmTwoView = null;
    cmThreeView.setOnClickListener(null);
    cmThreeView = null;
    rlMethPhoneView.setOnClickListener(null);
    rlMethPhoneView = null;
    rlMethWxView.setOnClickListener(null);
    rlMethWxView = null;
    tvSoundView.setOnClickListener(null);
    tvSoundView = null;
    tvSmallView.setOnClickListener(null);
    tvSmallView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    tvCallHelpView.setOnClickListener(null);
    tvCallHelpView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
