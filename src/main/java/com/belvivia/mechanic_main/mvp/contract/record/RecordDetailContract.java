/*
 * Declares a view that receives one RecordKeyBean, is told when a save succeeded, and receives an
 * error message string.
 */
package com.belvivia.mechanic_main.mvp.contract.record;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;

public interface RecordDetailContract {
    interface RecordDetailView extends X3IBaseView {

        void showRecordDetail(RecordKeyBean bean);

        void onSaveSuccess();

        void showRecordError(String message);
    }
}
