/*
 * Tests the finish page for work orders, reached either by completing a repair work order on its
 * screen or by routing to it with a bundle. The first test completes work order 52 with its
 * reminder flag already stored, starts the report, and checks the server's reportStatus and the
 * intent for the success page. The second opens work orders 52 and 53 through the router and
 * checks that refresh reveals the send button only for the completed one. open() follows the usual
 * pattern: router call, idle, take the started intent, build it.
 */
package com.belvivia.mechanic_base.mvp.view.finish;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Finishing work: the page a completed work order opens (X3WorkFinishActivity: the work order
 * completed on its screen, or through the router as that screen does) starts the inspection report
 * on the workshop hub and moves on to the success page; its refresh follows the work order's status.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFinishJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void completedWorkOrderOpensItAndStartingTheReportOpensTheSuccessPage() {
        // The helper opens work order 52's screen against this test's server.
        X3MainNewSiveTainActivity work = Jobs.openRepairWorkOrder(signedIn.server());
        // the completion reminder was confirmed before
        SpHelper.saveData(AppConfig.WORK_FIRST_SUBMIT_NOTICE_KEY + 52, true);
        // Confirming completes the work, then the screen finishes and the finish page is started.
        work.iOnClickAffirm();
        waitFor(work::isFinishing);
        X3WorkFinishActivity finish = Jobs.opened(X3WorkFinishActivity.class);
        finish.findViewById(R.id.tv_start_ih).performClick();
        waitFor(finish::isFinishing);
        // Starting the report must set work order 52's reportStatus to 2 on the server.
        assertEquals(2, signedIn.server().state().byId("workOrders", 52).get("reportStatus").getAsInt());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(X3OpenIHSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success page gets the work order's id as workBaseId. The default of 0 would fail
        // this check, so a missing extra is caught.
        assertEquals(52, next.getLongExtra("workBaseId", 0));
    }

    @Test
    public void refreshShowsSendingOnlyOnceTheWorkIsCompleted() {
        // Work order 52 is still in work, so its send button starts hidden.
        X3WorkFinishActivity inWork = open(52, 1);
        View send = inWork.findViewById(R.id.tv_send);
        assertEquals(View.GONE, send.getVisibility());
        inWork.findViewById(R.id.tv_refresh).performClick();
        // The not-reviewed toast is refresh's answer for an order in work. Waiting for it keeps
        // the visibility check after it from running too early.
        waitFor(() -> inWork.getString(R.string.x3_no_review_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, send.getVisibility());

        // Work order 53 is completed. Its refresh both shows send and hides the refresh button
        // itself.
        X3WorkFinishActivity completed = open(53, 1);
        completed.findViewById(R.id.tv_refresh).performClick();
        View completedSend = completed.findViewById(R.id.tv_send);
        waitFor(() -> completedSend.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, completed.findViewById(R.id.tv_refresh).getVisibility());
    }

    /** Opens the page the way the work-order screen does when a work order is completed. */
    private X3WorkFinishActivity open(long workBaseId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", workBaseId);
        bundle.putInt("type", type);
        // Routes by path with the two extras the page reads, as the work-order screen does.
        Router.navigate("/work/finish/X3WorkFinishActivity", bundle);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        X3WorkFinishActivity activity = Robolectric.buildActivity(X3WorkFinishActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
