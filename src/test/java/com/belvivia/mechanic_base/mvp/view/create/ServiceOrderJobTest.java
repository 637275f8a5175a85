/*
 * Tests the car receipt flow, started through the SDK entry point with a host sign-in, by typing
 * or picking a plate. Success means the server's state gains a car with that plate and a receive
 * base pointing at it. orderFor is the shared check: it looks the car up by carNum, then scans
 * receiveBases for an entry whose carId equals that car's id, all under the state's monitor. The
 * third test shows that an invalid plate is refused with a toast and leaves the screen open.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The service-order jobs a host app opens through AutoX3SDK: receiving a car (createVehicleReceipt)
 * and the order list (jumpVehicleReceiptList), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobTest {

    /**
     * Uses the host sign-in rather than the plain one, as the SDK entry points are meant for a
     * host app.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedInAsHost();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void receivingACarMakesAnOpenOrder() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        EditText plate = (EditText) create.findViewById(R.id.et_car_num);
        // Lower case with a space is turned by the field into upper case without it, so "zz99 abc"
        // reads back as "ZZ99ABC" once the idle has run the queued work.
        plate.setText("zz99 abc");
        idle();
        assertEquals("ZZ99ABC", plate.getText().toString());
        create.findViewById(R.id.btn_creat).performClick();
        // Polls until both the car and its order exist, since the save is asynchronous.
        waitFor(() -> orderFor("ZZ99ABC"));
        synchronized (signedIn.server().state()) {
            assertTrue(signedIn.server().state().find("cars", "carNum", "ZZ99ABC") != null);
        }
    }

    @Test
    public void plateSeenByTheCameraIsOfferedAndReceived() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        View root = create.getWindow().getDecorView();
        // the workshop's camera saw two cars today that have no open order
        waitFor(() -> Jobs.texts(root).containsAll(java.util.List.of(create.getString(R.string.x3_camera_car_num), "EF56JKL", "JK19RST")));
        // AB12CDE, the car of an existing order, must not be offered among the camera plates.
        assertFalse(Jobs.texts(root).contains("AB12CDE"));
        Jobs.clickGuardOpen();
        Jobs.click(root, "JK19RST");
        waitFor(() -> orderFor("JK19RST"));
    }

    @Test
    public void plateIsCheckedBeforeAnOrderIsMade() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        EditText plate = (EditText) create.findViewById(R.id.et_car_num);
        View button = create.findViewById(R.id.btn_creat);

        // A blank plate of spaces only keeps the create button disabled.
        plate.setText("   ");
        idle();
        assertFalse("blank plate", button.isEnabled());

        // "AB-1" enables the button, so its refusal can only come on submit, from the toast
        // checked next.
        plate.setText("AB-1");
        idle();
        assertTrue(button.isEnabled());
        button.performClick();
        waitFor(() -> "Please enter a valid plate number".equals(ShadowToast.getTextOfLatestToast()));
        // The refused plate leaves no order, and the screen stays open for another try.
        assertFalse("refused plate makes no order", orderFor("AB-1"));
        assertFalse(create.isFinishing());
    }

    // ---- helpers

    private boolean orderFor(String carNum) {
        // Returns false when the car is missing, so a waitFor on it keeps polling until both the
        // car and its order exist.
        synchronized (signedIn.server().state()) {
            com.google.gson.JsonObject car = signedIn.server().state().find("cars", "carNum", carNum);
            if (car == null) {
                return false;
            }
            for (JsonElement e : signedIn.server().state().list("receiveBases")) {
                if (e.getAsJsonObject().get("carId").getAsLong() == car.get("id").getAsLong()) {
                    return true;
                }
            }
            return false;
        }
    }
}
