/*
 * Declares a live-stream view. It supplies its title through getLiveTitle and receives an uploaded
 * AwsFileBean, live info, a stream URL, a living flag and stream error text.
 */
package com.belvivia.mechanic_main.mvp.live;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;

public interface FetchLiveContract {
    interface View2 extends X3IBaseView {
        String getLiveTitle();
        void showUploadedFile(AwsFileBean awsFileBean);
        void showLiveInfo(FetchLiveBean liveBean);
        void showLiveUrl(String liveUrl);
        void showLiveStatus(boolean living);
        void showStreamError(String errorMsg);
    }
}
