package com.belvivia.mechanic_base.mvp.view.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The factory maintenance plan: confirmed from the screen the maintenance dialog opens
 * (Router.openOriginalFactoryPlane), saved for the car and loaded again when the screen opens with
 * no plan of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryPlanJobTest {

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
    public void confirmedPlanIsSavedForTheCarAndShownAgain() {
        MainTainPlanBean oil = new MainTainPlanBean();
        oil.serviceBaseSn = "OIL_CHANGE";
        oil.serviceBaseName = "Oil change";
        oil.recommendedCycleKm = 10000;
        oil.recommendedCycleTime = 12;
        ArrayList<MainTainPlanBean> plan = new ArrayList<>();
        plan.add(oil);

        X3OriginalFactoryPlanActivity screen = open(41, plan);
        screen.findViewById(R.id.rv_affirm).performClick();
        waitFor(() -> server.state().byId("cars", 41).has("maintenancePlan"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(screen.isFinishing());
        JsonObject saved = server.state().byId("cars", 41).getAsJsonArray("maintenancePlan").get(0).getAsJsonObject();
        assertEquals("OIL_CHANGE", saved.get("serviceBaseSn").getAsString());
        assertEquals(10000, saved.get("recommendedCycleKm").getAsLong());

        X3OriginalFactoryPlanActivity again = open(41, new ArrayList<>());
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rlv_plan);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    private X3OriginalFactoryPlanActivity open(long carId, ArrayList<MainTainPlanBean> plan) {
        Router.openOriginalFactoryPlane(carId, plan);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        X3OriginalFactoryPlanActivity activity = Robolectric.buildActivity(X3OriginalFactoryPlanActivity.class, intent).setup().get();
        idle();
        return activity;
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
