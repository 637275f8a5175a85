/*
 * Backs a screen that browses and searches service items by category and keeps the selected
 * services for one service id. Search results, category headers and the selected list each come
 * from their own request and go to separate view methods. Saving echoes the saved list back to the
 * view once the server accepts it. Errors are ignored throughout, leaving the view as it was.
 */
package com.belvivia.mechanic_alone.mvp.presenter;

import com.belvivia.mechanic_alone.mvp.service.contract.ServiceHeaderContract;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.SearchBean;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceBasePresenter extends X3BasePresenter<ServiceHeaderContract.ServiceHeaderView> {

    public ServiceBasePresenter() {
    }

    /**
     * The SearchBean is sent as the request, and the results go to showServiceItems untouched.
     */
    public void searchServices(SearchBean searchBean) {
        NetWorkHttp.getApi().listServiceBaseByCategory(searchBean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceBaseEntityBeans) {
                        handleSearchResults(serviceBaseEntityBeans);
                    }

                    protected void handleSearchResults(
                            List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceBaseEntityBeans) {
                        mView.showServiceItems(serviceBaseEntityBeans);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * An empty input becomes a new empty list, so the request and the later echo both use a real
     * list object.
     */
    public void saveServiceList(List<AloneServiceListBean> serviceListBeans) {
        if (X3StringUtils.isListEmpty(serviceListBeans)) {
            serviceListBeans = new ArrayList<>();
        }

        // serviceListBeans may be reassigned above, so it is not effectively final and cannot be
        // read inside the anonymous callback. This final reference holds the same list.
        final List<AloneServiceListBean> serviceList = serviceListBeans;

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
                        // The view is shown the list that was sent, not a server reply, and only
                        // after a successful save.
                        mView.showServiceListItems(serviceList);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * param is passed straight to showServiceBaseListInfo, and the caller's isShowLoading comes
     * back with the headers.
     */
    public void loadServiceBaseList(Map<String, Object> param, boolean isShowLoading) {
        NetWorkHttp.getApi().showServiceBaseListInfo(param)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<ServiceHeaderBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<ServiceHeaderBean> serviceHeaderBeans) {
                        handleServiceHeaders(serviceHeaderBeans);
                    }

                    protected void handleServiceHeaders(List<ServiceHeaderBean> serviceHeaderBeans) {
                        mView.showServiceHeaders(serviceHeaderBeans, isShowLoading);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Makes the same touch-service request and getCurrentServiceList reduction as the other
     * presenters, keyed by the view's service id. An empty result arrives as an empty list.
     */
    public void loadTouchServices(boolean isShowLoading) {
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
                        handleTouchServices(aloneServiceNewBeans);
                    }

                    protected void handleTouchServices(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        if (X3StringUtils.isListEmpty(aloneServiceNewBeans)) {
                            mView.showSelectedServiceList(new ArrayList<>(), isShowLoading);
                            return;
                        }

                        mView.showSelectedServiceList(
                                X3AloneLayoutUtils.getCurrentServiceList(aloneServiceNewBeans), isShowLoading
                        );
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

}
