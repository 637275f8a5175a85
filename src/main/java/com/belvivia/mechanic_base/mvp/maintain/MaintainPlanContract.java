/*
 * Defines the callbacks a maintenance plan screen implements: delivery of loaded plan beans, and a
 * success/failure pair for updating a plan, with a message on failure.
 */
package com.belvivia.mechanic_base.mvp.maintain;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;

import java.util.List;

public interface MaintainPlanContract {
    interface View extends X3IBaseView {

        void onMainTainPlanSuccess(List<MainTainPlanBean> beans);


        void updateMainTainPlanSuccess();

        void updateMainTainPlanFail(String errorMsg);


    }
}
