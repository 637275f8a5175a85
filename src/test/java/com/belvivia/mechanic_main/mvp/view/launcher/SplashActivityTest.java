/*
 * Every test goes through launch(), which resolves the launcher intent through the package manager
 * and checks that it lands on SplashActivity. It builds that activity, runs the main looper until
 * idle so the splash's delayed move on takes place, and returns the class name it started. Values
 * saved in SpHelper beforehand (isFirst, token, work mode) choose the next screen, and SpHelper is
 * read afterwards for what the splash wrote.
 */
package com.belvivia.mechanic_main.mvp.view.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher opens the splash screen, which sends a first launch to login (and marks
 * it), and a saved session to the main screen of its work mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launches what the launcher starts and returns the screen the splash screen moves on to. */
    private static String launch() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution within this app, so a missing launcher entry gives null
        // instead of another app's activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("no launcher activity in the manifest", info);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs what is queued on the main looper, so the splash has finished and started its next
        // screen before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Fails with a NullPointerException if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchOpensLoginAndMarksIt() {
        assertEquals(X3LoginContainerActivity.class.getName(), launch());
        // After a first launch the splash has set isFirst to true.
        assertEquals(true, SpHelper.getData("isFirst", false));
        // The next launch with no session still shows login.
        assertEquals(X3LoginContainerActivity.class.getName(), launch());
    }

    @Test
    public void savedSessionOpensTheMainScreenOfItsWorkMode() {
        // isFirst is set to true as the splash itself leaves it, so this launch takes the path for
        // an app that has already been opened.
        SpHelper.saveData("isFirst", true);
        SpHelper.saveData("token", "t0k3n");
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
        // A SIMPLE work mode leads to X3MainMiniActivity and a STANDARD one to X3MainActivity.
        assertEquals(X3MainMiniActivity.class.getName(), launch());

        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "STANDARD");
        assertEquals(X3MainActivity.class.getName(), launch());

        // Without a saved work mode the token is dropped and login is shown.
        SpHelper.saveData(AppConfig.WORK_MODEL_KEY, "");
        assertEquals(X3LoginContainerActivity.class.getName(), launch());
        // The splash has overwritten the saved token with an empty string.
        assertEquals("", SpHelper.getData("token", ""));
    }
}
