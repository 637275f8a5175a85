/*
 * Declares a view with one callback that receives a UserBillBean to display.
 */
package com.belvivia.mechanic_main.mvp.bill;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.UserBillBean;

public interface BillContract {
    interface View2 extends X3IBaseView {
        void showBill(UserBillBean bill);
    }
}
