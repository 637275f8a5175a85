/*
 * Tracks a car's status for a ChangeContract.View2 with a one-off fetch of the car code, a
 * repeating poll that pushes the latest contact to the view every three seconds, and a request
 * that sends live information to the car owner. The subscription field holds only the poll's outer
 * timer, so refreshCarAfter and cancelCountdown share it to restart or stop polling. Calling
 * refreshCarAfter again replaces the running poll rather than adding a second one. The one-off
 * requests are tied to the view only through bindToLife.
 */
package com.belvivia.mechanic_main.mvp.bind;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.car.CarCodeBean;
import com.belvivia.mechanic_base.bean.ground.GetCarAfterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.mvp.account.ChangeContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CarStatusPresenter extends X3BasePresenter<ChangeContract.View2> {
    /**
     * Timer of the current poll; null until the first refreshCarAfter, and left set, though
     * disposed, after cancelCountdown.
     */
    private Disposable subscription;

    public void fetchCarCode(long carId) {
        NetWorkHttp.getApi()
                .obtainCarBefore(carId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new Observer<CarCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CarCodeBean response) {
                        handleCarCode(response);
                    }

                    public void handleCarCode(CarCodeBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // A non-zero status shows the error info as a toast; a zero status passes
                        // the whole bean, as its toString text, to showError. Appending "" turns a
                        // null error info into the text "null".
                        if (bean.getStatus() != 0L) {
                            X3ToastUtils.showMessage(bean.getErrorInfo() + "");
                        } else {
                            mView.showError(bean.toString());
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

    // 刷新界面
    public void refreshCarAfter(long carId) {
        // Both branches start a new poll; the else branch first disposes the old timer so only one
        // interval runs and the three-second cycle restarts with an immediate tick.
        if (subscription == null) {
            pollCarAfter(carId);
        } else {
            cancelCountdown();//注意取消上一个订阅，重新开启订阅同时计时器也重置
            pollCarAfter(carId);
        }
    }

    // 取消倒计时
    public void cancelCountdown() {
        // Does nothing when no poll was started or it is already disposed; the field is not
        // cleared, so a later refreshCarAfter takes the else branch and this check returns early.
        if (subscription == null || subscription.isDisposed()) {
            return;
        }
        subscription.dispose();
    }

    // 每3秒轮询一次 obtainCarAfter
    private void pollCarAfter(long carId) {
        // An initial delay of 0 makes the first tick fire at once and then every 3 seconds, at 0
        // s, 3 s, 6 s and so on, each tick issuing one obtainCarAfter request. The returned
        // Disposable is stored so the timer can be cancelled.
        subscription = Observable.interval(0L, 3L, TimeUnit.SECONDS)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each request is its own subscription bound only to the view lifecycle,
                        // so disposing the timer stops new requests but not one already in flight.
                        NetWorkHttp.getApi()
                                .obtainCarAfter(carId)
                                .compose(RxSchedulersHelper.defaultComposeRequest())
                                .compose(mView.bindToLife())
                                .subscribe(new HttpCallBack<GetCarAfterBean>() {
                                    @Override
                                    protected String LoadingMessage() {
                                        return null;
                                    }

                                    @Override
                                    protected void onDone(GetCarAfterBean response) {
                                        handleCarAfter(response);

                                    }

                                    @Override
                                    protected void showError(String errorCode) {
                                    }


                                    // A null body sends an empty string to showCodeSent rather
                                    // than skipping the update; otherwise the bean's contact field
                                    // is sent. Both branches check mView first.
                                    protected void handleCarAfter(GetCarAfterBean bean) {
                                        if (bean == null) {
                                            if (mView != null) {

                                                mView.showCodeSent("");
                                            }
                                            return;
                                        }
                                        String contact = bean.contact;
                                        if (mView != null) {
                                            mView.showCodeSent(contact);
                                        }
                                    }

                                });
                    }
                })
                .subscribe();
    }

    /**
     * Sends the given map unchanged to the live-info endpoint; success calls showLoading3 and
     * failures produce no view update.
     */
    public void sendLiveInfo(Map<String, Object> requestMap) {
        NetWorkHttp.getApi()
                .sendLiveInfoToCarOwner(requestMap)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object response) {
                        mView.showLoading3();
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }
                });
    }

}
