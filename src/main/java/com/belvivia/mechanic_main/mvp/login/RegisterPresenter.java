/*
 * Runs a multi-step phone registration: send an SMS code, verify it, pre-check the staff code,
 * then register and store the login data. msgId is the only state kept here. sendSmsCode sets it
 * from the server response, and verifySmsCode and register read it, so sendSmsCode must succeed
 * before step 0 can pass. submitStep maps steps 0, 1 and 2 to verification, pre-registration and
 * final registration, and the callbacks move the view forward with showStep. loadAreaCodes,
 * validateMobile and loadDefaultUnit are one-shot lookups whose results go straight to the view.
 */
package com.belvivia.mechanic_main.mvp.login;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.bean.register.MsgBean;
import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.register.RegisterFormContract;

import java.util.List;

public class RegisterPresenter extends X3BasePresenter<RegisterFormContract.View> {

    /**
     * Holds the message id from the last successful obtainSmsCode response. It stays null until
     * then and is overwritten by each later send, so only the latest code's id is used for
     * verification and registration.
     */
    private String msgId;

    /**
     * Reads the phone from the view and posts it with areaCode to obtainSmsCode. A non-null reply
     * stores msgId and calls mView.submit; a failure or a null reply leaves msgId unchanged.
     */
    public void sendSmsCode(String areaCode) {
        String phone = mView.getPhone();
        RegisterBean registerBean = new RegisterBean();
        registerBean.setMobile(phone);
        registerBean.setAreaCode(areaCode);
        NetWorkHttp.getApi()
                .obtainSmsCode(registerBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onMsgReceived((MsgBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onMsgReceived(MsgBean object) {
                        if (object == null) return;
                        // Storing msgId here is what lets verifySmsCode pass its empty check
                        // later.
                        msgId = object.getMsg_id();
                        mView.submit();
                    }
                });

    }


    /**
     * Final step: re-validates the form locally, then posts all fields plus the stored msgId to
     * obtainRegister. The area code comes from getInviteCode and the staff code from getName.
     */
    public void register() {
        String password = mView.getPassword();
        String confirmPassword = mView.getConfirmPassword();
        String phone = mView.getPhone();
        String code = mView.getCode();
        String staffCode = mView.getName();
        String areaCode = mView.getInviteCode();
        // The checks run in order and stop at the first failure: the passwords must match, then
        // the staff code must be non-empty, exactly 6 characters and numeric. For example, "12345"
        // stops at the length check and "12a456" at the number check. Every failure calls nextStep
        // and shows a toast without sending a request.
        if (!confirmPassword.equals(password)) {
            X3ToastUtils.showMessage(mView.getViewContext()
                    .getString(R.string.x3_password_no_same));
            mView.nextStep();
            return;
        }


        if (X3StringUtils.isEmpty(staffCode)) {
            mView.nextStep();
            X3ToastUtils.showMessage(mView.getViewContext()
                    .getString(R.string.x3_input_legal_staff_code));
            return;
        }

        if (staffCode.length() != 6) {
            mView.nextStep();
            X3ToastUtils.showMessage(mView.getViewContext()
                    .getString(R.string.x3_input_legal_staff_code));
            return;
        }

        if (!X3StringUtils.isNumber(staffCode)) {
            mView.nextStep();
            X3ToastUtils.showMessage(mView.getViewContext()
                    .getString(R.string.x3_input_legal_staff_code));
            return;
        }

        RegisterBean body = new RegisterBean();
        body.setMobile(phone);
        body.setRegistrationCode(staffCode);
        // msgId is sent as stored; unlike verifySmsCode, this method does not check it for
        // emptiness.
        body.setMsgId(msgId);
        body.setSmsCode(code);
        body.setPassword(password);
        body.setAreaCode(areaCode);
        NetWorkHttp.getApi()
                .obtainRegister(body)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onRegistered((RegisterAndLoginBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                        // A server-side failure calls nextStep and shows the server's message
                        // text.
                        mView.nextStep();
                        mView.showMessage(message);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    // On success the phone, token and timIdentifier are saved to preferences
                    // before onLoginSuccess, so the next screen can read them.
                    protected void onRegistered(RegisterAndLoginBean object) {
                        if (object == null) return;
                        String token = object.getToken();
                        SpHelper.saveData("mobile", phone);
                        SpHelper.saveData("token", token);
                        SpHelper.saveData("timIdentifier", object.getTimIdentifier());
                        mView.onLoginSuccess();
                    }
                });
    }

    /**
     * Dispatches the current step: 0 verifies the SMS code, 1 validates the staff code and
     * pre-registers, and 2 runs register. Any other value does nothing.
     */
    public void submitStep(int step) {
        switch (step) {
            case 0:
                verifySmsCode();
                break;
            case 1:
                String staffCode = mView.getName();
                // These are the same three staff-code checks that register runs, applied here so
                // step 1 rejects a bad code before any request is sent.
                if (X3StringUtils.isEmpty(staffCode)) {
                    mView.nextStep();
                    X3ToastUtils.showMessage(mView.getViewContext()
                            .getString(R.string.x3_input_legal_staff_code));
                    return;
                }
                if (staffCode.length() != 6) {
                    mView.nextStep();
                    X3ToastUtils.showMessage(mView.getViewContext()
                            .getString(R.string.x3_input_legal_staff_code));
                    return;
                }
                if (!X3StringUtils.isNumber(staffCode)) {
                    mView.nextStep();
                    X3ToastUtils.showMessage(mView.getViewContext()
                            .getString(R.string.x3_input_legal_staff_code));
                    return;
                }
                // Only the staff code, area code and phone are sent; the pre-check needs no SMS
                // code or msgId.
                RegisterBean body = new RegisterBean();
                body.setRegistrationCode(staffCode);
                body.setAreaCode(mView.getInviteCode());
                body.setMobile(mView.getPhone());
                NetWorkHttp.getApi()
                        .obtainPreRegister(body)
                        .compose(RxSchedulersHelper.defaultComposeRequest())
                        .compose(mView.bindToLife())
                        .subscribe(new HttpCallBack() {
                            @Override
                            protected void onDone(Object o) {
                                onPreRegistered((RegisterErrorBean) o);
                            }

                            @Override
                            protected void showError(String message) {
                                mView.nextStep();
                            }

                            @Override
                            protected String LoadingMessage() {
                                return null;
                            }

                            // The reply has three outcomes. If legal is false, the server message
                            // is shown and the view stays on this step. If registionOver is true,
                            // onRegisterSuccess is called and step 2 is skipped. Otherwise the
                            // view moves to step 2. A null reply does nothing.
                            protected void onPreRegistered(RegisterErrorBean object) {
                                if (object == null) return;
                                if (!object.legal) {
                                    X3ToastUtils.showMessage(object.message);
                                    return;
                                }
                                if (object.registionOver) {
                                    mView.onRegisterSuccess();
                                    return;
                                }

                                mView.showStep(2);
                            }
                        });
                break;
            case 2:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * Step 0 refuses to call the server until sendSmsCode has stored a msgId; instead it shows the
     * send-code toast and calls nextStep.
     */
    private void verifySmsCode() {
        String phone = mView.getPhone();
        String areaCode = mView.getInviteCode();
        String code = mView.getCode();
        RegisterBean registerBean = new RegisterBean();
        registerBean.setAreaCode(areaCode);
        registerBean.setMobile(phone);
        if (X3StringUtils.isEmpty(msgId)) {
            X3ToastUtils.showMessage(mView.getViewContext().getString(R.string.x3_send_sms_code));
            mView.nextStep();
            return;
        }
        registerBean.setMsgId(msgId);
        registerBean.setSmsCode(code);
        NetWorkHttp.getApi()
                .verifyMsgCode(registerBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {


                    @Override
                    protected void onDone(Object o) {
                        onSmsVerified((RegisterErrorBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                        // A failed verification clears the form and shows the server's message.
                        mView.clearForm();
                        mView.showMessage(message);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onSmsVerified(RegisterErrorBean object) {
                        // A null reply is treated as success and moves straight to step 1. A
                        // non-null reply always toasts its message and advances only when legal is
                        // true.
                        if (object == null) {
                            mView.showStep(1);
                            return;
                        }
                        X3ToastUtils.showMessage(object.message);
                        if (!object.legal) return;

                        mView.showStep(1);
                    }
                });
    }

    public void loadAreaCodes() {
        // Uses getGeneralApi rather than getApi for the area-code list, which is passed to
        // showAreas unchanged.
        NetWorkHttp.getGeneralApi()
                .showAreaCode()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onAreasLoaded((List<AreaBean>) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onAreasLoaded(List<AreaBean> object) {
                        mView.showAreas(object);
                    }
                });
    }

    /**
     * Sends the invite code and phone read from the view to validMobileForRegister and passes the
     * resulting RegisterErrorBean to showRegisterError. Failures are ignored.
     */
    public void validateMobile() {
        NetWorkHttp.getApi()
                .validMobileForRegister(mView.getInviteCode(), mView.getPhone())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onMobileValidated((RegisterErrorBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onMobileValidated(RegisterErrorBean object) {
                        mView.showRegisterError(object);
                    }
                });
    }

    /**
     * Fetches the default unit and forwards it to showDefaultUnit; errors produce no view call.
     */
    public void loadDefaultUnit() {
        NetWorkHttp.getApi()
                .getDefaultUnit()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        onDefaultUnitLoaded((UnitDefaultBean) o);
                    }

                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onDefaultUnitLoaded(UnitDefaultBean object) {
                        mView.showDefaultUnit(object);
                    }
                });
    }
}
