package com.belvivia.mechanic_base.mvp.view.create;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

/** The first check of a service order, opened as the service info screen does: an item marked and saved. */
@RunWith(RobolectricTestRunner.class)
public class FirstCheckJobTest {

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
    public void marksABelongingAndSavesTheFirstCheck() {
        // the first load builds the orders; then order 62 is given a first check to fill in
        open();
        waitFor(() -> server.state().byId("receiveBases", 62) != null);
        server.state().byId("receiveBases", 62).add("firstCheck", JsonParser.parseString(
                "[{\"toSystem\":\"Belongings\",\"questionToSystemSn\":\"sys_thing_001\",\"questionToItemDetectionFirstVOList\":"
                        + "[{\"questionList\":[{\"answer\":\"Umbrella\"},{\"answer\":\"Charger\"}]}]}]"));
        X3FirstAloneActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Charger"));
        click(root, "Charger");
        screen.iOnClickAffirm();
        waitFor(() -> screen.isFinishing());
        JsonObject order = server.state().byId("receiveBases", 62);
        JsonArray answers = order.getAsJsonArray("firstCheck").get(0).getAsJsonObject()
                .getAsJsonArray("questionToItemDetectionFirstVOList").get(0).getAsJsonObject().getAsJsonArray("questionList");
        assertTrue(answers.toString(), !answers.get(0).getAsJsonObject().get("selected").getAsBoolean()
                && answers.get(1).getAsJsonObject().get("selected").getAsBoolean()
                && order.get("detectionFirstOrNot").getAsBoolean());
    }

    private X3FirstAloneActivity open() {
        Intent intent = new Intent(app, X3FirstAloneActivity.class);
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isFirst", true);
        return Robolectric.buildActivity(X3FirstAloneActivity.class, intent).setup().get();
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
