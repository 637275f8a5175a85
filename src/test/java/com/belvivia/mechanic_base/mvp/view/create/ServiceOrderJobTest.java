package com.belvivia.mechanic_base.mvp.view.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The service-order jobs a host app opens through AutoX3SDK: receiving a car (createVehicleReceipt)
 * and the order list (jumpVehicleReceiptList), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void signIn() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
        SpHelper.saveData("AREA_CODE", "+44");
        SpHelper.saveData("token", "");
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void receivingACarMakesAnOpenOrder() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        EditText plate = (EditText) create.findViewById(R.id.et_car_num);
        plate.setText("zz99 abc");
        idle();
        assertEquals("ZZ99ABC", plate.getText().toString());
        create.findViewById(R.id.btn_creat).performClick();
        waitFor(() -> orderFor("ZZ99ABC"));
        synchronized (server.state()) {
            assertTrue(server.state().find("cars", "carNum", "ZZ99ABC") != null);
        }
    }

    @Test
    public void plateIsCheckedBeforeAnOrderIsMade() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        EditText plate = (EditText) create.findViewById(R.id.et_car_num);
        View button = create.findViewById(R.id.btn_creat);

        plate.setText("   ");
        idle();
        assertFalse("blank plate", button.isEnabled());

        plate.setText("AB-1");
        idle();
        assertTrue(button.isEnabled());
        button.performClick();
        settle();
        assertFalse("refused plate makes no order", orderFor("AB-1"));
        assertFalse(create.isFinishing());
    }

    // ---- helpers

    private boolean orderFor(String carNum) {
        synchronized (server.state()) {
            com.google.gson.JsonObject car = server.state().find("cars", "carNum", carNum);
            if (car == null) {
                return false;
            }
            for (JsonElement e : server.state().list("receiveBases")) {
                if (e.getAsJsonObject().get("carId").getAsLong() == car.get("id").getAsLong()) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The activity the app just started (through AppManager and its router), created and shown. */
    private <T extends Activity> T opened(Class<T> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lets a call that changes nothing on screen come back. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network calls answer on Rx threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
