package com.belvivia.mechanic_main.mvp.view.live;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.widget.X3NoticeDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveListActivity;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * A mechanic's phone goes live from a work order (the anchor room, created after its countdown);
 * the workshop's live list opens its one camera as an audience room showing the
 * car and the mechanic, where a message sent shows in the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorAudienceJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the work order shows its live float window once a room is live, or asks for the permission
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // later tests start with the IM signed out (the camera signed in here)
        TIMManager.getInstance().logout(null);
    }

    @Test
    public void anchorRoomIsWatchedFromTheLiveList() {
        Application app = RuntimeEnvironment.getApplication();
        // the work order's live button (WorkBasePresenter.generateLiveInfo, then getLiveInfoSuccess)
        AutoX3SDK.startWorkOrder(51, 61, null);
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        FetchLiveBean live = NetWorkHttp.getApi().generateLiveInfoOnLocal(41, true, 51).blockingFirst().data;
        work.getLiveInfoSuccess(live);
        X3LiveActivity anchor = opened(X3LiveActivity.class);
        Fragment room = anchor.getSupportFragmentManager().findFragmentByTag("tuikit-live-anchor-fragment");
        waitFor(() -> ReflectionHelpers.<Boolean>getField(room, "roomCreated"));

        Router.navigate("/livecarlist/LiveCarListActivity", null);
        X3LiveCarListActivity list = opened(X3LiveCarListActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rlv_car);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        X3LiveListActivity cameras = opened(X3LiveListActivity.class);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        X3LiveRoomAudienceActivity audience = opened(X3LiveRoomAudienceActivity.class);
        View root = audience.getWindow().getDecorView();
        assertTrue(texts(root).contains("Tom Baker"));
        assertTrue(texts(root).contains("AB12CDE"));
        // End and the video's close button each have their room
        int[] endAt = new int[2];
        int[] closeAt = new int[2];
        audience.findViewById(R.id.tv_end).getLocationOnScreen(endAt);
        Jobs.find(root, "×").getLocationOnScreen(closeAt);
        assertTrue(endAt[0] + audience.findViewById(R.id.tv_end).getWidth() <= closeAt[0]);

        audience.findViewById(R.id.rl_message).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText("Brake pads worn");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> String.join(" ", texts(audience.findViewById(R.id.layout_chat))).contains("Brake pads worn"));
        assertTrue(cameras.isFinishing());

        // the phone ends its live: the stop is reported under the room's code and the screen finishes
        room.getView().findViewById(R.id.tv_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        waitFor(anchor::isFinishing);
    }

    @Test
    public void aRoomThatCannotBeEnteredIsReportedAndLeft() {
        NetWorkHttp.getApi().generateLiveInfoOnLocal(41, true, 51).blockingFirst();
        // gone live on another phone: this phone's live kit holds no such room, so entering fails
        signedIn.server().state().list("liveRooms").get(0).getAsJsonObject().addProperty("timRoomId", 999001);
        X3LiveRoomAudienceActivity audience = watchFromTheLiveList();

        X3NoticeDialog notice = (X3NoticeDialog) ShadowDialog.getLatestDialog();
        notice.getBtn_content().performClick();
        assertTrue(audience.isFinishing());
    }

    @Test
    public void keyboardSendPutsTheMessageInTheChat() {
        AutoX3SDK.startWorkOrder(51, 61, null);
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        work.getLiveInfoSuccess(NetWorkHttp.getApi().generateLiveInfoOnLocal(41, true, 51).blockingFirst().data);
        Fragment room = opened(X3LiveActivity.class).getSupportFragmentManager().findFragmentByTag("tuikit-live-anchor-fragment");
        waitFor(() -> ReflectionHelpers.<Boolean>getField(room, "roomCreated"));
        X3LiveRoomAudienceActivity audience = watchFromTheLiveList();

        audience.findViewById(R.id.rl_message).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message);
        input.setText("Brake pads worn");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> String.join(" ", texts(audience.findViewById(R.id.layout_chat))).contains("Brake pads worn"));
    }

    /** The live list's one car tapped, then its camera: the audience room it opens. */
    private static X3LiveRoomAudienceActivity watchFromTheLiveList() {
        Router.navigate("/livecarlist/LiveCarListActivity", null);
        RecyclerView rows = (RecyclerView) opened(X3LiveCarListActivity.class).findViewById(R.id.rlv_car);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened(X3LiveListActivity.class);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return opened(X3LiveRoomAudienceActivity.class);
    }
}
