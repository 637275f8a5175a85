/*
 * Builds LauncherActivity with a DetailData bundle, checks that its pager has four pages and its
 * indicator four dots, and jumps to the last page. It taps that page's button and checks that the
 * started intent targets login, carries the same bundle value, and that the guide is finishing.
 */
package com.belvivia.mechanic_main.mvp.view.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide: four pages with one dot each, and the last page's button leads to login, handing on
 * the DetailData the guide was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void lastGuidePageLeadsToLogin() {
        Bundle detail = new Bundle();
        detail.putString("orderId", "51");
        // The bundle goes in under "DetailData", the key read back from the login intent at the
        // end.
        Intent intent = new Intent().putExtra("DetailData", detail);
        LauncherActivity guide = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) guide.findViewById(R.id.in_ll)).getChildCount());

        // Index 3 is the fourth page, and false skips the scroll animation so it is current at
        // once.
        pager.setCurrentItem(3, false);
        guide.findViewById(R.id.iv_into).performClick();

        // Robolectric only records the started intent; login itself is never built here.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(X3LoginContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getBundleExtra("DetailData").getString("orderId"));
        assertTrue(guide.isFinishing());
    }
}
