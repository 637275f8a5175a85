/*
 * Loads the list of reception-order statuses and, for a chosen status, the orders under it,
 * passing each to the view. Both requests use the shared composer and the view's lifecycle
 * binding, and neither reports errors to the view. The detail path normalises its result so the
 * view always receives a non-null list.
 */
package com.belvivia.mechanic_base.mvp.presenter.car;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ReceiveStatusContract;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceiveStatusPresenter extends X3BasePresenter<ReceiveStatusContract.View> {

    /**
     * 获取接车单状态
     */
    public void loadReceiveStatusList(int type) {
        // type is not sent to the server. It is only handed back with the result so the view can
        // tell which request the list answers.
        NetWorkHttp.getApi().getRecevieBaseStatusList()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleStatusList((List<ReceiveStatusBean>) o);
                    }

                    protected void handleStatusList(List<ReceiveStatusBean> o) {
                        mView.getReceiveStatusSuccess(o, type);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {
                        //不提示错误
                    }
                });

    }

    /**
     * 获取接车单状态详细列表的内容
     */
    public void loadReceiveStatusDetail(Map<String, Object> map, long clickId) {
        // The map is passed to the API unchanged together with clickId.
        NetWorkHttp.getApi().getReceiveStatusDetailList(map, clickId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleStatusDetail((HomeBodyItemBean) o);
                    }

                    protected void handleStatusDetail(HomeBodyItemBean o) {
                        // A null body and a missing or empty list both end as a new empty
                        // ArrayList, so getReceiveDetailListSuccess never sees null. For example,
                        // a body whose list is null delivers an empty list, while a body with
                        // three items delivers those three.
                        if (o == null) {
                            mView.getReceiveDetailListSuccess(new ArrayList<>());
                            return;
                        }
                        List<HomeBodyItemBean.ListBean> list = o.list;
                        if (X3StringUtils.isListEmpty(list)) {
                            list = new ArrayList<>();
                        }
                        mView.getReceiveDetailListSuccess(list);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }
}
