/*
 * Declares a view with three callbacks that each take a list of PlanListBean, one for a summary,
 * one for history and one for plans.
 */
package com.belvivia.mechanic_main.mvp.plan;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;

import java.util.List;

public interface PlanContract {
    interface PlanListView extends X3IBaseView {

        void showPlanSummary(List<PlanListBean> summary);

        void showPlanHistory(List<PlanListBean> history);

        void showPlans(List<PlanListBean> plans);

    }
}
