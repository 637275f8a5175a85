/*
 * Passes only the text after each edit to subclasses; the two earlier TextWatcher callbacks do
 * nothing.
 */
package com.belvivia.mechanic_base.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands on only the text after each change.
 */
public abstract class X3EdittextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable reaches textInputAfter as null.
        textInputAfter(s == null ? null : s.toString());
    }

    protected abstract void textInputAfter(String text);
}
