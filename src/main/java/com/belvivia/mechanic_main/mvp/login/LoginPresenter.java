/*
 * Handles phone login and the follow-up chat sign-in, plus the area-code and default-unit lookups
 * for the login screen. login posts the credentials, writes the returned token, profile and unit
 * settings into SpHelper, applies the profile language, then calls loginIm. loginIm fetches a user
 * signature, signs in to the chat session and tells the view whether to close or continue. It
 * reads the mobile, header and name keys back from SpHelper, so it depends on handleLogin having
 * written them first. The two lookups pass their lists or beans straight to the view.
 */
package com.belvivia.mechanic_main.mvp.login;

import android.util.Log;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.register.UnitContract;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;

import java.util.List;
import java.util.Locale;

public class LoginPresenter extends X3BasePresenter<UnitContract.View2> {


    /**
     * The area code is sent with the credentials and, after a successful login, is also stored
     * under AREA_CODE.
     */
    public void login(String phone, String pin, String code) {
        RegisterBean bean = new RegisterBean();
        bean.setMobile(phone);
        bean.setPassword(pin);
        bean.setAreaCode(code);
        NetWorkHttp.getApi().obtainLogin(bean)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<RegisterAndLoginBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(RegisterAndLoginBean data) {
                        handleLogin(data);
                    }

                    // A null response saves nothing, skips the chat login and leaves the view with
                    // no callback at all.
                    private void handleLogin(RegisterAndLoginBean data) {
                        if (data != null) {
                            SpHelper.saveData("token", data.getToken());

                            SpHelper.saveData("name", data.getStaffBaseName());
                            SpHelper.saveData("carOwnId", data.getUserId());
                            SpHelper.saveData("header", X3StringUtils.getImageUrl(data.getStaffPortrait()));
                            // The mobile number comes from the request bean, not the response.
                            // Appending "" stores a String, and a null value becomes the text
                            // "null".
                            SpHelper.saveData("mobile", bean.getMobile() + "");
                            SpHelper.saveData("timIdentifier", data.getTimIdentifier() + "");
                            SpHelper.saveData("AREA_CODE", code);
                            SpHelper.saveData("firstLogin",data.getFirstLogin());
                            // Unit and currency values are passed through
                            // X3StringUtils.replaceBlank and saved only when the response has a
                            // profiles block; otherwise the values stored earlier are kept.
                            RegisterAndLoginBean.ProfilesBean profiles = data.getProfiles();
                            if (profiles != null) {
                                SpHelper.saveData("MoneyUnit", X3StringUtils.replaceBlank(profiles.getDefaultCurrencySymbol()));
                                SpHelper.saveData("MileageUnit", X3StringUtils.replaceBlank(profiles.getDefaultMileageUnit()));
                                SpHelper.saveData("MoneyCode", X3StringUtils.replaceBlank(profiles.getDefaultCurrencySymbolSymbol()));
                                // language is stored as "lang-COUNTRY"
                                String[] split = profiles.getLanguage().split("-");
                                // For "en-US" the split gives ["en", "US"], and Locale("en", "US")
                                // is applied through LanguageUtiles. A value without a hyphen
                                // gives one element, and the language is left unchanged.
                                if (split != null && split.length >= 2) {
                                    LanguageUtiles.changeAppLanguage(new Locale(split[0], split[1]),true, LanguageUtiles.appContext);
                                    LanguageUtiles.setApplicationLanguage(LanguageUtiles.appContext);
                                }
                            }

                            // An empty work model falls back to "SIMPLE". That value is saved and
                            // also passed to loginIm, where it chooses between finishPage and
                            // onLoginComplete.
                            String model = data.getWorkModel();
                            if (X3StringUtils.isEmpty(model)) {
                                model = "SIMPLE";
                            }
                            SpHelper.saveData(AppConfig.WORK_MODEL_KEY, model);

                            loginIm(data.getTimIdentifier(), model);
                        }
                    }

                    // A failed login still moves the view on through gotoNext, with no token or
                    // profile data stored.
                    @Override
                    protected void showError(String msg) {
                        mView.gotoNext();
                    }
                });

    }
    /**
     * Must run after the SpHelper writes in handleLogin. The signature callback reads mobile,
     * header and name back from storage and gets the "" defaults, or older values, if they were
     * not saved.
     */
    public void loginIm(String timIdentifier, String model) {

        NetWorkHttp.getApi().generateUserSig(timIdentifier)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        // The signature is stored in its String.valueOf form, and the same string
                        // is passed to the chat login.
                        SpHelper.saveData("userSig", String.valueOf(data));
                        Log.e("TAG", "获取UserSig签名成功");
                        String telephone = (String) SpHelper.getData("mobile", "");
                        String image = (String) SpHelper.getData("header", "");
                        String name = (String) SpHelper.getData("name", "");
                        ImSessionManager.getInstance().loginIm(timIdentifier, String.valueOf(data), image, name, telephone);

                        // Only the exact "SIMPLE" value closes the page; any other work model goes
                        // on through onLoginComplete.
                        if ("SIMPLE".equals(model)) {
                            mView.finishPage();
                        } else {
                            mView.onLoginComplete();
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        // A signature failure is only logged, so neither finishPage nor
                        // onLoginComplete runs and the view is not told.
                        X3LogUtils.e(msg + "获取UserSig签名失败");
                    }
                });
    }

    /**
     * The area list is forwarded as received to showAreas, and errors are dropped.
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
     * The default unit bean goes to showDefaultUnit on success, and errors are dropped.
     */
    public void loadDefaultUnit() {
        NetWorkHttp.getApi().getDefaultUnit()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<UnitDefaultBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(UnitDefaultBean data) {
                        handleUnit(data);
                    }

                    private void handleUnit(UnitDefaultBean data) {
                        mView.showDefaultUnit(data);
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

}
