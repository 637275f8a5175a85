/*
 * Robolectric tests of the catalogue search screen for car 41. The first test opens the screen
 * from the plan screen's search button, searches for "brake", then reads the services found and
 * their in-plan flags from the screen's own field. The second fills the search history and checks
 * its cap, its order and its clearing. Both tests run signed in through the SignedIn rule. History
 * is read back from greenDAO under the signed-in mobile.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching the service catalogue for a car from the maintenance plan's search box (carplan search),
 * and the search history kept per mobile in greenDAO.
 */
@RunWith(RobolectricTestRunner.class)
public class AloneSearchJobTest {

    /**
     * Every test starts signed in against a fresh BackendServer, which is stopped afterwards.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void searchedServiceIsFoundForTheCar() {
        // The plan screen is built directly, with car 41 as the carId extra.
        Intent planIntent = new Intent(app, X3WebAloneServiceActivity.class).putExtra("carId", 41L);
        X3WebAloneServiceActivity plan = Robolectric.buildActivity(X3WebAloneServiceActivity.class, planIntent).setup().get();
        plan.findViewById(R.id.tv_search).performClick();
        X3NewAloneSearchActivity search = opened(X3NewAloneSearchActivity.class);

        search("brake", search);
        // The results come from the server on another thread, so the test waits until the list is
        // non-empty.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(search, "services")).isEmpty());
        List<NewServiceHeaderBean.AlreadyInPlanListBean> found = ReflectionHelpers.getField(search, "services");
        List<String> names = new ArrayList<>();
        for (NewServiceHeaderBean.AlreadyInPlanListBean b : found) {
            // Services flagged seleced get " (in plan)" added to their name, so the assertion
            // checks names and flags together.
            names.add(b.serviceBaseName + (b.seleced ? " (in plan)" : ""));
        }
        // car 41 (42310 run) is due for fluid and pads, not yet for discs
        assertEquals(List.of("Brake fluid (in plan)", "Brake pads (in plan)", "Brake discs"), names);
        // One search leaves exactly one entry in the history.
        assertEquals(List.of("brake"), history());
    }

    @Test
    public void historyKeepsTenDistinctQueriesOldestDropped() {
        X3NewAloneSearchActivity search = Robolectric.buildActivity(X3NewAloneSearchActivity.class,
                new Intent(app, X3NewAloneSearchActivity.class).putExtra("carId", 41L)).setup().get();
        // Searches q0 to q10, eleven queries in all; the first one, q0, is dropped to keep the
        // history at ten.
        for (int i = 0; i < 11; i++) {
            search("q" + i, search);
        }
        // Searching q5 again adds no duplicate and does not move q5, so the history stays q1 to
        // q10 in the order they were searched.
        search("q5", search);
        List<String> expected = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            expected.add("q" + i);
        }
        assertEquals(expected, history());

        search.findViewById(R.id.tv_del).performClick();
        idle();
        // After tv_del the mobile has no stored history at all; selectAloneBean returns null
        // rather than an empty list.
        assertEquals(null, DaoSessionUtils.getInstance().selectAloneBean("7700900123"));
    }

    /**
     * Types the query, taps search, and runs the looper so the history is written before the next
     * step.
     */
    private static void search(String text, X3NewAloneSearchActivity search) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.tv_search).performClick();
        idle();
    }

    private static List<String> history() {
        // Precondition: at least one search has been stored, or getMList is called on null.
        return DaoSessionUtils.getInstance().selectAloneBean("7700900123").getMList();
    }
}
