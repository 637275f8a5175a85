/*
 * Fetches notification lists of six kinds, each from its own endpoint, and hands them to the
 * ServiceListContract.View2 view through showServiceList. All six methods follow one pattern. The
 * caller's params map is sent as-is, the reply is cast to AdminServiceBean and its list is
 * extracted, and isRefresh is passed through unchanged. A null reply, or a list that isListEmpty
 * reports empty, is replaced by a new ArrayList, so showServiceList gets a list object in those
 * cases. Failed requests are dropped by the empty showError, so the view gets no call then.
 */
package com.belvivia.mechanic_main.mvp.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.im.AdminServiceBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.contract.ServiceListContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationPresenter extends X3BasePresenter<ServiceListContract.View2> {

    /**
     * Car-remind notices. isRefresh is captured by the callback and reaches the view only when the
     * request succeeds.
     */
    public void loadCarRemindNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .getNotificationForCarRemind(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        // A null reply still calls the view with an empty list, so a load with no
                        // data produces exactly one showServiceList call carrying isRefresh.
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        // For example, a refresh whose reply list isListEmpty reports empty ends
                        // as showServiceList with a new empty ArrayList and true.
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        mView.showServiceList(listBeans, isRefresh);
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
     * Appointment notices. Apart from the endpoint, this is identical to loadCarRemindNotices,
     * including the null and empty handling.
     */
    public void loadAppointNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .getNotificationForAppointService(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        // isRefresh comes from the enclosing call, not from the reply.
                        mView.showServiceList(listBeans, isRefresh);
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
     * Nonstandard-service notices, handled the same way. A change to the shared handling has to be
     * repeated in each of the six copies.
     */
    public void loadNonstandardNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .notificationForServiceNonstandard(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        // The list passed here is either the reply's own list or a fresh empty
                        // one, never the raw null case.
                        mView.showServiceList(listBeans, isRefresh);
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
     * Unpaid notices, with the same handling as the others.
     */
    public void loadUnpaidNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .notificationForUnPay(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        // As in the other copies, isRefresh is forwarded untouched whether the
                        // list is empty or not.
                        mView.showServiceList(listBeans, isRefresh);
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
     * Add-to-cart notices, with the same handling as the others.
     */
    public void loadAddCartNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .notificationForAddShopCart(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        mView.showServiceList(listBeans, isRefresh);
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
     * Community notices from the pageNotificationForCommunity endpoint, with handling matching the
     * other five.
     */
    public void loadCommunityNotices(Map<String, Object> params, boolean isRefresh) {
        NetWorkHttp.getApi()
                .pageNotificationForCommunity(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleNotices((AdminServiceBean) o);
                    }

                    protected void handleNotices(AdminServiceBean serviceBean) {
                        if (serviceBean == null) {
                            mView.showServiceList(new ArrayList<>(), isRefresh);
                            return;
                        }

                        List<AdminServiceBean.ListBean> listBeans = serviceBean.getList();
                        if (X3StringUtils.isListEmpty(listBeans)) {
                            listBeans = new ArrayList<>();
                        }
                        // The view gets one call per successful request, with either the reply
                        // list or an empty replacement.
                        mView.showServiceList(listBeans, isRefresh);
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
