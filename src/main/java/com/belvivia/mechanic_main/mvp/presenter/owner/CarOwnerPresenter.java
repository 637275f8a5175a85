/*
 * Fetches data for an area view over the shared network API: the details behind a visible phone
 * number, and the list of area codes. Each request is bound to the view's lifetime and run through
 * the default request schedulers. Each result is handed straight to one of the view's show
 * methods. Only the owner lookup keeps its subscription, in ownerQuery, so that a newer lookup can
 * cancel it.
 */
package com.belvivia.mechanic_main.mvp.presenter.owner;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.assistant.area.AreaContract;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class CarOwnerPresenter extends X3BasePresenter<AreaContract.AreaView> {

    /**
     * Subscription of the latest owner lookup, set from onCancelNet; it stays null until the first
     * lookup has subscribed.
     */
    private Disposable ownerQuery;

    /**
     * 车主可见号码 - 客户信息
     */
    public void queryOwnerByMobile(String visitPhone, String xlPhone) {
        // Both results go straight to the view; errors are swallowed and no loading text is shown,
        // so a failed lookup leaves the view unchanged. A new query cancels the one before it, so
        // only the answer for the number last asked about reaches the view.
        if (ownerQuery != null) {
            ownerQuery.dispose();
        }
        NetWorkHttp.getApi().getCarOwnerUserByMobile(visitPhone, xlPhone)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<VisitPhoneBean>() {
                    @Override
                    protected void onDone(VisitPhoneBean visitPhoneBean) {
                        mView.showVisitPhoneDetail(visitPhoneBean);
                    }

                    @Override
                    protected void onCancelNet(Disposable d) {
                        // Stored so the next queryOwnerByMobile call can dispose this request
                        // before it starts its own.
                        ownerQuery = d;
                    }

                    @Override
                    protected void showError(String s) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /*
     * 获取区号列表
     * */
    public void loadAreaCodes() {
        // Nothing is kept for this request, so repeated calls run side by side and each result
        // reaches the view in turn. Failures are ignored and no loading message is shown.
        NetWorkHttp.getApi().showAreaCode()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AreaBean>>() {
                    @Override
                    protected void onDone(List<AreaBean> areaList) {
                        mView.showAreaList(areaList);
                    }

                    @Override
                    protected void showError(String s) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
}
