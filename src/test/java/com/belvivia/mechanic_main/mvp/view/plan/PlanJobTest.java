/*
 * Drives the plan list and the plan detail screens, with a signed-in session, and checks their
 * rows by text. The first test reaches the list from the main screen's mine page, opens the Golf's
 * plan and marks one service done. The other tests build the list directly and go through the SMS
 * dialog from the Golf row, which golfRow() finds once the list has loaded. Each dialog step is
 * read as the latest dialog straight after its tap, and server state is read under its own lock.
 */
package com.belvivia.mechanic_main.mvp.view.plan;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The maintenance plan the "mine" page opens: this month's cars with the services due on them, a
 * car's plan listing those services, a service marked done leaving it, and the plan sent to the
 * car's owner by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aCarsPlanListsTheServicesDueOnIt() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        // The queue of started activities is drained so that opened() then finds the plan list,
        // not an activity the mine tab started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        main.findViewById(R.id.rl_plan).performClick();
        X3PlanListActivity list = opened(X3PlanListActivity.class);
        View rows = list.findViewById(R.id.rlv_item);
        waitFor(() -> texts(rows).contains("Volkswagen Golf (AB12CDE)"));
        assertTrue(texts(rows).contains("5 maintenance items"));
        // The header count shows four cars, the same number the mine page is expected to show
        // below.
        assertTrue(((TextView) list.findViewById(R.id.tv_num)).getText().toString().contains("4"));
        // the mine page counts the cars the plan lists
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_plan_num)).getText().toString().equals(main.getString(R.string.plan_nums, "4")));

        Jobs.click(rows, "Volkswagen Golf (AB12CDE)");
        X3PlanDetialActivity plan = opened(X3PlanDetialActivity.class);
        View items = plan.findViewById(R.id.rlv_item);
        waitFor(() -> texts(items).contains("Engine oil change"));
        // The plan shows five items, matching the "5 maintenance items" on its row in the list.
        assertEquals(5, ((RecyclerView) items).getAdapter().getItemCount());
        assertEquals("AB12CDE", ((TextView) plan.findViewById(R.id.tv_car_num)).getText().toString());

        // a service done leaves the plan
        Jobs.click(items, "Engine oil change");
        // The item's dialog offers the done action, and the confirm dialog it opens is captured
        // after the idle, once it is the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_run).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        // Marking the item done takes the count from 5 to 4.
        waitFor(() -> ((RecyclerView) items).getAdapter().getItemCount() == 4);
        assertFalse(texts(items).contains("Engine oil change"));
    }

    @Test
    public void aCarsPlanIsSentToItsOwnerBySms() {
        // The list is built on its own, without the main screen, so no started activities need
        // draining.
        X3PlanListActivity list = Robolectric.buildActivity(X3PlanListActivity.class).setup().get();
        View row = golfRow(list);
        row.findViewById(R.id.rl_visit).performClick();
        idle();
        Dialog sms = ShadowDialog.getLatestDialog();
        // the owner's number, to send the plan to
        EditText phone = sms.findViewById(R.id.et_phone);
        assertEquals("7700900201", phone.getText().toString());
        sms.findViewById(R.id.mv_view).performClick();

        // the text to be sent, to confirm
        waitFor(() -> ShadowDialog.getLatestDialog() != sms);
        Dialog confirm = ShadowDialog.getLatestDialog();
        String preview = ((TextView) confirm.findViewById(R.id.tv_preview)).getText().toString();
        assertTrue(preview, preview.contains("AB12CDE") && preview.contains("Engine oil change"));
        confirm.findViewById(R.id.btn_affirm).performClick();
        // The success toast is what the test waits on, and after it the SMS dialog must have
        // closed.
        waitFor(() -> list.getString(R.string.live_message_send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sms.isShowing());
        // Holding the state object's monitor means code that locks the same object cannot change
        // it during the read.
        synchronized (signedIn.server().state()) {
            assertEquals("7700900201", signedIn.server().state().list("sentSms").get(0).getAsJsonObject().get("mobile").getAsString());
        }
    }

    @Test
    public void cancellingTheSmsConfirmationStopsTheButtonsProgress() {
        X3PlanListActivity list = Robolectric.buildActivity(X3PlanListActivity.class).setup().get();
        View row = golfRow(list);
        row.findViewById(R.id.rl_visit).performClick();
        idle();
        Dialog sms = ShadowDialog.getLatestDialog();
        sms.findViewById(R.id.mv_view).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != sms);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        // Cancelling the confirmation must hide the SMS dialog's progress bar.
        assertEquals(View.GONE, sms.findViewById(R.id.pb_bar).getVisibility());
    }

    @Test
    public void aVisitTapWhileTheMonthChangesIsIgnored() {
        X3PlanListActivity list = Robolectric.buildActivity(X3PlanListActivity.class).setup().get();
        View row = golfRow(list);
        list.findViewById(R.id.tv_date).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(months.getWindow().getDecorView()).contains("Next month"));
        View next = Jobs.find(months.getWindow().getDecorView(), "Next month");
        // The text view itself has no click listener, so the loop climbs to the ancestor that
        // takes the tap.
        while (!next.hasOnClickListeners()) {
            next = (View) next.getParent();
        }
        // the list is reloading; its rows are not laid out again yet
        next.performClick();
        // This tap is on the Golf row found before the reload, and it must open no dialog, so the
        // month dialog is still the latest.
        row.findViewById(R.id.rl_visit).performClick();
        idle();
        assertEquals(months, ShadowDialog.getLatestDialog());
    }

    /** The Golf's row on the plan list, once the list has loaded. */
    private static View golfRow(X3PlanListActivity list) {
        // Waits for the list's rows to load, then climbs from the matching text view up to the
        // list's direct child.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_item);
        waitFor(() -> texts(rows).contains("Volkswagen Golf (AB12CDE)"));
        View row = Jobs.find(rows, "Volkswagen Golf (AB12CDE)");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        return row;
    }
}
