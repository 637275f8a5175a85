/*
 * Fetches the bottom-bar items from the server and hands them to the view. loadBottomItems sends
 * the isStaffBase flag to obtainStaffBaseWork and runs the call through the default request
 * composer and the view's bindToLife. It then casts the payload to a list of BottomShowBean and
 * passes that list to showBottomItems.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeBottomContract;

import java.util.List;

public class BottomPresenter extends X3BasePresenter<HomeBottomContract.View2> {

    public void loadBottomItems(boolean isStaffBase) {
        NetWorkHttp.getApi()
                .obtainStaffBaseWork(isStaffBase)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onItemsLoaded((List<BottomShowBean>) o);
                    }

                    // The error handler is empty, so a failed request leaves the view unchanged
                    // and triggers no callback.
                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onItemsLoaded(List<BottomShowBean> object) {
                        mView.showBottomItems(object);
                    }
                });
    }
}
