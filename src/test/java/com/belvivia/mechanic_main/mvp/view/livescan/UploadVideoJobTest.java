package com.belvivia.mechanic_main.mvp.view.livescan;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.service.UploadVideoService;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

/**
 * A work order's live video: picked from the camera screen the list opens, uploaded by the upload
 * service to the stand-in, shown done, and listed when the list is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoJobTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = Jobs.signIn();
    }

    @After
    public void tearDown() {
        SpHelper.saveData("token", "");
        server.stop();
    }

    @Test
    public void pickedVideoIsUploadedAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "brakes.mp4");
        Files.write(video.toPath(), new byte[64 * 1024]);
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", 51);
        bundle.putLong("carId", 42);
        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
        X3UploadVideoLiveActivity list = opened(X3UploadVideoLiveActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.rlv_video)).contains(list.getString(R.string.no_have_upload_video)));

        list.findViewById(R.id.btn_commit).performClick();
        assertEquals(X3CameraPhotoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new CameraBean(160, Collections.singletonList(video.getPath())));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);
        waitFor(() -> texts(list.findViewById(R.id.rlv_video)).contains(list.getString(R.string.x3_already_finish)));
        assertTrue(texts(list.findViewById(R.id.rlv_video)).contains("brakes.mp4"));

        JsonObject stored = server.state().find("uploads", "fileName", "brakes.mp4");
        assertEquals(51, stored.get("workBaseId").getAsLong());
        assertEquals(64 * 1024, stored.get("size").getAsLong());
        list.finish();

        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
        X3UploadVideoLiveActivity again = opened(X3UploadVideoLiveActivity.class);
        // the finished upload shows from the device as resumed until the stand-in's list replaces it
        waitFor(() -> texts(again.findViewById(R.id.rlv_video)).contains("0.1MB"));
        assertTrue(texts(again.findViewById(R.id.rlv_video)).contains("brakes.mp4"));
    }
}
