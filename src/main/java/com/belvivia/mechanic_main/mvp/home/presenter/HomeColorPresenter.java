/*
 * Loads a list of home colour entries from the showCurrency endpoint and passes the list to the
 * attached HomeColorView.
 */
package com.belvivia.mechanic_main.mvp.home.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.home.HomeColorContract.HomeColorView;

import java.util.List;

public class HomeColorPresenter extends X3BasePresenter<HomeColorView> {

    public void loadHomeColors() {
        NetWorkHttp.getApi().showCurrency()
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        // The cast to List<HomeColorBean> is unchecked: Java verifies only that
                        // the payload is a List, so wrong element types surface later, where the
                        // view reads the elements.
                        onColorsLoaded((List<HomeColorBean>) result);
                    }

                    protected void onColorsLoaded(List<HomeColorBean> result) {
                        mView.showHomeColors(result);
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
