/*
 * Declares a live-room view with a loading callback. It displays a LiveCarListBean list, a room
 * detail bean and a staff bean.
 */
package com.belvivia.mechanic_main.mvp.live;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;

import java.util.List;

public interface LiveRoomContract {
    interface View2 extends X3IBaseView {
        void showLoading5();
        void showCarList(List<LiveCarListBean> list);
        void showRoomDetail(LiveRoomDetailBean detail);
        /**
         * The staff id is passed as a separate long beside the StaffBean rather than read from it.
         */
        void showStaff(StaffBean staff, long staffId);
    }
}
