/*
 * Connects X3NewAloneServiceActivity to its layout. The constructor finds each view by id in
 * source, assigns the activity's fields and gives rl_shop, tv_search and iv_back click listeners
 * that call onViewClick. A required view that is absent stops binding with an exception quoting
 * the given description. unbind reverses all of this and may run only once.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_alone.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class X3NewAloneServiceActivity_ViewBinding implements Unbinder {
  private X3NewAloneServiceActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners. iv_back has no
   * field in the activity, so this is its only reference.
   */
  private View shopView;

  private View searchView;

  private View backView;

  public X3NewAloneServiceActivity_ViewBinding(final X3NewAloneServiceActivity target,
      View source) {
    this.target = target;

    View view;
    target.tb_alone = Utils.findRequiredViewAsType(source, R.id.tb_alone, "field 'tb_alone'", MagicIndicator.class);
    target.vp_alone = Utils.findRequiredViewAsType(source, R.id.vp_alone, "field 'vp_alone'", ViewPager2.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.tv_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'tv_shop_num'", TextView.class);
    // One lookup serves both the field and the listener. The description names both so a
    // missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rl_shop' and method 'onViewClick'");
    target.rl_shop = Utils.castView(view, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
    shopView = view;
    // The debouncing listener ignores further clicks on any bound view until the current click has
    // been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // iv_back is bound only for its click and assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3NewAloneServiceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_alone = null;
    target.vp_alone = null;
    target.rl_loading = null;
    target.tv_shop_num = null;
    target.rl_shop = null;
    target.tv_search = null;
    target.rl_header = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    shopView.setOnClickListener(null);
    shopView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
