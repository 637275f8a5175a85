package com.belvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/** Steps the job tests share: a signed-in app against the backend stand-in, waiting, reading and clicking views. */
public final class Jobs {

    private Jobs() {
    }

    /** Starts the stand-in, points the app at it and logs in with the seeded mechanic. */
    public static BackendServer signIn() {
        freshTaps();
        // screens of earlier tests are never destroyed: a new bus keeps them from this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        BackendServer server = BackendServer.start();
        AutoX3SDK.init(RuntimeEnvironment.getApplication());
        server.pointApp();
        SpHelper.saveData("AREA_CODE", "+44");
        SpHelper.saveData("token", "");
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
        return server;
    }

    /** Taps count again, whatever the tests before left (for tests that sign in by themselves). */
    public static void freshTaps() {
        // ButterKnife turns clicks back on with a post to the main looper, which a test that ends
        // right after a click leaves unrun: clicks would stay off for the rest of the run
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the click guards keep the last tap's time, and each test's clock starts afresh near zero
        for (String guard : new String[]{"lastClickTime", "lastClickTime2", "lastClickTime3", "lastClickTime4"}) {
            ReflectionHelpers.setStaticField(X3Utils.class, guard, Long.MIN_VALUE / 2);
        }
    }

    /** Puts the seed's work order 51 under way (started an hour ago, planned to end in an hour): its detection sheet takes answers. */
    public static JsonObject detectionUnderWay(BackendServer server) {
        DateTimeFormatter full = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        synchronized (server.state()) {
            JsonObject order = server.state().byId("workOrders", 51);
            order.addProperty("startTime", LocalDateTime.now().minusHours(1).format(full));
            order.addProperty("completeTime", LocalDateTime.now().plusHours(1).format(full));
            return order;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, clock moving, until the condition holds (network calls answer on Rx threads). */
    public static void waitFor(BooleanSupplier condition) {
        // the first request of a run loads the network stack's classes: seconds on a slow machine
        long end = System.currentTimeMillis() + 30000;
        long last = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            assertTrue("timed out", now < end);
            // the app's clock keeps up with real time, so its own delays (countdowns) end within the bound on a slow machine
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Waits until X3Utils.isFastClick takes a tap again: a second of real time after the last tap it took. */
    public static void clickGuardOpen() {
        waitFor(() -> System.currentTimeMillis() - ReflectionHelpers.<Long>getStaticField(X3Utils.class, "lastClickTime")
                >= ReflectionHelpers.<Integer>getStaticField(X3Utils.class, "MIN_CLICK_DELAY_TIME"));
    }

    /** Runs the main looper for a second and a half of real time (answers that show nothing to wait for). */
    public static void settle() {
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

    /** The activity the app just started (through its router or an intent), created and shown. */
    public static <T extends Activity> T opened(Class<T> type) {
        idle();
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown text views under a view. */
    public static List<String> texts(View view) {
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

    /** The shown text view with this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest parent that listens for clicks. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }
}
