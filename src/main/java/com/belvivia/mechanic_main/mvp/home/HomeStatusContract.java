/*
 * Declares a view that receives a HomeSetStatusBean, separate signals for an update and for a
 * load, and an error message string.
 */
package com.belvivia.mechanic_main.mvp.home;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;

public interface HomeStatusContract {
    interface HomeStatusView extends X3IBaseView {
        void showStatus(HomeSetStatusBean bean);

        void onStatusUpdated();

        void onStatusLoaded();

        void showStatusError(String message);
    }
}
