/*
 * Launches the app through its launcher intent against a BackendServer. It builds each activity
 * the previous screen starts until none follows, then prints the landing screen's visible texts
 * and draws it to a PNG. With the login property set, it picks the account's area, types its
 * mobile and password, and taps the sign-in view. It then waits for the started main screen to
 * show a list with rows, and captures that screen too. Background network results reach the UI
 * only when the main looper is idled, which the waits do.
 */
package com.belvivia.mechanic_main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here: `mvn -q test -Dtest=Start`. Runs the backend
 * stand-in, points the app's BASE_URL setting at it, launches the launcher intent, follows the
 * screens the app opens, prints the visible texts of the screen it lands on and saves a PNG of it
 * (target/screenshots/start.png). With -Dstart.login=true it then signs in as the stand-in's mechanic
 * through the login screen's views and does the same for the main screen (main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block, so it stops even when a step throws.
        BackendServer server = BackendServer.start();
        try {
            server.pointApp();
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = null;
            // An implicit intent has no component, so the chain stops at the last screen that was
            // built.
            while (intent != null && intent.getComponent() != null) { // not the permission dialog
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume.
                screen = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // getNextStartedActivity consumes the intent. It returns null when the screen
                // started nothing, which ends the loop.
                intent = shadowOf(screen).getNextStartedActivity();
            }
            show(screen, "start");
            // Boolean.getBoolean reads a JVM system property, not the app's settings.
            if (Boolean.getBoolean("start.login")) { // -Dstart.login=true: sign in as the stand-in's mechanic
                // Uses the first staff entry's area code, mobile and password.
                JsonObject staff = server.state().list("staff").get(0).getAsJsonObject();
                screen.findViewById(R.id.tv_area).performClick();
                String areaCode = staff.get("areaCode").getAsString();
                // Opening the area picker shows a dialog; this retries until a view showing
                // exactly the area code exists in it, then clicks that view.
                await(() -> clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), areaCode));
                ((EditText) screen.findViewById(R.id.et_register_phone)).setText(staff.get("mobile").getAsString());
                ((EditText) screen.findViewById(R.id.et_register_password)).setText(staff.get("password").getAsString());
                screen.findViewById(R.id.mv_view).performClick();
                Activity login = screen;
                // peek leaves the intent in place, so the next line can still take it.
                await(() -> shadowOf(login).peekNextStartedActivity() != null);
                intent = shadowOf(login).getNextStartedActivity();
                // The main screen is built once from the login's intent, outside the launch loop.
                Activity main = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                await(() -> filledList(main.getWindow().getDecorView()));
                show(main, "main");
            }
        } finally {
            server.stop();
        }
    }

    /** Prints the visible texts of the screen and saves a PNG of it as NAME.png. */
    private static void show(Activity screen, String name) throws Exception {
        // Idling 500 ms lets pending layout and posted work finish before texts are read and the
        // screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Landed on " + screen.getClass().getName() + ":" + texts);
        // The qualifiers give a 360x640 dp screen at xhdpi, which is twice mdpi density, so a
        // full-screen decor view is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the default folder.
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Clicks the row or view showing exactly TEXT; false when none shows it yet. */
    private static boolean clickText(View view, String text) {
        // contentEquals compares characters, so styled text still matches plain TEXT.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Walks up from the matching text to the nearest view that has a click listener, such
            // as the row holding it. When no ancestor has one, the search continues below.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first; stops at the first successful click.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a shown list has rows. */
    private static boolean filledList(View view) {
        // isShown needs the view and all its ancestors visible. getChildCount counts only rows
        // already laid out, so an adapter whose items are not laid out yet still counts as empty.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (filledList(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until DONE holds, for 10 s at most (network calls run on Rx threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, because background threads keep running in real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            // idle() runs tasks already posted to the main thread; the short sleep gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("\n  ").append(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
