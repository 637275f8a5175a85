/*
 * Shares an open live room from the live car list. `setUp` seeds the signed-in backend state with
 * one open room for car 42 and one recording camera linked to it through `liveRoomId` 903. The
 * test then opens the list through the router, taps the single row's share button, types a mobile
 * number on the send screen and confirms. Finally it reads the share record the backend stored.
 * The room id 903 is the value that must travel from the seeded room to that stored share.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.live.X3LiveCarListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The live list's share button sends an open room's link to the car owner's mobile number. */
@RunWith(RobolectricTestRunner.class)
public class LiveSendJobTest {

    /**
     * The rule signs in before each test and exposes the backend's mutable state, which `setUp`
     * edits before any screen asks for it.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        // main screens of earlier tests show their live float window while a room is open, or ask for the permission
        ShadowSettings.setCanDrawOverlays(true);
        // an open room for car 42 with one recording camera
        JsonObject room = new JsonObject();
        room.addProperty("id", 903);
        room.addProperty("carId", 42);
        room.addProperty("workBaseId", 52);
        room.addProperty("createRoomUserId", 11);
        room.addProperty("isCarOwnerRequired", false);
        room.addProperty("timRoomId", 100903);
        room.addProperty("closed", false);
        signedIn.server().state().list("liveRooms").add(room);
        JsonObject camera = new JsonObject();
        camera.addProperty("id", 904);
        camera.addProperty("liveInfoAES", "LIVE-904");
        camera.addProperty("workStatus", "RECORDING");
        // This must equal the room's id 903 for the camera to belong to that room.
        camera.addProperty("liveRoomId", 903);
        camera.addProperty("subIdentifier", "camera_904");
        camera.addProperty("cameraPreviewImgResourceId", 0L);
        signedIn.server().state().list("liveCameras").add(camera);
    }

    @Test
    public void roomLinkIsSentToTheOwnersMobile() {
        Jobs.idle();
        // Empties Robolectric's queue of started activities, so that the next activity taken from
        // it is the one the router starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the sign-in started
        }
        Router.navigate("/livecarlist/LiveCarListActivity", null);
        X3LiveCarListActivity list = opened(X3LiveCarListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_car);
        // The rows load asynchronously, and exactly one is expected: the room seeded above.
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.iv_share).performClick();
        X3LiveSendActivity send = opened(X3LiveSendActivity.class);
        ((EditText) send.findViewById(R.id.et_name)).setText("7700900555");
        send.findViewById(R.id.mv_view).performClick();
        // The send screen finishing is the signal that the share request was answered, so the
        // backend list can be read next.
        waitFor(send::isFinishing);

        // `get(0)` assumes the share list started empty, so its first entry is the one this test
        // created.
        JsonObject share = signedIn.server().state().list("liveShares").get(0).getAsJsonObject();
        assertEquals(903, share.get("liveRoomId").getAsLong());
        assertEquals("7700900555", share.get("mobile").getAsString());
    }
}
