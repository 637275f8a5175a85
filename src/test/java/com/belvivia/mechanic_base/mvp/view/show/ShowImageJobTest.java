/*
 * Tests the picture viewer opened by X3Utils.startShowImage, which turns the list of paths and the
 * start index into the pager's pages and its counter. The first test starts at index 1 of a
 * picture and a video. It checks the counter, which page shows the player and which the image, and
 * that paging back updates the counter. The second writes a real 600x900 PNG into the cache and
 * renders with native graphics, so the zoomable view decodes it and its drawn rectangle can be
 * measured against the pager.
 */
package com.belvivia.mechanic_base.mvp.view.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.utils.X3Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

/**
 * Showing pictures: the viewer the app opens with X3Utils.startShowImage pages through them, a
 * video (".mp4") in the player and a picture in the zoomable view, with a one-based counter.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageJobTest {

    @Test
    public void pagesThroughPicturesAndVideos() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up before startShowImage, which these tests call without a sign-in rule.
        AutoX3SDK.init(app);
        // Start index 1 of two paths, so the counter reads index plus one over the size: "2/2".
        X3Utils.startShowImage(app, Arrays.asList("/storage/emulated/0/a.jpg", "/storage/emulated/0/b.mp4"), 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        X3ShowImageActivity viewer = Robolectric.buildActivity(X3ShowImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView counter = (TextView) viewer.findViewById(R.id.tv_num);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_image);
        assertEquals("2/2", counter.getText().toString());
        // both pages are built: the video one shows the player, the picture one the image
        assertEquals(2, pager.getChildCount());
        int players = 0;
        int pictures = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Counts visible views across pages rather than by position, as the pager's children
            // need not follow page order.
            players += page.findViewById(R.id.jz_view).getVisibility() == View.VISIBLE ? 1 : 0;
            pictures += page.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, players);
        assertEquals(1, pictures);

        // Paging without animation, so one idle is enough; index 0 must show "1/2".
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", counter.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tallPictureFillsThePager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
        // a tall photo (600x900) on the device: the viewer keeps paths holding "storage" as files
        File tall = new File(app.getCacheDir(), "storage/emulated/0/tall.png");
        tall.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(tall)) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        X3Utils.startShowImage(app, Collections.singletonList(tall.getPath()), 0);
        X3ShowImageActivity viewer = Jobs.opened(X3ShowImageActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_image);
        PhotoView picture = (PhotoView) pager.getChildAt(0).findViewById(R.id.iv_image);
        // Decoding is asynchronous, so sizes are only read once a drawable is set.
        Jobs.waitFor(() -> picture.getDrawable() != null);

        // the pager has the screen below its header, and the picture is drawn over its whole height
        assertTrue(pager.getHeight() > app.getResources().getDisplayMetrics().heightPixels / 2);
        assertEquals(pager.getHeight(), picture.getHeight());
        // When a picture is scaled to fit, a 600x900 picture fills the height whenever the pager
        // is less than 1.5 times as tall as it is wide; the 1f delta allows rounding.
        assertEquals(pager.getHeight(), picture.getDisplayRect().height(), 1f);
    }
}
