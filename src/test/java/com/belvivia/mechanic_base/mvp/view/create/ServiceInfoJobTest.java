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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A service order's details, opened through Router.openServiceInfo as the order screens do. */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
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
