/*
 * Declares a view with a single callback that receives one DetailByCarBrandAndQuestionBean from a
 * presenter.
 */
package com.belvivia.mechanic_main.mvp.home;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;

public interface HomeDetailContract {
    interface HomeDetailView extends X3IBaseView {

        void showDetailByCarBrand(DetailByCarBrandAndQuestionBean bean);

    }
}
