/*
 * Connects X3RecordPlayActivity to its layout. The constructor looks up the seek bar, two time
 * labels, content label, header layout and start button in the given root view and stores them in
 * the activity's fields. It sends clicks on the start button, the back button and the upload view
 * to the activity's onViewClick. Those three clickable views are also kept in fields of this class
 * so unbind can detach their listeners later. Bind through the constructor first, then call unbind
 * once; a second call throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3RecordPlayActivity_ViewBinding implements Unbinder {
  private X3RecordPlayActivity target;

  private View viewIvStart;

  private View viewIvBack;

  private View viewTvUpload;

  public X3RecordPlayActivity_ViewBinding(final X3RecordPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view has another type, and the quoted description names the field in that message.
    target.sb_bar = Utils.findRequiredViewAsType(source, R.id.sb_bar, "field 'sb_bar'", SeekBar.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    // This view serves as both a field and a click target, so it is looked up once and then cast,
    // instead of being fetched twice.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onViewClick'");
    target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
    viewIvStart = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a quick
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // The back button gets no activity field; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClick'");
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3RecordPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind fails the null check above.
    this.target = null;

    target.sb_bar = null;
    target.tv_end = null;
    target.tv_start = null;
    target.iv_start = null;
    target.tv_content = null;
    target.rl_header = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, which the views
    // would otherwise keep alive.
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
  }
}
