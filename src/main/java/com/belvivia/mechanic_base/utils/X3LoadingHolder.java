/*
 * RecyclerView holder for the loading-more footer row.
 */
package com.belvivia.mechanic_base.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row shown at the end of a list while more items load.
 */
public class X3LoadingHolder extends RecyclerView.ViewHolder {

    /**
     * Has no fields or binding; the inflated row is shown as it is.
     */
    public X3LoadingHolder(View itemView) {
        super(itemView);
    }
}
