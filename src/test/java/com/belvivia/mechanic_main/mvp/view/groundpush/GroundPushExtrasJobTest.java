/*
 * Opens the app's web screen through the router with a page path and reads its JavaScript bridge
 * out of the activity by reflection. It then calls bridge methods directly, as the page would, and
 * drives the native sheets and screens they open. Results are checked on the server state under
 * its lock, and on the toasts, dialogs and pages that follow. open idles a second of looper time
 * so the bridge's tap guard lets the first call through. page and bridge both build on it, and
 * tests that need the activity itself keep what open returns.
 */
package com.belvivia.mechanic_main.mvp.view.groundpush;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_webview.view.ground.X3GroundPushActivity;
import com.google.gson.JsonObject;

import razerdp.basepopup.BasePopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The car pages' extras, called by the page through the app's bridge: gifting credit to a car owner
 * (amount, reason, confirm, then the success screen), sharing a work order as a card with the
 * photos uploaded for the work, booking an owner's car in at a free time and leaving a message on a
 * visit.
 */
@RunWith(RobolectricTestRunner.class)
public class GroundPushExtrasJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void giftToAnOwnerIsRecorded() {
        // Owner 31 is named both in the page path and in the jumpToBalance call.
        X3AndroidJAInteface page = page("crm/customer/customer-detail.html?carOwnerUserId=31");
        page.jumpToBalance("31");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog amount = ShadowDialog.getLatestDialog();
        assertTrue(texts(amount.getWindow().getDecorView()).contains("Alice Morgan"));
        // The second preset in the amount sheet is tapped; the 100 asserted on the server below is
        // the amount this test expects it to carry.
        RecyclerView presets = amount.findViewById(R.id.gift_money_recycler_view);
        presets.getChildAt(1).performClick();
        // Confirming the amount brings up the reason sheet, which is the latest dialog after idle.
        amount.findViewById(R.id.gift_btn_sure).performClick();
        idle();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input)).setText("Sorry for the wait");
        reason.findViewById(R.id.gift_btn_sure_submit).performClick();
        reason.findViewById(R.id.gift_btn_sure).performClick();

        // the gift is saved: the reason sheet closes and the success screen is started
        waitFor(() -> !reason.isShowing());
        X3GiftDonationSuccessActivity done = opened(X3GiftDonationSuccessActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()).contains("Gift from Riverside Motors"));
        synchronized (signedIn.server().state()) {
            // Takes the first gift recorded. Its amount and reason must match what was chosen, and
            // the owner's balance must equal that same 100.
            JsonObject gift = signedIn.server().state().list("creditPresents").get(0).getAsJsonObject();
            assertEquals(100, gift.get("presentMoney").getAsInt());
            assertEquals("Sorry for the wait", gift.get("presentReason").getAsString());
            assertEquals(100, signedIn.server().state().byId("carOwners", 31).get("creditBalance").getAsInt());
        }
        // The home button closes the success screen.
        done.findViewById(R.id.btn_goto_home).performClick();
        idle();
        assertTrue(done.isFinishing());
    }

    @Test
    public void anAmountTooLongForTheGiftIsNotTaken() {
        // Eleven digits are typed into the amount box. The sheet must stay open with confirm
        // disabled.
        Dialog amount = giftAmountSheet();
        EditText box = amount.findViewById(R.id.gift_money_edt);
        // The box is focused before typing, as a user's tap would do; the empty-box check below
        // relies on it still being focused.
        box.requestFocus();
        box.setText("10000000000");
        idle();
        assertTrue(amount.isShowing());
        assertFalse(amount.findViewById(R.id.gift_btn_sure).isEnabled());
    }

    @Test
    public void aTypedAmountThatIsErasedIsNotSent() {
        Dialog amount = giftAmountSheet();
        EditText box = amount.findViewById(R.id.gift_money_edt);
        box.requestFocus();
        // 80 enables confirm, and clearing the box back to empty must disable it again.
        box.setText("80");
        idle();
        assertTrue(amount.findViewById(R.id.gift_btn_sure).isEnabled());
        box.setText("");
        idle();
        // the box is empty and still focused: confirm is greyed out until an amount is chosen again
        assertFalse(amount.findViewById(R.id.gift_btn_sure).isEnabled());
    }

    /**
     * Opens owner 31's amount sheet the same way the gift test does and returns it once it is
     * showing.
     */
    private static Dialog giftAmountSheet() {
        X3AndroidJAInteface page = page("crm/customer/customer-detail.html?carOwnerUserId=31");
        page.jumpToBalance("31");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void workCardShowsTheWorkAndItsPhotos() {
        // Adds an upload for work 51 before the card opens, so the photo list has one item to
        // find. Its id comes from the state's id counter.
        synchronized (signedIn.server().state()) {
            JsonObject upload = new JsonObject();
            upload.addProperty("id", signedIn.server().state().nextId());
            upload.addProperty("fileName", "step1.jpg");
            upload.addProperty("workBaseId", 51);
            upload.addProperty("video", false);
            // The download URL points at a file path under the test server's root.
            upload.addProperty("downloadUrl", signedIn.server().root() + "/oss/files/step1.jpg");
            signedIn.server().state().list("uploads").add(upload);
        }
        X3AndroidJAInteface page = page("crm/vehicle/vehicle-detail.html?carId=41");
        // The bridge takes a JSON string holding the work id and the share URL, with the id
        // written as a string.
        page.shareScreenWork("{\"id\":\"51\",\"url\":\"" + signedIn.server().h5Url() + "share/work.html?id=51\"}");
        X3WorkCaptureActivity card = opened(X3WorkCaptureActivity.class);
        View root = card.getWindow().getDecorView();
        // The card shows the plate with its middle characters starred; waiting for it means the
        // work has loaded.
        waitFor(() -> texts(root).contains("AB1***E"));
        assertTrue(texts(root).contains("OIL CHANGE, BRAKE CHECK"));
        // The line holds the work's time followed by the shop name.
        assertTrue(texts(root).contains("12-14 09:10 | Riverside Motors"));
        assertTrue(card.findViewById(R.id.iv_img).isShown());

        // another photo of the work, from those uploaded for it
        card.findViewById(R.id.tv_select).performClick();
        idle();
        // tv_photofromsg opens the list of photos uploaded for the work, which must hold only the
        // one upload added above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photofromsg).performClick();
        Dialog photos = ShadowDialog.getLatestDialog();
        RecyclerView list = photos.findViewById(R.id.rlv_alone);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Saving the card closes it.
        card.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(card.isFinishing());
    }

    @Test
    public void anOwnersCarIsBookedInAtAFreeTime() {
        // Uses open rather than page, because the activity is needed for the toast string.
        X3GroundPushActivity push = open("crm/customer/customer-detail.html?carOwnerUserId=31");
        // The owner id and mobile go in the JSON as strings.
        bridge(push).appointToShop("{\"carOwnerUserId\":\"31\",\"mobile\":\"7700900201\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog cars = ShadowDialog.getLatestDialog();
        View carRows = cars.findViewById(R.id.rlv_car);
        // the owner's cars
        waitFor(() -> texts(carRows).contains("GH78MNP"));
        assertTrue(texts(carRows).contains("AB12CDE"));
        // GH78MNP is chosen over AB12CDE; the carId 44 checked on the server below is expected to
        // be that car.
        Jobs.click(carRows, "GH78MNP");
        cars.findViewById(R.id.btn_sure).performClick();
        idle();

        // the times of the first day of next month, one chosen
        Dialog times = ShadowDialog.getLatestDialog();
        View slots = times.findViewById(R.id.rlv_time);
        // today's times first (the sheet asks for them when it opens; a late answer would cover the next day's)
        waitFor(() -> Jobs.find(slots, "10:00 — 11:00") != null);
        // iv_right moves the sheet to its next day, which the comment above names as the first day
        // of next month.
        times.findViewById(R.id.iv_right).performClick();
        // that day's times, not today's (whose past hours are greyed out and can't be booked)
        waitFor(() -> Jobs.find(slots, "10:00 — 11:00") != null
                && ((TextView) Jobs.find(slots, "10:00 — 11:00")).getCurrentTextColor() != Color.parseColor("#999999"));
        Jobs.click(slots, "10:00 — 11:00");
        times.findViewById(R.id.btn_sure).performClick();
        // Success shows as the appoint-success toast, and both sheets have closed by then.
        waitFor(() -> push.getString(R.string.x3_appoint_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(times.isShowing());
        assertFalse(cars.isShowing());
        synchronized (signedIn.server().state()) {
            // The booking is stored as a communication of type APPOINTMENT_CLUE; find returns the
            // first record of that type.
            JsonObject clue = signedIn.server().state().find("communications", "visitType", "APPOINTMENT_CLUE");
            assertEquals(44, clue.get("carId").getAsLong());
            // From the 15th of one month, plusMonths(1) gives the 15th of the next and
            // withDayOfMonth(1) gives the 1st of that month.
            assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(1).toString(), clue.get("aspirationDate").getAsString());
            // The slot label uses a spaced dash, but the stored time is "10:00-11:00" with a plain
            // hyphen and no spaces.
            assertEquals("10:00-11:00", clue.get("aspirationTimeStr").getAsString());
        }
        // the mine page counts the appointment to come
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        // rl_mine switches to the mine page, which loads its count of appointments.
        main.findViewById(R.id.rl_mine).performClick();
        // The expected text is the count, 1, then a space, then the string resource.
        waitFor(() -> ("1 " + main.getString(R.string.x3_before_the_shop)).equals(((TextView) main.findViewById(R.id.tv_appoint_content)).getText().toString()));
    }

    @Test
    public void aMessageIsLeftOnAVisit() {
        // visitId is assigned inside the lock and used after it, so it is declared outside the
        // block.
        long visitId;
        synchronized (signedIn.server().state()) {
            // A connected phone visit for owner 31 is added straight into the state's
            // communications.
            JsonObject visit = new JsonObject();
            visitId = signedIn.server().state().nextId();
            visit.addProperty("id", visitId);
            visit.addProperty("carOwnerUserId", 31);
            visit.addProperty("visitType", "MOBILE");
            visit.addProperty("visitStatus", "CONNECTED");
            signedIn.server().state().list("communications").add(visit);
        }
        X3GroundPushActivity push = open("crm/customer/customer-detail.html?carOwnerUserId=31&source=interact");
        // The visit id is sent as a string under the key carowneruserCommunicationId.
        bridge(push).nativeLeaveMsg("{\"carowneruserCommunicationId\":\"" + visitId + "\"}");
        idle();
        // The input popup sits in the private field inputPopWindow and is read by reflection once
        // idle has let it open.
        View input = ReflectionHelpers.<BasePopupWindow>getField(push, "inputPopWindow").getContentView();
        ((EditText) input.findViewById(R.id.et_input)).setText("Parts arrive on Friday");
        input.findViewById(R.id.iv_send).performClick();
        // The success toast comes first; the message is then the first entry of the visit's
        // messages array.
        waitFor(() -> push.getString(R.string.x3_commun_success).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (signedIn.server().state()) {
            assertEquals("Parts arrive on Friday",
                    signedIn.server().state().byId("communications", visitId).getAsJsonArray("messages").get(0).getAsString());
        }
    }

    /** A page of the app's web screen as the app opens it, and its bridge. */
    private static X3AndroidJAInteface page(String path) {
        // Returns the bridge of a freshly opened web screen.
        return bridge(open(path));
    }

    private static X3GroundPushActivity open(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putBoolean("isDark", true);
        // The router path, the page path and isDark are what the web screen opens with.
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
        // opened returns the screen the router started.
        X3GroundPushActivity push = opened(X3GroundPushActivity.class);
        // the bridge takes a tap once a second has passed since the last (X3Utils.isFastClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return push;
    }

    private static X3AndroidJAInteface bridge(X3GroundPushActivity push) {
        // Reads the private field jsInterface by reflection, so renaming that field breaks every
        // test here.
        return ReflectionHelpers.getField(push, "jsInterface");
    }
}
