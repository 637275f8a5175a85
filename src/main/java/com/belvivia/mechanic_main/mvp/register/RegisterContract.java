package com.belvivia.mechanic_main.mvp.register;

import android.content.Context;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;

import java.util.List;

/**
 * Contract for the single-page registration screen.
 */
public interface RegisterContract {
    interface View extends X3IBaseView {
        void showLoadingView();
        void showAreas(List<AreaBean> areas);
        /**
         * Registration failures arrive as a structured bean, while showMessage takes plain text.
         */
        void showRegisterError(RegisterErrorBean errorBean);
        void showMessage(String message);
        void hideLoadingView();

        String getPhone();
        String getPassword();
        void onSubmit();
        void gotoLogin();

        /**
         * Exposes a Context, which lets a presenter reach Android resources.
         */
        Context getContext();
    }
}
