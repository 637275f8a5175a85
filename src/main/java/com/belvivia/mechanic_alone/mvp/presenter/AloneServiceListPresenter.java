/*
 * Loads and saves the services selected for one service id on a service-list screen. A load
 * reduces the server's list with getCurrentServiceList and hands it to the view together with the
 * caller's loading flag. A save ends the view's refresh whether it succeeds or fails, while a load
 * error is ignored.
 */
package com.belvivia.mechanic_alone.mvp.presenter;

import com.belvivia.mechanic_alone.mvp.service.contract.ServiceListContract;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AloneServiceListPresenter extends X3BasePresenter<ServiceListContract.ServiceListView> {

    public AloneServiceListPresenter() {
    }

    /**
     * isShowLoading plays no part in the request itself; it is passed back so the view knows how
     * to present the result. An empty result is delivered as an empty list.
     */
    public void loadTouchServiceList(boolean isShowLoading) {
        NetWorkHttp.getApi().getTouchServiceList(mView.getServiceId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AloneServiceNewBean>>() {

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        handleServiceList(aloneServiceNewBeans);
                    }

                    protected void handleServiceList(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        if (X3StringUtils.isListEmpty(aloneServiceNewBeans)) {
                            mView.showServiceListState(new ArrayList<>(), isShowLoading);
                            return;
                        }

                        mView.showServiceListState(
                                X3AloneLayoutUtils.getCurrentServiceList(aloneServiceNewBeans), isShowLoading
                        );
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * An empty input is swapped for a new ArrayList, so the save always sends a list object and
     * the server receives an empty selection rather than the caller's value.
     */
    public void saveServiceList(List<AloneServiceListBean> serviceListBeans) {
        if (X3StringUtils.isListEmpty(serviceListBeans)) {
            serviceListBeans = new ArrayList<>();
        }

        NetWorkHttp.getApi().saveDetectionServiceList(serviceListBeans, mView.getServiceId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        // The view's refresh is finished on success and on error alike.
                        mView.finishRefresh();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        mView.finishRefresh();
                    }
                });
    }

}
