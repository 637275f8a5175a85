/*
 * Tests the debug screen against a BackendServer that is started and stopped around every test.
 * One test taps the login logo three times and checks that no queued start request targets
 * X3DebugActivity. The other builds the screen directly, reads its address fields and toggles the
 * IM checkbox. pointApp runs before any activity is built, so the router field is expected to show
 * this server's URL. The checkbox is checked both in preferences and in a fresh instance of the
 * screen.
 */
package com.belvivia.mechanic_main.mvp.view.test;

import static com.belvivia.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The debug screen: a release build (AppFlags.DEBUG_ENABLED false) does not open it from the login
 * screen's logo taps; the screen shows the addresses in use and keeps the IM login switch.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenJobTest {

    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start();
        // Must run before any activity is built, so the screens pick up this server's addresses.
        server.pointApp();
    }

    @After
    public void stop() {
        // Runs after every test, passing or failing, so no server outlives its test.
        server.stop();
    }

    @Test
    public void releaseLoginDoesNotOpenIt() {
        X3LoginContainerActivity login = Robolectric.buildActivity(X3LoginContainerActivity.class).setup().get();
        idle();
        // Each tap is followed by idle so the work it posts runs before the next tap.
        for (int i = 0; i < 3; i++) {
            login.findViewById(R.id.iv_brand_icon).performClick();
            idle();
        }
        Intent started;
        // Drains every queued start request, so none of them may be the debug screen; an empty
        // queue passes.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(X3DebugActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void showsTheAddressesInUseAndKeepsTheImSwitch() {
        X3DebugActivity debug = Robolectric.buildActivity(X3DebugActivity.class).setup().get();
        assertEquals(server.routerUrl(), ((TextView) debug.findViewById(R.id.tv_router)).getText().toString());
        assertEquals(AppConfig.getServiceH5Url(), ((TextView) debug.findViewById(R.id.tv_h5)).getText().toString());
        ((CheckBox) debug.findViewById(R.id.cb_im)).setChecked(true);
        // Checking the box alone writes the preference; no save step is involved.
        assertTrue((Boolean) SpHelper.getData(AppConfig.TENCENT_IM_CLOSE_LOGIN_KEY, false));

        // A second instance has none of the first one's view state, so a ticked box here shows the
        // flag is read back when the screen is created.
        X3DebugActivity again = Robolectric.buildActivity(X3DebugActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_im)).isChecked());
    }
}
