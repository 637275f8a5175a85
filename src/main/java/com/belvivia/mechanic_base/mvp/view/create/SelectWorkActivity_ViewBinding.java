/*
 * Wires SelectWorkActivity's views for ButterKnife: the constructor looks up each required view by
 * id, stores it in the activity's field and puts debouncing click listeners on four views that all
 * forward to onViewClick. unbind nulls those fields and detaches the listeners, and may be called
 * only once.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.kproduce.roundcorners.RoundButton;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectWorkActivity_ViewBinding implements Unbinder {
  private SelectWorkActivity target;

  /**
   * The four clicked views are kept here so unbind can remove their listeners; iv_back and rrl_tip
   * have no activity field.
   */
  private View viewIvClean;

  private View viewRbBtn;

  private View viewIvBack;

  private View viewRrlTip;

  public SelectWorkActivity_ViewBinding(SelectWorkActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectWorkActivity_ViewBinding(final SelectWorkActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if a view is missing or of the wrong type; the quoted field text goes
    // into that message.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", MagicIndicator.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClick'");
    target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    viewIvClean = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a double
    // tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_btn, "field 'rb_btn' and method 'onViewClick'");
    target.rb_btn = Utils.castView(view, R.id.rb_btn, "field 'rb_btn'", RoundButton.class);
    viewRbBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    // Looked up only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rrl_tip, "method 'onViewClick'");
    viewRrlTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectWorkActivity target = this.target;
    // A second call finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header = null;
    target.tb_layout = null;
    target.vp_main = null;
    target.v_top = null;
    target.edt_search = null;
    target.iv_clean = null;
    target.fl_empty = null;
    target.rl_bottom = null;
    target.tv_num = null;
    target.rb_btn = null;
    target.v_divider = null;

    // Listeners are detached so the views no longer call back into the released activity.
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewRbBtn.setOnClickListener(null);
    viewRbBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRrlTip.setOnClickListener(null);
    viewRrlTip = null;
  }
}
