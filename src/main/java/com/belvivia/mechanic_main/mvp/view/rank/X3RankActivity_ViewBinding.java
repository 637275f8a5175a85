/*
 * Connects X3RankActivity to its layout: it looks up each injected view by id into the activity's
 * fields and routes back-button clicks to onViewClick. unbind reverses this by clearing the fields
 * and detaching the click listener, and may run only once per binding.
 */
package com.belvivia.mechanic_main.mvp.view.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class X3RankActivity_ViewBinding implements Unbinder {
  private X3RankActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View backView;

  public X3RankActivity_ViewBinding(final X3RankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here rather than later in initView.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.rl_rank = Utils.findRequiredViewAsType(source, R.id.rl_rank, "field 'rl_rank'", RelativeLayout.class);
    target.vp_view = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", ViewPager.class);
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", MagicIndicator.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.iv_staff = Utils.findRequiredViewAsType(source, R.id.iv_staff, "field 'iv_staff'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so fast double taps on back reach
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3RankActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.rl_header = null;
    target.rl_rank = null;
    target.vp_view = null;
    target.tb_layout = null;
    target.tv_grade = null;
    target.iv_staff = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_country = null;

    // The listener holds target, so it is detached before the reference to the view is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
