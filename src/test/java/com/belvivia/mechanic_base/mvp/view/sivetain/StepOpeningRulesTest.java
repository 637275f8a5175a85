/*
 * Tests that tapping a process template row on a work order screen is refused in three cases. Each
 * case is set up by editing the server's work orders before opening: a completed order, one
 * reassigned to another staff id, and one with status 0 and a start time an hour ahead.
 * assertRefused opens each order through the SDK, taps the row, and checks the toast text and that
 * no activity was started. Every opened screen is kept so its EventBus registration can be removed
 * after the test.
 */
package com.belvivia.mechanic_base.mvp.view.sivetain;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * A work step opens only on a work order in work that the mechanic is on: a completed order, an
 * order of another mechanic and an order not yet started each say why and open nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StepOpeningRulesTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    /**
     * A list, since each refused case opens its own screen.
     */
    private final List<X3MainNewSiveTainActivity> open = new ArrayList<>();

    @After
    public void stop() {
        // the screens' event subscriptions end with the test as with the screens
        for (X3MainNewSiveTainActivity work : open) {
            EventBus.getDefault().unregister(work);
        }
    }

    @Test
    public void stepOpensOnlyOnAnOrderInWorkThatIsMine() {
        // 53 is completed
        assertRefused(53, 63, "Service process", R.string.x3_work_order_incorrect);
        // 52 belongs to another mechanic
        signedIn.server().state().byId("workOrders", 52).addProperty("staffId", 12);
        assertRefused(52, 62, "Repair process", R.string.x3_user_no_index);
        // 51 is not started yet: it starts in an hour
        signedIn.server().state().byId("workOrders", 51).addProperty("status", 0);
        // Built from the current local time, so the start stays in the future whenever the test
        // runs.
        signedIn.server().state().byId("workOrders", 51).addProperty("startTime",
                LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        assertRefused(51, 61, "Service process", R.string.x3_update_work_to_do);
    }

    private void assertRefused(long workBaseId, long receiveBaseId, String template, int why) {
        AutoX3SDK.startWorkOrder(workBaseId, receiveBaseId, null);
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        // Kept before any check runs, so the @After still unregisters it if an assertion fails.
        open.add(work);
        String row = template + " " + work.getString(R.string.x3_standard_chemical_procedure);
        waitFor(() -> texts(work.getWindow().getDecorView()).contains(row));
        Jobs.clickGuardOpen();
        click(work.getWindow().getDecorView(), row);
        Jobs.idle();
        // Compared with the app's own string for the expected reason, so a refusal for another
        // reason fails.
        assertEquals(work.getString(why), ShadowToast.getTextOfLatestToast());
        // peek returns null only when the tap started nothing, and it leaves the queue unchanged.
        assertNull(shadowOf(work.getApplication()).peekNextStartedActivity());
    }
}
