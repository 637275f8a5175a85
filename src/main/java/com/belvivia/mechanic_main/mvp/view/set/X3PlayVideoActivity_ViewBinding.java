/*
 * Binds X3PlayVideoActivity. The constructor finds the required recycler view by id and stores it
 * on the activity, and it routes debounced clicks on iv_back to onViewClick. unbind may be called
 * only once; it nulls the field and detaches the listener, and a second call throws.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.utils.VideoPlayRecyclerView;

public class X3PlayVideoActivity_ViewBinding implements Unbinder {
  private X3PlayVideoActivity target;

  private View viewIvBack;

  public X3PlayVideoActivity_ViewBinding(final X3PlayVideoActivity target, View source) {
    this.target = target;

    View view;
    target.rlv_video = Utils.findRequiredViewAsType(source, R.id.rlv_video, "field 'rlv_video'", VideoPlayRecyclerView.class);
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
    X3PlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_video = null;

    // Clearing the listener releases the anonymous class, which holds the captured activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
