/*
 * Callback that receives cancel or completion events, each carrying a long id and text.
 */
package com.belvivia.mechanic_base.navigation;

public interface WorkCallback {
    void iOnCancelWork(long id, String text);

    void iOnCompleteWork(long id, String text);
}
