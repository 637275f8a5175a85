/*
 * Callback that reports failure with a message, or success with or without a message.
 */
package com.belvivia.mechanic_base.navigation;

public interface ResultCallback {
    void onFailure(String message);

    void onSuccess();

    void onSuccessWithMessage(String message);
}
