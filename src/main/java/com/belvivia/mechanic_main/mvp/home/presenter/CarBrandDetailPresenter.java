/*
 * Fetches detail data keyed by car brand and question and hands it unchanged to the attached
 * HomeDetailView. loadDetailByCarBrand takes no arguments and runs the request through the shared
 * scheduler transformer and the view's lifecycle binding. The callback casts the payload to
 * DetailByCarBrandAndQuestionBean before passing it on.
 */
package com.belvivia.mechanic_main.mvp.home.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.home.HomeDetailContract.HomeDetailView;

public class CarBrandDetailPresenter extends X3BasePresenter<HomeDetailView> {

    public void loadDetailByCarBrand() {
        // mView is dereferenced here before the request starts, so if no view is set yet the call
        // fails with NullPointerException.
        NetWorkHttp.getApi().getDetailByCarBrandAndQuestion()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        onDetailLoaded((DetailByCarBrandAndQuestionBean) result);
                    }

                    protected void onDetailLoaded(DetailByCarBrandAndQuestionBean result) {
                        // The result, null included, goes straight to the view with no check.
                        mView.showDetailByCarBrand(result);
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
}
