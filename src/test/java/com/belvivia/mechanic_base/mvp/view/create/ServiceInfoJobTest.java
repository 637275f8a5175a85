package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** A service order's details, opened through Router.openServiceInfo as the order screens do. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void signIn() {
        server = Jobs.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void showsTheOrdersCarAndWork() {
        Router.openServiceInfo(61, 41, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        X3ServiceInfoActivity info = Robolectric.buildActivity(X3ServiceInfoActivity.class, intent).setup().get();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("AB12CDE"));
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Volkswagen Golf"));
        // the order's work order with its services
        assertTrue(shown.toString(), shown.contains("OIL CHANGE, BRAKE CHECK"));
    }
}
