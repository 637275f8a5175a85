/*
 * Runs an SMS-verified mobile change and loads area codes for a RegionContract.View2. sendSmsCode
 * requests a code for the mobile and area code read from the view. When a MsgBean comes back, it
 * keeps the message id in msgId and asks the view to loadAreas. changePhone refuses to send until
 * msgId is set; it then posts the mobile, code, message id and area code, and on success saves the
 * mobile under "mobile". loadAreaCodes passes the fetched AreaBean entries to showAreas.
 */
package com.belvivia.mechanic_main.mvp.register2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.register.MsgBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.region.RegionContract;

import java.util.List;

public class RegisterPresenter extends X3BasePresenter<RegionContract.View2> {

    /**
     * Holds the message id from the last sendSmsCode response that carried a bean. It stays unset
     * until then, and changePhone checks it before sending; a later successful sendSmsCode
     * overwrites it.
     */
    private String msgId;

    /**
     * 更换手机号
     */
    public void changePhone() {
        // The view getters feed the request as written: getRegionCode gives the mobile,
        // getAreaName the SMS code, and getPhoneNumber the area code. View implementations must
        // return their values in that arrangement.
        String mobile = mView.getRegionCode();
        String smsCode = mView.getAreaName();
        // Without a message id no request is made, and the user sees the x3_send_sms_code string
        // as a toast instead.
        if (X3StringUtils.isEmpty(msgId)) {
            X3ToastUtils.showMessage(AppManager.getInstance().getApplication().getString(R.string.x3_send_sms_code));
            return;
        }
        RegisterBean bean = new RegisterBean();
        bean.setMobile(mobile);
        bean.setSmsCode(smsCode);
        bean.setMsgId(msgId);
        bean.setAreaCode(mView.getPhoneNumber());
        NetWorkHttp.getApi().obtainAlterPhone(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        // The saved mobile is the value read when changePhone was called and is
                        // not read again from the view, so edits made after the call do not change
                        // what is stored.
                        SpHelper.saveData("mobile", mobile);
                        mView.showLoading2();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {
                        // Unlike the other two requests, a failure here reaches the user as a
                        // toast of the error text.
                        mView.showToast2(s);
                    }
                });
    }

    /**
     * Reads the mobile and area code from the same getters as changePhone, so both requests agree
     * on their source.
     */
    public void sendSmsCode() {
        String mobile = mView.getRegionCode();
        RegisterBean bean = new RegisterBean();
        bean.setMobile(mobile);
        bean.setAreaCode(mView.getPhoneNumber());
        NetWorkHttp.getApi().obtainSmsCode(bean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        // The raw callback receives an Object and casts it to MsgBean before use.
                        onMsgReceived((MsgBean) o);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }

                    protected void onMsgReceived(MsgBean bean) {
                        // A null bean leaves msgId as it was and skips loadAreas, so changePhone
                        // stays blocked if no id was set earlier. Errors also leave msgId
                        // untouched.
                        if (bean != null) {
                            msgId = bean.getMsg_id();
                            mView.loadAreas();
                        }
                    }
                });
    }

    /**
     * Errors are dropped silently, and showAreas is called only when the request succeeds.
     */
    public void loadAreaCodes() {
        NetWorkHttp.getApi().showAreaCode()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AreaBean>>() {
                    @Override
                    protected void onDone(List<AreaBean> areaBeans) {
                        onAreaCodesLoaded(areaBeans);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }

                    protected void onAreaCodesLoaded(List<AreaBean> list) {
                        mView.showAreas(list);
                    }
                });
    }
}
