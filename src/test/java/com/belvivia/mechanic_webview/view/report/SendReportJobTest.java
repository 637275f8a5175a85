/*
 * Opens the send-report screen through Router with workBaseId and isAlone, then works its mobile
 * field and send button against the signed-in server state. The success test checks the single
 * entry saved in sentReports. The refused helper sends a blank number for both isAlone values,
 * waits for the toast and checks that the screen stays open. Each of its callers then checks that
 * the button's progress bar is hidden again.
 */
package com.belvivia.mechanic_webview.view.report;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_webview.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a work order's detection report to the car owner, opened as the finish screen opens it
 * (Router "/report/send/SendReportActivity" with workBaseId and isAlone).
 */
@RunWith(RobolectricTestRunner.class)
public class SendReportJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void ownersMobileIsFilledInAndTheReportIsSent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAlone", true);
        bundle.putLong("workBaseId", 51L);
        // Router only queues the start; opened builds the activity from the intent it started.
        Router.navigate("/report/send/SendReportActivity", bundle);
        X3SendReportActivity send = opened(X3SendReportActivity.class);
        EditText mobile = (EditText) send.findViewById(R.id.et_name);
        // work order 51 is car 41's, whose owner is Alice Morgan
        waitFor(() -> "7700900201".equals(mobile.getText().toString()));

        mobile.setText("7700900299");
        send.findViewById(R.id.mv_view).performClick();
        waitFor(send::isFinishing);
        // The list is read while holding the state object's monitor.
        synchronized (signedIn.server().state()) {
            JsonArray sent = signedIn.server().state().list("sentReports");
            assertEquals(1, sent.size());
            JsonObject report = sent.get(0).getAsJsonObject();
            assertEquals("7700900299", report.get("mobile").getAsString());
            assertEquals(51L, report.get("workBaseId").getAsLong());
            // With isAlone true the saved kind is DETECTION.
            assertEquals("DETECTION", report.get("kind").getAsString());
        }
    }

    @Test
    public void aRefusedReportStopsTheButtonsProgress() {
        X3SendReportActivity send = refused(true);
        assertEquals(View.GONE, send.findViewById(com.belvivia.mechanic_base.R.id.pb_bar).getVisibility());
    }

    @Test
    public void aRefusedWorkReportStopsTheButtonsProgress() {
        // isAlone false takes the other report path, which must hide the progress bar on refusal
        // too.
        X3SendReportActivity send = refused(false);
        assertEquals(View.GONE, send.findViewById(com.belvivia.mechanic_base.R.id.pb_bar).getVisibility());
    }

    /** Opened for work order 51, a number of blanks sent: the stand-in refuses it. */
    private X3SendReportActivity refused(boolean isAlone) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAlone", isAlone);
        bundle.putLong("workBaseId", 51L);
        Router.navigate("/report/send/SendReportActivity", bundle);
        X3SendReportActivity send = opened(X3SendReportActivity.class);
        EditText mobile = (EditText) send.findViewById(R.id.et_name);
        waitFor(() -> "7700900201".equals(mobile.getText().toString()));
        // Only spaces: once trimmed it is empty, so sending is refused with the toast below.
        mobile.setText("   ");
        send.findViewById(R.id.mv_view).performClick();
        waitFor(() -> "Please enter a mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        return send;
    }
}
