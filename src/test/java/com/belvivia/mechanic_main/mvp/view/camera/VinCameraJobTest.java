/*
 * Walks the vehicle receipt flow as far as the car dialog's VIN camera, then hands the camera's
 * result straight to the receiving screen with Robolectric's receiveResult. setUp stores the area
 * code and grants the camera permission before any screen opens. The test waits for the dialog's
 * car to load before taking the photo. Otherwise that late load could overwrite the VIN delivered
 * afterwards.
 */
package com.belvivia.mechanic_main.mvp.view.camera;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3CreateServiceActivity;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * A mainland workshop receiving a new car reads the car's VIN with the VIN camera from the car
 * dialog. The camera gets no frames here, so the VIN the engine would recognise is handed back
 * where the receiving screen takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VinCameraJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        // Saved before any screen opens, so the screens read this area when they start.
        SpHelper.saveData("AREA_CODE", "+86");
        // Granted up front so opening the camera is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void recognisedVinFillsTheNewCar() {
        // Starts the receipt flow through the SDK entry point; opened then picks up the screen it
        // started.
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        ((EditText) create.findViewById(R.id.et_car_num)).setText("ZZ99ABC");
        idle();
        create.findViewById(R.id.btn_creat).performClick();
        // The create button shows the car dialog, and every later step uses that dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog car = ShadowDialog.getLatestDialog();
        // the order's car as loaded for the dialog: its late answer would set the (empty) VIN again
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carId") > 0);

        car.findViewById(R.id.iv_take).performClick();
        idle();
        // peek, not get: the request intent is kept so the result can be matched to it below.
        Intent request = shadowOf(create).peekNextStartedActivityForResult().intent;
        X3HomeVinActivity camera = opened(X3HomeVinActivity.class);
        camera.findViewById(R.id.ll_change).performClick();
        idle();

        // vinResult is the extra the receiving screen reads. The result goes to the create screen,
        // which fills the open dialog's VIN field.
        Intent scanned = new Intent().putExtra("vinResult", "LSVAU2180N2000001");
        shadowOf(create).receiveResult(request, Activity.RESULT_OK, scanned);
        idle();
        assertEquals("LSVAU2180N2000001", ((EditText) car.findViewById(R.id.et_car_vin)).getText().toString());
    }
}
