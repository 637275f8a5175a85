/*
 * Fetches a UserBillBean through getMechicPoternInfo and hands it to the view's showBill by way of
 * onBillLoaded. mView is read while the request chain is built, so it must be set before loadBill
 * runs.
 */
package com.belvivia.mechanic_main.mvp.bill2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.UserBillBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.bill.BillContract;

public class BillPresenter extends X3BasePresenter<BillContract.View2> {

    public void loadBill() {
        NetWorkHttp.getApi().getMechicPoternInfo()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<UserBillBean>() {
                    @Override
                    protected void onDone(UserBillBean userBillBean) {
                        onBillLoaded(userBillBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    // Errors are ignored and nothing reaches the view, so showBill is called only
                    // when the request succeeds.
                    @Override
                    protected void showError(String s) {

                    }

                    // This helper lives inside the callback and forwards whatever bean arrives
                    // unchanged, a null one included.
                    protected void onBillLoaded(UserBillBean bean) {
                        mView.showBill(bean);
                    }
                });
    }

}
