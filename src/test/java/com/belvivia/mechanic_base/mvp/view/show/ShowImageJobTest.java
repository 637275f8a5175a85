package com.belvivia.mechanic_base.mvp.view.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.utils.X3Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Showing pictures: the viewer the app opens with X3Utils.startShowImage pages through them, a
 * video (".mp4") in the player and a picture in the zoomable view, with a one-based counter.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageJobTest {

    @Test
    public void pagesThroughPicturesAndVideos() {
        Application app = RuntimeEnvironment.getApplication();
        AutoX3SDK.init(app);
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
            players += page.findViewById(R.id.jz_view).getVisibility() == View.VISIBLE ? 1 : 0;
            pictures += page.findViewById(R.id.iv_image).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, players);
        assertEquals(1, pictures);

        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", counter.getText().toString());
    }
}
