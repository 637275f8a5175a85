/*
 * Declares a view that receives area lists and a UnitDefaultBean. It accepts login-complete,
 * finish-page and go-to-next notifications.
 */
package com.belvivia.mechanic_main.mvp.register;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;

import java.util.List;

public interface UnitContract {
    interface View2 extends X3IBaseView {
        void onLoginComplete();
        void showAreas(List<AreaBean> areas);
        void showDefaultUnit(UnitDefaultBean unit);
        void finishPage();
        void gotoNext();
    }
}
