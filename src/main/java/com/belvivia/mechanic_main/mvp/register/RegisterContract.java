/*
 * Declares a registration view that mixes outputs with inputs. The outputs are SMS-code-sent, area
 * lists, register errors, messages and a password-reset notice. The inputs a caller reads back are
 * phone, area code and an Android Context, alongside submit and enable-submit actions.
 */
package com.belvivia.mechanic_main.mvp.register;

import android.content.Context;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;

import java.util.List;

public interface RegisterContract {
    interface View2 extends X3IBaseView {
        void onSmsCodeSent();
        void showAreas(List<AreaBean> areas);
        void showRegisterError(RegisterErrorBean errorBean);
        void showMessage(String message);
        void onPasswordReset();

        String getPhone();
        String getAreaCode();
        void onSubmit();
        void enableSubmit();

        /**
         * Exposes an Android Context in addition to the X3IBaseView members.
         */
        Context getContext();
    }
}
