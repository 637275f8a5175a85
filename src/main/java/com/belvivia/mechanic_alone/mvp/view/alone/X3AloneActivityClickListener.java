/*
 * Stores six values once at construction and, on each click, hands them with the clicked view to
 * the static X3AloneActivity.handleClick, so that one shared handler receives per-listener data.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.view.View;

import java.util.List;

public final class X3AloneActivityClickListener implements View.OnClickListener {
   private final X3AloneActivity activity;
   private final String firstText;
   private final List list;
   private final long longValue;
   private final int intValue;
   private final String secondText;

   public X3AloneActivityClickListener(X3AloneActivity activity, String firstText, List list, long longValue, int intValue, String secondText) {
      this.activity = activity;
      this.firstText = firstText;
      this.list = list;
      this.longValue = longValue;
      this.intValue = intValue;
      this.secondText = secondText;
   }

   @Override
   public final void onClick(View view) {
      // The fields are final and set only in the constructor, so every click passes the same
      // values that were captured when the listener was built.
      X3AloneActivity.handleClick(this.activity, this.firstText, this.list, this.longValue, this.intValue, this.secondText, view);
   }
}
