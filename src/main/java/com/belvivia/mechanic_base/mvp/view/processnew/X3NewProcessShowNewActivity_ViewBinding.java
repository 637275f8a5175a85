/*
 * Connects an X3NewProcessShowNewActivity to the views in its layout and undoes that link later.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the activity, and wires the back image to the activity's onViewClick through a debouncing
 * listener. unbind then nulls those fields and detaches that listener, and may run only once per
 * binding.
 */
package com.belvivia.mechanic_base.mvp.view.processnew;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3SwipeBackLayout;
import com.kyleduo.switchbutton.SwitchButton;

public class X3NewProcessShowNewActivity_ViewBinding implements Unbinder {
  private X3NewProcessShowNewActivity target;

  private View ivBackView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * before this binding is built.
   */
  public X3NewProcessShowNewActivity_ViewBinding(X3NewProcessShowNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X3NewProcessShowNewActivity_ViewBinding(final X3NewProcessShowNewActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes ButterKnife throw, and the quoted text names
    // the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back image is both a field and a click source, so it is found once as a plain View, cast
    // for the field and kept in ivBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly on an earlier one, so a
    // fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlv_work = Utils.findRequiredViewAsType(source, R.id.rlv_work, "field 'rlv_work'", RecyclerView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.sbl_view = Utils.findRequiredViewAsType(source, R.id.sbl_view, "field 'sbl_view'", X3SwipeBackLayout.class);
    target.sb_set = Utils.findRequiredViewAsType(source, R.id.sb_set, "field 'sb_set'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    X3NewProcessShowNewActivity target = this.target;
    // target doubles as the bound flag: it is nulled just after this check, so a second unbind
    // throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rlv_work = null;
    target.rl_header = null;
    target.btn_commit = null;
    target.sbl_view = null;
    target.sb_set = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
