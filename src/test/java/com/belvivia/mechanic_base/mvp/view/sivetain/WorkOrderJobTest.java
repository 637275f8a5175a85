/*
 * Runs one work order from start to finish and checks each place that should reflect it. The test
 * opens the order list and backdates work order 51 in the server state. It then starts the order
 * through AutoX3SDK with a callback that records the completed id, and checks the overtime the
 * work screen computed. After confirming completion, it opens the service info screen and
 * refreshes the list. The server state is changed only while holding a lock on the state object.
 * The list must be opened before anything else, because its last step is a refresh compared
 * against the counts it first showed.
 */
package com.belvivia.mechanic_base.mvp.view.sivetain;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceInfoActivity;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceListActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The work-order job: a host app opens a work order with AutoX3SDK.startWorkOrder, the mechanic
 * works on it (overtime counted from its planned end) and completes it, the host hears of it, the
 * order's screen shows it finished with its report, and the service order leaves the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobTest {

    /**
     * Signs in as host before each test; server() gives the test access to the server and its JSON
     * state.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedInAsHost();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void completedWorkOrderLeavesTheOrderList() {
        X3ServiceListActivity list = openList();
        // The start time is written in "yyyy-MM-dd HH:mm:ss" form, two hours before now, so the
        // order is already past its planned length when the work screen loads it.
        synchronized (signedIn.server().state()) {
            signedIn.server().state().byId("workOrders", 51).addProperty("startTime",
                    LocalDateTime.now().minusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
        // A one-element array lets the anonymous callback store the id, since a local captured by
        // an inner class must be effectively final.
        long[] completed = {0};
        AutoX3SDK.startWorkOrder(51, 61, new WorkCallback() {
            @Override
            public void iOnCompleteWork(long workBaseId, String s) {
                completed[0] = workBaseId;
            }

            @Override
            public void iOnCancelWork(long workBaseId, String s) {
            }
        });
        // Picks up the activity that startWorkOrder launched.
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        waitFor(() -> shows(work.getWindow().getDecorView(), "AB12CDE"));
        // started two hours ago, its services (oil change, brake check) planned at 75 minutes: 45 minutes over
        long over = ReflectionHelpers.getField(work, "timeOutNum");
        assertTrue(String.valueOf(over), over >= 45 * 60_000L && over < 47 * 60_000L);
        // the completion reminder was confirmed before
        SpHelper.saveData(AppConfig.WORK_FIRST_SUBMIT_NOTICE_KEY + 51, true);
        work.iOnClickAffirm();
        // The callback value is read only after the work screen is finishing.
        waitFor(work::isFinishing);
        assertEquals(51, completed[0]);

        // the order's screen shows the work order finished, and its row opens the report
        Router.openServiceInfo(61, 41, false, false);
        X3ServiceInfoActivity info = opened(X3ServiceInfoActivity.class);
        View row = info.findViewById(R.id.rlv_item);
        waitFor(() -> texts(row).contains(info.getString(R.string.x3_finish)));
        Jobs.click(row, info.getString(R.string.x3_finish));
        // The report opens as a new activity whose "path" extra names the report page, with the
        // work base id and car number as query parameters.
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals("report/report-index.html?workBaseId=51&carNum=AB12CDE", report.getStringExtra("path"));

        // Asks again for page 1 of the list, so the finished order's removal shows up.
        list.requestReceiveList(1);
        // the counts come first, then the tab's list (the order of the other car in work)
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("In work 1") && shows(list.getWindow().getDecorView(), "CD34FGH"));
        assertFalse(shows(list.getWindow().getDecorView(), "AB12CDE"));
    }

    private X3ServiceListActivity openList() {
        AutoX3SDK.jumpVehicleReceiptList(null);
        X3ServiceListActivity list = opened(X3ServiceListActivity.class);
        // The tab count label must appear before page 1 is requested, matching the order the
        // screen loads in.
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("In work 2"));
        list.requestReceiveList(1);
        waitFor(() -> shows(list.getWindow().getDecorView(), "AB12CDE"));
        return list;
    }

    /**
     * Substring match over every text Jobs.texts collects, so a longer text that contains TEXT
     * also counts; returns false when no text matches.
     */
    private static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
