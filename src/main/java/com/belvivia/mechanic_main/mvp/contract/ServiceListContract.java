/*
 * Declares a view that receives a list of AdminServiceBean.ListBean entries together with a
 * boolean named hasMore.
 */
package com.belvivia.mechanic_main.mvp.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.im.AdminServiceBean;

import java.util.List;

public interface ServiceListContract {
    interface View2 extends X3IBaseView {
        void showServiceList(List<AdminServiceBean.ListBean> services, boolean hasMore);
    }
}
