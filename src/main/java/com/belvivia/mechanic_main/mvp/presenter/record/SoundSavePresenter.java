/*
 * Saves a sound record and deletes one by id through the shared API. Each call passes through the
 * default request transformer and the view's bindToLife transformer before its HttpCallBack
 * forwards the outcome to the RecordDetailContract.RecordDetailView in mView.
 */
package com.belvivia.mechanic_main.mvp.presenter.record;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.record.RecordDetailContract;

public class SoundSavePresenter extends X3BasePresenter<RecordDetailContract.RecordDetailView> {
    /**
     * The save request carries no arguments; a successful reply is cast to RecordKeyBean and
     * passed to showRecordDetail through onSaveResult.
     */
    public void saveSound2() {
        NetWorkHttp.getApi().saveSound().compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack() {

            // Declared before onDone but called only from it, so the cast happens in one place.
            protected void onSaveResult(RecordKeyBean recordKeyBeans) {
                mView.showRecordDetail(recordKeyBeans);
            }

            @Override
            protected void onDone(Object data) {
                onSaveResult((RecordKeyBean) data);
            }


            @Override
            protected void showError(String errorMsg) {
                mView.onSaveSuccess();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }


    /**
     * fileName is captured so the callback can report it, because the delete reply body is
     * ignored.
     */
    public void deleteSound(long id, final String fileName) {
        NetWorkHttp.getApi().delSound(id).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object data) {
                mView.showRecordError(fileName);
            }


            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }
}
