/*
 * Declares the callbacks for a service list screen: loaded work items with complaint text, a
 * data-free failure signal, and finished detection entries.
 */
package com.belvivia.mechanic_base.mvp.receive;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;

import java.util.List;

public interface ServiceListContract {

    interface View extends X3IBaseView {


        void getServiceListSuccess(List<SelectWorkBean> beans, String complainContent);

        void getServiceListFail();

        void getDoneDetectionListSuccess(List<DoneDetectionBean> beans);


    }


}
