/*
 * Connects X3IMChatUserActivity's fields to views found in the given source view and routes
 * back-icon clicks to onViewClick; unbind clears the same fields and the listener.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.kproduce.roundcorners.CircleImageView;
import com.kyleduo.switchbutton.SwitchButton;

public class X3IMChatUserActivity_ViewBinding implements Unbinder {
  private X3IMChatUserActivity target;

  private View backView;

  public X3IMChatUserActivity_ViewBinding(final X3IMChatUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", CircleImageView.class);
    target.sb_black = Utils.findRequiredViewAsType(source, R.id.sb_black, "field 'sb_black'", SwitchButton.class);
    target.sb_top = Utils.findRequiredViewAsType(source, R.id.sb_top, "field 'sb_top'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    X3IMChatUserActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_user_name = null;
    target.iv_user_header = null;
    target.sb_black = null;
    target.sb_top = null;

    // backView is kept only so its click listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
