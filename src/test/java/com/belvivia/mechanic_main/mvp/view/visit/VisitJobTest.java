/*
 * Drives a return visit through its screens under Robolectric and checks the results in the
 * signed-in rule's server state. The main screen's task tab opens a dialog, and its visit entry
 * starts the phone lookup screen. That screen fills in the owner it finds for a typed number and
 * moves on to the visit screen, where picking a way enables submit. Results are read back from the
 * seeded owner's hasMark flag, the first saved communication and the shadow application's queue of
 * started intents. Helper waits (idle, waitFor) come between steps, because lookups and
 * submissions answer asynchronously.
 */
package com.belvivia.mechanic_main.mvp.view.visit;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.dialog.X3DialogStyleActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.visit.tel.X3VIsitPhoneActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A return visit from the task menu: the owner is found by phone, the call's outcome is saved, and
 * the owner leaves the follow-up list.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitJobTest {

    /**
     * JUnit applies this rule around every test, and its server() state is where the tests seed
     * owners and read back what was saved.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        // Used to build intents and to read started activities through shadowOf(app).
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aVisitDoneTakesTheOwnerOffTheFollowUpList() {
        // Kept as the server state's own object, so the final assertion on hasMark sees any change
        // the visit makes to it.
        JsonObject alice = signedIn.server().state().byId("carOwners", 31);
        // The owner is marked first, so clearing the flag is something the visit must do.
        alice.addProperty("hasMark", true);
        ShadowSettings.setCanDrawOverlays(true); // the overlay permission the visit's floating window needs

        // setup() takes the activity through create, start and resume before the tab is clicked.
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup().get();
        main.findViewById(R.id.iv_tab_task).performClick();
        idle();
        // Drains every intent the main screen queued, so the assertion at the end reads only what
        // the visit itself started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        Jobs.clickGuardOpen();
        // The dialog the task tab opened; its visit entry starts the phone lookup screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_visit).performClick();
        X3VIsitPhoneActivity phone = opened(X3VIsitPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.phone_visit_edt)).setText("7700900201");
        // The lookup answers asynchronously, so the owner's name is awaited rather than read at
        // once.
        TextView name = (TextView) phone.findViewById(R.id.visit_name_tv);
        waitFor(() -> "Alice Morgan".equals(name.getText().toString()));
        // Both of owner 31's plates are shown in one line, joined by ", ".
        assertEquals("AB12CDE, GH78MNP", ((TextView) phone.findViewById(R.id.visit_car_tv)).getText().toString());
        phone.findViewById(R.id.btn_login).performClick();

        X3VisitActivity visit = opened(X3VisitActivity.class);
        TextView submit = (TextView) visit.findViewById(R.id.tv_btn);
        // Submit stays disabled until a way is picked.
        assertFalse(submit.isEnabled());
        // This phone answer is saved as visitStatus BUSY, which the last assertion checks; idle()
        // lets the screen enable submit.
        visit.findViewById(R.id.cm_one).performClick();
        idle();
        assertTrue(submit.isEnabled());
        Jobs.clickGuardOpen();
        submit.performClick();
        // A successful save closes the visit screen.
        waitFor(visit::isFinishing);

        // After the drain above, the next started intent is the one the finished visit opened.
        assertEquals(X3DialogStyleActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(alice.get("hasMark").getAsBoolean());
        // get(0) expects this visit to be the first communication in the state.
        assertEquals("BUSY", signedIn.server().state().list("communications").get(0).getAsJsonObject().get("visitStatus").getAsString());
    }

    @Test
    public void aPhoneVisitTheServerRefusesLeavesNoLoadingShown() {
        refusedVisitLeavesNoLoadingShown(R.id.cm_one);
    }

    @Test
    public void aWechatVisitTheServerRefusesLeavesNoLoadingShown() {
        refusedVisitLeavesNoLoadingShown(R.id.rl_meth_wx);
    }

    /** The way picked (a phone answer, or WeChat) and submitted for an owner the server does not have. */
    private void refusedVisitLeavesNoLoadingShown(int way) {
        // The server has no owner 999, so submitting is refused with the toast awaited below.
        X3VisitActivity visit = visitOf(999);
        visit.findViewById(way).performClick();
        idle();
        Jobs.clickGuardOpen();
        visit.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> "The car owner does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the one shown while submitting; a refusal must leave it hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(visit.isFinishing());
    }

    @Test
    public void aNumberNoOwnerHasCannotBeVisited() {
        // Opened directly with a bare intent; the number typed drives the lookup.
        X3VIsitPhoneActivity phone = Robolectric.buildActivity(X3VIsitPhoneActivity.class,
                new Intent(app, X3VIsitPhoneActivity.class)).setup().get();
        ((EditText) phone.findViewById(R.id.phone_visit_edt)).setText("7700900999");
        // The notice view appears once the lookup has answered with no owner.
        waitFor(() -> phone.findViewById(R.id.visit_ts_tv).isShown());
        assertFalse(phone.findViewById(R.id.btn_login).isEnabled());
        assertFalse(phone.findViewById(R.id.visit_data_ll).isShown());
    }

    @Test
    public void aNewNumberTurnsTheButtonOffUntilItsOwnerIsFound() {
        X3VIsitPhoneActivity phone = Robolectric.buildActivity(X3VIsitPhoneActivity.class,
                new Intent(app, X3VIsitPhoneActivity.class)).setup().get();
        EditText number = (EditText) phone.findViewById(R.id.phone_visit_edt);
        number.setText("7700900201");
        // Waits until the first number's owner has been found and the button enabled.
        waitFor(() -> phone.findViewById(R.id.btn_login).isEnabled());
        // another number: Alice is not its owner, whatever the answer will say
        number.setText("7700900999");
        // Checked at once, without waiting: changing the number must disable the button before any
        // answer for the new number arrives.
        assertFalse(phone.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aWechatVisitWithAVideoIsSaved() throws IOException {
        // With invalid image data refused, the video bytes decode to no bitmap, as they would on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: a video decodes as no picture
        // a video the album gave, bigger than the compressor's floor: it cannot be compressed
        File video = new File(app.getCacheDir(), "chat.mp4");
        // 200 * 1024 = 204800 bytes.
        Files.write(video.toPath(), new byte[200 * 1024]);
        // Id 31 and the number match the seeded owner, so the server accepts the visit; the bean
        // goes in the "visit" extra.
        CarOwnerDaoBean alice = new CarOwnerDaoBean();
        alice.setCarOwnerUserId(31);
        alice.setMobile("7700900201");
        X3VisitActivity visit = Robolectric.buildActivity(X3VisitActivity.class,
                new Intent(app, X3VisitActivity.class).putExtra("visit", alice)).setup().get();
        visit.findViewById(R.id.rl_meth_wx).performClick();
        // The options grid is filled asynchronously after WeChat is picked, so "Satisfied" is
        // awaited before it is clicked.
        waitFor(() -> texts(visit.findViewById(R.id.gv_idea)).contains("Satisfied"));
        Jobs.click(visit.findViewById(R.id.gv_idea), "Satisfied");
        // Posted on the default EventBus as the album's result, which hands the video path to the
        // visit screen.
        EventBus.getDefault().post(new CameraBean(160, Collections.singletonList(video.getPath())));
        Jobs.clickGuardOpen();
        visit.findViewById(R.id.tv_btn).performClick();
        waitFor(visit::isFinishing);
        assertEquals("WECHAT", signedIn.server().state().list("communications").get(0).getAsJsonObject().get("visitType").getAsString());
    }

    /**
     * Builds the visit screen for any owner id, always with the seeded owner's number.
     */
    private X3VisitActivity visitOf(long ownerId) {
        CarOwnerDaoBean owner = new CarOwnerDaoBean();
        owner.setCarOwnerUserId(ownerId);
        owner.setMobile("7700900201");
        return Robolectric.buildActivity(X3VisitActivity.class,
                new Intent(app, X3VisitActivity.class).putExtra("visit", owner)).setup().get();
    }
}
