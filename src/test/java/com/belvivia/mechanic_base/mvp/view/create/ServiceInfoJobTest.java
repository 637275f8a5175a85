/*
 * Opens the order details screen the way the app does: call the router, run the main looper, take
 * the intent it started and build that activity. It then checks what the screen loads from the
 * signed-in rule's server for order 61 with car 41. One test reads the car and work texts. One
 * adds a second mechanic to the server's staff list before opening and picks that mechanic in the
 * staff sheet. One follows the plan row into the maintenance plan dialog and on to the factory
 * plan screen. Loading is asynchronous, so each check waits for a text or an item count first.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A service order's details, opened through Router.openServiceInfo as the order screens do: the
 * order's car and work, the staff following the car up (another added from the staff sheet) and the
 * car's maintenance plan, with the factory plan of its make.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsTheOrdersCarAndWork() {
        // Robolectric records started activities but does not create them. The idle lets the start
        // run, getNextStartedActivity takes its intent, and the activity is built from it by hand.
        Router.openServiceInfo(61, 41, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Without an intent there is no screen to test, so the test stops here with a clear
        // message.
        assertNotNull("nothing was started", intent);
        X3ServiceInfoActivity info = Robolectric.buildActivity(X3ServiceInfoActivity.class, intent).setup().get();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("AB12CDE"));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Volkswagen Golf"));
        // the order's work order with its services
        assertTrue(shown.toString(), shown.contains("OIL CHANGE, BRAKE CHECK"));
        // the mechanic who worked on the car follows it up
        assertTrue(shown.toString(), shown.contains("Tom Baker"));
    }

    @Test
    public void anotherMechanicIsAddedToFollowTheCarUp() {
        // Holds the state's monitor while adding, as the other tests do when they read it, so the
        // list is not seen half changed.
        synchronized (signedIn.server().state()) {
            // Copies an existing staff entry so the new one has every field the server returns. It
            // then changes id, mobile and name so it is a distinct person; deepCopy leaves the
            // original entry untouched.
            JsonObject sam = signedIn.server().state().staffByMobile("+44", "7700900123").deepCopy();
            sam.addProperty("id", 12);
            sam.addProperty("mobile", "7700900124");
            sam.addProperty("staffBaseName", "Sam Reid");
            signedIn.server().state().list("staff").add(sam);
        }
        X3ServiceInfoActivity info = open();
        View root = info.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Tom Baker"));
        // Opens the staff sheet; the idle lets its dialog appear before getLatestDialog is called.
        info.findViewById(R.id.tv_staff_add).performClick();
        idle();
        Dialog staff = ShadowDialog.getLatestDialog();
        View rows = staff.findViewById(R.id.rlv_staff);
        waitFor(() -> texts(rows).contains("Sam Reid"));
        Jobs.click(rows, "Sam Reid");
        // rv_affirm confirms the pick. The new name on the details screen shows the save and
        // reload happened, and the first mechanic still shown means one was added, not replaced.
        staff.findViewById(R.id.rv_affirm).performClick();
        waitFor(() -> texts(root).contains("Sam Reid"));
        assertTrue(texts(root).contains("Tom Baker"));
    }

    @Test
    public void theCarsMaintenancePlanListsTheServicesDue() {
        X3ServiceInfoActivity info = open();
        View root = info.getWindow().getDecorView();
        // The plan row's label comes from the app's own string resource, so the check holds in any
        // locale.
        waitFor(() -> texts(root).contains(info.getString(R.string.service_plan)));
        // the car row is drawn empty until the order's own answer: wait for its car, its plan count comes with it
        waitFor(() -> texts(root).contains("AB12CDE"));
        Jobs.click(root, info.getString(R.string.service_plan));
        Dialog plan = ShadowDialog.getLatestDialog();
        RecyclerView items = plan.findViewById(R.id.rlv_plan);
        // The plan items arrive asynchronously, so the count is only read once it is above zero.
        waitFor(() -> items.getAdapter().getItemCount() > 0);
        // the services the car's mileage has made due, as many as the order's car row counts
        assertTrue(texts(plan.getWindow().getDecorView()).contains("Engine oil change"));
        // The dialog's count label, and the same number on the details screen, must equal the
        // adapter's item count. For example, three due services must show as "3" in both places.
        assertEquals(String.valueOf(items.getAdapter().getItemCount()),
                ((TextView) plan.findViewById(R.id.tv_plan_count)).getText().toString());
        assertTrue(texts(root).contains(String.valueOf(items.getAdapter().getItemCount())));

        // the car has no plan saved: its brand's factory plan is offered and opens with its services
        waitFor(() -> ReflectionHelpers.getField(plan, "mainTainPlanBeanList") != null);
        assertTrue(plan.findViewById(R.id.rv_affirm).isShown());
        plan.findViewById(R.id.rv_affirm).performClick();
        idle();
        // The affirm click only starts the factory plan screen, so its intent is taken and built
        // here.
        X3OriginalFactoryPlanActivity factory = Robolectric.buildActivity(X3OriginalFactoryPlanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) factory.findViewById(R.id.rlv_plan);
        // The factory plan of the car's make must come back with exactly three services.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // all its rows, as scrolled through
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);
        assertTrue(texts(rows).containsAll(List.of("Engine oil change", "Air filter", "Brake fluid")));
    }

    /**
     * Same open steps as the first test, shared by the other two; it returns the built screen
     * without waiting for its data.
     */
    private X3ServiceInfoActivity open() {
        Router.openServiceInfo(61, 41, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(X3ServiceInfoActivity.class, intent).setup().get();
    }
}
