/*
 * Drives a KeyboardView that switches between two XML layouts as the field's contents change. It
 * starts on the province layout. Any typed key moves it to the letter layout, and deleting back to
 * an empty field returns it to provinces. Keys are applied straight to the field's Editable at the
 * cursor. The caller decides visibility with show and hide, and calls hideSoftInputMethod so the
 * system keyboard does not appear as well.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belvivia.mechanic_base.R;

/**
 * The plate-number keyboard: province abbreviations for the first character, then letters and
 * digits; it types into the given field in place of the system keyboard.
 */
public class X3KeyboardUtil {
    private final Activity activity;
    private final KeyboardView keyboardView;
    private final EditText editText;
    private final Keyboard provinceKeyboard;
    private final Keyboard letterKeyboard;

    /**
     * The listener field is already set when the body runs, because field initializers execute
     * before the constructor body whatever their textual position. Preview popups are turned off.
     */
    public X3KeyboardUtil(Activity activity, KeyboardView keyboardView, EditText editText) {
        this.activity = activity;
        this.keyboardView = keyboardView;
        this.editText = editText;
        this.provinceKeyboard = new Keyboard(activity, R.xml.x3_keyboard_province);
        this.letterKeyboard = new Keyboard(activity, R.xml.x3_keyboard_letter);
        keyboardView.setKeyboard(provinceKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    private final KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            // getSelectionStart returns -1 when the field has no cursor, so it is clamped to
            // insert at the start.
            int start = Math.max(editText.getSelectionStart(), 0);
            // Delete removes the character before the cursor. Nothing is removed at position 0.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
                // Once the field is empty the first character is due again, so the province layout
                // is brought back.
                if (editable == null || editable.length() == 0) {
                    changeKeyboard(false);
                }
            } else {
                editable.insert(start, Character.toString((char) primaryCode));
                // After any character, letters and digits follow. Example: empty field, press a
                // province key, it is inserted, and the letter layout appears.
                changeKeyboard(true);
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * true: letters and digits; false: province abbreviations.
     */
    public void changeKeyboard(boolean isLetter) {
        keyboardView.setKeyboard(isLetter ? letterKeyboard : provinceKeyboard);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Keeps the system keyboard away from the field (and closes it if open).
     */
    public void hideSoftInputMethod() {
        // Stops focus on the field from raising the system keyboard, then closes one that is
        // already open.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
