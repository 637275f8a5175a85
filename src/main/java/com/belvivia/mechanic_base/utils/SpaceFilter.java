/*
 * An input filter that strips spaces from inserted text; returning null when the text has no space
 * leaves the edit unchanged, as InputFilter specifies.
 */
package com.belvivia.mechanic_base.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Describe InputFilter for space
 */
public class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest
            , int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (text.contains(" ")) {
            return text.replace(" ", "");
        }
        return null;
    }
}
