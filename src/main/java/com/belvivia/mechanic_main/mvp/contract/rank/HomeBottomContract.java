/*
 * Declares a view that receives a list of BottomShowBean items, with the same signature that
 * HomeStatusContract declares.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;

import java.util.List;

public interface HomeBottomContract {
    interface View2 extends X3IBaseView {
        void showBottomItems(List<BottomShowBean> items);
    }
}
