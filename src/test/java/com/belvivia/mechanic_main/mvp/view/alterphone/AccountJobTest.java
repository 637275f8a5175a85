/*
 * Drives the account page's password and mobile changes end to end against the signed-in test
 * server. Each test reaches its page by clicking through the settings row and then an account row,
 * building each screen from the intent the previous one started. It then fills the form, submits
 * and waits for the page to close or for a notice to show. The server's staff record and a fresh
 * login both confirm the result. type fills all three password fields and idles before any submit
 * click.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.X3SetContainerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account page (settings -> account): a new password, or a new mobile number confirmed with
 * the SMS code sent to it, is what logs in next time. The password rules: the old password must be
 * right, the new one at least 6 characters and typed the same twice.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aChangedPasswordLogsInNextTime() {
        // Read before the change so the test can show afterwards that the stored token was
        // replaced.
        String oldToken = (String) SpHelper.getData("token", "");
        X3ModifyPasswordActivity page = openFromAccountPage();
        type(page, "garage2024", "newpass99", "newpass99");
        page.findViewById(R.id.btn_submit).performClick();
        // waitFor polls until the page closes itself, which is the sign that the server accepted
        // the change.
        waitFor(page::isFinishing);

        // The stored record is checked directly, and a separate login with the new password then
        // proves it is the one that works.
        assertEquals("newpass99", signedIn.server().state().staffByMobile("+44", "7700900123").get("password").getAsString());
        assertFalse(oldToken.equals(SpHelper.getData("token", "")));
        assertTrue(Jobs.logIn("7700900123", "newpass99"));
    }

    @Test
    public void wrongOldShortOrMismatchedPasswordsAreRefused() {
        X3ModifyPasswordActivity page = openFromAccountPage();
        // Three refused attempts run on the same open page. Each one sets all three fields afresh,
        // so only one rule is broken per attempt.
        type(page, "wrong-old", "newpass99", "newpass99");
        page.findViewById(R.id.btn_submit).performClick();
        // Each refusal shows up as its own notice becoming visible: the old-password notice here,
        // the new-password notice next, then the repeat notice.
        waitFor(() -> page.findViewById(R.id.tv_before_notice).getVisibility() == View.VISIBLE);

        // Five characters, one under the minimum of six.
        type(page, "garage2024", "12345", "12345");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> page.findViewById(R.id.tv_new_notice).getVisibility() == View.VISIBLE);

        // The two entries differ only in the case of the first letter, so this is refused only if
        // the comparison is case-sensitive.
        type(page, "garage2024", "newpass99", "Newpass99");
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> page.findViewById(R.id.tv_again_notice).getVisibility() == View.VISIBLE);

        // After all three refusals the page is still open and the server still holds the original
        // password.
        assertFalse(page.isFinishing());
        assertEquals("garage2024", signedIn.server().state().staffByMobile("+44", "7700900123").get("password").getAsString());
    }

    @Test
    public void aNewMobileConfirmedBySmsLogsInNextTime() {
        // The intent comes from the account page's phone row, so the phone page is built from
        // exactly what the app started.
        X3AlterPhoneActivity page = Robolectric.buildActivity(X3AlterPhoneActivity.class,
                openFromAccountPage(R.id.ll_phone, X3AlterPhoneActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.et_register_phone)).setText("7700900999");
        page.findViewById(R.id.btn_get_code).performClick();
        // Polls the server until it has recorded an SMS for the new number. The code is the part
        // after the colon, so a record of "x:1234" yields "1234".
        waitFor(() -> signedIn.server().state().smsCode("+44", "7700900999") != null);
        waitFor(() -> !page.findViewById(R.id.btn_get_code).isEnabled()); // the app has the answer: countdown runs
        String code = signedIn.server().state().smsCode("+44", "7700900999").split(":")[1];
        ((EditText) page.findViewById(R.id.et_register_code)).setText(code);
        // Lets the code field's listeners run before the confirm tap.
        idle();
        page.findViewById(R.id.mv_view).performClick();
        waitFor(page::isFinishing);

        // The new mobile is kept locally, and it now logs in with the unchanged password.
        assertEquals("7700900999", SpHelper.getData("mobile", ""));
        assertTrue(Jobs.logIn("7700900999", "garage2024"));
    }

    /**
     * Reaches the password page through the same settings and account rows a user taps.
     */
    private X3ModifyPasswordActivity openFromAccountPage() {
        return Robolectric.buildActivity(X3ModifyPasswordActivity.class,
                openFromAccountPage(R.id.ll_pwd, X3ModifyPasswordActivity.class)).setup().get();
    }

    /** Settings' account row opens the account page, whose row opens the page asked for. */
    private Intent openFromAccountPage(int row, Class<?> expected) {
        // Settings' ll_phone row is the one that leads to the account page; the row argument then
        // picks a row on the account page.
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class).setup().get();
        settings.findViewById(R.id.ll_phone).performClick();
        // getNextStartedActivity removes the intent from the started queue, so each hop reads it
        // once before building the next screen.
        Intent toAccount = shadowOf(app).getNextStartedActivity();
        assertEquals(X3AccountActivity.class.getName(), toAccount.getComponent().getClassName());
        X3AccountActivity account = Robolectric.buildActivity(X3AccountActivity.class, toAccount).setup().get();
        account.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // A null here means the row's click started no screen at all.
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Sets all three fields and then idles, so the fields' listeners have run before the caller
     * clicks submit.
     */
    private static void type(X3ModifyPasswordActivity page, String old, String fresh, String again) {
        ((EditText) page.findViewById(R.id.et_before_password)).setText(old);
        ((EditText) page.findViewById(R.id.et_register_password)).setText(fresh);
        ((EditText) page.findViewById(R.id.et_again_register_password)).setText(again);
        idle();
    }
}
