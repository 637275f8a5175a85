/*
 * Opens the administrator reminder list with the extras the messages tab sends and checks its rows
 * and detail page against the notifications array in the test server's state. The newest
 * notification is both the last element of that array and the last row of the list, and both tests
 * rely on the two orders matching. car and carNum look up a notification's car by carId, so the
 * expected texts come from the same records the page reads. The second test removes the newest
 * notification after the list shows. It then checks that the detail page refuses to act on it.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The service messages (the "administrator" conversation of the messages tab): the car plan
 * reminders listed from the stand-in, one opened with its car, owner and due month, and marked done
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminServiceJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void reminderListedOpensAndIsMarkedDone() {
        RecyclerView rows = reminderRows();
        // the newest reminder is at the bottom
        RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
        String content = ((TextView) last.itemView.findViewById(R.id.tv_content)).getText().toString();
        JsonArray all = signedIn.server().state().list("notifications");
        JsonObject newest = all.get(all.size() - 1).getAsJsonObject();
        // A row reads the plate, a spaced full-width dash and the service name, so plate X and
        // service Y give "X － Y".
        assertEquals(carNum(newest) + " － " + newest.get("serviceBaseName").getAsString(), content);

        last.itemView.performClick();
        // opened returns the detail page that the row tap started.
        X3AdminServiceInfoActivity info = opened(X3AdminServiceInfoActivity.class);
        waitFor(() -> newest.get("serviceBaseName").getAsString().equals(
                ((TextView) info.findViewById(R.id.tv_service_name)).getText().toString()));
        // The car line is the plate followed, in brackets, by the brand and style joined by an
        // underscore.
        assertTrue(texts(info.getWindow().getDecorView()).contains(carNum(newest) + "(" + car(newest).get("carBrandName").getAsString()
                + "_" + car(newest).get("carStyleName").getAsString() + ")"));
        // the month the service is due
        assertEquals(newest.get("warningDate").getAsString().substring(0, 7),
                ((TextView) info.findViewById(R.id.tv_service_time)).getText().toString());

        // mv_btn asks for confirmation, and btn_affirm in that dialog marks the reminder done and
        // closes the page.
        info.findViewById(R.id.mv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        waitFor(info::isFinishing);
        // newest was read from the state array itself, so this sees the processed flag the server
        // set on that record.
        assertTrue(newest.get("processed").getAsBoolean());
    }

    /** The reminder list, opened as the messages tab opens the administrator's conversation. */
    private static RecyclerView reminderRows() {
        // The title comes from the chat UI library's admin string, and type 0 is sent as well,
        // matching the messages tab.
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, X3AdminServiceActivity.class)
                .putExtra("title", app.getString(com.tencent.qcloud.tim.uikit.R.string.admin_msg_title))
                .putExtra("type", 0);
        X3AdminServiceActivity list = Robolectric.buildActivity(X3AdminServiceActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_service);
        // Polls until rows are laid out, so callers can take view holders from it at once.
        waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void reminderGoneFromTheStandInKeepsItsPageOpenOnTaps() {
        RecyclerView rows = reminderRows();
        // the newest reminder is dealt with elsewhere (another device) after the list was shown
        JsonArray all = signedIn.server().state().list("notifications");
        // The record is removed from the state only; the list already on screen still shows its
        // row.
        all.remove(all.size() - 1);

        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        X3AdminServiceInfoActivity info = opened(X3AdminServiceInfoActivity.class);
        // The detail page reports the missing reminder with a toast.
        waitFor(() -> "The reminder does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // Taps on ll_time and mv_btn after that must open no dialog and must not close the page.
        info.findViewById(R.id.ll_time).performClick();
        Jobs.idle();
        info.findViewById(R.id.mv_btn).performClick();
        // Passes whether no dialog was ever shown or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(info.isFinishing());
    }

    /**
     * Finds the notification's car in the state by its carId.
     */
    private JsonObject car(JsonObject notification) {
        return signedIn.server().state().byId("cars", notification.get("carId").getAsLong());
    }

    private String carNum(JsonObject notification) {
        return car(notification).get("carNum").getAsString();
    }
}
