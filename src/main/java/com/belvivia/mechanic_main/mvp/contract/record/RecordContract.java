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
         * speechUrl is the text address the message was fetched from, naming its recording.
         */
        void showRecordStatus(String message, String speechUrl);

        void showRecordId(String bean);
    }
}
