package com.belvivia.mechanic_main.mvp.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.view.launcher.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The simple-mode main screen: a saved SIMPLE session opens it, and it shows the mechanic's work. */
@RunWith(RobolectricTestRunner.class)
public class MainMiniJobTest {

    private BackendServer server;

    @Before
    public void signIn() {
        server = BackendServer.start();
        server.pointApp();
        SpHelper.saveData("isFirst", true);
        SpHelper.saveData("AREA_CODE", "+44");
        SpHelper.saveData("token", "");
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
    }

    @After
    public void stop() {
        SpHelper.saveData("token", "");
        server.stop();
    }

    @Test
    public void savedSimpleSessionShowsTheMechanicsWork() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(X3MainMiniActivity.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(X3MainMiniActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("AB12CDE") && texts(root).contains("CD34FGH"));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // frames (layout of the filled list) run as the clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
