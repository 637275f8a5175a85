/*
 * Holds static UI helpers: four click guards, each keeping its own last-click time in a static
 * field shared by every caller in the process, plus keyboard show and hide helpers and a launcher
 * for the picture viewer through an ARouter route. The first guard answers "may this click go
 * ahead", while the other three answer "is this a repeat".
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Click guards, the soft keyboard and the picture viewer.
 */
public class X3Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every screen that calls isFastClick shares this one time; it starts at 0, so the
     * first click always passes.
     */
    private static long lastClickTime;
    private static long lastClickTime2;
    private static long lastClickTime3;
    private static long lastClickTime4;

    /**
     * @return true when the click may go ahead: at least a second since the last one that did
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only an accepted click moves the clock and a refused one does not, so a click a full
            // second after the last accepted one goes ahead.
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    /**
     * @return true when this click comes within a second of the last one (a repeated tap to drop)
     */
    public static boolean isFastClick2() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime2 < MIN_CLICK_DELAY_TIME;
        // The time is stored even for a dropped click, so tapping every half second drops every
        // tap after the first.
        lastClickTime2 = curClickTime;
        return fast;
    }

    /**
     * Same as isFastClick2, with its own clock.
     */
    public static boolean isFastClick3() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime3 < MIN_CLICK_DELAY_TIME;
        lastClickTime3 = curClickTime;
        return fast;
    }

    /**
     * Same as isFastClick2, with its own clock.
     */
    public static boolean isFastClick4() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime4 < MIN_CLICK_DELAY_TIME;
        lastClickTime4 = curClickTime;
        return fast;
    }

    /**
     * Opens the picture viewer on these pictures, at index.
     */
    public static void startShowImage(Context context, List<String> imageList, int index) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because List is not Serializable by type, and a
        // null imageList throws here. The route and the keys "imageList" and "index" must match
        // what the viewer reads.
        bundle.putSerializable("imageList", (Serializable) new ArrayList<>(imageList));
        bundle.putInt("index", index);
        ARouter.getInstance().build("/showimage/ShowImageActivity").with(bundle).navigation(context);
    }

    /**
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void showInput(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(IBinder token, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null token leaves the keyboard as it is.
        if (token != null && imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
