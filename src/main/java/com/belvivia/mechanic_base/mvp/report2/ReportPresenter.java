/*
 * Queries report and screen-recording state for an order and starts the matching actions on the
 * Hub, forwarding each outcome to the view. Each method sends one request through the shared
 * composer and the view's lifecycle binding. The two action calls report only success, and every
 * method leaves showError empty, so the view hears nothing on failure. Status replies are reduced
 * to primitives before they reach the view, with null mapped to false or 0.
 */
package com.belvivia.mechanic_base.mvp.report2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.report.ReportContract;

public class ReportPresenter extends X3BasePresenter<ReportContract.View> {

    /**
     * 获取工单报告状态
     */
    public void getWorkBaseReportStatus(long clickId) {
        NetWorkHttp.getApi().getWorkBaseReportStatus(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    // Boolean.TRUE.equals also yields false for a payload of any non-Boolean type,
                    // so this path does not throw on an unexpected body.
                    @Override
                    protected void onDone(Object o) {
                        // A null payload counts as false (not reviewed): the view takes a
                        // primitive boolean.
                        handleWorkReportStatus(Boolean.TRUE.equals(o));
                    }

                    protected void handleWorkReportStatus(Boolean o) {
                        mView.getWorkBaseReportStatus(o);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 在Hub上发起报告
     */
    public void openReportOnHub(long clickId) {
        // Starts the report on the Hub. openReportOnHubSuccess carries no data, and the response
        // body is ignored.
        NetWorkHttp.getApi().openReportOnHub(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.openReportOnHubSuccess();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    public void getOpenReportStatus(long clickId) {
        // This status arrives as a number rather than a flag, and the cast requires a non-null
        // payload to be an Integer.
        NetWorkHttp.getApi().getOpenReportStatus(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // A null payload counts as status 0 (not open yet): the view takes an int.
                        handleOpenReportStatus(o == null ? 0 : (Integer) o);
                    }

                    protected void handleOpenReportStatus(Integer o) {
                        mView.getOpenReportStatusSuccess(o);
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 开启录屏
     */
    public void recordingScreenOnHub(long clickId) {
        // Starts screen recording for the order on the Hub. Only completion is reported, and it
        // carries no data.
        NetWorkHttp.getApi().recordingScreenOnHub(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.recordingScreenOnHubSuccess();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * 获取录屏状态
     */
    public void getRecordingScreenStatus(long clickId){
        // Works like getOpenReportStatus: the integer status is forwarded through
        // getRecordingScreenStatusSuccess, and a non-null payload must be an Integer.
        NetWorkHttp.getApi().getRecordingScreenStatus(clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // A null payload counts as status 0 (not recording yet): the view takes an
                        // int.
                        handleRecordingScreenStatus(o == null ? 0 : (Integer) o);
                    }

                    protected void handleRecordingScreenStatus(Integer o) {
                        mView.getRecordingScreenStatusSuccess(o);
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

}
