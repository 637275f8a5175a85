/*
 * Declares a view that shows a loading state, receives an AdminServiceInfoBean to display, and can
 * be told to close its page.
 */
package com.belvivia.mechanic_main.mvp.contract;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.im.AdminServiceInfoBean;

public interface ServiceInfoContract {
    interface View2 extends X3IBaseView {
        void showLoading4();
        void showServiceInfo(AdminServiceInfoBean info);
        void finishPage();
    }
}
