/*
 * TextWatcher that rewrites its own field on every change. It keeps only the digits, regroups them
 * with commas, and reports the result through an optional callback. The watcher must be added to
 * the same EditText given to the constructor.
 */
package com.belvivia.mechanic_base.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows the whole number typed in the field with thousands separators ("12,345") and hands the
 * shown text on.
 */
public class X3NumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private IOnGetNumber iOnGetNumber;

    public X3NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setiOnGetNumber(IOnGetNumber iOnGetNumber) {
        this.iOnGetNumber = iOnGetNumber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: "12,3456" becomes digits "123456", which becomes "123,456". BigInteger allows
        // any length without overflow, and leading zeros drop, so "007" becomes "7".
        String digits = s.toString().replaceAll("[^0-9]", "");
        String formatted = digits.isEmpty() ? "" : String.format(java.util.Locale.US, "%,d", new java.math.BigInteger(digits));
        // The listener is removed while setting text so the rewrite does not call this method
        // again. The cursor is then moved to the end.
        if (!formatted.equals(s.toString())) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
        // Called after every change, with the comma-grouped text (empty when no digits remain),
        // not a number.
        if (iOnGetNumber != null) {
            iOnGetNumber.iOnGetNumber(formatted);
        }
    }

    public interface IOnGetNumber {
        void iOnGetNumber(String number);
    }
}
