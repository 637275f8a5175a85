/*
 * Resets a password by SMS without the signed-in rule. `setUp` starts a fresh `BackendServer`,
 * initialises the SDK on the application, points the app at the server and saves area code +44,
 * which is used with the typed phone number. The test follows the login screen's forgot link and
 * asks for a code, which it reads from the server state. Submitting that code reveals the password
 * fields, and the new password is then submitted twice. The test checks both the password stored
 * on the server and a fresh login with it.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Forgot password, opened from the login screen's link: the SMS code sent to the mechanic's phone
 * unlocks the password step, and the new password is what logs in afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        Jobs.freshTaps();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
        server.pointApp();
        SpHelper.saveData("AREA_CODE", "+44");
    }

    @After
    public void tearDown() {
        // The token is emptied so that no session saved during this test is read as a signed-in
        // user afterwards.
        SpHelper.saveData("token", "");
        server.stop();
    }

    @Test
    public void aPasswordResetBySmsLogsInNextTime() {
        X3LoginContainerActivity login = Robolectric.buildActivity(X3LoginContainerActivity.class).setup().get();
        idle();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The link only starts an intent, and Robolectric does not create its activity, so the
        // test builds the forget screen from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(X3ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        X3ForgetPasswordActivity page = Robolectric.buildActivity(X3ForgetPasswordActivity.class, next).setup().get();

        ((EditText) page.findViewById(R.id.et_register_phone)).setText("7700900123");
        idle();
        page.findViewById(R.id.btn_get_code).performClick();
        // The code exists in server state once the request has reached the server; it is keyed by
        // area code and number.
        waitFor(() -> server.state().smsCode("+44", "7700900123") != null);
        waitFor(() -> !page.findViewById(R.id.btn_get_code).isEnabled()); // the app has the answer: countdown runs
        // The stored value is split on ":" and its second part is the code typed in; a value
        // without ":" would throw `ArrayIndexOutOfBoundsException` here.
        String code = server.state().smsCode("+44", "7700900123").split(":")[1];
        ((EditText) page.findViewById(R.id.et_register_code)).setText(code);
        idle();
        // The same submit button serves both steps: this first press sends the code, and the
        // password fields show only if the code is accepted.
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> page.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE); // the code was accepted

        ((EditText) page.findViewById(R.id.et_register_password)).setText("newpass99");
        ((EditText) page.findViewById(R.id.et_again_register_password)).setText("newpass99");
        idle();
        // The second press of the same button sends the new password, and the screen finishes once
        // it is answered.
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(page::isFinishing);

        assertEquals("newpass99", server.state().staffByMobile("+44", "7700900123").get("password").getAsString());
        // The new password must now work for a real login request against the same server.
        assertTrue(Jobs.logIn("7700900123", "newpass99"));
    }
}
