/*
 * Checks that opening X3MainActivity ends with staff 11 online on the signed-in rule's server.
 * Robolectric does not create a service for a bindService call by itself. The test therefore
 * builds OnlineUdpService first and registers its binder for the bind intent; when the screen
 * binds, it receives that binder. The online state is then polled on the server, and the screen is
 * destroyed at the end.
 */
package com.belvivia.mechanic_main.service;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The online heartbeat: the main screen binds OnlineUdpService, which fetches a heartbeat token,
 * authenticates over UDP with the stand-in and pings it, so the stand-in has the mechanic online.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineHeartbeatJobTest {

    /** The seeded mechanic's staff id (seed.json). */
    private static final long MECHANIC = 11;

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void mainScreenKeepsTheMechanicOnline() {
        Application app = RuntimeEnvironment.getApplication();
        // Names the same component the screen binds to, so the registered binder is handed to that
        // bind.
        Intent bind = new Intent(app, OnlineUdpService.class);
        // what the system does on bindService: the service's own binder is handed to the screen
        OnlineUdpService service = Robolectric.setupService(OnlineUdpService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OnlineUdpService.class), service.onBind(bind));
        // Baseline: not online before the screen exists, so the later true comes from the screen's
        // binding.
        assertFalse(signedIn.server().state().isOnline(MECHANIC));

        ActivityController<X3MainActivity> main = Robolectric.buildActivity(X3MainActivity.class).setup();
        // The mechanic turns online only after the token request and the UDP exchange, so the
        // state is polled.
        waitFor(() -> signedIn.server().state().isOnline(MECHANIC));
        main.pause().stop().destroy(); // the screen's end stops the heartbeat
    }
}
