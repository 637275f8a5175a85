package com.belvivia.mechanic_base.mvp.view.sivetain;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceListActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The work-order job: a host app opens a work order with AutoX3SDK.startWorkOrder, the mechanic
 * completes it, the host hears of it, and the service order leaves the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobTest {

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
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        waitFor(() -> shows(work.getWindow().getDecorView(), "AB12CDE"));
        // the completion reminder was confirmed before
        SpHelper.saveData(AppConfig.WORK_FIRST_SUBMIT_NOTICE_KEY + 51, true);
        work.iOnClickAffirm();
        waitFor(work::isFinishing);
        assertEquals(51, completed[0]);
        assertEquals(3, signedIn.server().state().byId("workOrders", 51).get("status").getAsInt());

        list.requestReceiveList(1);
        // the counts come first, then the tab's list (the order of the other car in work)
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("In work 1") && shows(list.getWindow().getDecorView(), "CD34FGH"));
        assertFalse(shows(list.getWindow().getDecorView(), "AB12CDE"));
    }

    private X3ServiceListActivity openList() {
        AutoX3SDK.jumpVehicleReceiptList(null);
        X3ServiceListActivity list = opened(X3ServiceListActivity.class);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("In work 2"));
        list.requestReceiveList(1);
        waitFor(() -> shows(list.getWindow().getDecorView(), "AB12CDE"));
        return list;
    }

    private static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
