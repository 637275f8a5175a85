/*
 * Declares a view with one callback that receives a VisitPhoneBean, on top of the X3IBaseView
 * methods.
 */
package com.belvivia.mechanic_main.mvp.assistant;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;

public interface VisitPhoneContract {

    interface VisitPhoneView extends X3IBaseView {

        void showVisitPhone(VisitPhoneBean visitPhoneBean);
    }
}
