/*
 * Declares a view with a single callback that receives a list of HomeColorBean entries.
 */
package com.belvivia.mechanic_main.mvp.home;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;

import java.util.List;

public interface HomeColorContract {
    interface HomeColorView extends X3IBaseView {

        void showHomeColors(List<HomeColorBean> list);

    }

}
