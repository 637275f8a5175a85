/*
 * Binds an ownerless car on a service order either by the owner scanning its code or by phone and
 * SMS. Before each test, car 41 loses its owner on the server and order 61 is opened. The owner
 * page's not-bound row is then tapped to reach the bind-code screen. That screen is kept in an
 * ActivityController so tests can pause it and stop its polling, and the @After destroys it. The
 * app's requests also touch the server state, so every read or change the test makes is inside a
 * lock on that state object.
 */
package com.belvivia.mechanic_main.mvp.view.car;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceInfoActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_main.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.CarBindArea;

/**
 * A service order's car without an owner: tapping the owner row opens the car's bind code; the car
 * is bound when the owner scans it, or by the owner's phone and SMS code. Either way the order then
 * shows the owner's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBindJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private X3ServiceInfoActivity info;
    private ActivityController<X3CarBindCodeActivity> code;

    @Before
    public void openUnboundCar() {
        // The owner is removed under the state's lock, so the app's server thread never sees a
        // half-changed car.
        synchronized (signedIn.server().state()) {
            signedIn.server().state().byId("cars", 41).remove("carOwnerUserId");
        }
        // Opens service order 61 for car 41 the way the app's router does.
        Router.openServiceInfo(61, 41, false, false);
        info = opened(X3ServiceInfoActivity.class);
        String notBound = info.getString(R.string.car_not_bind_user);
        // Waits for the plate, so the order has loaded before the pager is moved.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("AB12CDE"));
        // the owner is the pager's second page
        ((ViewPager2) info.findViewById(R.id.vp_main)).setCurrentItem(1, false);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains(notBound));
        // a tap counts once a second has passed since the last (X3Utils.isFastClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(info.getWindow().getDecorView(), notBound);
        // The tap must have started the bind-code screen, which is then built from that exact
        // intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X3CarBindCodeActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen's polling begins here.
        code = Robolectric.buildActivity(X3CarBindCodeActivity.class, intent).setup();
    }

    @After
    public void stop() {
        // the bind screen polls until it is paused or destroyed (as Android does once it has finished)
        code.destroy();
    }

    @Test
    public void boundWhenTheOwnerScansTheCode() {
        // The car has a bind code only after the bind screen has asked the server for one.
        waitFor(() -> bindCode() != null);
        synchronized (signedIn.server().state()) {
            // Plays the owner's scan on the server side; it returns true when the code matched and
            // the car was bound.
            assertTrue(CarBindArea.scanned(signedIn.server().state(), bindCode(), "+44", "7700900201"));
        }
        // The bind screen's polling sees the binding and closes itself, and the order then shows
        // the owner's phone and name.
        waitFor(code.get()::isFinishing);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("7700900201"));
        assertTrue(texts(info.getWindow().getDecorView()).contains("Alice Morgan"));
    }

    @Test
    public void boundByTheOwnersPhone() {
        // tv_other switches the bind screen to binding by phone.
        code.get().findViewById(R.id.tv_other).performClick();
        // the phone screen covers the bind screen, which stops polling
        code.pause();
        X3CarBindPhoneActivity phone = opened(X3CarBindPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_register_phone)).setText("7700900555");
        phone.findViewById(R.id.btn_get_code).performClick();
        // sent, and the app has the message's id (its countdown runs)
        waitFor(() -> smsCode() != null && !phone.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_register_code)).setText(smsCode().split(":")[1]);
        // a second after the code's tap, or the bind tap counts as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phone.findViewById(R.id.mv_view).performClick();
        waitFor(phone::isFinishing);
        // A phone binding closes the bind screen as well as the phone screen.
        assertTrue(code.get().isFinishing());
        synchronized (signedIn.server().state()) {
            // The car's new owner id leads to the owner record, whose mobile must be the typed
            // number.
            JsonObject owner = signedIn.server().state().byId("carOwners", signedIn.server().state().byId("cars", 41).get("carOwnerUserId").getAsLong());
            assertEquals("7700900555", owner.get("mobile").getAsString());
        }
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("7700900555"));
    }

    /**
     * Returns null until the server has stored a bind code on car 41.
     */
    private String bindCode() {
        synchronized (signedIn.server().state()) {
            JsonObject car = signedIn.server().state().byId("cars", 41);
            return car.has("bindCode") ? car.get("bindCode").getAsString() : null;
        }
    }

    /**
     * Returns null until an SMS has been sent to the typed number; the code is the part after the
     * colon.
     */
    private String smsCode() {
        synchronized (signedIn.server().state()) {
            return signedIn.server().state().smsCode("+44", "7700900555");
        }
    }
}
