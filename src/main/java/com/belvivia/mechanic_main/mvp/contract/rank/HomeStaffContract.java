/*
 * Declares a view that receives a StaffBean and a DetectionRankInfo, and accepts two staff
 * requests keyed by a long deId.
 */
package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.DetectionRankInfo;
import com.belvivia.mechanic_base.bean.main.StaffBean;

public interface HomeStaffContract {
    interface View2 extends X3IBaseView {
        void showStaffDetail(long deId);
        /**
         * Takes the same deId as showStaffDetail, plus an int car type, a long cTm value and a
         * date string.
         */
        void showStaffRecord(long deId, int carType, long cTm, String deDate);
        void showRankInfo(DetectionRankInfo info);
        void showStaff(StaffBean bean);
    }
}
