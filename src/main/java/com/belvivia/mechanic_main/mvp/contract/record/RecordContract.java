package com.belvivia.mechanic_main.mvp.contract.record;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;

import java.util.List;

/**
 * View callbacks for record keys.
 */
public interface RecordContract {
    interface RecordKeyView extends X3IBaseView {

        void showRecordKeys(List<RecordKeyBean> list);

        /**
         * from tells the view which caller produced the status message.
         */
        void showRecordStatus(String message, int from);

        void showRecordId(String bean);
    }
}
