/*
 * Binds the tab strip and ViewPager of X3ServiceSelectDetectionFragment by id in its constructor
 * and clears both in unbind, which may run only once per binding object.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class X3ServiceSelectDetectionFragment_ViewBinding implements Unbinder {
  private X3ServiceSelectDetectionFragment target;

  public X3ServiceSelectDetectionFragment_ViewBinding(X3ServiceSelectDetectionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", MagicIndicator.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
  }

  @Override
  public void unbind() {
    X3ServiceSelectDetectionFragment target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_layout = null;
    target.vp_main = null;
  }
}
