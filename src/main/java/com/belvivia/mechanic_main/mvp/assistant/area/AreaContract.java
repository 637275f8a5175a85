/*
 * Declares a view with two callbacks, one receiving a single VisitPhoneBean and the other a list
 * of AreaBean, alongside the X3IBaseView methods.
 */
package com.belvivia.mechanic_main.mvp.assistant.area;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;

import java.util.List;

public interface AreaContract {
    interface AreaView extends X3IBaseView {

        void showVisitPhoneDetail(VisitPhoneBean visitPhoneBean);

        void showAreaList(List<AreaBean> list);

    }
}
