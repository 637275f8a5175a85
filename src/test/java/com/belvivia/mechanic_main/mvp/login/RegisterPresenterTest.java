/*
 * Drives RegisterPresenter against a BackendServer through a view that hands it the typed values
 * and records what it shows. The steps must run in order: send the SMS code, submit step 0 with
 * the code, step 1 with the staff code, and step 2 to create the account and sign in. A refused
 * step keeps the form on the same step and shows the server's message as a toast.
 */
package com.belvivia.mechanic_main.mvp.login;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.RegisterErrorBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.register.RegisterFormContract;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Registering through the app's register presenter against the backend stand-in: the mobile check,
 * the SMS code, the workshop's staff code, then the account, each refused step showing the server's
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    private BackendServer server;
    private RegisterPresenter presenter;
    /**
     * Its getters give the presenter its input; its callbacks store the presenter's output for
     * waitFor.
     */
    private final FormView view = new FormView();

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.pointApp();
        presenter = new RegisterPresenter();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRegisteredMobileIsReported() {
        view.phone = "7700900123";
        // validateMobile reads getPhone. A number already registered comes back through
        // showRegisterError with legal false and a message.
        presenter.validateMobile();
        waitFor(() -> view.mobileCheck != null);
        assertFalse(view.mobileCheck.legal);
        assertEquals("This mobile number is already registered", view.mobileCheck.message);
    }

    @Test
    public void registerPassesTheSmsCodeAndStaffCodeChecks() {
        // The view's submit() callback marks the code as sent.
        presenter.sendSmsCode("+44");
        waitFor(() -> view.submitted);
        // The code is taken from the part after the first colon of the stored SMS entry.
        String sent = server.state().smsCode("+44", view.phone);

        // Picks a code certain to differ from the sent one: "111111" when the sent code is
        // "000000", otherwise "000000".
        view.code = "000000".equals(sent.split(":")[1]) ? "111111" : "000000";
        presenter.submitStep(0);
        waitFor(() -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the form on step 0.
        assertEquals(0, view.step);

        view.code = sent.split(":")[1];
        presenter.submitStep(0);
        waitFor(() -> view.step == 1);

        // In step 1 the presenter reads the staff code through getName.
        view.name = "111111";
        presenter.submitStep(1);
        waitFor(() -> "The staff code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, view.step);

        // The workshop's registrationCode is the staff code that passes.
        view.name = server.state().workshop().get("registrationCode").getAsString();
        presenter.submitStep(1);
        waitFor(() -> view.step == 2);

        // Step 2 uses the password, and getConfirmPassword returns the same value, so the two
        // match.
        presenter.submitStep(2);
        waitFor(() -> view.loggedIn);
        String token = (String) SpHelper.getData("token", "");
        assertNotNull(server.state().accountForToken(token));
        // The new account belongs to the phone the view supplied.
        assertEquals(view.phone, server.state().accountForToken(token).get("mobile").getAsString());
    }

    /** The register form: what the user typed, and what the presenter showed. */
    private static class FormView implements RegisterFormContract.View, Jobs.QuietView {
        /**
         * A number the test expects to be unregistered, unlike the one used in
         * aRegisteredMobileIsReported.
         */
        String phone = "7700900456";
        String code = "";
        String name = "";
        String password = "spanner77";
        RegisterErrorBean mobileCheck;
        int step;
        boolean submitted;
        boolean loggedIn;

        @Override
        public void onLoginSuccess() {
            loggedIn = true;
        }

        @Override
        public void showAreas(List<AreaBean> list) {
        }

        @Override
        public void showRegisterError(RegisterErrorBean error) {
            mobileCheck = error;
        }

        @Override
        public void showMessage(String msg) {
        }

        @Override
        public void showDefaultUnit(UnitDefaultBean unit) {
        }

        @Override
        public void showStep(int step) {
            this.step = step;
        }

        @Override
        public void onRegisterSuccess() {
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getPhone() {
            return phone;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public String getConfirmPassword() {
            return password;
        }

        /**
         * Returns the same "+44" that sendSmsCode is given.
         */
        @Override
        public String getInviteCode() {
            return "+44";
        }

        @Override
        public void submit() {
            submitted = true;
        }

        @Override
        public void nextStep() {
        }

        @Override
        public void clearForm() {
        }

        /**
         * The presenter gets the application context, since no activity exists here.
         */
        @Override
        public Context getViewContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
