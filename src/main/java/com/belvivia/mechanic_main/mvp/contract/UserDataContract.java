/*
 * Declares a view with one callback that receives an IMGetUserDataBen object to display.
 */
package com.belvivia.mechanic_main.mvp.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.im.IMGetUserDataBen;

public interface UserDataContract {
    interface View2 extends X3IBaseView {
        void showUserData(IMGetUserDataBen userData);
    }
}
