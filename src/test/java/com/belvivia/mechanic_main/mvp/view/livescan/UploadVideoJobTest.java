/*
 * Follows a video from being picked to being uploaded and listed. A 64 KiB file of zero bytes is
 * written to the cache directory, and the repair work order that `Jobs` opens is driven through
 * Live and then Video to the camera screen. A `CameraBean` posted on the default `EventBus` then
 * delivers the file's path as the picked video. The upload screen starts `UploadVideoService`,
 * which the test runs by hand from the captured intent. The list then shows the finished row and
 * the backend stores the order's ids and the size. The `work` field is shared with the `After`
 * method, which unregisters it from `EventBus`.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_base.service.UploadVideoService;
import com.belvivia.mechanic_main.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * A work order's live video: on the open work order, Live -> Video opens the camera screen; the
 * picked video is uploaded in the background by the upload service to the stand-in (the work
 * order shows its red dot meanwhile), shown done in the order's video list, and listed when
 * Live -> Video is chosen again.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    /**
     * Kept in a field so `stop()` can unregister it even when the test fails midway; it stays null
     * if opening the order failed first.
     */
    private X3MainNewSiveTainActivity work;

    @After
    public void stop() {
        // the work order screen's event subscription ends with the test as with the screen
        if (work != null) {
            // The default `EventBus` instance outlives the test, so without this the activity
            // would stay subscribed into later tests.
            EventBus.getDefault().unregister(work);
        }
    }

    @Test
    public void videoPickedOnTheWorkOrderIsUploadedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "brakes.mp4");
        // 64 * 1024 = 65536 bytes; the same figure is asserted as the stored size, and the
        // reopened list shows it as "0.1MB" (65536 / 1048576 = 0.0625).
        Files.write(video.toPath(), new byte[64 * 1024]);
        work = Jobs.openRepairWorkOrder(signedIn.server());
        // Live is tapped only once it is shown, since it may appear only after the order's data
        // has loaded.
        waitFor(() -> work.findViewById(R.id.tv_live).isShown());

        work.findViewById(R.id.tv_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        opened(X3CameraPhotoActivity.class);
        // The posted bean carries the path of the file written above in place of a video picked on
        // the camera screen.
        EventBus.getDefault().post(new CameraBean(160, Collections.singletonList(video.getPath())));
        X3UploadVideoLiveActivity list = opened(X3UploadVideoLiveActivity.class);
        // the title stands below the status bar's room at the header's top, beside Back
        assertTrue(list.findViewById(R.id.tv_title).getTop() >= list.findViewById(R.id.rl_header).getPaddingTop());
        // the screen's list of the order's uploads answered: the new upload is added to it
        waitFor(() -> ReflectionHelpers.getField(list, "uploadList") != null);
        // Robolectric records started services without running them; taking the next one captures
        // the intent the upload screen sent.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
        // Runs the service's `onStartCommand` once, with flags 0 and start id 1, so the upload
        // happens at this point under the test's control.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        waitFor(() -> texts(list.findViewById(R.id.rlv_video)).contains(list.getString(R.string.x3_already_finish)));
        assertTrue(texts(list.findViewById(R.id.rlv_video)).contains("brakes.mp4"));

        // The stored record is looked up by file name; it must carry the work order's base id and
        // car id and the file's full byte count.
        JsonObject stored = signedIn.server().state().find("uploads", "fileName", "brakes.mp4");
        assertEquals(52, stored.get("workBaseId").getAsLong());
        assertEquals(42, stored.get("carId").getAsLong());
        assertEquals(64 * 1024, stored.get("size").getAsLong());
        // The upload screen is finished so that the work order's own views are checked next.
        list.finish();
        // the red dot shown while the video went up is gone with the upload done
        assertFalse(work.findViewById(R.id.lav).isShown());

        // Called before Live is tapped a second time, as the other tests do before repeated taps.
        Jobs.clickGuardOpen();
        work.findViewById(R.id.tv_live).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        X3UploadVideoLiveActivity again = opened(X3UploadVideoLiveActivity.class);
        // the finished upload shows from the device as resumed until the stand-in's list replaces it
        waitFor(() -> texts(again.findViewById(R.id.rlv_video)).contains("0.1MB"));
        assertTrue(texts(again.findViewById(R.id.rlv_video)).contains("brakes.mp4"));
    }
}
