/*
 * Loads and manages a store's live rooms for the LiveRoomContract.View2 view: the room list, one
 * room's detail, closing a room, and the current staff record. Each method fires one request
 * through defaultComposeRequest and bindToLife and forwards the result to a single view method. No
 * state is kept between calls. Failures are dropped, because onError and every showError here are
 * empty, so the view hears nothing when a request fails.
 */
package com.belvivia.mechanic_main.mvp.live2;

import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.live.LiveCloseBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.live.LiveRoomContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListPresenter extends X3BasePresenter<LiveRoomContract.View2> {

    /**
     * Uses a plain Observer instead of HttpCallBack, so it reads the status code of the
     * X3BaseCallModel wrapper itself rather than receiving unwrapped data.
     */
    public void loadLiveRooms() {
        NetWorkHttp.getApi()
                .listStoreLiveRoom()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new Observer<X3BaseCallModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(X3BaseCallModel x3CallModel) {
                        handleCarList(x3CallModel);
                    }

                    public void handleCarList(X3BaseCallModel<List<LiveCarListBean>> x3CarList) {
                        int status = x3CarList.status;
                        // The view is cleared before the switch. For any status other than 0 that
                        // empty list is all it gets, and for status 0 a second showCarList call
                        // follows.
                        mView.showCarList(new ArrayList<>());
                        switch (status) {
                            case 0:
                                List<LiveCarListBean> listBeans = x3CarList.data;
                                // Status 0 with an empty data list sends another empty list, so
                                // the view receives two empty lists in that case.
                                if (X3StringUtils.isListEmpty(listBeans)) {
                                    mView.showCarList(new ArrayList<>());
                                    return;
                                }
                                mView.showCarList(listBeans);
                                break;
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
     * Success is reported only through showLoading5; nothing from the reply is passed back.
     */
    public void closeLiveRoom(LiveCloseBean closeBean) {
        NetWorkHttp.getApi()
                .closeLiveRoom(closeBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.showLoading5();
                    }

                    @Override
                    protected void showError(String err) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    public void loadLiveRoomDetail(int roomId) {
        NetWorkHttp.getApi()
                .getStoreLiveRoomDetail(roomId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // The cast reply goes to showRoomDetail without a null check, unlike the
                        // staff reply in loadStaffInfo.
                        handleRoomDetail((LiveRoomDetailBean) o);
                    }

                    protected void handleRoomDetail(LiveRoomDetailBean detailBean) {
                        mView.showRoomDetail(detailBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String err) {

                    }
                });
    }

    /**
     * inviterId is not sent with the request. It is carried through the closure and handed to
     * showStaff beside the fetched StaffBean, and the call is skipped when that bean is null.
     */
    public void loadStaffInfo(long inviterId) {
        NetWorkHttp.getApi()
                .obtainStaffInfoBean()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleStaff((StaffBean) o);
                    }

                    protected void handleStaff(StaffBean staffBean) {
                        if (staffBean != null)
                            mView.showStaff(staffBean, inviterId);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String err) {

                    }
                });
    }

}
