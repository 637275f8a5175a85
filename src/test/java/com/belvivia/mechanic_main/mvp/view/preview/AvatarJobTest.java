/*
 * Drives the settings screen into the photo preview with a signed-in session, and plays the album
 * screen's part by posting a CameraBean on the default EventBus. It creates a real JPEG in a
 * temporary folder so that the preview has a file to upload. It then checks that the one URL the
 * server stored for staff 11 has been applied in three places: it starts with the server's root,
 * it is kept in SpHelper under "header", and it is in the settings activity's private headerUrl
 * field.
 */
package com.belvivia.mechanic_main.mvp.view.preview;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.X3SetContainerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The mechanic's own picture, from the settings screen: a picture picked from the album is uploaded
 * and becomes the account's picture, and settings shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {

    /**
     * Each test gets a fresh directory, and the folder is deleted after the test, so me.jpg never
     * leaks between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void pickedPictureBecomesTheAccountsPicture() throws IOException {
        X3SetContainerActivity settings = Robolectric.buildActivity(X3SetContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), X3SetContainerActivity.class)).setup().get();
        settings.findViewById(R.id.ll_info).performClick();
        X3PreviewPhotoActivity preview = opened(X3PreviewPhotoActivity.class);

        // the album screen hands back the picked picture
        CameraBean picked = new CameraBean();
        picked.resultCode = 160;
        // The picked picture is passed as a one-element list holding the file's path.
        picked.cameraData = Collections.singletonList(picture().getPath());
        EventBus.getDefault().post(picked);
        // The idle lets the preview handle the posted bean before its confirm button is checked.
        idle();
        assertTrue(preview.findViewById(R.id.tv_sure).isShown());
        preview.findViewById(R.id.tv_sure).performClick();
        // The preview finishing is the signal that the upload and the account update are done, so
        // the server state is only read after it.
        waitFor(preview::isFinishing);

        String url;
        synchronized (signedIn.server().state()) {
            url = signedIn.server().state().byId("staff", 11).get("portrait").getAsString();
        }
        // The stored URL must point under this server's root, showing the file went to it; the URL
        // is also the message if the assert fails.
        assertTrue(url, url.startsWith(signedIn.server().root() + "/oss/files/"));
        assertEquals(url, SpHelper.getData("header", ""));
        // headerUrl is private to the settings activity, so it is read by reflection.
        assertEquals(url, ReflectionHelpers.getField(settings, "headerUrl"));
    }

    private File picture() throws IOException {
        // Makes a 120 by 120 solid bitmap and writes it as JPEG at quality 90. The
        // try-with-resources block closes the stream before the path is handed on.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder.getRoot(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
