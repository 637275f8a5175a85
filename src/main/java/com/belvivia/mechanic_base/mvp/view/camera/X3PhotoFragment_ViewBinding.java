/*
 * Binds the views of a photo fragment's layout to the fragment's fields and sends clicks on three
 * of them to a single handler, in the ButterKnife binding style. The constructor runs once against
 * the fragment's root view. It looks up six views by id and stores them in the target's fields. It
 * also keeps its own references to the title, next and back views so their click listeners can be
 * removed later. unbind undoes all of this and may be called only once per binding.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3PhotoFragment_ViewBinding implements Unbinder {
  private X3PhotoFragment target;

  private View viewTvTitle;

  private View viewTvNext;

  private View viewIvBack;

  /**
   * Each required lookup throws when its id is missing from source, so the layout must contain all
   * six ids. tv_title, tv_next and iv_back share target.onViewClick, which has to tell them apart
   * by the view's id.
   */
  public X3PhotoFragment_ViewBinding(final X3PhotoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onViewClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTvTitle = view;
    // The debouncing listener drops a fast second tap, so a double tap normally reaches
    // onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlv_photo = Utils.findRequiredViewAsType(source, R.id.rlv_photo, "field 'rlv_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.iv_show = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'iv_show'", ImageView.class);
  }

  @Override
  public void unbind() {
    X3PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_icon = null;
    target.tv_next = null;
    target.rlv_photo = null;
    target.iv_back = null;
    target.iv_show = null;

    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
