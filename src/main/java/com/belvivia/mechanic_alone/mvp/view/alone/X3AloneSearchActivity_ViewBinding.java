/*
 * Finds the search activity's views in a root view, assigns them to its fields and routes clicks
 * on four of them to its onViewClick method. unbind reverses this and may run only once. iv_clean,
 * tv_search and tv_del are both stored on the activity and clickable, while iv_back only gets a
 * listener. Each listener view is therefore also held here, so unbind can detach it.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3AloneSearchActivity_ViewBinding implements Unbinder {
  private X3AloneSearchActivity target;

  /**
   * These references exist for unbind. For iv_back this is the only one, since the activity has no
   * field for it.
   */
  private View viewTvDel;

  private View viewIvClean;

  private View viewIvBack;

  private View viewTvSearch;

  /**
   * A missing id or a view of the wrong type throws IllegalStateException with the quoted
   * description, and every field assigned after that point stays unset.
   */
  public X3AloneSearchActivity_ViewBinding(final X3AloneSearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'iv_clean' and method 'onViewClick'");
    target.iv_clean = Utils.castView(view, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    viewIvClean = view;
    // Debounced like every listener here: after one click, further clicks on any of them are
    // dropped until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", RelativeLayout.class);
    target.rlv_result = Utils.findRequiredViewAsType(source, R.id.rlv_result, "field 'rlv_result'", RecyclerView.class);
    target.rlv_service = Utils.findRequiredViewAsType(source, R.id.rlv_service, "field 'rlv_service'", RecyclerView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onViewClick'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3AloneSearchActivity target = this.target;
    // The first call cleared target, so a repeated unbind fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_clean = null;
    target.tv_search = null;
    target.ll_result = null;
    target.rlv_result = null;
    target.rlv_service = null;
    target.rl_header = null;
    target.tv_new = null;
    target.tv_result = null;
    target.tv_del = null;

    // Each listener captures target, so detaching them removes the views' link back to the
    // activity.
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
