package com.belvivia.mechanic_base.utils;

import android.os.Handler;
import android.view.View;

/**
 * Tells one click from two by waiting 200 ms after each click before deciding.
 */
public class X3DoubleClickListener implements View.OnClickListener {
    private Handler handler; // Handler for delaying tasks
    private DoubleClickCallBack myClickCallBack; // Callback interface for handling single and double clicks
    private int clickCount = 0; // Counter for the number of clicks

    /**
     * Interface for defining methods to handle single and double clicks.
     */
    public interface DoubleClickCallBack {
        void oneClick(View v);   // Called when a single click is detected

        void doubleClick(View v); // Called when a double click is detected
    }

    /**
     * Constructor to initialize the click listener with a callback and handler.
     *
     * @param myClickCallBack The callback interface to handle click events
     */
    public X3DoubleClickListener(DoubleClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack; // Set the provided callback
        handler = new Handler();               // Initialize the handler
    }

    /**
     * Handles click events on the view. Differentiates between single and double clicks
     * and invokes the appropriate callback method.
     *
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        clickCount++; // Increment the click counter

        // Each click posts its own delayed check, but the first check to run clears the rest, so
        // only one decision is made per burst.
        handler.postDelayed(() -> {
            // Three or more clicks inside the window fire neither callback and are just discarded.
            if (clickCount == 1) {
                myClickCallBack.oneClick(v); // Invoke single click callback
            } else if (clickCount == 2) {
                myClickCallBack.doubleClick(v); // Invoke double click callback
            }

            handler.removeCallbacksAndMessages(null); // Clear any remaining callbacks
            clickCount = 0;                          // Reset the click counter
        }, 200); // Set delay to 200 milliseconds for double-click detection
    }
}
