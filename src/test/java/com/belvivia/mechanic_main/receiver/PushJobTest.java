/*
 * Drives the app's push receivers with broadcasts shaped like the push library's feedback intents
 * while X3MainActivity is open. It then checks the shown notification, the local notification
 * table, the main screen's dots and counters, and the started activities. feedback() gives every
 * intent msgId 7, which is why both the notification lookup and the SQL query use 7. The three
 * broadcasts run in order on one main screen, so each step starts from the state the previous one
 * left.
 */
package com.belvivia.mechanic_main.receiver;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.im.X3AdminServiceActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.thirdpush.DBOpenHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages as the push service hands them to the app's receivers while the main screen is
 * open: a shown follow-up notification is kept and lights the CRM dots, a clicked new-work
 * notification lights the home dot; a tapped IM notification of the appointment reminders opens
 * the service messages screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent feedback(int kind, String title, String customContent) {
        // setPackage limits delivery to this app's receivers. The title doubles as the content,
        // and custom_content carries the JSON whose action field picks what the receiver does.
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra("TPUSH.FEEDBACK", kind).putExtra("msgId", 7L).putExtra("title", title)
                .putExtra("content", title).putExtra("custom_content", customContent);
    }

    @Test
    public void pushesReachTheMainScreenAndAClickOpensItsScreen() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        // Baseline: the opportunity dot is hidden before any push arrives.
        assertEquals(View.GONE, main.findViewById(R.id.v_opportunity).getVisibility());

        app.sendBroadcast(feedback(XGPushBaseReceiver.FEEDBACK_SHOWED, "Follow-ups arranged",
                "{\"action\":\"action_follow_up_arranged\",\"carAmount\":2,\"userAmount\":1}"));
        // Runs the broadcast delivery and the receiver's work queued on the main looper.
        idle();
        // The notification is looked up by id 7, the msgId that feedback() set.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Follow-ups arranged", shown.extras.getString(Notification.EXTRA_TITLE));
        // try-with-resources closes both the cursor and the helper; the id is bound as the string
        // "7" because rawQuery takes string arguments.
        try (DBOpenHelper store = new DBOpenHelper(app);
             Cursor kept = store.getReadableDatabase().rawQuery("SELECT title FROM notification WHERE msg_id = ?", new String[]{"7"})) {
            assertTrue(kept.moveToFirst());
            assertEquals("Follow-ups arranged", kept.getString(0));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_opportunity).getVisibility());
        // carAmount 2 and userAmount 1 from the custom content end up in the two counters.
        assertEquals(2, main.getOpportunityCount());
        assertEquals(1, main.getOpportunityCount1());

        // A clicked push rather than a shown one; the work-arranged action lights the home dot.
        app.sendBroadcast(feedback(XGPushBaseReceiver.FEEDBACK_CLICKED, "New work", "{\"action\":\"action_work_base_arranged\"}"));
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_home).getVisibility());

        // Drains earlier starts, so the screen opened by the chat click is the next one taken.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        ChatInfo reminders = new ChatInfo();
        reminders.setId("appointment");
        // A clicked chat whose ChatInfo id is "appointment" is expected to open the service
        // messages screen with type 1 and the appointment title.
        app.sendBroadcast(new Intent("notification_clicked").setPackage(app.getPackageName()).putExtra("CHAT_INFO", reminders));
        X3AdminServiceActivity screen = opened(X3AdminServiceActivity.class);
        assertEquals(1, screen.getIntent().getIntExtra("type", -1));
        assertEquals(app.getString(com.tencent.qcloud.tim.uikit.R.string.admin_appointment_title), screen.getIntent().getStringExtra("title"));
    }
}
