package com.belvivia.mechanic_main.mvp.contract.rank;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean;

public interface HomeRankContract {
    interface View2 extends X3IBaseView {
        /**
         * Both callbacks take the same DetectionRankBean type, one for the rank and one for its
         * detail view.
         */
        void showRank(DetectionRankBean rankBean);
        void showRankDetail(DetectionRankBean rankBean);
    }
}
