/*
 * Drives the work-selection screen under Robolectric, using the signed-in rule's server, in two
 * ways: started directly with an order id and a detection flag, and reached from the order details
 * screen's detection tab. Each test waits for the catalogue to load, picks a service, chooses a
 * mechanic in the staff dialog, presses next and waits for the screen to finish. The first test
 * then looks for the saved work order in the server's state. The second checks which tab of the
 * details screen lists the new work. Loading is asynchronous, so every check first polls with
 * waitFor.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Choosing work for a service order from the workshop's catalogue, opened as the service info screen's
 * add-work buttons do; work added from its detection tab is a detection.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectWorkJobTest {

    /**
     * Signs in before each test and exposes server(), whose state() the tests read; the ids used
     * below must be present in that state.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void picksAServiceAndSavesTheWork() {
        Intent intent = new Intent(app, SelectWorkActivity.class);
        // These two extras are all the screen gets. With isDetection false, several services can
        // be ticked and the rb_btn confirm opens the staff dialog; in the detection test a single
        // tap on a service opens it.
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isDetection", false);
        SelectWorkActivity screen = Robolectric.buildActivity(SelectWorkActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // the workshop's catalogue shows, by its categories
        waitFor(() -> texts(root).contains("Engine oil change"));
        // Passing the shown texts as the message puts the whole screen's text into the failure
        // report.
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("Maintenance", "Repair", "Oil and filters", "Fluids")));
        click(root, "Engine oil change");
        screen.findViewById(R.id.rb_btn).performClick();
        // Runs whatever the confirm click queued on the main looper, so the staff dialog exists
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog staff = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(staff.getWindow().getDecorView()).contains("Tom Baker (self)"));
        click(staff.getWindow().getDecorView(), "Tom Baker (self)");
        staff.findViewById(R.id.btn_next).performClick();
        // The screen finishing marks the end of the save, so the server state is only read after
        // this.
        waitFor(() -> screen.isFinishing());
        // the order now has a work order with the picked service
        boolean saved = false;
        // Scans every work order rather than the newest, so other entries do not matter. One entry
        // must match all three fields, and serviceBaseSnList is compared as JSON text, so it must
        // hold exactly that one code.
        for (JsonElement e : signedIn.server().state().list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            saved |= w.get("receiveBaseId").getAsLong() == 62
                    && w.getAsJsonArray("serviceBaseSnList").toString().equals("[\"OIL_CHANGE\"]")
                    && w.get("staffId").getAsLong() == 11;
        }
        assertTrue(signedIn.server().state().list("workOrders").toString(), saved);
    }

    @Test
    public void workAddedFromTheDetectionTabIsListedUnderDetection() {
        // Goes through the router as the app does; opened(...) then returns the details screen it
        // started, for order 62 and car 42.
        Router.openServiceInfo(62, 42, false, false);
        X3ServiceInfoActivity info = opened(X3ServiceInfoActivity.class);
        // Keeps the list view itself, so later checks read the same rows after each tab switch.
        View rows = info.findViewById(R.id.rlv_item);
        // The plate text appears only once the order has loaded, so the tab clicks below act on a
        // filled screen.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("CD34FGH"));
        // the detection tab: the order has no detection yet; its add button opens the services
        info.findViewById(R.id.tv_alone).performClick();
        idle();
        // The row is absent before, so its later appearance comes from this test's save.
        assertFalse(texts(rows).contains("BRAKE PADS"));
        info.findViewById(R.id.rl_alone_add).performClick();
        SelectWorkActivity screen = opened(SelectWorkActivity.class);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Maintenance"));
        // The brake service sits under Repair, so that category is chosen first and the next wait
        // covers its reload.
        click(root, "Repair");
        waitFor(() -> texts(root).contains("Brake pads"));
        // a detection's service is picked alone, then its mechanic
        click(root, "Brake pads");
        Dialog staff = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(staff.getWindow().getDecorView()).contains("Tom Baker (self)"));
        click(staff.getWindow().getDecorView(), "Tom Baker (self)");
        staff.findViewById(R.id.btn_next).performClick();
        waitFor(() -> screen.isFinishing());

        // the order's screen lists the new work under Detection, not under Maintenance
        waitFor(() -> texts(rows).contains("BRAKE PADS"));
        // Switching to the work tab: the existing CLUTCH row is there and the new row is not, so
        // the work is listed under one tab only.
        info.findViewById(R.id.tv_work).performClick();
        idle();
        assertTrue(texts(rows).contains("CLUTCH"));
        assertFalse(texts(rows).contains("BRAKE PADS"));
    }
}
