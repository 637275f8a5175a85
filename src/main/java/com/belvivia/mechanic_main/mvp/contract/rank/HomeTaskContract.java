/*
 * Declares a task-screen view. It takes list callbacks for body items, to-do lists, receive
 * statuses and car brands, and it displays a NewTaskBean. It also has two no-argument notices
 * named for receive-status and to-do-status updates.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;

import java.util.List;

public interface HomeTaskContract {
    interface View2 extends X3IBaseView {
        void receiveStatusUpdated();
        void showBodyItems(List<HomeBodyItemBean.ListBean> items);
        /**
         * Two separate SaveTodoBean lists arrive in one call, so the view can refresh both
         * together.
         */
        void showTodoList(List<SaveTodoBean> list, List<SaveTodoBean> list2);
        void showReceiveStatus(List<ReceiveStatusBean> receiveList, int carType);
        /**
         * Takes the same list type as showReceiveStatus, but pairs it with a long current time
         * instead of an int car type.
         */
        void showReceiveStatusTime(List<ReceiveStatusBean> receiveList, long currentTime);
        void showNewTask(NewTaskBean newTaskBean);
        void todoStatusChanged();
        /**
         * The brand list and an int selectedPosition are passed together in one call.
         */
        void showCarBrands(List<CarBrandBean> list, int selectedPosition);
    }
}
