/*
 * Used as the layout inflater's Factory2 so that every view of an inflated layout passes through
 * it.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Creates the views of a layout as AppCompat does, then gives each TextView the text and hint
 * the server sent for the layout's string resources (AppManager.extraParams, looked up through
 * LanguageResources), since layout attributes do not go through Resources.getText.
 */
public class LanguageLayoutInflaterFactory implements LayoutInflater.Factory2 {
    private final AppCompatActivity activity;

    public LanguageLayoutInflaterFactory(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // AppCompat's delegate builds the view as usual; if it returns null, null goes back and
        // the inflater builds the view itself, untouched here.
        View view = activity.getDelegate().createView(parent, name, context, attrs);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Returns 0 when android:text is absent or holds literal text rather than a string
            // resource, so only @string references are looked up again.
            int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textId != 0) {
                // Overwrites the text the view already took from the layout attribute with the
                // value Resources.getText returns now.
                textView.setText(activity.getResources().getText(textId));
            }
            int hintId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            if (hintId != 0) {
                textView.setHint(activity.getResources().getText(hintId));
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The old single-view callback passes a null parent.
        return onCreateView(null, name, context, attrs);
    }
}
