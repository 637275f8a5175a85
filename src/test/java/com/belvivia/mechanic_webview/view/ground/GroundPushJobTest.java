package com.belvivia.mechanic_webview.view.ground;

import static com.belvivia.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.mvp.view.alone.X3WebAloneServiceActivity;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_main.mvp.view.camera.X3HomeVinActivity;
import com.belvivia.mechanic_webview.view.report.X3ReportActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

/**
 * A host app opens a car's report page (AutoX3SDK.startVehicleReport): the web screen loads the
 * report from the H5 address setting, and the page's "add maintenance plan" bridge call opens the
 * car's maintenance plan; the page's VIN request opens the VIN camera and the VIN read there is
 * handed back to the page; the page's share draws the report into a picture, which its picture
 * screen saves to the album; the page's call button opens the dialer with the number.
 */
@RunWith(RobolectricTestRunner.class)
public class GroundPushJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedInAsHost();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the report screen as the manifest registers it (the router finds screens there)
        ActivityInfo info = new ActivityInfo();
        info.name = X3GroundPushActivity.class.getName();
        info.packageName = app.getPackageName();
        info.theme = com.belvivia.mechanic_main.R.style.AppTheme;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void reportLoadsFromTheH5AddressAndOpensThePlan() {
        AutoX3SDK.startVehicleReport("AB12CDE");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        WebView web = ReflectionHelpers.getField(report, "webView");
        assertEquals(signedIn.server().h5Url() + "report/report-index.html?carNum=AB12CDE", shadowOf(web).getLastLoadedUrl());

        // the page's bridge ("member") as the page calls it
        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        member.addMaintainPlan("{\"carId\":41}");
        Intent plan = started(X3WebAloneServiceActivity.class);
        assertEquals(41L, plan.getLongExtra("carId", 0));
    }

    @Test
    public void pageAsksForAVinAndGetsTheScannedOne() {
        // mainland China: the VIN engine's scanning screen reads VINs
        SpHelper.saveData("AREA_CODE", "+86");
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AutoX3SDK.startVehicleReport("AB12CDE");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        WebView web = ReflectionHelpers.getField(report, "webView");

        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        member.requestCarNumVin("carVin");
        Intent scan = started(X3HomeVinActivity.class);
        shadowOf(report).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("vinResult", "WVWZZZ1KZ9W123456"));
        Jobs.waitFor(() -> "window.responseCarNumVin(\"carVin\",\"WVWZZZ1KZ9W123456\")".equals(shadowOf(web).getLastEvaluatedJavascript()));
    }

    @Test
    public void pictureOfACarWithoutAStyleIsAskedFor() {
        AutoX3SDK.startVehicleReport("AB12CDE");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        WebView web = ReflectionHelpers.getField(report, "webView");
        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        // the seed's car 41 has no style: the page sends none; it has no picture yet, which the page is told
        member.showCarPicCut("{\"carId\":\"41\",\"carNum\":\"AB12CDE\"}");
        Jobs.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("window.setCarPic("));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedReportPictureIsSavedToTheAlbum() {
        AutoX3SDK.startVehicleReport("AB12CDE");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        WebView web = ReflectionHelpers.getField(report, "webView");
        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        member.shareScreen("");
        idle();
        // the page answers the height of its report, which the screen draws into a picture
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("320");
        Jobs.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        X3ReportActivity picture = opened(X3ReportActivity.class);

        // the device's album: the picture saved is the first image added
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), album);
        picture.findViewById(com.belvivia.mechanic_webview.R.id.mv_btn).performClick();
        assertTrue(picture.isFinishing());
        assertEquals(picture.getString(com.belvivia.mechanic_webview.R.string.x3_keep_success), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        assertEquals(Math.round(320 * app.getResources().getDisplayMetrics().density), saved.getHeight());
    }

    @Test
    public void pageDialsANumberWithNoPermissionGranted() {
        AutoX3SDK.startVehicleReport("AB12CDE");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        member.telToTheNum("02012345678");
        idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertNotNull("the dialer was not opened", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02012345678", dial.getDataString());
    }

    private <T extends Activity> T opened(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
    }

    private Intent started(Class<? extends Activity> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
