/*
 * Declares a view that shows a loading state, an error message and a message once a code is sent.
 */
package com.belvivia.mechanic_main.mvp.account;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface ChangeContract {
    interface View2 extends X3IBaseView {
        void showLoading3();
        void showError(String message);
        void showCodeSent(String message);
    }
}
