/*
 * Declares a view that receives a HomeSetStatusBean, a BottomShowBean list and a
 * MainDaysAndMobileBean. Its showBottomItems matches the one in HomeBottomContract exactly, so a
 * single class can implement both interfaces with one method.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;

import java.util.List;

public interface HomeStatusContract {
    interface View2 extends X3IBaseView {
        void showSetStatus(HomeSetStatusBean statusBean);
        void showBottomItems(List<BottomShowBean> items);
        void showDaysAndMobile(MainDaysAndMobileBean info);
    }
}
