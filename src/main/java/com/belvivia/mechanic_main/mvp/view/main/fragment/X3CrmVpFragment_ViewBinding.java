/*
 * Connects X3CrmVpFragment to its inflated layout. The constructor looks up each required view by
 * id in source, assigns it to the fragment field of the same name and checks its type. It routes
 * clicks on ll_sort, ll_collection, ll_filter and iv_delete to the fragment's onViewClick. unbind
 * reverses every assignment and detaches all four listeners, and it can succeed only once per
 * binding.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class X3CrmVpFragment_ViewBinding implements Unbinder {
  private X3CrmVpFragment target;

  /**
   * The four saved views below hold the sort, collection, filter and delete views, in that order,
   * so unbind can still reach them after the fragment fields are nulled.
   */
  private View view_shade;

  private View view_shade1;

  private View view_shade2;

  private View view_opp_news;

  /**
   * Every lookup is required: a missing id or a view of another class throws at once, so the
   * layout must define each id used below.
   */
  public X3CrmVpFragment_ViewBinding(final X3CrmVpFragment target, View source) {
    this.target = target;

    View view;
    target.rlv_view = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlv_view'", RecyclerView.class);
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SmartRefreshLayout.class);
    target.tv_nums = Utils.findRequiredViewAsType(source, R.id.tv_nums, "field 'tv_nums'", TextView.class);
    // Clickable views are fetched as plain Views and then cast, so one reference serves the
    // fragment field, the saved listener slot and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'll_sort' and method 'onViewClick'");
    target.ll_sort = Utils.castView(view, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    view_shade = view;
    // Each of the four listeners forwards the clicked view to onViewClick, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'll_collection' and method 'onViewClick'");
    target.ll_collection = Utils.castView(view, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    view_shade1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    // view_two is stored as a plain View, so no cast or type check is applied.
    target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'll_filter' and method 'onViewClick'");
    target.ll_filter = Utils.castView(view, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    view_shade2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClick'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    view_opp_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    target.iv_sort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    // rl_loading is the last lookup; any view added to the layout binding must also be nulled in
    // unbind.
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
  }

  /**
   * Clears the binding in a fixed order: target is dropped first so a repeat call fails, then the
   * fragment fields, then the listeners.
   */
  @Override
  public void unbind() {
    X3CrmVpFragment target = this.target;
    // Reaching this line a second time throws IllegalStateException instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_view = null;
    target.sl_view = null;
    target.tv_nums = null;
    target.ll_sort = null;
    target.ll_collection = null;
    target.iv_collection = null;
    target.tv_collection = null;
    target.view_two = null;
    target.ll_filter = null;
    target.iv_delete = null;
    target.tv_sort = null;
    target.iv_sort = null;
    target.iv_filter = null;
    target.tv_filter = null;
    target.rl_loading = null;

    // Detaches the listeners through the saved views, which stay valid here even though the
    // fragment fields were already set to null.
    view_shade.setOnClickListener(null);
    view_shade = null;
    view_shade1.setOnClickListener(null);
    view_shade1 = null;
    view_shade2.setOnClickListener(null);
    view_shade2 = null;
    view_opp_news.setOnClickListener(null);
    view_opp_news = null;
  }
}
