/*
 * Binds the views of X3LiveVideoPlayActivity. The constructor finds each required view by id in
 * the source view, checks its type and assigns it to the matching activity field. unbind clears
 * every field and the stored target. A second call to unbind throws IllegalStateException, so a
 * binding can be cleared only once.
 */
package com.belvivia.mechanic_main.mvp.view.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class X3LiveVideoPlayActivity_ViewBinding implements Unbinder {
  private X3LiveVideoPlayActivity target;

  public X3LiveVideoPlayActivity_ViewBinding(X3LiveVideoPlayActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error that reports a missing view or a view of
    // the wrong type.
    target.sp_view = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'sp_view'", SuperPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_staff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tv_staff'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
  }

  @Override
  public void unbind() {
    X3LiveVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.sp_view = null;
    target.iv_back = null;
    target.rl_top = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_staff = null;
    target.tv_end = null;
  }
}
