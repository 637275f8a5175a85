/*
 * Tests RecordingService through two starts: a normal start requested by X3RecordMonitActivity,
 * and a restart with a null intent. Robolectric only queues start requests without running the
 * service. The test therefore takes the queued intent and builds the service from it, then checks
 * the foreground notification text, the sound record made on the server and the path stored in
 * preferences. Ending the monitor must queue a stop request for the service.
 */
package com.belvivia.mechanic_main.service;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Environment;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.record.X3RecordMonitActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The recording service: the recording monitor starts it with the recording (the microphone is
 * Robolectric's recorder), it keeps its "recording" notification in the foreground while the
 * recording runs into the file named by the stand-in's key, and the monitor's end stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingServiceJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted so the monitor can record without a permission request; Robolectric denies what
        // is not granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Gives StatFs for the external storage directory fixed block counts: 200000 total, 100000
        // free and 100000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
    }

    @Test
    public void recordingRunsInTheForegroundUntilTheMonitorEnds() {
        ActivityController<X3RecordMonitActivity> monitor = Robolectric.buildActivity(X3RecordMonitActivity.class).setup();
        // The monitor's start request, taken from the queue; the service has not run yet.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RecordingService.class.getName(), start.getComponent().getClassName());
        // Creates the service with the monitor's intent, then delivers it with flags 0 and startId
        // 1.
        RecordingService service = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.x3_app_recording), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // One sound record is expected, and its soundKey names the file the recording goes to.
        waitFor(() -> signedIn.server().state().list("sounds").size() == 1);
        String key = signedIn.server().state().list("sounds").get(0).getAsJsonObject().get("soundKey").getAsString();
        // The stored path must end in "/<key>.mp3", so a key "abc" needs a path ending "/abc.mp3".
        waitFor(() -> SpHelper.getData("CURRENT_MAKE_RECORD_PATH", "").toString().endsWith("/" + key + ".mp3"));

        monitor.pause().stop().destroy();
        // Destroying the monitor must queue a stop for this service.
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aServiceRestartedWithoutItsIntentShowsItsNotification() {
        RecordingService service = Robolectric.buildService(RecordingService.class).create().get();
        // the system restarts the sticky service it killed with no start intent
        service.onStartCommand(null, 0, 2);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.x3_app_recording), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
