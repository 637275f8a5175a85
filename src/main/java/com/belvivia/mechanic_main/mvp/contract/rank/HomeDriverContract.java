/*
 * Declares a view that takes an int status, a driver-licence bean and a plan list paired with a
 * load-more flag. It also takes a version-update bean paired with a version name string, and
 * free-text messages.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;

public interface HomeDriverContract {
    interface View2 extends X3IBaseView {
        void showStatus(int status);
        void showDriverLicense(CarDriLicBean licBean);
        void showPlanList(PlanListBean planListBean, boolean canLoadMore);
        void showVersionUpdate(ChangeVersion changeVersion, String versionName);
        void showMessage(String message);
    }
}
