package com.belvivia.mechanic_base.mvp.view.create;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Choosing work for a service order, opened as the service info screen's add-work button does. */
@RunWith(RobolectricTestRunner.class)
public class SelectWorkJobTest {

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
        SpHelper.saveData("token", "");
        server.stop();
    }

    @Test
    public void picksAServiceAndSavesTheWork() {
        Intent intent = new Intent(app, SelectWorkActivity.class);
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isDetection", false);
        SelectWorkActivity screen = Robolectric.buildActivity(SelectWorkActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // the catalogue shows
        waitFor(() -> texts(root).contains("OIL CHANGE"));
        click(root, "OIL CHANGE");
        screen.findViewById(R.id.rb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog staff = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(staff.getWindow().getDecorView()).contains("Tom Baker (self)"));
        click(staff.getWindow().getDecorView(), "Tom Baker (self)");
        staff.findViewById(R.id.btn_next).performClick();
        waitFor(() -> screen.isFinishing());
        // the order now has a work order with the picked service
        boolean saved = false;
        for (JsonElement e : server.state().list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            saved |= w.get("receiveBaseId").getAsLong() == 62
                    && w.getAsJsonArray("serviceBaseSnList").toString().equals("[\"OIL_CHANGE\"]")
                    && w.get("staffId").getAsLong() == 11;
        }
        assertTrue(server.state().list("workOrders").toString(), saved);
    }

    private static void click(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
