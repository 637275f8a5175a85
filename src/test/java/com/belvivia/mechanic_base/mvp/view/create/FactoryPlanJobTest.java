/*
 * Drives the factory plan screen the way the app opens it and checks what its confirm button
 * stores for the car, by reading the server state held by the signed-in rule. The helper `open`
 * goes through `Router.openOriginalFactoryPlane`, takes the Intent the application recorded as
 * started, and builds the activity from it through `setup`, so the activity is created, started
 * and resumed. Both tests use car 41. In the first test, saving must come before the reopen with
 * an empty list, so that any rows shown afterwards can only come from the saved plan.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The factory maintenance plan: confirmed from the screen the maintenance dialog opens
 * (Router.openOriginalFactoryPlane), saved for the car and loaded again when the screen opens with
 * no plan of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryPlanJobTest {

    /**
     * A JUnit rule, so it wraps every test method here; it supplies the session and the server
     * whose state the assertions read back.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        // `open` needs the application to ask its shadow which Intent was started.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void confirmedPlanIsSavedForTheCarAndShownAgain() {
        // One item with both cycles set; after saving, only `serviceBaseSn` and
        // `recommendedCycleKm` are checked.
        MainTainPlanBean oil = new MainTainPlanBean();
        oil.serviceBaseSn = "OIL_CHANGE";
        oil.serviceBaseName = "Oil change";
        oil.recommendedCycleKm = 10000;
        oil.recommendedCycleTime = 12;
        ArrayList<MainTainPlanBean> plan = new ArrayList<>();
        plan.add(oil);

        X3OriginalFactoryPlanActivity screen = open(41, plan);
        screen.findViewById(R.id.rv_affirm).performClick();
        // the screen closes a little after the stand-in's answer
        waitFor(screen::isFinishing);
        // The confirm ends up in the `maintenancePlan` array of car 41; with a single item sent,
        // the first entry is that item.
        JsonObject saved = signedIn.server().state().byId("cars", 41).getAsJsonArray("maintenancePlan").get(0).getAsJsonObject();
        assertEquals("OIL_CHANGE", saved.get("serviceBaseSn").getAsString());
        assertEquals(10000, saved.get("recommendedCycleKm").getAsLong());

        // Reopened with no plan of its own, so a non-empty list here proves the saved plan was
        // loaded.
        X3OriginalFactoryPlanActivity again = open(41, new ArrayList<>());
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rlv_plan);
        // The rows arrive after the screen opens, so the count is polled until it is above zero
        // instead of being read once.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void monthsTypedAfterScrollingAreSavedForThatItemOnly() {
        ArrayList<MainTainPlanBean> plan = new ArrayList<>();
        // Twelve items make the list longer than the screen, so scrolling recycles row views.
        for (int i = 0; i < 12; i++) {
            MainTainPlanBean item = new MainTainPlanBean();
            item.serviceBaseSn = "ITEM_" + i;
            item.serviceBaseName = "Item " + i;
            plan.add(item);
        }

        X3OriginalFactoryPlanActivity screen = open(41, plan);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rlv_plan);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // scrolled down as a finger does, the rows coming in reuse the views of rows gone out
        while (list.findViewHolderForAdapterPosition(11) == null && list.canScrollVertically(1)) {
            // Each 100 px step is followed by `idle` so layout binds the incoming rows. The loop
            // ends when row 11 has a holder or the list cannot scroll further; the assert below
            // fails in the second case.
            list.scrollBy(0, 100);
            idle();
        }
        assertNotNull(list.findViewHolderForAdapterPosition(11));
        EditText months = list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.edt_input);
        months.setText("6");
        screen.findViewById(R.id.rv_affirm).performClick();
        waitFor(screen::isFinishing);

        JsonArray saved = signedIn.server().state().byId("cars", 41).getAsJsonArray("maintenancePlan");
        for (int i = 0; i < saved.size(); i++) {
            JsonObject item = saved.get(i).getAsJsonObject();
            boolean typed = "ITEM_11".equals(item.get("serviceBaseSn").getAsString());
            // Expected value is 6 for ITEM_11 and 0 for every other item, with a missing
            // `lastReplaceTime` counted as 0. For example, ITEM_0 holding 6 because the text
            // followed a reused view fails, and the message names it.
            assertEquals(item.get("serviceBaseSn").getAsString(), typed ? 6 : 0,
                    item.has("lastReplaceTime") ? item.get("lastReplaceTime").getAsInt() : 0);
        }
    }

    private X3OriginalFactoryPlanActivity open(long carId, ArrayList<MainTainPlanBean> plan) {
        Router.openOriginalFactoryPlane(carId, plan);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails with a message if the router started no activity.
        assertNotNull("nothing was started", intent);
        X3OriginalFactoryPlanActivity activity = Robolectric.buildActivity(X3OriginalFactoryPlanActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
