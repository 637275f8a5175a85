/*
 * Checks that one uploaded video reaches the player by two routes: the work order's video list,
 * and a web page's bridge call for a closed live room. setUp seeds the signed-in rule's server
 * with upload 901 and closed room 902, whose videoResourceId points at that upload, so both routes
 * must end at the same downloadUrl. The test works the list screen first, then opens the web
 * screen and calls its bridge directly. Each time it reads the URI that the player's VideoView was
 * given.
 */
package com.belvivia.mechanic_main.mvp.view.show;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.livescan.X3UploadVideoLiveActivity;
import com.belvivia.mechanic_webview.view.ground.X3GroundPushActivity;
import com.google.gson.JsonObject;
import com.hjq.permissions.Permission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A work order's uploaded live video plays from the video list, and the same recording plays back
 * when a web page asks for its past live room: the player gets the video's address.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoPlayJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;
    private String videoUrl;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, since Robolectric denies every permission the test does
        // not grant.
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        // a video uploaded for work order 51 (car 41), made into its past live room
        videoUrl = signedIn.server().root() + "/oss/files/901/brakes.mp4";
        JsonObject upload = new JsonObject();
        upload.addProperty("id", 901);
        upload.addProperty("fileName", "brakes.mp4");
        // 2 * 1024 * 1024 = 2,097,152 bytes, which the list is expected to show as "2.0MB" in the
        // assertion below.
        upload.addProperty("size", 2L * 1024 * 1024);
        upload.addProperty("workBaseId", 51);
        upload.addProperty("video", true);
        upload.addProperty("downloadUrl", videoUrl);
        signedIn.server().state().list("uploads").add(upload);
        JsonObject room = new JsonObject();
        room.addProperty("id", 902);
        room.addProperty("carId", 41);
        room.addProperty("workBaseId", 51);
        room.addProperty("createRoomUserId", 11);
        room.addProperty("isCarOwnerRequired", false);
        room.addProperty("timRoomId", 100902);
        room.addProperty("closed", true);
        // The only field tying the room to upload 901, so the playback route can reach videoUrl
        // only through this id.
        room.addProperty("videoResourceId", 901);
        signedIn.server().state().list("liveRooms").add(room);
    }

    @Test
    public void uploadedVideoAndPastLiveRoomPlayTheirVideo() {
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", 51);
        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
        X3UploadVideoLiveActivity list = opened(X3UploadVideoLiveActivity.class);
        View rows = list.findViewById(R.id.rlv_video);
        // The rows come from the server's answer and are drawn later, so the test polls until the
        // file name shows.
        waitFor(() -> texts(rows).contains("brakes.mp4"));
        assertTrue(texts(rows).contains("2.0MB"));
        rows.findViewById(R.id.rl_item).performClick();
        X3LiveVideoPlayActivity player = opened(X3LiveVideoPlayActivity.class);
        assertEquals(videoUrl, playing(player));

        Bundle page = new Bundle();
        page.putString("path", "order/order-detail.html?id=51");
        Router.navigate("/webview/ground/GroundPushActivity", page);
        X3GroundPushActivity web = opened(X3GroundPushActivity.class);
        // Read by reflection because the test needs the WebView itself to get at the bridge
        // registered on it.
        WebView webView = ReflectionHelpers.getField(web, "webView");
        // the page's bridge ("member") as the page calls it
        ((X3AndroidJAInteface) shadowOf(webView).getJavascriptInterface("member")).jumpToLiveVideo("{\"roomId\":902}");
        // The bridge call does not start the player at once, so the test waits until a start
        // request is queued before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        X3LiveVideoPlayActivity playBack = opened(X3LiveVideoPlayActivity.class);
        assertEquals(videoUrl, playing(playBack));
        // Neither the owner nor the plate is set in setUp, so both come from the server's own data
        // for the room's car.
        assertTrue(texts(playBack.findViewById(R.id.rl_top)).contains("Tom Baker"));
        assertTrue(texts(playBack.findViewById(R.id.rl_top)).contains("AB12CDE"));
    }

    /** The address the player's video view was given. */
    private static String playing(X3LiveVideoPlayActivity player) {
        // Assumes the VideoView is the first child of sp_view; with any other layout the cast
        // fails. The shadow returns the URI string the view was given.
        View sp = player.findViewById(R.id.sp_view);
        VideoView video = (VideoView) ((android.view.ViewGroup) sp).getChildAt(0);
        return shadowOf(video).getVideoURIString();
    }
}
