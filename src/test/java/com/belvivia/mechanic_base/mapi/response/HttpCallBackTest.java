/*
 * Checks HttpCallBack against real requests to a local backend server whose URLs are saved in
 * setUp. Each test builds a request with NetWorkHttp's API and passes it through the default
 * request compose. It subscribes an HttpCallBack that records the data, the error text or the
 * no-network case into a Result. The call helper blocks until one of the three callbacks has
 * fired, so every assertion runs on a finished result. The tests cover a login followed by an
 * authorised call, a wrong password, and a rejected token.
 */
package com.belvivia.mechanic_base.mapi.response;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import io.reactivex.Observable;

/**
 * Calls go through NetWorkHttp to the backend stand-in at the BASE_URL setting; HttpCallBack
 * hands data on at status 0, the error text otherwise, and sends the user to login on a token
 * error.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCallBackTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // NetWorkHttp sends the app's version name as a header; the manifest does not carry one yet.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.versionName == null) {
            info.versionName = "1.0";
        }
        server = BackendServer.start();
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a callback received: data at status 0, or the error text. */
    private static class Result<T> {
        /**
         * This field is volatile because the callback may set it on another thread while waitFor
         * polls it. Since data and error are written before it, they are visible once finished
         * reads true.
         */
        volatile boolean finished;
        T data;
        String error;
    }

    /**
     * Any of the three callbacks ends the wait. After the no-network case both data and error stay
     * null.
     */
    private <T> Result<T> call(Observable<com.belvivia.mechanic_base.base.X3BaseCallModel<T>> request) {
        Result<T> result = new Result<>();
        request.compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<T>() {
                    @Override
                    protected void onDone(T data) {
                        result.data = data;
                        result.finished = true;
                    }

                    @Override
                    protected void showError(String errorMessage) {
                        result.error = errorMessage;
                        result.finished = true;
                    }

                    @Override
                    protected void NoNetCallBack() {
                        result.finished = true;
                    }
                });
        waitFor(() -> result.finished);
        return result;
    }

    /**
     * The mobile and area code are the same in every test; only the password changes between them.
     */
    private static RegisterBean login(String password) {
        RegisterBean bean = new RegisterBean();
        bean.setAreaCode("+44");
        bean.setMobile("7700900123");
        bean.setPassword(password);
        return bean;
    }

    @Test
    public void successHandsDataOnAndTheTokenIsSentWithLaterCalls() {
        Result<RegisterAndLoginBean> login = call(NetWorkHttp.getApi().obtainLogin(login("garage2024")));
        assertNull(login.error);
        assertNotNull(login.data.getToken());

        // The brand configuration is only given to a signed-in mechanic (Authorization header).
        SpHelper.saveData("token", login.data.getToken());
        Result<?> config = call(NetWorkHttp.getApi().getBrandMechConfig());
        assertNull(config.error);
        // A successful authorised call leaves the stored token unchanged.
        assertEquals(login.data.getToken(), SpHelper.getData("token", ""));
    }

    @Test
    public void errorStatusHandsTheErrorTextOn() {
        Result<RegisterAndLoginBean> login = call(NetWorkHttp.getApi().obtainLogin(login("wrong")));
        assertNull(login.data);
        // The error text reaches showError exactly as the server words it.
        assertEquals("Wrong mobile number or password", login.error);
    }

    @Test
    public void tokenErrorClearsTheTokenAndClosesTheScreensForLogin() {
        Activity open = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getInstance().addActivity(open);
        // A token the server rejects, so the next authorised call gets a token error.
        SpHelper.saveData("token", "not-a-token");

        Result<?> config = call(NetWorkHttp.getApi().getBrandMechConfig());

        assertNull(config.data);
        // The default "x" shows the key now holds an empty string and has not simply been removed.
        assertEquals("", SpHelper.getData("token", "x"));
        // The open screen is both finished and dropped from AppManager's activity stack.
        assertTrue(open.isFinishing());
        assertFalse(AppManager.activityStack.contains(open));
    }
}
