/*
 * Drives the Tencent IM session of the signed-in user through a lazily created singleton.
 * loginWithIdentifier reads mobile, header and name from SpHelper, fetches a user signature from
 * the server, stores it as userSig and passes everything to loginIm. loginIm and login return
 * early while the TENCENT_IM_CLOSE_LOGIN_KEY flag is set. On success loginIm sets the IM nickname
 * and avatar through updateProfile; on failure it requests a new signature, clears the session
 * through logoutAndClear, or tries reLogin. logout only ends the IM session and tears TUIKit down
 * on success, leaving stored values as they are.
 */
package com.belvivia.mechanic_main.mvp.view.im.session;

import android.text.TextUtils;
import android.util.Log;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;

/**
 * im 管理器,负责退出 登录 清除token及相关内容并返回至登录界面
 */
public class ImSessionManager {

    /**
     * volatile makes the instance written inside the lock visible to threads that pass the
     * unlocked null check in getInstance.
     */
    private static volatile ImSessionManager instance;

    private ImSessionManager() {
    }

    public static ImSessionManager getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ImSessionManager.class) {
                if (instance == null) {
                    instance = new ImSessionManager();
                }
            }
        }
        return instance;
    }

    public void logout() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i("TAG", "腾讯IM退出成功");
                // unInit runs only after a successful logout; on error TUIKit stays initialised.
                TUIKit.unInit();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i("TAG", "腾讯IM退出失败");
            }
        });
    }

    /**
     * Read from SpHelper once, when the singleton is constructed, with an empty string as default.
     */
    String timIdentifier = (String) SpHelper.getData("timIdentifier", "");

    //登录 默认 identifier 身份
    public void loginWithIdentifier(String identifier) {

        // Missing values default to empty strings; they are used only for the profile update after
        // a successful login.
        String mobile = (String) SpHelper.getData("mobile", "");
        String header = (String) SpHelper.getData("header", "");
        String name = (String) SpHelper.getData("name", "");
        NetWorkHttp.getApi().generateUserSig(identifier)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        // The response is stored and used in its String.valueOf form, so that
                        // string is what TUIKit receives as the signature.
                        SpHelper.saveData("userSig", String.valueOf(o));
                        Log.e("TAG", "正在登录：====timIdentifier==:" + identifier + "====userMobile==" + mobile + "====userHeadImg=:" + header + "===userName+==:" + name);
                        loginIm(identifier, String.valueOf(o), header, name, mobile);
                    }

                    @Override
                    protected void showError(String msg) {
                        // A failed signature request is only logged; loginIm is not reached, so no
                        // IM login is attempted.
                        X3LogUtils.e(msg + "error");
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * 登录IM
     */
    public void loginIm(final String identifier, String userSign, String userHeader, String userName, String userMobile) {
        // While the stored flag is true, the method returns before contacting TUIKit and no
        // callback runs.
        boolean isCloseLogin = (boolean) SpHelper.getData(AppConfig.TENCENT_IM_CLOSE_LOGIN_KEY, false);
        if (isCloseLogin) {
            return;
        }
        TUIKit.login(identifier, userSign, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                X3LogUtils.e("登录IM失败：" + code + "   " + desc);
                // Error 6206 requests a fresh signature using the identifier passed in.
                // Error 6208 wipes the session and
                // returns to login. Any other error retries once with the same credentials.
                if (code == 6206) {
                    // loginWithIdentifier ends by calling loginIm again, so this branch repeats
                    // the whole fetch-signature-then-login sequence.
                    loginWithIdentifier(identifier);
                } else if (code == 6208) {
                    logoutAndClear();
                } else {
                    reLogin(identifier, userSign);
                }
            }

            @Override
            public void onSuccess(Object data) {
                X3LogUtils.e("登录IM成功：" + "userid：" + identifier + "   姓名：  " + userName);
                // The nickname is userName, falling back to userMobile; when both are empty no
                // profile update is sent, even if a header exists.
                if (!TextUtils.isEmpty(userName)) {
                    updateProfile(X3StringUtils.getImageUrl(userHeader), userName);
                } else if (!TextUtils.isEmpty(userMobile)) {
                    updateProfile(X3StringUtils.getImageUrl(userHeader), userMobile);
                }
            }
        });
    }


    /**
     * 再次登录IM
     */
    public void reLogin(String identifier, String userSign) {
        // Unlike loginIm and login, this skips the close-login flag check, and its callbacks only
        // log the outcome.
        TUIKit.login(identifier, userSign, new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String desc) {
                X3LogUtils.e("再次登录IM失败：" + code + "   " + desc);
            }

            @Override
            public void onSuccess(Object data) {
                X3LogUtils.e("再次登录IM成功：");
            }
        });
    }


    /**
     * Uses the same flag gate as loginIm, but the caller's callback handles every outcome; when
     * the flag blocks login, that callback is never invoked.
     */
    public void login(String identifier, String userSign, IUIKitCallBack callback) {
        boolean isCloseLogin = (boolean) SpHelper.getData(AppConfig.TENCENT_IM_CLOSE_LOGIN_KEY, false);
        if (isCloseLogin) {
            return;
        }
        TUIKit.login(identifier, userSign, callback);
    }


    /**
     * 清除登录信息并退出登录
     */
    public void logoutAndClear() {
        // The toast shows first, then token, timIdentifier and userSig are overwritten with empty
        // strings before AppManager takes over; mobile, header and name stay stored.
        X3ToastUtils.showMessage(TUIKit.getAppContext().getString(R.string.x3_im_logout_notice));
        SpHelper.saveData("token", "");
        SpHelper.saveData("timIdentifier", "");
        SpHelper.saveData("userSig", "");
        AppManager.getInstance().logoutAndNavigateToLogin();
    }


    /**
     * IM修改 名称 头像
     */
    public void updateProfile(String imageUrl, String nickName) {

        // The avatar key goes into the request only for a non-empty URL, while the nickname key is
        // always included.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(imageUrl)) { //为空时不进行 头像设置
            hashMap.put("Tag_Profile_IM_Image", imageUrl);
        }
        hashMap.put("Tag_Profile_IM_Nick", nickName);
        // The result is only logged; the caller gets no notice of success or failure.
        TIMFriendshipManager.getInstance().modifySelfProfile(hashMap, new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
                Log.e("TAG", "设置头像和名称失败");
            }

            @Override
            public void onSuccess() {
                Log.e("TAG", "设置头像和名称成功：名称：" + nickName + "  头像：" + imageUrl);
            }
        });
    }

}
