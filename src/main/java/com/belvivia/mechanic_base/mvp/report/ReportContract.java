/*
 * Declares the callbacks a report screen receives about report and screen recording status and
 * about enabling them on a hub.
 */
package com.belvivia.mechanic_base.mvp.report;

import com.belvivia.mechanic_base.base.X3IBaseView;

public interface ReportContract {
    interface View extends X3IBaseView {

        void getOpenReportStatusSuccess(int status);


        void recordingScreenOnHubSuccess();

        void openReportOnHubSuccess();

        void getRecordingScreenStatusSuccess(int sxtStatus);

        void getWorkBaseReportStatus(boolean allowReport);
    }
}
