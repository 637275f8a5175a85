package com.belvivia.mechanic_base.mvp.view.create;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;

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

/** A service order's details, opened through Router.openServiceInfo as the order screens do. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoJobTest {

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
    public void showsTheOrdersCarAndWork() {
        Router.openServiceInfo(61, 41, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        X3ServiceInfoActivity info = Robolectric.buildActivity(X3ServiceInfoActivity.class, intent).setup().get();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("AB12CDE"));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Volkswagen Golf"));
        // the order's work order with its services
        assertTrue(shown.toString(), shown.contains("OIL CHANGE, BRAKE CHECK"));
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

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
