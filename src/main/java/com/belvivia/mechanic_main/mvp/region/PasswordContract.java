/*
 * Declares a view that can hide loading, show success and close its page.
 */
package com.belvivia.mechanic_main.mvp.region;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface PasswordContract {
    interface View2 extends X3IBaseView {
        void hideLoading2();
        void showSuccess2();
        void finishPage();
    }
}
