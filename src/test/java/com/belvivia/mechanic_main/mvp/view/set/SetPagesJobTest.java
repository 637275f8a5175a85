/*
 * Exercises pages reached from settings and the mine tab against the signed-in server, checking
 * both the screen and the saved values in SpHelper and on the server's staff record. Every test
 * builds fresh activities. The helpers lay lists out at 1080 by 1920 so rows exist, open settings
 * with storage granted, open the home settings page only after its preferences arrive, and open
 * the simple-mode mine tab. setUp stores SIMPLE work mode before each test, so the mode test's
 * switch to MANAGER is a real change.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.launcher.SplashActivity;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;
import com.belvivia.mechanic_main.mvp.view.plan.X3PlanListActivity;
import com.belvivia.mechanic_main.mvp.view.set.utils.VideoPlayRecyclerView;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;


/**
 * The pages the mine tab and its settings page open (work mode, version check, signing out, photo
 * quality, how-to videos, detection statistics), the home page's preferences and the plan list's
 * display setting, each against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPagesJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
    }

    @Test
    public void managerModeChosenInSettingsOpensTheFullMainScreenNextStart() {
        X3SetContainerActivity settings = settings();
        settings.findViewById(R.id.ll_change_mode).performClick();
        X3AppModeActivity mode = opened(X3AppModeActivity.class);
        mode.findViewById(R.id.rl_two).performClick();
        // The choice must be kept both on the device and in the staff record's workModel on the
        // server.
        waitFor(() -> "MANAGER".equals(SpHelper.getData(AppConfig.WORK_MODEL_KEY, "")));
        assertEquals("MANAGER", staff().get("workModel").getAsString());

        // With isFirst set and MANAGER stored, the splash screen must start the full
        // X3MainActivity.
        SpHelper.saveData("isFirst", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(X3MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckOffersTheUpdateOnlyWhenTheStandInHasANewerVersion() {
        X3SetContainerActivity settings = settings();
        settings.findViewById(R.id.ll_version).performClick();
        // The page opens only after the version answer arrives, so the test waits for the start
        // before reading it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        X3AppUpdateActivity same = opened(X3AppUpdateActivity.class);
        // With only the seeded version on the server, the update button stays hidden.
        assertEquals(View.GONE, same.findViewById(R.id.tv_update).getVisibility());

        // deepCopy leaves the seeded entry untouched, so only the copy's appVersion becomes
        // "1.1.0".
        JsonObject newer = signedIn.server().state().list("appVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("appVersion", "1.1.0");
        signedIn.server().state().list("appVersions").add(newer);
        // Each click asks the server again, so the second page reflects the added version.
        settings.findViewById(R.id.ll_version).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        X3AppUpdateActivity update = opened(X3AppUpdateActivity.class);
        assertEquals("1.1.0", ((TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_update).getVisibility());
    }

    @Test
    public void signingOutForgetsTheSessionAndOpensLogin() {
        settings().findViewById(R.id.btn_exit_login).performClick();
        // The default "x" makes an absent token fail this check; the token must be stored as "".
        assertEquals("", SpHelper.getData("token", "x"));
        opened(X3LoginContainerActivity.class);
    }

    @Test
    public void chosenPhotoQualityShowsOnTheSettingsPage() {
        settings().findViewById(R.id.ll_change_camera).performClick();
        X3CameraChangeActivity camera = opened(X3CameraChangeActivity.class);
        camera.findViewById(R.id.rl_high).performClick();
        idle(); // lets ButterKnife take clicks again
        // High quality stores 75, in place of the default of 50.
        assertEquals(75, SpHelper.getData("CAMERA_QUALITY", 50));
        // settings() builds a new page, which must read the stored quality back.
        assertEquals("High", ((TextView) settings().findViewById(R.id.select_camera)).getText().toString());
    }

    @Test
    public void homePreferencesAreSavedOnTheStandInAndReadBack() {
        X3HomeSetActivity page = homeSet(); // as the manager home page's settings icon opens it
        ((SwitchButton) page.findViewById(R.id.sb_self)).setChecked(true);
        SwitchButton todoSwitch = (SwitchButton) row(page, 1).findViewById(R.id.sb_set);
        todoSwitch.setChecked(false);
        waitFor(() -> staff().has("preference") && staff().getAsJsonObject("preference").has("toDo")
                && staff().getAsJsonObject("preference").has("lookMeOnly"));
        JsonObject saved = staff().getAsJsonObject("preference");
        assertTrue(saved.get("lookMeOnly").getAsBoolean());
        assertEquals(false, saved.get("toDo").getAsBoolean());
        // receiveBase, which was not touched here, stays true.
        assertEquals(true, saved.get("receiveBase").getAsBoolean());

        // the status the home work list opens at
        assertEquals("Received", text(row(page, R.id.rlv_status, 0), R.id.tv_name));
        assertEquals("In work", text(row(page, R.id.rlv_status, 1), R.id.tv_name));
        // the mechanic's default is In work; Received chosen instead
        row(page, R.id.rlv_status, 0).performClick();
        // Tapping row 0, Received, must save status id 1 as the default.
        waitFor(() -> saved.get("defaultReceiveBaseStatusId").getAsLong() == 1);

        // A fresh page must read every saved preference back from the server.
        X3HomeSetActivity again = homeSet();
        waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_self)).isChecked());
        assertEquals(false, ((SwitchButton) row(again, 1).findViewById(R.id.sb_set)).isChecked());
        // The tapped Received row shows the selected icon, and In work falls back to the default
        // one.
        assertEquals(R.mipmap.x3_unit_select, icon(row(again, R.id.rlv_status, 0)));
        assertEquals(R.mipmap.x3_unit_default, icon(row(again, R.id.rlv_status, 1)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the resource id the drawable came from, so icons are compared
        // by resource.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void planShownByServiceOnceChosenInItsSettings() {
        X3PlanListActivity list = Robolectric.buildActivity(X3PlanListActivity.class).setup().get();
        View rows = list.findViewById(R.id.rlv_item);
        // By default the list shows car rows with the plate in brackets.
        waitFor(() -> texts(rows).contains("Volkswagen Golf (AB12CDE)"));
        list.findViewById(R.id.iv_set).performClick();
        X3PlanChangeActivity change = opened(X3PlanChangeActivity.class);
        change.findViewById(R.id.rl_high).performClick(); // by service
        assertTrue(change.isFinishing());
        // After choosing by service, service rows replace the car rows.
        waitFor(() -> texts(rows).contains("Engine oil change"));
        assertTrue(!texts(rows).contains("Volkswagen Golf (AB12CDE)"));
    }

    @Test
    public void howToVideosListAndOpenThePlayerAtTheTappedOne() {
        // Gives every media source a 60000 ms length, so players can prepare their sources under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        mineTab().findViewById(R.id.ll_use).performClick();
        X3UseAppActivity page = opened(X3UseAppActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rlv_video);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // each video's name and length
        assertEquals("Creating a service order", text(row(page, R.id.rlv_video, 1), R.id.tv_title));
        assertEquals("2:12", text(row(page, R.id.rlv_video, 1), R.id.tv_time));
        // The help phone shown is the workshop's contactMobile from the server.
        assertEquals(signedIn.server().state().workshop().get("contactMobile").getAsString(),
                ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());
        row(page, R.id.rlv_video, 1).performClick();
        X3PlayVideoActivity player = opened(X3PlayVideoActivity.class);
        // The tapped row's position reaches the player as the "index" extra, and the player holds
        // all three videos.
        assertEquals(1, player.getIntent().getIntExtra("index", -1));
        assertEquals(3, ((VideoPlayRecyclerView) player.findViewById(R.id.rlv_video)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void detectionStatisticsShowTheMechanicsBrandsAndFaults() {
        mineTab().findViewById(R.id.ll_alone).performClick();
        X3DetectionAloneActivity page = opened(X3DetectionAloneActivity.class);
        View root = page.getWindow().getDecorView();
        // The page is laid out before its texts are read; both seeded brand names must appear.
        waitFor(() -> texts(laidOut(root)).contains("Volkswagen") && texts(root).contains("Ford"));
        // the brand ring has room on the scrolling page, and the page draws
        assertTrue(root.findViewById(R.id.dv_view).getHeight() > 0);
        // Draws the whole page into a bitmap of its own size, so an error in any view's drawing
        // fails the test.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The settings page as the mine tab's settings row opens it. */
    private X3SetContainerActivity settings() {
        // The storage group is granted before the settings page is created, so it does not stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.hjq.permissions.Permission.Group.STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3SetContainerActivity.class);
        return Robolectric.buildActivity(X3SetContainerActivity.class, intent).setup().get();
    }

    private static X3HomeSetActivity homeSet() {
        // Created only, so the status list the adapter holds before the preferences load can be
        // captured.
        ActivityController<X3HomeSetActivity> page = Robolectric.buildActivity(X3HomeSetActivity.class).create();
        // the saved preferences arrive with a new status list; a switch turned before would be rebound
        Object before = statuses(page.get());
        page.start().postCreate(null).resume().visible().topActivityResumed(true);
        // A reference comparison: the wait ends once the adapter holds a different list object,
        // the one built from the loaded preferences.
        waitFor(() -> statuses(page.get()) != before);
        return page.get();
    }

    private static Object statuses(X3HomeSetActivity page) {
        // Reads the private statusAdapter and statuses fields by name through reflection, so
        // renaming either field breaks this helper.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(page, "statusAdapter"), "statuses");
    }

    /** The simple-mode main screen's mine tab. */
    private static View mineTab() {
        X3MainMiniActivity main = Robolectric.buildActivity(X3MainMiniActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(); // what the main screen itself started
        }
        // The mine tab's fragment is found by its "mine_fg" tag, and its root view is returned.
        return main.getSupportFragmentManager().findFragmentByTag("mine_fg").getView();
    }

    private static View row(X3HomeSetActivity page, int position) {
        return row(page, R.id.rlv_home, position);
    }

    private static View row(android.app.Activity page, int listId, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        // Returns the row's item view; a position that did not bind gives a null holder here, and
        // the test fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Unlike row(), no idle follows, so callers that need posted work to run wait for it
        // themselves.
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private JsonObject staff() {
        // The staff record of the mechanic whom the signedIn rule signs in.
        return signedIn.server().state().staffByMobile("+44", "7700900123");
    }
}
