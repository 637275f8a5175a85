/*
 * Binds X3LiveLinkFragment's views. The constructor looks up the select, back and stop views in
 * the fragment's root, stores the select view in tv_select, and gives all three views a debouncing
 * click listener that calls onViewClick. unbind clears the field and the listeners and may run
 * only once; a second call throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveLinkFragment_ViewBinding implements Unbinder {
  private X3LiveLinkFragment target;

  private View selectView;

  private View backView;

  private View stopView;

  public X3LiveLinkFragment_ViewBinding(final X3LiveLinkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    selectView = view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onViewClick'");
    target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "method 'onViewClick'");
    stopView = view;
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3LiveLinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so the check above catches any repeated unbind.
    this.target = null;

    target.tv_select = null;

    selectView.setOnClickListener(null);
    selectView = null;
    backView.setOnClickListener(null);
    backView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
