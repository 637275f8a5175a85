/*
 * Declares a view with a single callback that receives a WorkCaptureBean, on top of what
 * X3IBaseView requires.
 */
package com.belvivia.mechanic_main.mvp.capture;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.ground.WorkCaptureBean;

public interface CaptureContract {
    interface View2 extends X3IBaseView {
        void showCapture(WorkCaptureBean capture);
    }
}
