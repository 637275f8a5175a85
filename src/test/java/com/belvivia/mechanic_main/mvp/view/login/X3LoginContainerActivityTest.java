/*
 * Tests the login screen against a `BackendServer` that is started and pointed at for each test.
 * Area code +44 is saved before the activity is built, so the screen has it on creation. The
 * `type` helper fills the phone and password and presses the login button. Each test then checks
 * whether the main screen was started, what session token was saved and which toast appeared.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with area code against the backend stand-in: the workshop's mechanic signs in and reaches
 * the main screen; incomplete input is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class X3LoginContainerActivityTest {

    private BackendServer server;
    private X3LoginContainerActivity activity;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.pointApp();
        SpHelper.saveData("AREA_CODE", "+44");
        activity = Robolectric.buildActivity(X3LoginContainerActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so the screen has settled before
        // anything is typed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a login without waiting; callers decide whether to idle the looper or wait for the
     * server's answer.
     */
    private void type(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_register_password)).setText(password);
        activity.findViewById(R.id.mv_view).performClick();
    }

    @Test
    public void mechanicLogsInAndReachesTheMainScreen() {
        // the eye starts in step with the masked password, and a tap shows the password
        ImageView eye = (ImageView) activity.findViewById(R.id.iv_pwd_show);
        // `getCreatedFromResId` shows which mipmap the drawable came from: the hide icon at the
        // start goes with the masked password.
        assertEquals(R.mipmap.x3_hide_pwd, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.performClick();
        assertEquals(R.mipmap.x3_show_pwd, shadowOf(eye.getDrawable()).getCreatedFromResId());
        assertFalse(((EditText) activity.findViewById(R.id.et_register_password)).getTransformationMethod()
                instanceof PasswordTransformationMethod);
        type("7700900123", "garage2024");
        // `peek` leaves the intent queued, so the following `get` can take and check it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(X3MainActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty saved token is the proof that a session was created.
        assertTrue(((String) SpHelper.getData("token", "")).length() > 0);
        assertEquals("+44", SpHelper.getData("AREA_CODE", ""));
    }

    @Test
    public void wrongPasswordOrMissingInputGivesNoSession() {
        // An empty password is refused without a request, so idling the main looper is enough here
        // and no wait is needed.
        type("7700900123", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        type("7700900123", "wrong-password");
        // A wrong password needs the server's answer, so the test waits for this exact toast text.
        waitFor(() -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The token is still at its default empty value, so no session was saved.
        assertEquals("", SpHelper.getData("token", ""));
    }
}
