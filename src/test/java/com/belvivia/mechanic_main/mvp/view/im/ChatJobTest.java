package com.belvivia.mechanic_main.mvp.view.im;

import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * Chat: the mechanic signs in and opens the messages tab; tapping a customer's message
 * notification opens the chat, where a text sent shows (a long one wraps beside the avatar), and the
 * conversation list then shows it; another chat opened on the open one turns it to that peer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        Jobs.freshTaps();
        server = BackendServer.start();
        server.pointApp();
        app = RuntimeEnvironment.getApplication();
        SpHelper.saveData("AREA_CODE", "+44");
        // the main screen's version check asks for storage when it answers: an answer late enough
        // would make that request, not the chat, the latest activity started
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // SpHelper keeps its store across tests in this JVM: later tests start signed out.
        SpHelper.saveData("token", "");
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: a long message wraps
    public void textSentFromANotifiedChatShowsThereAndInTheConversationList() {
        X3LoginContainerActivity login = Robolectric.buildActivity(X3LoginContainerActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_register_phone)).setText("7700900123");
        ((EditText) login.findViewById(R.id.et_register_password)).setText("garage2024");
        login.findViewById(R.id.mv_view).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.rl_news).performClick();
        waitFor(() -> TIMManager.getInstance().getLoginStatus() == TIMManager.STATUS_LOGINED);

        ChatInfo customer = new ChatInfo();
        customer.setId("carowner_7");
        customer.setChatName("Tom Baker");
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started
        }
        app.sendBroadcast(new Intent("notification_clicked").setPackage(app.getPackageName()).putExtra("CHAT_INFO", customer));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(X3IMMessageActivity.class.getName(), open.getComponent().getClassName());
        X3IMMessageActivity chat = Robolectric.buildActivity(X3IMMessageActivity.class, open).setup().get();
        ChatLayout layout = (ChatLayout) chat.findViewById(R.id.chat_layout);
        assertTrue(texts(layout).contains("Tom Baker"));

        // a message of one's own on two lines wraps beside its avatar, within the row
        String longText = "Your car is ready: the brakes, the tyres and the oil are done, the bill is at the desk";
        layout.getInputLayout().getInputText().setText(longText);
        button(layout, "Send").performClick();
        waitFor(() -> texts(layout.getMessageLayout()).contains(longText));
        TextView sent = (TextView) Jobs.find(layout.getMessageLayout(), longText);
        View avatar = ((ViewGroup) sent.getParent()).getChildAt(((ViewGroup) sent.getParent()).getChildCount() - 1);
        assertTrue(sent.getLineCount() >= 2);
        assertTrue(sent.getLeft() + ".." + sent.getRight() + " by the avatar at " + avatar.getLeft(), sent.getLeft() >= 0 && sent.getRight() <= avatar.getLeft());

        layout.getInputLayout().getInputText().setText("Your car is ready");
        button(layout, "Send").performClick();
        waitFor(() -> texts(layout.getMessageLayout()).contains("Your car is ready"));
        chat.finish();

        View conversations = main.findViewById(R.id.conversation_layout);
        waitFor(() -> texts(conversations).contains("Your car is ready"));
        assertTrue(texts(conversations).contains("Tom Baker"));

        // reopened from the list, the chat is titled by the peer's name too
        Jobs.clickGuardOpen();
        Jobs.click(conversations, "Tom Baker");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<X3IMMessageActivity> again = Robolectric.buildActivity(X3IMMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(texts(again.get().findViewById(R.id.chat_layout)).contains("Tom Baker"));

        // another customer's chat opened on it: the open chat turns to that customer
        ChatInfo other = new ChatInfo();
        other.setType(1);
        other.setId("carowner_8");
        other.setChatName("Ann Lee");
        again.newIntent(new Intent(app, X3IMMessageActivity.class).putExtra("chatInfo", other));
        assertTrue(texts(again.get().findViewById(R.id.chat_layout)).contains("Ann Lee"));
    }

    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
