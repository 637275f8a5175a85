/*
 * Plays both phones in one app. setUp keeps the rule's mechanic token aside and clears the token
 * and the stored live code, so the login screen's live entry runs as a camera phone with no
 * session. The preview's code is read back from SpHelper and matched in the server's state. The
 * rename goes through X3LiveEditActivity, whose result is handed back to the preview by hand. Then
 * the mechanic token is restored, the scan screen is given the code and the camera is linked. The
 * same server JsonObject is read after each step, going FREE, RECORDING, CLOSE, so the test relies
 * on find returning the server's own record.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveLinkFragment;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveScanActivity;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveScanFragment;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;
import com.tencent.imsdk.TIMManager;
import com.google.gson.JsonObject;
import com.huawei.hms.ml.scan.HmsScan;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * A phone in live mode: from the login screen it shows its camera code (got through the router
 * address), takes a new name, and when a mechanic scans the code and starts a room it goes live;
 * ending the live closes its camera and the live screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    /**
     * Holds the rule's token while the camera part runs without one; it is put back just before
     * the scan.
     */
    private String mechanicToken;

    @Before
    public void setUp() {
        mechanicToken = (String) SpHelper.getData("token", "");
        SpHelper.saveData("token", "");
        // Cleared so the code read after the preview appears is the one this preview got, not one
        // left by an earlier test.
        SpHelper.saveData(AppConfig.LIVE_AES_KEY, "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // main screens of earlier tests show their live float window while a room is open, or ask for the permission
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // later tests start with the IM signed out (the camera signed in here)
        TIMManager.getInstance().logout(null);
        // Cleared again so a later test's camera phone does not start with this code.
        SpHelper.saveData(AppConfig.LIVE_AES_KEY, "");
    }

    @Test
    public void cameraPhoneIsNamedThenGoesLiveWhenScanned() {
        X3LoginContainerActivity login = Robolectric.buildActivity(X3LoginContainerActivity.class).setup().get();
        login.findViewById(R.id.tv_live).performClick();
        X3LivePreviewActivity preview = opened(X3LivePreviewActivity.class);
        // The code image is set only once the code is known, so after this the code can be read
        // from SpHelper.
        waitFor(() -> ((ImageView) preview.findViewById(R.id.iv_code)).getDrawable() != null);
        String code = (String) SpHelper.getData(AppConfig.LIVE_AES_KEY, "");
        JsonObject camera = signedIn.server().state().find("liveCameras", "liveInfoAES", code);
        assertEquals("FREE", camera.get("workStatus").getAsString());

        preview.findViewById(R.id.rl_edit).performClick();
        // The request intent is peeked before the edit screen is built, because receiveResult
        // needs it to match the result to its request.
        Intent ask = shadowOf(preview).peekNextStartedActivityForResult().intent;
        X3LiveEditActivity edit = opened(X3LiveEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Bay 3");
        edit.findViewById(R.id.mv_view).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver the edit screen's result on its own, so it is passed to the
        // preview's onActivityResult here.
        shadowOf(preview).receiveResult(ask, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(((TextView) preview.findViewById(R.id.tv_name)).getText().toString().contains("Bay 3"));
        // The new name is saved as well as shown.
        assertEquals("Bay 3", SpHelper.getData(AppConfig.LIVE_PHONE_NAME_KEY, ""));

        // a mechanic scans the code from a work order and starts the room with it
        SpHelper.saveData("token", mechanicToken);
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", 51);
        Router.navigate("/livescan/LiveScanActivity", bundle);
        X3LiveScanActivity scan = opened(X3LiveScanActivity.class);
        // An HmsScan built from the code is passed to onResult as if the scanner had decoded it.
        fragment(scan, X3LiveScanFragment.class).onResult(new HmsScan[]{new HmsScan(code)});
        X3LiveLinkFragment link = fragment(scan, X3LiveLinkFragment.class);
        // The link fragment becomes visible only after the scanned code has been handled.
        waitFor(() -> !link.isHidden());
        link.getView().findViewById(R.id.tv_select).performClick();
        waitFor(scan::isFinishing);
        // The scan screen finishing means the link went through, and the server now marks the
        // camera RECORDING.
        assertEquals("RECORDING", camera.get("workStatus").getAsString());

        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        X3LiveActivity live = opened(X3LiveActivity.class);
        FetchLiveBean room = (FetchLiveBean) live.getIntent().getSerializableExtra("FetchLiveBean");
        // The room that was opened carries the scanned code as its liveAtomicNum.
        assertEquals(code, room.liveAtomicNum);
        assertNotNull(room.timRoomId);

        // the phone ends its live: the room closes and the screen finishes (the stop report keeps the room's code)
        Fragment anchor = live.getSupportFragmentManager().findFragmentByTag("tuikit-live-anchor-fragment");
        waitFor(() -> ReflectionHelpers.<Boolean>getField(anchor, "roomCreated"));
        anchor.getView().findViewById(R.id.tv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        waitFor(live::isFinishing);
        assertEquals("CLOSE", camera.get("workStatus").getAsString());
    }

    /**
     * Returns the first added fragment of the given type and fails the test when there is none.
     */
    private static <F extends Fragment> F fragment(X3LiveScanActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
