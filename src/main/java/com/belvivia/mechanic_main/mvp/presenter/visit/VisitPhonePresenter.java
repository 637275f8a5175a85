/*
 * Looks up a car owner by mobile number and country code and passes the resulting VisitPhoneBean
 * to the attached VisitPhoneView. The request runs through the view's lifecycle binding and the
 * shared scheduler transformer, and the callback casts the payload before forwarding it.
 */
package com.belvivia.mechanic_main.mvp.presenter.visit;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.assistant.VisitPhoneContract.VisitPhoneView;

public class VisitPhonePresenter extends X3BasePresenter<VisitPhoneView> {


    public void loadCarOwnerByMobile(String mobileNumber, String countryCode) {
        // Both strings go to the API as given; nothing here checks for null or empty numbers.
        NetWorkHttp.getApi().getCarOwnerUserByMobile(mobileNumber, countryCode)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        // Any payload that is not a VisitPhoneBean makes this cast throw
                        // ClassCastException.
                        onVisitPhoneLoaded((VisitPhoneBean) result);
                    }

                    protected void onVisitPhoneLoaded(VisitPhoneBean result) {
                        mView.showVisitPhone(result);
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
