/*
 * Backs the receive-record screen with three independent server calls, each forwarded to its own
 * ReceiveContract.ReceiveView method. listReceives loads the record list from a filter map,
 * listDurations loads HomeColorBean entries for showColorList, and validateUpload checks one
 * record and returns a list of names. Each subscribes an HttpCallBack and depends only on mView
 * being attached.
 */
package com.belvivia.mechanic_main.mvp.presenter.record;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.bean.record.ReceiveListBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.record.ReceiveContract;

import java.util.List;
import java.util.Map;

public class ReceivePresenter extends X3BasePresenter<ReceiveContract.ReceiveView> {
    /**
     * Sends the raw filter map unchanged, so its keys and value types are up to the caller.
     */
    public void listReceives(Map map) {
        // This chain applies bindToLife before the scheduler transformer, the reverse of the order
        // validateUpload uses.
        NetWorkHttp.getApi().listReceiveBase(map).compose(mView.bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object data) {
                onDataLoaded((List<ReceiveListBean>) data);
            }


            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            protected void onDataLoaded(List<ReceiveListBean> receiveListBeans) {
                mView.showReceiveList(receiveListBeans);
            }
        });
    }


    /**
     * Needs no input; the HomeColorBean list goes to showColorList.
     */
    public void listDurations() {
        NetWorkHttp.getApi().showDuration().compose(mView.bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object data) {
                onDataLoaded((List<HomeColorBean>) data);
            }


            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            protected void onDataLoaded(List<HomeColorBean> homeColorBeans) {
                mView.showColorList(homeColorBeans);
            }
        });
    }


    /**
     * Checks the record with receiveId; the reply is read as a list of strings and handed to
     * showReceiveNames.
     */
    public void validateUpload(long receiveId) {
        NetWorkHttp.getApi().validUploadReceiveBase(receiveId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object data) {
                onDataLoaded((List<String>) data);
            }


            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            protected void onDataLoaded(List<String> strings) {
                mView.showReceiveNames(strings);
            }
        });
    }


}
