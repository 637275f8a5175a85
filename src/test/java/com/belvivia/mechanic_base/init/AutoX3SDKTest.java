/*
 * Checks the SDK login entry against a local backend server started for each test. setUp gives the
 * package a version name, saves the server's base URLs and an area code, and tearDown stops the
 * server. The test calls AutoX3SDK.login, waits until a token is stored, then reads the SDK flag,
 * the mechanic's name and the workshop units from SpHelper.
 */
package com.belvivia.mechanic_base.init;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * A host app logs its mechanic in through the SDK entry; the SDK screens then run with that token.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoX3SDKTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // NetWorkHttp sends the app's version name as a header; the manifest does not carry one yet.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A version name is filled in only when the package has none, so one set by the manifest
        // is kept.
        if (info.versionName == null) {
            info.versionName = "1.0";
        }
        server = BackendServer.start();
        // The URLs are saved before any request is made, so every call goes to this test's server.
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
        SpHelper.saveData("AREA_CODE", "+44");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sdkLoginKeepsTheTokenAndSwitchesToSdkMode() {
        AutoX3SDK.login("7700900123", "garage2024");

        // login returns before the answer arrives. A token that is no longer the default "" marks
        // the point where the login has finished storing its values.
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
        assertEquals(true, SpHelper.getData(AppConfig.OPEN_SDK_KEY, false));
        assertEquals("Tom Baker", SpHelper.getData("name", ""));
        // The SDK screens count in the workshop's units, as after the app's own login.
        assertEquals("mi", SpHelper.getData("MileageUnit", "km"));
        assertEquals("GBP", SpHelper.getData("MoneyUnit", ""));
    }
}
