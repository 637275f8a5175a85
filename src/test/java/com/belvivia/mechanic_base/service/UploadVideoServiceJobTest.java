package com.belvivia.mechanic_base.service;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import backend.BackendServer;

/**
 * Uploading a work order's video: chosen from the work order's live menu, the picked video is
 * uploaded in the background by UploadVideoService and becomes the work order's live recording on
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoServiceJobTest {

    private BackendServer server;
    private X3MainNewSiveTainActivity work;

    @Before
    public void signIn() {
        server = Jobs.signIn();
    }

    @After
    public void stop() {
        // the work order screen's event subscription ends with the test as with the screen
        EventBus.getDefault().unregister(work);
        server.stop();
    }

    @Test
    public void pickedVideoIsUploadedForTheWorkOrder() throws Exception {
        AutoX3SDK.startWorkOrder(51, 61, null);
        work = opened(X3MainNewSiveTainActivity.class);
        waitFor(() -> texts(work.getWindow().getDecorView()).toString().contains("AB12CDE"));
        work.findViewById(R.id.tv_live).performClick();
        Jobs.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        opened(X3CameraPhotoActivity.class);

        // the album hands back the chosen video
        File video = new File(work.getFilesDir(), "VIDEO_20261214_101500.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        EventBus.getDefault().post(new CameraBean(160L, Collections.singletonList(video.getPath())));
        Jobs.idle();
        Intent start = shadowOf(work.getApplication()).getNextStartedService();
        assertNotNull("the upload service was not started", start);
        assertEquals(UploadVideoService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, start).create().startCommand(0, 1);

        waitFor(() -> video(51) != null && ((Number) SpHelper.getData("workBaseId51", 0L)).longValue() == 51);
        assertEquals(4096, video(51).get("size").getAsInt());
        assertEquals(41, video(51).get("carId").getAsLong());
    }

    private JsonObject video(long workBaseId) {
        synchronized (server.state()) {
            for (JsonElement e : server.state().list("uploads")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("workBaseId").getAsLong() == workBaseId && u.get("video").getAsBoolean()) {
                    return u;
                }
            }
        }
        return null;
    }
}
