/*
 * A class rather than an interface; it nests the plan view contract, whose only callback shows the
 * items already in the plan.
 */
package com.belvivia.mechanic_alone.mvp.service.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;

import java.util.List;

/**
 * <p>描述：新建施工单</p>
 */
public class PlanContract {
    public interface PlanView extends X3IBaseView{
        void showAlreadyInPlan(List<NewServiceHeaderBean.AlreadyInPlanListBean> alreadyInPlanList);
    }

}
