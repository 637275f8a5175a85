/*
 * Tests live rooms with the app's screens for one signed-in mechanic, while the calls a camera
 * phone or another client would make go straight to the server through call(). call() sends the
 * saved token and unwraps the response envelope. The first test links a fresh camera code through
 * the scan screen, finds the room in the live car list, closes it there and asks the server for
 * its status. The second starts two rooms for one car over HTTP and checks that the list shows one
 * row, whose room screen holds two camera tiles.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveLinkFragment;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveListActivity;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveScanActivity;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveScanFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Live rooms against the backend stand-in: a mechanic starts a room from the work order's live
 * button by scanning a camera's code, the workshop's live list shows it, closing it there takes it
 * off; the list opens a room's cameras. The camera phone's own calls are made here over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // main screens of earlier tests show their live float window while a room is open, or ask for the permission
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void roomStartedFromAWorkOrderIsListedUntilClosed() {
        // Each test takes a fresh code from the server, so rooms from other tests are not reused.
        String code = cameraCode();
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", 51);
        Router.navigate("/livescan/LiveScanActivity", bundle);
        X3LiveScanActivity scan = opened(X3LiveScanActivity.class);
        fragment(scan, X3LiveScanFragment.class).onResult(new HmsScan[]{new HmsScan(code)});
        X3LiveLinkFragment link = fragment(scan, X3LiveLinkFragment.class);
        waitFor(() -> !link.isHidden());
        link.getView().findViewById(R.id.tv_select).performClick();
        waitFor(scan::isFinishing);

        Router.navigate("/livecarlist/LiveCarListActivity", null);
        X3LiveCarListActivity list = opened(X3LiveCarListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_car);
        waitFor(() -> texts(rows).contains("AB12CDE"));

        // idle runs the main looper, so the confirm dialog is showing before it is taken as the
        // latest dialog.
        rows.getChildAt(0).findViewById(R.id.iv_close).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_affirm).performClick();
        // Closing removes the only row, and the empty view then shows.
        waitFor(() -> rows.getChildCount() == 0);
        assertTrue(list.findViewById(R.id.tv_empty).isShown());
        // The status is asked of the server over HTTP, not read from the screen.
        assertEquals("CLOSE", status(code));
    }

    @Test
    public void listOpensTheRoomsCameras() {
        String first = cameraCode();
        String second = cameraCode();
        // Both rooms use the same car id, and the list groups them into the single row checked
        // below.
        startRoom(first, 42);
        startRoom(second, 42);

        Router.navigate("/livecarlist/LiveCarListActivity", null);
        X3LiveCarListActivity list = opened(X3LiveCarListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_car);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        X3LiveListActivity room = opened(X3LiveListActivity.class);
        ViewGroup cameras = (ViewGroup) room.findViewById(R.id.ll_live);
        // Counts the tiles of every row in the grid and expects one for each started camera.
        waitFor(() -> tiles(cameras) == 2);
        assertTrue(texts(room.getWindow().getDecorView()).contains("Tom Baker"));
    }

    // ---- the camera phone and another mechanic, over HTTP

    private String cameraCode() {
        return call("GET", "im/getLiveAtomicNum", null).getAsJsonObject().get("liveInfoAES").getAsString();
    }

    private String status(String code) {
        return call("POST", "im/fetchLiveStatus?liveInfoAES=" + code, null).getAsJsonObject().get("workStatus").getAsString();
    }

    private void startRoom(String code, long carId) {
        // The camera is held before the room is generated for the car.
        call("POST", "im/holdLiveCamera", "{\"liveInfoAES\":\"" + code + "\"}");
        call("POST", "im/generateLiveInfo?liveInfoAES=" + code + "&carId=" + carId + "&isCarOwnerRequired=false", null);
    }

    /**
     * Opens a connection to the server's url plus path and sends the token saved in SpHelper,
     * which is the rule's mechanic token. It writes a JSON body only when one is given, then
     * parses the reply. The envelope's status must be 0, and the failure message prints the whole
     * envelope; its data element is returned. An IOException, which getInputStream also throws for
     * an HTTP error status, fails the test as an AssertionError.
     */
    private JsonElement call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(signedIn.server().url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", (String) SpHelper.getData("token", ""));
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(envelope.toString(), 0, envelope.get("status").getAsInt());
                return envelope.get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // ---- helpers

    private static <F extends Fragment> F fragment(X3LiveScanActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sums the children of each child of grid. For example, rows holding 2 and 0 tiles give 2.
     * Every child must be a ViewGroup, or the cast fails.
     */
    private static int tiles(ViewGroup grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += ((ViewGroup) grid.getChildAt(i)).getChildCount();
        }
        return n;
    }
}
