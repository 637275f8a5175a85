/*
 * Drives the first check sheets of service order 62 through the web screen's bridge. It calls
 * nativeEditFirstVO with the JSON a page would send, then works the dialog that opens. Each test
 * starts from page(), which opens the web screen and waits a second so the bridge accepts the
 * call; system() builds the request for one sheet by its sn. Results are checked in the dialogs'
 * views, in the receiveBases record 62 on the signed-in rule's server, and once on
 * X3FirstAloneActivity. takePhoto, recognised and photos handle the camera step and count the
 * uploaded photo tiles.
 */
package com.belvivia.mechanic_webview.view.ground;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.mvp.view.camera.StepPhotoJobTest;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.mvp.view.create.FirstCheckJobTest;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraTakeFragment;
import com.belvivia.mechanic_base.mvp.view.create.X3FirstAloneActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_base.widget.X3FirstAloneOilView;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The first check of a service order from its web page (the page hands a system to the app's
 * bridge, nativeEditFirstVO, and the app opens that system's sheet): a photo of the appearance
 * damage is kept and the damage entered by hand is shown; the warning lights entered by hand shown,
 * then cleared with their photo;
 * belongings, fuel and the owner's remarks entered on the page show on the app's first check
 * screen; a tyre's answer is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FirstCheckDialogsJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        // Granted for every test, since Robolectric denies whatever is not granted and the sheets
        // open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void damagePhotoIsKeptAndTheDamageEnteredByHandShows() throws Exception {
        X3AndroidJAInteface page = page();
        page.nativeEditFirstVO(system("sys_feature_001", "Appearance damage"));
        // Lets the bridge call's posted work run, so the sheet's dialog is the latest one shown.
        idle();
        Dialog damage = ShadowDialog.getLatestDialog();
        View root = damage.getWindow().getDecorView();
        assertTrue(texts(root).contains("Appearance damage"));

        // nothing photographed yet: the camera opens at once; one shot, and the photo is kept
        takePhoto();
        // Both conditions are needed: the dialog's post-upload reload has ended, and the server
        // holds exactly one photo under sys_feature_001.
        waitFor(() -> recognised(damage) && signedIn.server().state().byId("receiveBases", 62).getAsJsonObject("firstCheckPhotos").getAsJsonArray("sys_feature_001").size() == 1);

        // nothing is recognised on it: the mechanic enters the damage by hand
        damage.findViewById(R.id.tv_edit).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        View editRoot = edit.getWindow().getDecorView();
        // The damage options come from the server, so the test waits until they are drawn.
        waitFor(() -> texts(editRoot).containsAll(List.of("Front bumper", "A. None", "B. Scratch", "Rear bumper")));
        click(editRoot, "B. Scratch");
        Jobs.clickGuardOpen();
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> !edit.isShowing());
        waitFor(() -> texts(root).containsAll(List.of("Front bumper", "Scratch")));
        // The summary line is the x3_manual_edit_result format filled with 1, for the one damage
        // entered.
        assertTrue(texts(root).contains(String.format(damage.getContext().getString(R.string.x3_manual_edit_result), 1)));
        // The manual entry leaves the uploaded photo in place.
        assertEquals(1, photos(damage));

        // the photo deleted; opened again, the damage stays and the photo is gone
        View tile = ((android.view.ViewGroup) ((android.view.ViewGroup) damage.findViewById(R.id.ll_content)).getChildAt(0)).getChildAt(0);
        tile.findViewById(R.id.image_delete).performClick();
        idle();
        Jobs.clickGuardOpen();
        // The delete asks for confirmation; this clicks the confirming button by its text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), damage.getContext().getString(R.string.x3_affirm_info));
        // deleted on the server (the open dialog's tile may stay drawn); the reopened dialog shows it gone
        waitFor(() -> signedIn.server().state().byId("receiveBases", 62).getAsJsonObject("firstCheckPhotos").getAsJsonArray("sys_feature_001").size() == 0);
        // Closes the sheet so the same system can be opened fresh.
        damage.findViewById(R.id.btn_next).performClick();
        Jobs.clickGuardOpen();
        page.nativeEditFirstVO(system("sys_feature_001", "Appearance damage"));
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(again.getWindow().getDecorView()).containsAll(List.of("Front bumper", "Scratch")));
        // The reopened sheet keeps the damage entered by hand but has no photo.
        assertEquals(0, photos(again));
    }

    @Test
    public void warningLightsEnteredByHandShowAndAreClearedWithThePhoto() throws Exception {
        X3AndroidJAInteface page = page();
        page.nativeEditFirstVO(system("sys_light_001", "Warning lights"));
        idle();
        Dialog lights = ShadowDialog.getLatestDialog();
        takePhoto();
        // Only recognition is awaited here; no photo count is read from the server for this sheet.
        waitFor(() -> recognised(lights));

        // nothing is recognised on it: the mechanic picks the lights by hand, and they are kept and shown
        lights.findViewById(R.id.tv_edit).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        View editRoot = edit.getWindow().getDecorView();
        waitFor(() -> texts(editRoot).containsAll(List.of("Battery", "Engine")));
        click(editRoot, "Battery");
        click(editRoot, "Engine");
        edit.findViewById(R.id.rv_check).performClick();
        waitFor(() -> texts(lights.getWindow().getDecorView()).containsAll(List.of("Battery", "Engine")));
        synchronized (signedIn.server().state()) {
            String saved = String.valueOf(signedIn.server().state().byId("receiveBases", 62).get("firstCheck"));
            // The saved text is the failure message, so a mismatch shows what was actually stored.
            assertTrue(saved, saved.contains("4_Battery") && saved.contains("6_Engine"));
        }

        // Clearing closes the sheet, and the next open finds no photo.
        lights.findViewById(R.id.ll_clear).performClick();
        waitFor(() -> !lights.isShowing());
        // opened again: no photo, so the camera opens again
        page.nativeEditFirstVO(system("sys_light_001", "Warning lights"));
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        // its photo list drawn, empty, and the camera asked for
        waitFor(() -> photos(again) == 0 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the start request from the queue.
        assertEquals(X3CameraPhotoActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belongingsFuelAndRemarksFromThePageShowOnTheCheckScreen() {
        X3AndroidJAInteface page = page();
        page.nativeEditFirstVO(system("sys_thing_001", "Belongings"));
        idle();
        Dialog things = ShadowDialog.getLatestDialog();
        View thingsRoot = things.getWindow().getDecorView();
        waitFor(() -> texts(thingsRoot).containsAll(List.of("Umbrella", "Phone charger", "Child seat")));
        click(thingsRoot, "Umbrella");
        Jobs.clickGuardOpen();
        things.findViewById(R.id.tv_affirm).performClick();
        // This only proves that one save reached the server; the later checks read its contents.
        waitFor(() -> signedIn.server().state().byId("receiveBases", 62).has("firstCheck"));

        // Written inline rather than with system() because the fuel sheet also takes the current
        // "oil" value.
        page.nativeEditFirstVO("{\"sn\":\"sys_oil_001\",\"receiveBaseId\":62,\"carId\":42,\"toSystem\":\"Fuel level\",\"oil\":\"100\"}");
        idle();
        Dialog fuel = ShadowDialog.getLatestDialog();
        // the wheel turned to 50 %
        ((WheelView<?>) fuel.findViewById(R.id.wv_view)).setSelectedItemPosition(5);
        // Confirms the position chosen on the wheel.
        fuel.findViewById(R.id.btn_affirm).performClick();

        Jobs.clickGuardOpen();
        page.nativeEditFirstVO(system("sys_remark_001", "Owner's remarks"));
        idle();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.et_input)).setText("Rattle from the rear left");
        Jobs.clickGuardOpen();
        remarks.findViewById(R.id.tv_affirm).performClick();
        // the sheets close before their saves are answered
        waitFor(() -> {
            synchronized (signedIn.server().state()) {
                String saved = String.valueOf(signedIn.server().state().byId("receiveBases", 62).get("firstCheck"));
                // The quotes make it match the fuel value stored as the JSON string "50".
                return saved.contains("Rattle from the rear left") && saved.contains("\"50\"");
            }
        });

        // the app's own first check screen shows what was entered on the page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3FirstAloneActivity.class);
        // The order id is passed as a long extra.
        intent.putExtra("receiveBaseId", 62L);
        X3FirstAloneActivity check = Robolectric.buildActivity(X3FirstAloneActivity.class, intent).setup().get();
        View root = check.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Rattle from the rear left"));
        X3FirstAloneOilView gauge = (X3FirstAloneOilView) check.findViewById(R.id.ov_view);
        // The gauge reports its own step, 3 here for the saved 50, not a percentage.
        assertEquals(3, gauge.getCurrentPrograss());
        // Only Umbrella was ticked on the page, so Phone charger keeps the unselected icon.
        assertEquals(R.mipmap.x3_iv_task_status_select, FirstCheckJobTest.selectIcon(root, "Umbrella"));
        assertEquals(R.mipmap.x3_iv_task_status_unsele, FirstCheckJobTest.selectIcon(root, "Phone charger"));
    }

    @Test
    public void tyreAnswerIsKeptAndShownWhenOpenedAgain() {
        X3AndroidJAInteface page = page();
        page.nativeEditFirstVO(system("sys_tyre_001", "Tyres"));
        idle();
        Dialog tyres = ShadowDialog.getLatestDialog();
        View root = tyres.getWindow().getDecorView();
        // The tyre rows come from the server, so the test waits until they are drawn.
        waitFor(() -> texts(root).containsAll(List.of("Left front tyre", "Left front tread", "Right rear tread", "C. Replace")));
        click(root, "C. Replace");
        Jobs.clickGuardOpen();
        tyres.findViewById(R.id.tv_affirm).performClick();
        // The sheet closes on confirm, before the second open reads the saved answer back.
        waitFor(() -> !tyres.isShowing());

        Jobs.clickGuardOpen();
        page.nativeEditFirstVO(system("sys_tyre_001", "Tyres"));
        idle();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> texts(again).contains("C. Replace"));
        // the chosen answer is drawn in the fault colour, the others in plain text
        assertEquals(Color.parseColor("#F64458"), ((TextView) Jobs.find(again, "C. Replace")).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) Jobs.find(again, "A. Good")).getCurrentTextColor());
    }

    private static String system(String sn, String name) {
        // Builds the request by string joining with nothing escaped, so sn and name must contain
        // no quotes or backslashes. Every request is for order 62 and car 42.
        return "{\"sn\":\"" + sn + "\",\"receiveBaseId\":62,\"carId\":42,\"toSystem\":\"" + name + "\"}";
    }

    /** The camera the dialog opened takes one shot and hands it back. */
    private static void takePhoto() throws Exception {
        // Waits for the dialog's camera start request; StepPhotoJobTest.shootOne then works the
        // camera and returns its shooting fragment.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        X3CameraTakeFragment shooting = StepPhotoJobTest.shootOne();
        // tv_finish is read by reflection and clicked to hand the shot back.
        ReflectionHelpers.<View>getField(shooting, "tv_finish").performClick();
        idle();
    }

    /**
     * One photo uploaded and its recognition ended: the dialog has reloaded once after the upload
     * (its loading row gone), so that reload's late answer can't overwrite what is entered next.
     */
    private static boolean recognised(Dialog dialog) {
        return photos(dialog) == 1 && dialog.findViewById(R.id.ll_loading).getVisibility() == View.GONE;
    }

    /** The uploaded photos a first check dialog shows (its photo list's tiles, less the camera tile). */
    private static int photos(Dialog dialog) {
        android.view.ViewGroup content = dialog.findViewById(R.id.ll_content);
        // Returns -1 when the list is not added yet, so that a wait for 0 cannot pass before the
        // list is drawn.
        if (content.getChildCount() == 0) {
            return -1;
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) content.getChildAt(0);
        int uploaded = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The camera tile has no shown delete button, so counting only shown delete buttons
            // leaves it out.
            View delete = list.getChildAt(i).findViewById(R.id.image_delete);
            // a tile removed from the list (still drawn while it animates out) has no position
            if (list.getChildAdapterPosition(list.getChildAt(i)) != androidx.recyclerview.widget.RecyclerView.NO_POSITION
                    && delete != null && delete.isShown()) {
                uploaded++;
            }
        }
        return uploaded;
    }

    /** A service order's page in the app's web screen, and its bridge. */
    private static X3AndroidJAInteface page() {
        Bundle bundle = new Bundle();
        bundle.putString("path", "receive/detail/detail.html?id=62");
        bundle.putBoolean("isDark", true);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
        X3GroundPushActivity push = opened(X3GroundPushActivity.class);
        // the bridge takes a tap once a second has passed since the last (X3Utils.isFastClick)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bridge is read by reflection from the web screen's jsInterface field.
        return ReflectionHelpers.getField(push, "jsInterface");
    }
}
