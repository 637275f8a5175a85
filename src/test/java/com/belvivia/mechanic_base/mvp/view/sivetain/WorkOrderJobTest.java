package com.belvivia.mechanic_base.mvp.view.sivetain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceListActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The work-order job: a host app opens a work order with AutoX3SDK.startWorkOrder, the mechanic
 * completes it, the host hears of it, and the service order leaves the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void signIn() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
        SpHelper.saveData("AREA_CODE", "+44");
        SpHelper.saveData("token", "");
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
    }

    @After
    public void stop() {
        server.stop();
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
        assertEquals(3, server.state().byId("workOrders", 51).get("status").getAsInt());

        list.requestReceiveList(1);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("In work 1"));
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

    private <T extends Activity> T opened(Class<T> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
