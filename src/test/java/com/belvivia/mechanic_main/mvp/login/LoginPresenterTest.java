/*
 * Signs in through Jobs.logIn against a BackendServer whose address the app was given by pointApp.
 * It then checks what was saved through SpHelper and what the server maps the saved token to. The
 * server is restarted for each test, so a token from one test cannot carry over.
 */
package com.belvivia.mechanic_main.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in through the app's login presenter (Jobs.logIn) against the backend stand-in: the
 * right password signs the mechanic in (token saved, IM signed in, page closed); a wrong one is
 * refused with the server's message shown and nothing saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.pointApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightPasswordSignsIn() {
        // logIn reports success as a boolean.
        assertTrue(Jobs.logIn("7700900123", "garage2024"));
        String token = (String) SpHelper.getData("token", "");
        // The saved token must belong on the server to the account whose timIdentifier is
        // mechanic_11.
        assertEquals("mechanic_11", server.state().accountForToken(token).get("timIdentifier").getAsString());
        // The area code is saved from the signed-in account.
        assertEquals("+44", SpHelper.getData("AREA_CODE", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        assertFalse(Jobs.logIn("7700900123", "garage2023"));
        // The toast shows the server's own message, and the token key is still empty.
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpHelper.getData("token", ""));
    }
}
