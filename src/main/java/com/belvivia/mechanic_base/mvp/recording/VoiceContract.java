/*
 * Holds, inside a plain class rather than an interface, the view callbacks for voice recording,
 * which deliver uploaded sound file beans and process data.
 */
package com.belvivia.mechanic_base.mvp.recording;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;

public class VoiceContract {

    public interface View extends X3IBaseView {

        void getVoiceAws(boolean isRecord, AwsFileBean bean);

        void saveWorkProceudreInfo();

        void setNewRecAdapter(ProcessNewBean bean);

        /**
         * Carries the uploaded file bean with the list position, procedure name, upload id, url,
         * content and a new-item flag, so the view can place the result without further lookups.
         */
        void getAwsSoundIdSuccess(AwsFileBean bean, int position, String procedureName, int uploadId, String url, String content, boolean isNewItem);
    }
}
