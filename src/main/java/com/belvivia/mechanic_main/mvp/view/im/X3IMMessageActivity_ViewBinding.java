/*
 * Looks up the ChatLayout by id in the source view and stores it in X3IMMessageActivity's
 * mChatLayout; unbind clears that field and throws if the bindings were already cleared.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class X3IMMessageActivity_ViewBinding implements Unbinder {
  private X3IMMessageActivity target;

  public X3IMMessageActivity_ViewBinding(X3IMMessageActivity target, View source) {
    this.target = target;

    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    X3IMMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
  }
}
