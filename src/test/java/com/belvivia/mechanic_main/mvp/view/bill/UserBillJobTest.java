package com.belvivia.mechanic_main.mvp.view.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The business card the "mine" page opens: the signed-in mechanic's name and post, and how many car
 * owners their work orders reach.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBillJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void signIn() {
        new SpHelper().clearAll(); // device settings and the token outlive a test in this sandbox
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
        SpHelper.saveData("AREA_CODE", "+44");
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCardShowsTheMechanicAndTheOwnersTheyLookAfter() {
        X3UserBillActivity card = Robolectric.buildActivity(X3UserBillActivity.class,
                new Intent(app, X3UserBillActivity.class)).setup().get();
        TextView name = (TextView) card.findViewById(R.id.tv_name);
        waitFor(() -> "Tom Baker".equals(name.getText().toString()));
        assertEquals("Mechanic", ((TextView) card.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("Looks after 3 car owners", ((TextView) card.findViewById(R.id.tv_bill_car)).getText().toString());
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
