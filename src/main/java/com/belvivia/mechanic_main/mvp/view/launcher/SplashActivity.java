/*
 * Picks the first screen after launch from stored preferences. onCreate reads the "isFirst" flag,
 * the token and the work mode; an empty work mode wipes the stored token so that the user is
 * routed to login. It then posts jumpRunnable to the main-thread handler and requests the two
 * location permissions, whose result does not affect routing. jumpRunnable opens either the login
 * container or, when a token exists, restores the app language, logs into IM from stored profile
 * values and opens the full or mini main screen. onDestroy removes a jump that has not run yet.
 */
package com.belvivia.mechanic_main.mvp.view.launcher;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 启动页
 *
 */
@Route(path = "/splash/SplashActivity")
public class SplashActivity extends AppCompatActivity {
    private Boolean isFirstLaunch;
    private String token;
    private String userMode;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SpHelper.getData returns a plain object, so each value is cast to the type of its
        // default.
        isFirstLaunch = (Boolean) SpHelper.getData("isFirst", false);
        token = (String) SpHelper.getData("token", "");
        userMode= (String) SpHelper.getData(AppConfig.WORK_MODEL_KEY, "");

        // Clearing both the stored and the in-memory token makes jumpRunnable treat the session as
        // logged out.
        if (X3StringUtils.isEmpty(userMode)){
            SpHelper.saveData("token","");
            token = "";
        }

        // Posting instead of calling makes the jump wait until the current main-thread work,
        // including the rest of onCreate, has finished.
        handler.post(jumpRunnable);

        XXPermissions.with(this)

                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request((list, all) -> onPermissionResult(list, all));

        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the routing decision: a false or unset flag always leads to login; a true flag leads
     * to login when the token is empty and to auto-login otherwise.
     */
    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent;
            if (isFirstLaunch) {
                if (X3StringUtils.isEmpty(token)){
                    intent = new Intent(SplashActivity.this, X3LoginContainerActivity.class);
                }else{
                    //自动登录
                    LocaleBean appLocale = LanguageUtiles.getAppLocale(getApplicationContext());
                    // The saved locale is applied before IM login and before the main screen
                    // starts, so the new screens use it.
                    LanguageUtiles.changeAppLanguage(appLocale.locale, appLocale.isSave,getApplicationContext());
                    LanguageUtiles.setApplicationLanguage(getApplicationContext());
                   //登录Im
                    String mobile = (String) SpHelper.getData("mobile", "");
                    String header = (String) SpHelper.getData("header", "");
                    String name = (String) SpHelper.getData("name", "");
                    String timIdentifier = (String) SpHelper.getData("timIdentifier", "");
                    String userSig = (String) SpHelper.getData("userSig", "");
                    // The IM session is restored from the identity values saved at the last login;
                    // this call does not wait for the login result before the next screen opens.
                    ImSessionManager.getInstance().loginIm(timIdentifier, userSig,header, name, mobile);
                    // Only the exact value "SIMPLE" opens the mini main screen; any other
                    // non-empty mode opens the full one.
                    if ("SIMPLE".equals(userMode)){
                        intent = new Intent(SplashActivity.this, X3MainMiniActivity.class);
                    }else {
                        intent = new Intent(SplashActivity.this, X3MainActivity.class);
                    }
                }
                startActivity(intent);
            } else {
                startActivity(new Intent(SplashActivity.this, X3LoginContainerActivity.class));
                // Storing true here sends the next launch down the token branch.
                SpHelper.saveData("isFirst", true);
            }
            // Finishing in both branches keeps back from returning to the splash screen.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A jump still pending when the activity is destroyed is dropped, so no screen opens
            // afterwards.
            handler.removeCallbacks(jumpRunnable);
            handler = null;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page time for this screen is reported to analytics between resume and pause.
        MobclickAgent.onPageStart("启动页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动页");
    }

    /**
     * Receives the granted list and whether every permission was granted; neither value is used,
     * so routing never waits on the outcome.
     */
    private static void onPermissionResult(List list, boolean all){

    }
}
