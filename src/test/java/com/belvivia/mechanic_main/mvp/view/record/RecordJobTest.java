/*
 * Walks the recording flow end to end under Robolectric, checking both the screens and the
 * "sounds" and "receiveBases" lists of the server that the signedIn rule holds. The first test
 * goes from the main screen's task menu to the recording monitor and the player. It then checks
 * the mine page's count, the recordings list and the relate screen, and ends by resuming the main
 * screen, which uploads the recording and binds it to order 64. The second test seeds recordings
 * stored twice locally for order 64 and checks that each key reaches the server once. Both tests
 * rely on the permissions and external storage that setUp prepares.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Recording a conversation from the task menu: the recording is saved and played back, the
 * recordings list of the "mine" page shows it, and it is related to a service order: kept on the
 * phone, then uploaded and bound to the order when the main screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {

    /**
     * Signs a mechanic in before each test and exposes the server whose state the assertions read
     * and seed.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, so the recording screen never stops at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers external storage as 200000 blocks, with 100000 free and 100000 available, so a
        // free-space check made before recording finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
    }

    @Test
    public void aSavedRecordingShowsInTheListAndIsRelatedToAnOrder() throws Exception {
        // The controller is kept because the end of the test pauses and resumes this same activity
        // to start the upload.
        ActivityController<X3MainActivity> back = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup();
        X3MainActivity main = back.get();
        main.findViewById(R.id.iv_tab_task).performClick();
        idle();
        // Empties Robolectric's queue of started intents, so the opened() call below finds the
        // monitor and not something the main screen launched on start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        Jobs.clickGuardOpen();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record).performClick();
        X3RecordMonitActivity monitor = opened(X3RecordMonitActivity.class);
        // Opening the monitor registers one sound on the server; its soundKey can only be read
        // once that entry exists.
        waitFor(() -> signedIn.server().state().list("sounds").size() == 1);
        String key = signedIn.server().state().list("sounds").get(0).getAsJsonObject().get("soundKey").getAsString();
        // Strips the directory and the ".mp3" suffix from the saved path, so ".../abc.mp3" becomes
        // "abc"; the local file must be named after the server's key.
        waitFor(() -> key.equals(SpHelper.getData("CURRENT_MAKE_RECORD_PATH", "").toString()
                .replaceAll(".*/|\\.mp3$", "")));
        // it records by itself: its button stops it; tapped, it pauses and offers to record on
        TextView toggle = (TextView) monitor.findViewById(R.id.tv_start);
        // Before any tap the toggle must offer to stop, with an icon in its top drawable slot.
        assertEquals(app.getString(R.string.x3_record_stop), toggle.getText().toString());
        assertNotNull("the stop icon", toggle.getCompoundDrawables()[1]);
        toggle.performClick();
        idle();
        assertEquals(app.getString(R.string.x3_record_start), toggle.getText().toString());
        // Writes 2048 zero bytes to the recorder's path, because no real microphone output exists
        // here; ending the recording then finds a non-empty file.
        Files.write(Paths.get(SpHelper.getData("CURRENT_MAKE_RECORD_PATH", "").toString()), new byte[2048]); // the microphone's audio
        monitor.findViewById(R.id.tv_end).performClick();
        opened(X3RecordPlayActivity.class);
        // Ending the recording opens the player and also finishes the monitor.
        assertTrue(monitor.isFinishing());

        main.findViewById(R.id.rl_mine).performClick();
        // the mine page counts the recording, not uploaded yet
        waitFor(() -> texts(main.findViewById(R.id.ll_record)).contains(main.getString(R.string.x3_record) + " · 1")
                && texts(main.findViewById(R.id.ll_record)).contains("1 " + main.getString(R.string.x3_no_record_upload)));
        Jobs.clickGuardOpen();
        main.findViewById(R.id.ll_record).performClick();
        X3RecordListActivity list = opened(X3RecordListActivity.class);
        View rows = list.findViewById(R.id.rlv_record);
        waitFor(() -> texts(rows).contains(key));

        // related to an order of the last days: kept on the phone for the upload
        signedIn.server().state().list("receiveBases").add(orderOfToday());
        // tv_select and then tv_affirm move the list from choosing a recording to the relate
        // screen.
        list.findViewById(R.id.tv_select).performClick();
        idle();
        list.findViewById(R.id.tv_affirm).performClick();
        X3RecordRelateActivity relate = opened(X3RecordRelateActivity.class);
        RecyclerView orders = (RecyclerView) relate.findViewById(R.id.rlv_work);
        // Waiting for the unfiltered first load keeps a late first answer from replacing the
        // search result checked below.
        waitFor(() -> orders.getAdapter().getItemCount() > 0); // the first answer, before searching
        ((EditText) relate.findViewById(R.id.edt_search)).setText("GH78");
        // The search must narrow the list to exactly one order, the one whose key is R64.
        waitFor(() -> orders.getAdapter().getItemCount() == 1 && texts(orders).contains("R64"));
        Jobs.click(orders, "R64");
        relate.findViewById(R.id.tv_affirm).performClick();
        // Confirming shows an X3PointDialog, and only its affirm button commits the relation.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3PointDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        idle();
        assertTrue(relate.isFinishing() && list.isFinishing());
        // Until the upload, the binding is kept on the phone under receive-base id 64 with the
        // recording's key.
        assertEquals(key, DaoSessionUtils.getInstance().searchByReceiveBaseId(64).getMList().get(0).soundKey);

        // back on the main screen the related recordings are uploaded and bound to the order
        back.pause().resume();
        JsonObject sound = signedIn.server().state().list("sounds").get(0).getAsJsonObject();
        // Both conditions must hold: the server bound the sound to an order, and the local entry
        // for order 64 is gone.
        waitFor(() -> sound.has("receiveBaseId") && DaoSessionUtils.getInstance().searchByReceiveBaseId(64) == null);
        assertEquals(64, sound.get("receiveBaseId").getAsLong());
    }

    @Test
    public void recordingsRelatedToAnOrderAreEachUploadedOnce() throws Exception {
        // The order must exist on the server before the main screen tries to bind recordings to
        // it.
        signedIn.server().state().list("receiveBases").add(orderOfToday());
        // The Jobs helper stores each recording twice locally for order 64 and returns their keys
        // for the check at the end.
        List<RecordKeyBean> keys = Jobs.recordingsStoredTwiceFor(signedIn.server(), 64);

        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, new Intent(app, X3MainActivity.class)).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        // Opening the mine tab sets off the upload; the local entries for order 64 disappear once
        // it is done.
        waitFor(() -> DaoSessionUtils.getInstance().searchByReceiveBaseId(64) == null);
        Jobs.eachUploadedOnce(signedIn.server(), keys);
    }

    /** Order 64 of car 44, made now and still open. */
    private static JsonObject orderOfToday() {
        JsonObject order = new JsonObject();
        order.addProperty("id", 64);
        order.addProperty("carId", 44);
        order.addProperty("receiveBaseKey", "R64");
        // Formatted in the "yyyy-MM-dd HH:mm:ss" pattern with the current local time, so the order
        // counts as recent on whatever day the test runs.
        order.addProperty("mgtCreate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.addProperty("closed", false);
        return order;
    }
}
