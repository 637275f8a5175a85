/*
 * A callback that receives the adapter position and the view of a newly selected page.
 */
package com.belvivia.mechanic_main.mvp.view.set.utils;

import android.view.View;

public interface PageSelectedListener {
    void onPageSelected(int position, View view);
}
