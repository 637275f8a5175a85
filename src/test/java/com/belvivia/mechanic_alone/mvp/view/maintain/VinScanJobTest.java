/*
 * Runs the quick-check submit path up to the VIN camera, then the VIN scanning screen's camera
 * view, under Robolectric. setUp paces frames, turns work 51 into a quick check with every
 * question passed, sets a mainland China area code and grants the camera and storage permissions.
 * sheet, carDialog and vinCamera must run in that order, each waiting for the data the previous
 * screen loads. One test returns a VIN as the scan result; the other configures the shadow camera
 * and drives the camera view's surface callbacks by hand.
 */
package com.belvivia.mechanic_alone.mvp.view.maintain;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.widget.X3BottomAffirmCarDialog;
import com.belvivia.mechanic_main.app.MainApp;
import com.belvivia.mechanic_main.mvp.view.camera.X3HomeVinActivity;
import com.google.gson.JsonObject;
import com.minovel.camera.CommonCameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Submitting a quick check asks the mechanic to confirm the car: its details come from the
 * stand-in, and the VIN camera (mainland China: the VIN engine's scanning screen) reads the VIN.
 * A VIN read there comes back to the sheet, whose car dialog looks the model up on the stand-in and
 * shows it. The scanning screen's camera view opens the phone's back camera (Robolectric's camera
 * is the device), picks its sizes and hands preview frames to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class VinScanJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        // frames at the display's pace: the car dialog refreshes its name list on every layout
        // pass, which asks for the next one (a frame each on a phone, without end otherwise)
        ShadowChoreographer.setPaused(true);
        // With frames paused, a frame runs only once the main looper's clock has moved 16 ms past
        // the previous one.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app = RuntimeEnvironment.getApplication();
        // work order 51 is a quick check, under way, with every question answered
        JsonObject order = Jobs.detectionUnderWay(signedIn.server());
        synchronized (signedIn.server().state()) {
            order.addProperty("quickCheck", true);
            // Questions 921 to 924 inclusive: four PASS answers with empty text, all for work 51.
            for (long question = 921; question <= 924; question++) {
                JsonObject answer = new JsonObject();
                answer.addProperty("workBaseId", 51);
                answer.addProperty("questionId", question);
                answer.addProperty("answer", "");
                answer.addProperty("status", "PASS");
                answer.addProperty("evaluation", "");
                signedIn.server().state().list("detectionAnswers").add(answer);
            }
        }
        // a workshop in mainland China scans VINs with the VIN engine
        SpHelper.saveData("AREA_CODE", "+86");
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void stop() {
        // run the pending frame: work posted after a layout request waits for it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void scannedVinShowsTheCarModel() {
        X3MainNewTainActivity sheet = sheet();
        X3BottomAffirmCarDialog car = carDialog(sheet);
        Intent scan = vinCamera(car);

        // the VIN screen reads a VIN and returns it to the sheet
        shadowOf(sheet).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("vinResult", "WVWZZZ1KZ9W123456"));
        // the car already shows its brand: wait for the lookup's own answer (the model's year)
        TextView year = car.findViewById(R.id.et_car_time);
        // The year is filled last, by the model lookup, so waiting for it means brand and VIN are
        // also final.
        waitFor(() -> "2018".equals(year.getText().toString()));
        assertEquals("Volkswagen Golf", ((TextView) car.findViewById(R.id.et_car_brand)).getText().toString());
        assertEquals("WVWZZZ1KZ9W123456", ((TextView) car.findViewById(R.id.et_car_vin)).getText().toString());
    }

    @Test
    public void vinCameraOpensTheBackCameraAndScansItsFrames() {
        // the phone: a back camera with its sensor at 90 degrees, a flash, and these sizes
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The sizes are written through a camera opened and released here, and the screen's camera
        // is expected to report them.
        Camera device = Camera.open(0);
        Camera.Parameters sizes = device.getParameters();
        sizes.set("preview-size-values", "1920x1080,1280x960,1280x720,640x480");
        sizes.set("picture-size-values", "4000x3000,3264x2448,2592x1944,1920x1080");
        sizes.set("focus-mode-values", "auto,continuous-picture");
        device.release();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

        Intent intent = vinCamera(carDialog(sheet()));
        X3HomeVinActivity scan = Robolectric.buildActivity(X3HomeVinActivity.class, intent).setup().get();
        CommonCameraView view = ReflectionHelpers.getField(scan, "cameraView");
        // Robolectric does not create the surface itself, so each registered callback's
        // surfaceCreated is called by hand before the camera is read.
        ShadowSurfaceView.FakeSurfaceHolder surface = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }

        // sizes of the screen's shape (320x470): the 4:3 preview, the smallest 4:3 picture
        Camera camera = ReflectionHelpers.getField(view, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        // Of the preview sizes, only 1280x960 and 640x480 are 4:3, and 1280x960 is chosen; of the
        // pictures, 4000x3000, 3264x2448 and 2592x1944 are 4:3, and 2592x1944 is the smallest.
        assertEquals(1280, camera.getParameters().getPreviewSize().width);
        assertEquals(2592, camera.getParameters().getPictureSize().width);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
        assertEquals(1280, (int) ReflectionHelpers.getField(scan, "previewWidth"));
        // A region of interest is expected to be set on the shared vinApi once the preview runs.
        assertNotNull(ReflectionHelpers.getField(MainApp.vinApi, "roi"));

        // a dark frame raises the exposure; the engine reads no VIN, so the screen keeps scanning
        shadowOf(camera).invokePreviewCallback(new byte[1280 * 960 * 3 / 2]);
        waitFor(() -> camera.getParameters().getExposureCompensation() == 1);
        // recognizing being true again means the screen went back to scanning after the engine
        // read no VIN.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(scan, "recognizing"));
        assertFalse(scan.isFinishing());

        // The light button switches the flash to torch mode, which needs the flash feature
        // declared above.
        scan.findViewById(com.belvivia.mechanic_main.R.id.iv_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    }

    /** The detection sheet of work order 51 as the home list opens it. */
    private X3MainNewTainActivity sheet() {
        Jobs.openDetectionSheet();
        X3MainNewTainActivity sheet = opened(X3MainNewTainActivity.class);
        // Also waits for quickCheck, so the submit below takes the quick-check path to the car
        // dialog.
        waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null && ReflectionHelpers.<Boolean>getField(sheet, "quickCheck"));
        return sheet;
    }

    /** Submits the quick check: the car dialog shows the car from the stand-in. */
    private static X3BottomAffirmCarDialog carDialog(X3MainNewTainActivity sheet) {
        // Submitting creates affirmCarDialog; its title then waits for the car's plate to arrive
        // from the server.
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ReflectionHelpers.getField(sheet, "affirmCarDialog") != null);
        X3BottomAffirmCarDialog car = ReflectionHelpers.getField(sheet, "affirmCarDialog");
        TextView title = car.findViewById(R.id.tv_title);
        waitFor(() -> "AB12CDE".equals(title.getText().toString()));
        return car;
    }

    /** Taps the dialog's VIN camera: the VIN scanning screen is started for result. */
    private Intent vinCamera(X3BottomAffirmCarDialog car) {
        // idle runs the click's posted start; the intent is taken, not peeked, so later reads see
        // only newer starts.
        car.findViewById(R.id.iv_take).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(X3HomeVinActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
