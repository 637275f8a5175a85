/*
 * Drives a phone-based car binding screen through a ForgotPasswordContract.View2: it requests an
 * SMS code, loads area codes and submits the binding. Each method reads its inputs from the view
 * when it is called, sends one request through NetWorkHttp tied to the view lifecycle by
 * bindToLife, and hands the result back to a view method. sendSmsCode and bindCar both take the
 * area code from getPassword and the phone from getPhone, and both pass failures to showCode.
 */
package com.belvivia.mechanic_main.mvp.bind;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.register.MsgBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.account.ForgotPasswordContract;

import java.util.List;

public class CarBindPresenter extends X3BasePresenter<ForgotPasswordContract.View2> {
    // 获取验证码
    public void sendSmsCode() {
        // The request object carries the view's phone as the mobile number and the value returned
        // by getPassword as the area code.
        String phone = mView.getPhone();
        RegisterBean bean = new RegisterBean();
        bean.setMobile(phone);
        bean.setAreaCode(mView.getPassword());
        NetWorkHttp.getApi()
                .obtainSmsCode(bean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<MsgBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(MsgBean response) {
                        handleMsg(response);
                    }

                    // A null response is skipped, so showPhone is called only when the server
                    // returned a body, and it receives the bean's message id.
                    protected void handleMsg(MsgBean bean) {
                        if (bean != null) {
                            mView.showPhone(bean.getMsg_id());
                        }
                    }


                    @Override
                    protected void showError(String errorCode) {
                        // Failures pass the error code to showCode, the same view method bindCar
                        // uses for its errors.
                        mView.showCode(errorCode);
                    }
                });
    }

    // 加载区域码
    public void loadAreaCodes() {
        NetWorkHttp.getApi()
                .showAreaCode()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AreaBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AreaBean> response) {
                        handleAreas(response);
                    }

                    // Failures leave the area list untouched; the view gets no callback at all.
                    @Override
                    protected void showError(String errorCode) {
                    }


                    protected void handleAreas(List<AreaBean> list) {
                        mView.showAreas(list);
                    }

                });
    }

    // 绑定车
    public void bindCar(long carId, String s) {
        // Sends the car id, the area code read through getPassword, the phone, the caller's s
        // value and the code from getCode, in that order.
        NetWorkHttp.getApi()
                .bindCarByPhone(carId, mView.getPassword(), mView.getPhone(), s, mView.getCode())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object response) {
                        // Any successful response, whatever its body, triggers submit on the view.
                        mView.submit();
                    }

                    @Override
                    protected void showError(String errorCode) {
                        mView.showCode(errorCode);
                    }
                });
    }
}
