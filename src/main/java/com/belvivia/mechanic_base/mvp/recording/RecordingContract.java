/*
 * Declares the contract between a recording presenter and its screen. The view receives template,
 * process and standalone record data, and it exposes its media type, record path, recording
 * visibility and saved state so the presenter can read them back.
 */
package com.belvivia.mechanic_base.mvp.recording;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSnBean;

import java.util.List;

public interface RecordingContract {
    interface View extends X3IBaseView {
        void showRecordTempList(List<RecordTempBean> beans);

        int getMediaType();

        void resetRecord();

        void showRecordPath(String path);

        String getRecordPath();

        /**
         * Paired with isRecordingVisible, so the presenter can read back the visibility it last
         * set.
         */
        void setRecordingVisible(boolean visible);

        boolean isRecordingVisible();

        /**
         * 用户是否已经点击保存。
         */
        Boolean isRecordSaved();

        /**
         * Lets the presenter enable or disable saving, typically alongside resetRecord and
         * showRecordPath.
         */
        void setSaveEnabled(boolean enable);

        void showProcessSnList(List<ProcessSnBean> beans);

        void showAloneRecord(AloneImageAndRecordBean record, int size, boolean isSave);

    }
}
