/*
 * Declares the callbacks for a view that displays a HomeCarBean and a HomeUserBean. It takes
 * boolean toggles for online state, refreshing and load-more. It also takes no-argument notices
 * about car marks and requests to reload car or user data.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;

public interface HomeCarContract {
    interface View2 extends X3IBaseView {
        void carTopMarked();
        void showCar(HomeCarBean carBean);
        void showUser(HomeUserBean userBean);
        /**
         * Online state, refreshing and load-more are each set by a plain boolean, so the view
         * keeps no count of overlapping requests.
         */
        void showOnlineState(boolean flag);
        void allCarMarksCleared();
        void showRefreshing(boolean flag);
        void reloadCar();

        void showLoadMore(boolean flag);
        void reloadUser();
    }
}
