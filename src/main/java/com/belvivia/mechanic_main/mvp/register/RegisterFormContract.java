/*
 * Declares a multi-step registration form view. It takes output callbacks for login and register
 * success, areas, errors, messages, a default unit and the current step number. It also has
 * getters for every form field and actions to submit, advance and clear the form.
 */
package com.belvivia.mechanic_main.mvp.register;

import android.content.Context;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;

import java.util.List;

public interface RegisterFormContract {
    /**
     * Named View, so an implementer that also uses android.view.View must qualify one of the two
     * names.
     */
    interface View extends X3IBaseView {
        void onLoginSuccess();
        void showAreas(List<AreaBean> list);
        void showRegisterError(RegisterErrorBean error);
        void showMessage(String msg);
        void showDefaultUnit(UnitDefaultBean unit);
        void showStep(int step);
        void onRegisterSuccess();

        /**
         * These getters let a caller read each field back from the view, including the
         * confirmation password and an invite code.
         */
        String getName();
        String getPhone();
        String getCode();
        String getPassword();
        String getConfirmPassword();
        String getInviteCode();

        void submit();
        void nextStep();
        void clearForm();

        /**
         * Named differently from getContext in RegisterContract, so a class implementing both
         * contracts must supply both methods.
         */
        Context getViewContext();
    }
}
