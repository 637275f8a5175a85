/*
 * Seeds the signed-in server with colleagues and with work orders marked ifDetection and started
 * now, then checks the counts and places the mine page shows and the order of the ranking screen.
 * colleague() copies staff 11 and adds detections for the copy, detection() appends one work
 * order, and now() gives the start-time string. The seed must be changed before the main activity
 * is built, because the mine page loads when its tab is tapped. The second test cancels a
 * detection and triggers the page's refresh listener directly.
 */
package com.belvivia.mechanic_main.mvp.view.rank;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The ranking the "mine" page opens: today's staff ordered by the detections they did, the mechanic's
 * place on top, with Today picked; the mine page shows the mechanic's detections of today (a cancelled
 * one not counted) and the same place.
 */
@RunWith(RobolectricTestRunner.class)
public class RankJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void staffAreRankedByTodaysDetections() {
        // The colleagues get 5 and 1 detections and the mechanic ends with 3, so the order is 5,
        // 3, 1 and the mechanic is second.
        colleague(12, "Sara Lee", 5);
        colleague(13, "Omar Khan", 1);
        // the seed's detection work order begun today, and two more: 3
        signedIn.server().state().byId("workOrders", 51).addProperty("startTime", now());
        for (int i = 0; i < 2; i++) {
            detection(11);
        }

        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        // the mine page shows the same: 3 detections today, 2nd in the workshop and in the world
        TextView today = (TextView) main.findViewById(R.id.tv_alone_num);
        waitFor(() -> String.format(main.getString(R.string.alone_num), 3).equals(today.getText().toString()));
        assertEquals(String.format(main.getString(R.string.autox3_two_people), 2),
                ((TextView) main.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("NO.2", ((TextView) main.findViewById(R.id.tv_earth_rank)).getText().toString());
        idle();
        // The queue of started activities is drained so that opened() then finds the rank screen,
        // not something the mine tab started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        main.findViewById(R.id.rl_rank).performClick();
        X3RankActivity rank = opened(X3RankActivity.class);
        TextView grade = (TextView) rank.findViewById(R.id.tv_grade);
        waitFor(() -> "NO.2".equals(grade.getText().toString()));
        assertEquals("Tom Baker", ((TextView) rank.findViewById(R.id.tv_name)).getText().toString());
        View page = rank.findViewById(R.id.vp_view);
        // The texts are joined in view order, so comparing where each name appears gives the
        // display order. indexOf returns -1 for a name that is missing, which the sara >= 0 check
        // catches.
        String shown = String.join("|", texts(page));
        int sara = shown.indexOf("Sara Lee");
        int tom = shown.indexOf("Tom Baker");
        int omar = shown.indexOf("Omar Khan");
        // Passing the joined texts as the message shows what was on screen if the order is wrong.
        assertEquals(shown, true, sara >= 0 && sara < tom && tom < omar);
        // the period shown, today, is the picked one
        assertEquals(0xFF0077FF, ((TextView) rank.findViewById(R.id.tv_day)).getCurrentTextColor());
        assertEquals(0xFFB1B3BD, ((TextView) rank.findViewById(R.id.tv_month)).getCurrentTextColor());
        assertEquals(0xFFB1B3BD, ((TextView) rank.findViewById(R.id.tv_all)).getCurrentTextColor());
    }

    @Test
    public void cancelledDetectionLeavesTodaysCount() {
        // the seed's detection work order begun today, and one more: 2
        signedIn.server().state().byId("workOrders", 51).addProperty("startTime", now());
        detection(11);
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        TextView today = (TextView) main.findViewById(R.id.tv_alone_num);
        waitFor(() -> String.format(main.getString(R.string.alone_num), 2).equals(today.getText().toString()));
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }

        // the seed's detection sheet: cancel all its work, as its menu does
        Jobs.openDetectionSheet();
        Jobs.cancelDetectionWork(opened(X3MainNewTainActivity.class));

        // the mine page, pulled down to refresh: one detection today
        View pull = today;
        // The loop climbs from the count to its SwipeRefreshLayout ancestor. That layout's private
        // mListener is read by reflection and called as a pull would call it.
        while (!(pull instanceof SwipeRefreshLayout)) {
            pull = (View) pull.getParent();
        }
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // Cancelling the detection drops the day's count from 2 to 1 after the refresh.
        waitFor(() -> String.format(main.getString(R.string.alone_num), 1).equals(today.getText().toString()));
    }

    /**
     * deepCopy keeps the mechanic's record untouched while id, mobile and name are changed. The
     * mobile is a fixed prefix plus the id, so each colleague's number differs.
     */
    private void colleague(long id, String name, int detections) {
        JsonObject staff = signedIn.server().state().byId("staff", 11).deepCopy();
        staff.addProperty("id", id);
        staff.addProperty("mobile", "77009001" + id);
        staff.addProperty("staffBaseName", name);
        signedIn.server().state().list("staff").add(staff);
        for (int i = 0; i < detections; i++) {
            detection(id);
        }
    }

    /**
     * Two nextId calls give the order and its receiveBaseId different values. The order is tied to
     * car 41 and to the given staff member.
     */
    private void detection(long staffId) {
        JsonObject order = new JsonObject();
        order.addProperty("id", signedIn.server().state().nextId());
        order.addProperty("receiveBaseId", signedIn.server().state().nextId());
        order.addProperty("carId", 41);
        order.addProperty("staffId", staffId);
        order.addProperty("status", 1);
        order.addProperty("startTime", now());
        order.addProperty("ifDetection", true);
        signedIn.server().state().list("workOrders").add(order);
    }

    /**
     * Formats the local time as "yyyy-MM-dd HH:mm:ss", the form used for startTime in these
     * orders.
     */
    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
