/*
 * Connects X3CRMFragment to its inflated layout. The constructor looks up each view by id in
 * source and assigns it to the matching fragment field, failing if a view is missing or has the
 * wrong type. It also routes clicks on tv_search to OnViewClick. unbind reverses this by nulling
 * the fields and removing the click listener.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;
import com.google.android.material.tabs.TabLayout;

public class X3CRMFragment_ViewBinding implements Unbinder {
  private X3CRMFragment target;

  /**
   * Keeps the clicked view so unbind can detach its listener after the field is nulled.
   */
  private View view_opp_news;

  public X3CRMFragment_ViewBinding(final X3CRMFragment target, View source) {
    this.target = target;

    View view;
    target.vp_view = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", X3CustomViewPager.class);
    target.tb_bar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tb_bar'", TabLayout.class);
    // Found as a plain View first so the same object can be both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'OnViewClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view_opp_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.cl_layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'cl_layout'", CoordinatorLayout.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
  }

  @Override
  public void unbind() {
    X3CRMFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_view = null;
    target.tb_bar = null;
    target.tv_search = null;
    target.cl_layout = null;
    target.tv_new = null;

    view_opp_news.setOnClickListener(null);
    view_opp_news = null;
  }
}
