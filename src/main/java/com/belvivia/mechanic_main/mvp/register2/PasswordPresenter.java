/*
 * Sends two password requests through NetWorkHttp and reports each outcome to a
 * PasswordContract.View2. checkOldPassword validates the old password: a true result calls
 * showSuccess2, while a false result or an error calls hideLoading2. updatePassword submits the
 * old and new passwords and, on success, stores the returned token under "token" before finishing
 * the page. The methods share no state, so nothing in this class makes one run before the other.
 */
package com.belvivia.mechanic_main.mvp.register2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.region.PasswordContract;

public class PasswordPresenter extends X3BasePresenter<PasswordContract.View2> {

    /**
     * Only oldPwd is sent. mView is read while the chain is built, so it must be set before this
     * call.
     */
    public void checkOldPassword(String oldPwd, String newPwd) {
        NetWorkHttp.getApi()
                .validSystemBeforePwd(oldPwd)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Boolean>() {
                    @Override
                    protected void onDone(Boolean aBoolean) {
                        onPasswordChecked(aBoolean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {
                        mView.hideLoading2();
                    }

                    // A false result takes the same path as a request error, so from these calls
                    // alone the view cannot tell the two apart.
                    protected void onPasswordChecked(Boolean bool) {
                        if (bool) {
                            mView.showSuccess2();
                        } else {
                            mView.hideLoading2();
                        }
                    }
                });
    }

    public void updatePassword(String oldPwd, String newPwd) {
        NetWorkHttp.getApi()
                .updateSystemPassword(oldPwd, newPwd)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<RegisterAndLoginBean>() {
                    @Override
                    protected void onDone(RegisterAndLoginBean registerAndLoginBean) {
                        onPasswordUpdated(registerAndLoginBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {
                        mView.hideLoading2();
                    }

                    // The response token replaces the stored "token" value before finishPage runs,
                    // so any code that reads it afterwards sees the new one.
                    protected void onPasswordUpdated(RegisterAndLoginBean bean) {
                        SpHelper.saveData("token", bean.getToken());
                        mView.finishPage();
                    }
                });
    }
}
