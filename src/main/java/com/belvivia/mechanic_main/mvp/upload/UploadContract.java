/*
 * Declares view callbacks that receive an AwsFileBean and signal that an upload finished.
 */
package com.belvivia.mechanic_main.mvp.upload;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;

public interface UploadContract {

    interface UploadView extends X3IBaseView {

        void showUploadedFile(AwsFileBean bean);

        void onUploadFinished();

    }

}
