/*
 * Declares a view that works both ways. It hands back the entered phone, code and password through
 * getters. It also receives an area list, a phone and a code to display, and exposes a submit
 * action.
 */
package com.belvivia.mechanic_main.mvp.account;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;

import java.util.List;

public interface ForgotPasswordContract {
    interface View2 extends X3IBaseView {
        String getPhone();
        void showAreas(List<AreaBean> areas);
        void showPhone(String phone);
        String getCode();
        void showCode(String code);
        String getPassword();
        void submit();
    }
}
