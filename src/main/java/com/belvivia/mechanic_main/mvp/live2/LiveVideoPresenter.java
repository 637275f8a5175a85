/*
 * Lists and deletes the videos uploaded for a live session and reports to the video view held as
 * mView. Both requests use the shared scheduling transformer and the view's lifecycle binding.
 * Successes are forwarded to the view, while both showError bodies are empty, so the view hears
 * nothing when a request fails.
 */
package com.belvivia.mechanic_main.mvp.live2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.DeleteVideoBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.live.LiveVideoContract;

import java.util.List;

public class LiveVideoPresenter extends X3BasePresenter<LiveVideoContract.View2> {


    /**
     * The response list for the given liveId is passed unchanged to showVideos through the
     * callback's own helper.
     */
    public void listUploadVideos(long liveId) {
        NetWorkHttp.getApi().listLiveUploadVideo(liveId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<UploadVideoBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<UploadVideoBean> data) {
                        handleVideos(data);
                    }

                    private void handleVideos(List<UploadVideoBean> data) {
                        mView.showVideos(data);
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

    /**
     * The response body is ignored; the view only learns through showLoading7 that the delete
     * request succeeded.
     */
    public void deleteUploadVideo(DeleteVideoBean bean) {
        NetWorkHttp.getApi().deleteUploadLiveVideo(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        mView.showLoading7();
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }
}
