/*
 * Starts each test from `SplashActivity` with the signed-in rule's session and with the saved
 * preferences `isFirst` true and work model SIMPLE. The splash screen's started intent is then
 * expected to name `X3MainMiniActivity`, which each test builds from that intent. The three tests
 * check the orders and services shown, that a forced update whose download fails offers itself
 * again, and that recordings stored twice are uploaded once each.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_main.mvp.view.launcher.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The simple-mode main screen: a saved SIMPLE session opens it, and it shows the mechanic's work orders with their services. */
@RunWith(RobolectricTestRunner.class)
public class MainMiniJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        // Both values are saved before the splash screen is built, because they decide which main
        // screen it starts.
        SpHelper.saveData("isFirst", true);
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
    }

    @Test
    public void savedSimpleSessionShowsTheMechanicsWork() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(X3MainMiniActivity.class.getName(), intent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(X3MainMiniActivity.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        // The texts are joined so that each plate is found even inside a longer text.
        waitFor(() -> String.join("\n", texts(root)).contains("AB12CDE") && String.join("\n", texts(root)).contains("CD34FGH"));
        // each order with its services
        assertTrue(texts(root).contains("OIL CHANGE, BRAKE CHECK"));
    }

    @Test
    public void forcedUpdateWhoseDownloadFailsCanBeTriedAgain() {
        // Storage permissions are granted up front, so the download starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Copies the first version entry so that the new entry differs only in its version and
        // URLs; it is added as a second entry.
        JsonObject newer = signedIn.server().state().list("appVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("appVersion", "1.1.0");
        newer.addProperty("downloadUrl", signedIn.server().root() + "/downloads/MECHANIC_1.1.0.apk"); // not on the stand-in
        newer.addProperty("downloadUrlQiniu", signedIn.server().root() + "/downloads/MECHANIC_1.1.0.apk");
        signedIn.server().state().list("appVersions").add(newer);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = Robolectric.buildActivity(X3MainMiniActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Waits for a dialog that is showing and has `tv_affirm`, which marks it as the update
        // dialog rather than some other dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        View affirm = update.findViewById(R.id.tv_affirm);
        affirm.performClick();
        // The confirm button hides once the download begins.
        assertEquals(View.GONE, affirm.getVisibility());
        // the download fails: the update is offered again
        waitFor(() -> affirm.getVisibility() == View.VISIBLE);
        assertTrue(update.isShowing());
        // After the failure the progress bar is hidden again while the dialog stays open.
        assertEquals(View.GONE, update.findViewById(R.id.pb_update).getVisibility());
    }

    @Test
    public void recordingsOfAnOrderAreEachUploadedOnce() throws Exception {
        // Uses the first work order's `receiveBaseId` as the order whose recordings are stored.
        long order = signedIn.server().state().list("workOrders").get(0).getAsJsonObject().get("receiveBaseId").getAsLong();
        List<RecordKeyBean> keys = Jobs.recordingsStoredTwiceFor(signedIn.server(), order);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = Robolectric.buildActivity(X3MainMiniActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // This id comes from `mechanic_main`'s R, because the imported R is `mechanic_base`'s.
        main.findViewById(com.belvivia.mechanic_main.R.id.rl_mine).performClick();
        // Waits until the local database holds nothing for the order; `searchByReceiveBaseId`
        // gives null once none remain.
        waitFor(() -> DaoSessionUtils.getInstance().searchByReceiveBaseId(order) == null);
        Jobs.eachUploadedOnce(signedIn.server(), keys);
    }
}
