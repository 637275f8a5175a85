/*
 * Loads three independent pieces of home-screen data: the bottom work items, the user's preference
 * settings, and the remaining validity days with a mobile number. Each is one request whose typed
 * result is passed directly to a matching show method on mView. The methods share no state and can
 * be called in any order.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.bean.main.MainDaysAndMobileBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStatusContract;

import java.util.List;

public class MainPresenter extends X3BasePresenter<HomeStatusContract.View2> {
    /**
     * Unlike the other loaders, this one composes bindToLife before the scheduler transformer.
     */
    public void loadBottomItems(){
        NetWorkHttp.getApi().obtainStaffBaseWork()
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        // The cast to List<BottomShowBean> is unchecked. Because generics are
                        // erased, wrongly typed elements only fail when the view reads them.
                        handleBottomItems((List<BottomShowBean>)data);
                    }

                    protected void handleBottomItems(List<BottomShowBean> data) {
                        mView.showBottomItems(data);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    public void loadUserPreference(){
        NetWorkHttp.getApi().getSystemUserPreferenceInfo()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleSetStatus((HomeSetStatusBean)data);
                    }

                    // No null check is made here, unlike in checkAppVersion, so the view receives
                    // whatever bean was decoded.
                    protected void handleSetStatus(HomeSetStatusBean data) {
                        mView.showSetStatus(data);
                    }
                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    public void loadValidityDays() {
        NetWorkHttp.getApi().getRemaindValidityDaysAndMobile()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleDaysAndMobile((MainDaysAndMobileBean)data);
                    }

                    // The days-and-mobile bean also reaches the view without any check.
                    protected void handleDaysAndMobile(MainDaysAndMobileBean data) {
                        mView.showDaysAndMobile(data);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

}
