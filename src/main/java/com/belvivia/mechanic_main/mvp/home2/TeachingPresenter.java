/*
 * Fetches the teaching videos for the "INTELLIGENT_TECHNICIAN" category in one request and passes
 * the resulting UseAppBean straight to the view's showAppUsage. Nothing else is kept or decided.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeAppContract;

/*使用说明*/
public class TeachingPresenter extends X3BasePresenter<HomeAppContract.View2> {
    public void loadTeachingVideos(){
        // The category is a fixed literal, so every call asks for the same set. The result is cast
        // unchecked in onDone below.
        NetWorkHttp.getApi().listTeachingVideo("INTELLIGENT_TECHNICIAN")
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleAppUsage((UseAppBean)data);
                    }

                    protected void handleAppUsage(UseAppBean data) {
                        mView.showAppUsage(data);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }
}
