/*
 * Fetches the share data of one work report by reportId and shows it through showCapture on the
 * CaptureContract.View2 view.
 */
package com.belvivia.mechanic_main.mvp.presenter.groundpush;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.ground.WorkCaptureBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.capture.CaptureContract;

public class WorkReportSharePresenter extends X3BasePresenter<CaptureContract.View2> {

    public void loadShareInfo(int reportId) {
        // Only onDone and showError are overridden here; the other callbacks in this module also
        // return a LoadingMessage. The reply goes to showCapture without a null check, and
        // failures are dropped.
        NetWorkHttp.getApi()
                .getWorkReportInfoForShare(reportId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleCapture((WorkCaptureBean) o);
                    }

                    protected void handleCapture(WorkCaptureBean captureBean) {
                        mView.showCapture(captureBean);
                    }

                    @Override
                    protected void showError(String err) {

                    }
                });
    }

}
