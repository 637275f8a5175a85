/*
 * Connects the fields of X3ServiceInfoActivity to views found under a source view and routes taps
 * on fourteen views to the single onViewClick method. Each tap passes the tapped view, so the
 * handler can tell the views apart. Twelve of those clickable views are also stored in activity
 * fields, while iv_back and tv_forward are wired only for clicks. Every lookup is required, so the
 * layout must contain all the ids with matching view types. unbind nulls all 32 activity fields,
 * detaches all fourteen listeners, and may be called only once.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundView;

public class X3ServiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state marks the bindings as already released.
   */
  private X3ServiceInfoActivity target;

  /**
   * Each of these fourteen fields keeps one clicked view only so unbind can remove its listener,
   * because each listener captures target.
   */
  private View tvAloneClickView;

  private View tvWorkClickView;

  private View rlAloneAddClickView;

  private View rlWorkAddClickView;

  private View llStaffClickView;

  private View rlAllClickView;

  private View rvCheckClickView;

  private View rvEndClickView;

  private View rlUserClickView;

  private View rlCarClickView;

  private View tvStaffAddClickView;

  private View tvAloneEditClickView;

  /**
   * iv_back and tv_forward have no activity field; this and the next field are the only references
   * kept to them.
   */
  private View ivBackClickView;

  private View tvForwardClickView;

  /**
   * Uses the activity's decor view as the search root, so the ids may be anywhere in its window.
   */
  public X3ServiceInfoActivity_ViewBinding(X3ServiceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in a fixed order and assigned straight into the activity's fields. A
   * missing id or a wrong type throws at that step, and the fields bound before it stay set.
   */
  public X3ServiceInfoActivity_ViewBinding(final X3ServiceInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while the field is cast and the
    // listener is attached.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // Where a view is both stored and clickable, findRequiredView is followed by castView, and the
    // error text names both the field and onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_alone, "field 'tv_alone' and method 'onViewClick'");
    target.tv_alone = Utils.castView(view, R.id.tv_alone, "field 'tv_alone'", TextView.class);
    tvAloneClickView = view;
    // The debouncing listener filters rapid repeat taps before passing the tapped view to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work, "field 'tv_work' and method 'onViewClick'");
    target.tv_work = Utils.castView(view, R.id.tv_work, "field 'tv_work'", TextView.class);
    tvWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // rv_alone and rv_work must be RoundView instances in the layout; they get no listener.
    target.rv_alone = Utils.findRequiredViewAsType(source, R.id.rv_alone, "field 'rv_alone'", RoundView.class);
    target.rv_work = Utils.findRequiredViewAsType(source, R.id.rv_work, "field 'rv_work'", RoundView.class);
    view = Utils.findRequiredView(source, R.id.rl_alone_add, "field 'rl_alone_add' and method 'onViewClick'");
    target.rl_alone_add = Utils.castView(view, R.id.rl_alone_add, "field 'rl_alone_add'", RelativeLayout.class);
    rlAloneAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_work_add, "field 'rl_work_add' and method 'onViewClick'");
    target.rl_work_add = Utils.castView(view, R.id.rl_work_add, "field 'rl_work_add'", RelativeLayout.class);
    rlWorkAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // rlv_item must be a RecyclerView; it is bound without a listener.
    target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_staff, "field 'll_staff' and method 'onViewClick'");
    target.ll_staff = Utils.castView(view, R.id.ll_staff, "field 'll_staff'", LinearLayout.class);
    llStaffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // fl_work and fl_empty must be FrameLayout views, and rl_bottom must be a LinearLayout, or the
    // cast check throws.
    target.fl_work = Utils.findRequiredViewAsType(source, R.id.fl_work, "field 'fl_work'", FrameLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    // nv_content must be a NestedScrollView and rlv_service a RecyclerView; neither gets a
    // listener.
    target.nv_content = Utils.findRequiredViewAsType(source, R.id.nv_content, "field 'nv_content'", NestedScrollView.class);
    target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
    // rl_status must be a RoundRelativeLayout.
    target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RoundRelativeLayout.class);
    // v_alpha, like v_staff and v_alone_line, is bound as a plain View, with no type check beyond
    // View.
    target.v_alpha = Utils.findRequiredView(source, R.id.v_alpha, "field 'v_alpha'");
    // rl_all forwards its taps, while tv_all and iv_all below are only stored.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all' and method 'onViewClick'");
    target.rl_all = Utils.castView(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    rlAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_check, "field 'rv_check' and method 'onViewClick'");
    // rv_check and rv_end must be RoundButton views.
    target.rv_check = Utils.castView(view, R.id.rv_check, "field 'rv_check'", RoundButton.class);
    rvCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_end, "field 'rv_end' and method 'onViewClick'");
    target.rv_end = Utils.castView(view, R.id.rv_end, "field 'rv_end'", RoundButton.class);
    rvEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "field 'rl_user' and method 'onViewClick'");
    target.rl_user = Utils.castView(view, R.id.rl_user, "field 'rl_user'", RelativeLayout.class);
    rlUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'onViewClick'");
    target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    rlCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_staff_add, "field 'tv_staff_add' and method 'onViewClick'");
    target.tv_staff_add = Utils.castView(view, R.id.tv_staff_add, "field 'tv_staff_add'", TextView.class);
    tvStaffAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.v_staff = Utils.findRequiredView(source, R.id.v_staff, "field 'v_staff'");
    // vp_main must be a ViewPager2, iv_user a RoundImageView, and iv_car a plain ImageView.
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager2.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", RoundImageView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.rlv_alone = Utils.findRequiredViewAsType(source, R.id.rlv_alone, "field 'rlv_alone'", RecyclerView.class);
    target.v_alone_line = Utils.findRequiredView(source, R.id.v_alone_line, "field 'v_alone_line'");
    view = Utils.findRequiredView(source, R.id.tv_alone_edit, "field 'tv_alone_edit' and method 'onViewClick'");
    target.tv_alone_edit = Utils.castView(view, R.id.tv_alone_edit, "field 'tv_alone_edit'", TextView.class);
    tvAloneEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Click-only binding: the error text names just the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'onViewClick'");
    tvForwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Releases the bindings, first the activity's view fields and then each stored clickable view's
   * listener. Afterwards the activity no longer holds the views and the views no longer hold the
   * activity.
   */
  @Override
  public void unbind() {
    X3ServiceInfoActivity target = this.target;
    // Guards against a second call, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 32 view fields are nulled, including those whose views also had listeners.
    target.tv_title = null;
    target.rl_header = null;
    target.tv_alone = null;
    target.tv_work = null;
    target.rv_alone = null;
    target.rv_work = null;
    target.rl_alone_add = null;
    target.rl_work_add = null;
    target.rlv_item = null;
    target.ll_staff = null;
    target.fl_work = null;
    target.rl_bottom = null;
    target.fl_empty = null;
    target.nv_content = null;
    target.rlv_service = null;
    target.rl_status = null;
    target.v_alpha = null;
    target.rl_all = null;
    target.tv_all = null;
    target.iv_all = null;
    target.rv_check = null;
    target.rv_end = null;
    target.rl_user = null;
    target.rl_car = null;
    target.tv_staff_add = null;
    target.v_staff = null;
    target.vp_main = null;
    target.iv_user = null;
    target.iv_car = null;
    target.rlv_alone = null;
    target.v_alone_line = null;
    target.tv_alone_edit = null;

    // Each listener field is non-null here, because the constructor either set all fourteen or
    // threw before returning.
    tvAloneClickView.setOnClickListener(null);
    tvAloneClickView = null;
    tvWorkClickView.setOnClickListener(null);
    tvWorkClickView = null;
    rlAloneAddClickView.setOnClickListener(null);
    rlAloneAddClickView = null;
    rlWorkAddClickView.setOnClickListener(null);
    rlWorkAddClickView = null;
    llStaffClickView.setOnClickListener(null);
    llStaffClickView = null;
    rlAllClickView.setOnClickListener(null);
    rlAllClickView = null;
    rvCheckClickView.setOnClickListener(null);
    rvCheckClickView = null;
    rvEndClickView.setOnClickListener(null);
    rvEndClickView = null;
    rlUserClickView.setOnClickListener(null);
    rlUserClickView = null;
    rlCarClickView.setOnClickListener(null);
    rlCarClickView = null;
    tvStaffAddClickView.setOnClickListener(null);
    tvStaffAddClickView = null;
    tvAloneEditClickView.setOnClickListener(null);
    tvAloneEditClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvForwardClickView.setOnClickListener(null);
    tvForwardClickView = null;
  }
}
