/*
 * Drives the forgotten-password flow: checking the mobile number, sending an SMS code, verifying
 * it and setting the new password, plus loading area codes. The phone number and area code are
 * read from the view on every call rather than kept here. sendSmsCode saves the returned message
 * id in msgId. verifyResetCode and resetPassword refuse to send anything until that id exists and
 * show a toast asking for a code instead. Outcomes reach the view through callbacks such as
 * onSmsCodeSent, onSubmit, onPasswordReset and showMessage.
 */
package com.belvivia.mechanic_main.mvp.login;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.register.MsgBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.register.RegisterContract;

import java.util.List;

public class ResetPasswordPresenter extends X3BasePresenter<RegisterContract.View2> {
    // id of the last SMS code sent, required to verify or reset
    private String msgId;


    /**
     * The request bean combines the view's phone and area code, the given code and password, and
     * the msgId saved by sendSmsCode.
     */
    public void resetPassword(String password, String rePassword, String code) {
        RegisterBean bean = new RegisterBean();
        bean.setMobile(mView.getPhone());
        bean.setSmsCode(code);
        bean.setPassword(password);
        // Without a msgId no request is made. A toast asks for an SMS code, and showMessage("")
        // still gives the view a callback for this path.
        if (X3StringUtils.isEmpty(msgId)){
            X3ToastUtils.showMessage(mView.getContext().getString(R.string.x3_send_sms_code));
            mView.showMessage("");
            return;
        }
        bean.setMsgId(msgId);
        bean.setAreaCode(mView.getAreaCode());        NetWorkHttp.getApi().obtainResetPassword(bean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        // The response body is ignored. A success calls only onPasswordReset, and
                        // showError passes the server's error text to showMessage.
                        mView.onPasswordReset();
                    }

                    @Override
                    protected void showError(String msg) {
                        mView.showMessage(msg);
                    }
                });
    }

    public void sendSmsCode(String phone) {
        RegisterBean bean = new RegisterBean();
        bean.setMobile(mView.getPhone());
        bean.setAreaCode(mView.getAreaCode());
        NetWorkHttp.getApi().obtainSmsCode(bean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<MsgBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(MsgBean data) {
                        handleMsg(data);
                    }

                    // A successful send overwrites msgId, so later verify and reset calls use the
                    // id of the most recent code. A null response keeps the old id and skips
                    // onSmsCodeSent. Failures are dropped, so msgId is not changed and the view is
                    // not told.
                    private void handleMsg(MsgBean data) {
                        if (data != null) {
                            msgId = data.getMsg_id();
                            mView.onSmsCodeSent();
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

    /**
     * Uses the same msgId guard as resetPassword, with the same toast and empty showMessage before
     * returning.
     */
    public void verifyResetCode(String code) {
        RegisterBean bean = new RegisterBean();
        bean.setAreaCode(mView.getAreaCode());
        bean.setMobile(mView.getPhone());
        if (X3StringUtils.isEmpty(msgId)){
            X3ToastUtils.showMessage(mView.getContext().getString(R.string.x3_send_sms_code));
            mView.showMessage("");
            return;
        }
        bean.setMsgId(msgId);
        bean.setSmsCode(code);
        NetWorkHttp.getApi().varifyResetPwdCode(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<RegisterErrorBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(RegisterErrorBean data) {
                        handleVerify(data);
                    }

                    // Has three outcomes. A null body counts as success and calls onSubmit. legal
                    // false shows the server's message as a toast without calling onSubmit. legal
                    // true calls onSubmit.
                    private void handleVerify(RegisterErrorBean data) {
                        if (data == null ) {
                            mView.onSubmit();
                            return;
                        } else if (!data.legal){
                            X3ToastUtils.showMessage(data.message);
                        } else {
                            mView.onSubmit();
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        // A request failure enables submit again and also passes the error text
                        // to the view.
                        mView.enableSubmit();
                        mView.showMessage(msg);
                    }
                });
    }
    /**
     * The same area-code lookup as on the login screen: the list goes to showAreas, and errors are
     * dropped.
     */
    public void loadAreaCodes() {
        NetWorkHttp.getGeneralApi().showAreaCode()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AreaBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AreaBean> data) {
                        handleAreas(data);
                    }

                    private void handleAreas(List<AreaBean> data) {
                        mView.showAreas(data);
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

    /**
     * Checks the view's current area code and phone number. The returned bean, null included, goes
     * unchanged to showRegisterError for the view to interpret. Request errors are dropped.
     */
    public void validateMobileForPwd() {
        NetWorkHttp.getApi().validMobileForPwd(mView.getAreaCode(),mView.getPhone())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<RegisterErrorBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(RegisterErrorBean data) {
                        handleValidate(data);
                    }

                    private void handleValidate(RegisterErrorBean data) {
                        mView.showRegisterError(data);
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }
}
