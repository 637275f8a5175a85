/*
 * Declares the callbacks for a reception status screen, delivering status entries with an integer
 * receive time and a list of detail items.
 */
package com.belvivia.mechanic_base.mvp.receive;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;

import java.util.List;

public interface ReceiveStatusContract {
    interface View extends X3IBaseView {

        void getReceiveStatusSuccess(List<ReceiveStatusBean> receiveStatusBeans, int receiveTime);


        void getReceiveDetailListSuccess(List<HomeBodyItemBean.ListBean> dataBeans);
    }
}
