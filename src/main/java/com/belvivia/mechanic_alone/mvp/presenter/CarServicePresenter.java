/*
 * Searches, by car id and key, the services already in that car's plan and passes the server's
 * list straight to the view. Errors are ignored, so the view keeps its previous results.
 */
package com.belvivia.mechanic_alone.mvp.presenter;

import com.belvivia.mechanic_alone.mvp.service.contract.PlanContract;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;

import java.util.List;

public class CarServicePresenter extends X3BasePresenter<PlanContract.PlanView> {

    public CarServicePresenter() {
    }

    /**
     * The result goes to showAlreadyInPlan as returned, with none of the empty-list substitution
     * the service-list presenters apply.
     */
    public void searchServiceByCar(long carId, String key) {

        NetWorkHttp.getApi().searchServiceByCarId(carId, key)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<NewServiceHeaderBean.AlreadyInPlanListBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<NewServiceHeaderBean.AlreadyInPlanListBean> alreadyInPlanListBeans) {
                        handleAlreadyInPlan(alreadyInPlanListBeans);
                    }

                    protected void handleAlreadyInPlan(List<NewServiceHeaderBean.AlreadyInPlanListBean> alreadyInPlanListBeans) {
                        mView.showAlreadyInPlan(alreadyInPlanListBeans);
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });

    }
}
