/*
 * Declares a view with a loading callback and one that receives a list of UploadVideoBean entries.
 */
package com.belvivia.mechanic_main.mvp.live;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;

import java.util.List;

public interface LiveVideoContract {
    interface View2 extends X3IBaseView {
        void showLoading7();
        void showVideos(List<UploadVideoBean> videos);
    }
}
