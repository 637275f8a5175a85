/*
 * Drives a work base screen by calling the server and passing results to WorkBaseContract.View. It
 * checks whether the current user belongs to the work base and loads its header, details,
 * procedure templates, cancellable services and uploaded live videos. It also sends completion,
 * cancellation, start-time and step-validation requests. Most calls read the work base id from the
 * view through providerWorkBaseId and deliver typed results through an HttpCallBack. The one piece
 * of shared state is timerDisposable: startTimer begins a five-second poll of the store's live
 * rooms and stopTimer ends it, so the two are meant to be paired.
 */
package com.belvivia.mechanic_base.mvp.workbase2;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.workbase.WorkBaseContract;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkBasePresenter extends X3BasePresenter<WorkBaseContract.View> {

    /**
     * Holds the subscription from the latest startTimer call. It is null until the first call, and
     * stopTimer reads it to end the poll.
     */
    private Disposable timerDisposable;

    /**
     * The header is requested only after the membership answer has reached setContainMe, so the
     * view has the membership flag before the header arrives.
     */
    public void checkWorkBaseValid() {
        NetWorkHttp.getApi().obtainWorkBaseValidate(mView.providerWorkBaseId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        Boolean isContainMe = (Boolean) o;
                        deliverContainMe(isContainMe);
                    }

                    protected void deliverContainMe(Boolean isContainMe) {
                        mView.setContainMe(isContainMe);
                        loadWorkBaseHeader();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }


    /**
     * Each call overwrites timerDisposable, so call stopTimer before starting again; stopTimer can
     * only dispose the latest subscription. The first tick fires 5 s after subscribing and then
     * every 5 s (at 5, 10, 15 s and so on), and the tick count itself is ignored.
     */
    public void startTimer() {
        // Polls the store's live rooms every 5 seconds
        timerDisposable = Observable.interval(5, 5, TimeUnit.SECONDS)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .doOnNext((Consumer<Long>) this::onTimerTick)
                .subscribe();
    }

    /**
     * Each tick starts an independent request, so a failed request does not stop later ticks.
     */
    private void onTimerTick(Long aLong) throws Exception {
        loadLiveRooms();
    }


    /**
     * On success the view moves on through jumpComplete. On failure, a view that is an
     * X3BaseActivity only has its loading indicator hidden, and no message is shown here.
     */
    public void completeWork(long workBaseId) {
        NetWorkHttp.getApi().obtainCompleteWork(workBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.jumpComplete();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        if (mView instanceof X3BaseActivity) {
                            ((X3BaseActivity) mView).hideLoading();
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Subscribes a plain Observer instead of an HttpCallBack, so it reads the status from the
     * X3BaseCallModel wrapper itself and treats 0 as success. Errors are dropped, and the next
     * timer tick simply requests again.
     */
    private void loadLiveRooms() {
         NetWorkHttp.getApi().listStoreLiveRoom()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        X3BaseCallModel<List<LiveCarListBean>> listX3StoreInfoBaseCallModel = (X3BaseCallModel<List<LiveCarListBean>>) o;
                        deliverLiveRoomCount(listX3StoreInfoBaseCallModel);
                    }

                    public void deliverLiveRoomCount(X3BaseCallModel<List<LiveCarListBean>> listX3StoreInfoBaseCallModel) {
                        // Every response first gives the view a count of 0. Only with status 0
                        // does a second call follow, with the list size, or 0 when the helper
                        // reports the list empty. For example, status 0 with three rooms gives
                        // calls with 0 and then 3, while any other status leaves the view at 0.
                        int code = listX3StoreInfoBaseCallModel.status;
                        mView.getStoreLiveRoomSuccess(0);
                        if (code == 0) {
                            List<LiveCarListBean> liveCarListBeans = listX3StoreInfoBaseCallModel.data;
                            if (X3StringUtils.isListEmpty(liveCarListBeans)) {
                                mView.getStoreLiveRoomSuccess(0);
                            } else {
                                mView.getStoreLiveRoomSuccess(liveCarListBeans.size());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Returns early when the timer was never started or is already disposed, so it can be called
     * more than once.
     */
    public void stopTimer() {
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            return;
        }
        timerDisposable.dispose();
    }


    /**
     * The response is cast unchecked to a list of CancelWorkBean and passed on unfiltered.
     */
    public void loadCancelWorks() {
        NetWorkHttp.getApi().obtainListReceive(mView.providerWorkBaseId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                List<CancelWorkBean> cancelWorkBeans = (List<CancelWorkBean>) o;
                deliverCancelWorks(cancelWorkBeans);
            }

            protected void deliverCancelWorks(List<CancelWorkBean> cancelWorkBeans) {
                mView.requestCancelWorkSuccess(cancelWorkBeans);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {
            }
        });
    }

    /**
     * Sends the receive-variant ids of all given works, in list order; an empty list still sends a
     * request with no ids. After success, finishOnly true closes the screen through finishCurrent.
     * Otherwise the service base names are collected in the same order and passed to
     * changeServiceName. A failure shows the error text as a toast, and a null message appears as
     * the text null.
     */
    public void cancelWork(final List<CancelWorkBean> works, final boolean finishOnly) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < works.size(); i++) {
            ids.add(works.get(i).getReceiveVariantId());
        }
        NetWorkHttp.getApi().obtainCancelWork(ids)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {
                if (!finishOnly) {
                    List<String> serviceNames = new ArrayList<>();
                    for (CancelWorkBean w : works) {
                        serviceNames.add(w.getServiceBaseName());
                    }
                    mView.changeServiceName(serviceNames);
                } else {
                    mView.finishCurrent();
                }
            }

            @Override
            protected void showError(String errorMsg) {
                X3ToastUtils.showMessage(errorMsg + "");
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    /**
     * The request carries only the view's work base id. On success, updateAfterWork receives true
     * together with the returned AdvanceTimeBean.
     */
    public void updateStartTime(long startTime) {
        NetWorkHttp.getApi().obtainUpdateStartTime(mView.providerWorkBaseId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                AdvanceTimeBean advanceTimeBean = (AdvanceTimeBean) o;
                deliverAdvanceTime(advanceTimeBean);
            }

            protected void deliverAdvanceTime(AdvanceTimeBean advanceTimeBean) {
                mView.updateAfterWork(true, advanceTimeBean);
            }

            @Override
            public void showErrorStatus(int s) {
                // Only status 1101 leads to a header reload; any other status reported here is
                // ignored.
                if (1101 == s) {
                    loadWorkBaseHeader();
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {
            }


        });
    }

    /**
     * Also reached from checkWorkBaseValid and from updateStartTime's status handler. A null
     * header is dropped, so getWorkBaseHeaderInfo never receives null.
     */
    public void loadWorkBaseHeader() {
        NetWorkHttp.getApi().getWorkBaseHeader(mView.providerWorkBaseId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                WorkBaseHeaderBean workBaseHeaderBean = (WorkBaseHeaderBean) o;
                deliverWorkBaseHeader(workBaseHeaderBean);
            }

            protected void deliverWorkBaseHeader(WorkBaseHeaderBean workBaseHeaderBean) {
                if (workBaseHeaderBean == null) return;
                mView.getWorkBaseHeaderInfo(workBaseHeaderBean);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /**
     * Asks the server whether the given step is valid for this work base. The Boolean answer, null
     * included, is passed unchanged to validStartStepSuccess.
     */
    public void validateStep(String step) {
        NetWorkHttp.getApi().validProceStep(step, mView.providerWorkBaseId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                Boolean isValidStep = (Boolean) o;
                deliverValidStep(isValidStep);
            }

            protected void deliverValidStep(Boolean isValidStep) {
                mView.validStartStepSuccess(isValidStep);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /**
     * The work base id is read once from the view before the request is built, and the template
     * list reaches the view unchanged.
     */
    public void loadTechnicsTemplets() {
        long workBaseId = mView.providerWorkBaseId();
        NetWorkHttp.getApi().getTechnicsTempletListByWorkBaseId(workBaseId)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        List<ProcessSiveTempLetBean> templets = (List<ProcessSiveTempLetBean>) o;
                        deliverTechnicsTemplets(templets);
                    }

                    protected void deliverTechnicsTemplets(List<ProcessSiveTempLetBean> templets) {
                        mView.saveTechnicsTempletList(templets);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * All three arguments are sent as given. A null FetchLiveBean is dropped, so
     * getLiveInfoSuccess only ever sees a non-null value.
     */
    public void generateLiveInfo(long workBaseId, boolean hasLive, long liveId) {
        NetWorkHttp.getApi().generateLiveInfoOnLocal(workBaseId,hasLive,liveId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        FetchLiveBean fetchLiveBean = (FetchLiveBean) o;
                        deliverLiveInfo(fetchLiveBean);
                    }

                    protected void deliverLiveInfo(FetchLiveBean fetchLiveBean) {
                        if (fetchLiveBean != null) {
                            mView.getLiveInfoSuccess(fetchLiveBean);
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * Takes the work base id from the caller instead of the view, and forwards the video list
     * unchanged.
     */
    public void listLiveUploadVideos(long workBaseId) {
        NetWorkHttp.getApi().listLiveUploadVideo(workBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        List<UploadVideoBean> videoBeans = (List<UploadVideoBean>) o;

                        deliverUploadVideos(videoBeans);
                    }

                    protected void deliverUploadVideos(List<UploadVideoBean> videoBeans) {
                        mView.getUploadVideoSuccess(videoBeans);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * The only call in this class that does not override LoadingMessage, so HttpCallBack's default
     * behaviour for it applies. The result is cast to ServiceInfoBean.WorkBaseBean and passed to
     * the view as is.
     */
    public void loadWorkBase() {
        NetWorkHttp.getApi().getWorkBase(mView.providerWorkBaseId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        ServiceInfoBean.WorkBaseBean workBaseBeans = (ServiceInfoBean.WorkBaseBean) o;

                        deliverWorkBase(workBaseBeans);
                    }

                    protected void deliverWorkBase(ServiceInfoBean.WorkBaseBean workBaseBeans) {
                        mView.getWorkBaseSuccess(workBaseBeans);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }
}
