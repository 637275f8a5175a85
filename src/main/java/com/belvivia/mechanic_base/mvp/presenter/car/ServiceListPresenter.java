/*
 * Fetches service records for work selection and completed detections for a service, and passes
 * each list to a ServiceListContract.View callback. Both methods issue one request and forward the
 * result unchanged.
 */
package com.belvivia.mechanic_base.mvp.presenter.car;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ServiceListContract;

import java.util.List;
import java.util.Map;

public class ServiceListPresenter extends X3BasePresenter<ServiceListContract.View> {

    /**
     * 加载服务列表
     * @param params
     */
    public void loadServiceList(final Map<String, Object> params) {
        // Queries the services with the caller's filter map, which may include a keyWord entry.
        NetWorkHttp.getApi().getServiceBaseListInfoForWork(params)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<SelectWorkBean>>() {
                    @Override
                    protected void onDone(List<SelectWorkBean> results) {
                        // keyWord is read from params when the response arrives and returned with
                        // the results. A later change to the map is what the view sees, and a
                        // non-String value would fail the cast.
                        mView.getServiceListSuccess(results,(String) params.get("keyWord"));
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        // The view is told of any failure, unlike the detection list below.
                        mView.getServiceListFail();
                    }
                });
    }

    public void loadDoneDetectionList(long serviceBaseId) {
        // Lists completed detections for one service id. The list goes to the view unchanged, and
        // errors are ignored.
        NetWorkHttp.getApi().getDoneDetectionList(serviceBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<DoneDetectionBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<DoneDetectionBean> list) {
                        mView.getDoneDetectionListSuccess(list);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }
}
