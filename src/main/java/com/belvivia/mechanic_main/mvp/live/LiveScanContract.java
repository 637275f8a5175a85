/*
 * Declares a scan view with a loading callback. It displays a list of LiveSelectCarBean options
 * and scan results.
 */
package com.belvivia.mechanic_main.mvp.live;

import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;

import java.util.List;

public interface LiveScanContract {
    interface View2 extends X3IBaseView {
        void showLoading6();
        void showCarOptions(List<LiveSelectCarBean> list);
        void showScanResult(LiveScanBean scanBean);
        /**
         * Takes the same LiveScanBean type as showScanResult plus an extra string value.
         */
        void showScanDetail(LiveScanBean scanBean, String value);
    }
}
