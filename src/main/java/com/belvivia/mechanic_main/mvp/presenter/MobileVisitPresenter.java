/*
 * Looks up visit data for a mobile number and shows the resulting IMGetUserDataBen through
 * showUserData. A failed request is dropped by the empty showError.
 */
package com.belvivia.mechanic_main.mvp.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.im.IMGetUserDataBen;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.UserDataContract;

public class MobileVisitPresenter extends X3BasePresenter<UserDataContract.View2> {

    public void loadMobileVisit(String mobile) {
        // Unlike most presenters here, bindToLife is applied before defaultComposeRequest. The
        // order of the compose calls decides which transformer wraps the other.
        NetWorkHttp.getApi()
                .getMobileVisit(mobile)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleUserData((IMGetUserDataBen) o);
                    }

                    // The bean is passed on without a null check.
                    protected void handleUserData(IMGetUserDataBen userBen) {
                        mView.showUserData(userBen);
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
