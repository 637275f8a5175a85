/*
 * Drives the hot-comment flow under Robolectric against the signed-in server: it seeds an earlier
 * comment on the same question, opens the detection sheet, and then opens the lights module
 * through the sheet adapter's row callback. It shows the comment popup over a focused comment
 * field, picks a phrase, answers and submits. Private fields of the activities are read by
 * reflection (aloneTitles, questionItems, popupView, commentEditTexts) to tell when each step has
 * happened, so renaming those fields breaks the test. The server state is read and written only
 * while holding its lock.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.hotcomment;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/**
 * Hot comments on a detection item: while the mechanic writes a check point's comment, the
 * question's common comments from the stand-in (the one written before first, then the standard
 * phrases) are offered above the keyboard; the one picked fills the comment, which is saved with
 * the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HotCommentJobTest {

    /**
     * Signs the test in and holds the server whose state is seeded before any screen opens and
     * read back after the submit.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void pickedCommentFillsTheAnswersComment() {
        Jobs.detectionUnderWay(signedIn.server());
        // The server state is changed only while holding its lock, as every access to it in these
        // tests is.
        synchronized (signedIn.server().state()) {
            // a comment written on the headlights question in an earlier detection
            JsonObject earlier = new JsonObject();
            // Work 53 is not the work whose answer is checked at the end (51), so this entry
            // belongs to another detection and not to the one under way.
            earlier.addProperty("workBaseId", 53);
            earlier.addProperty("questionId", 924);
            earlier.addProperty("answer", "Dim");
            earlier.addProperty("status", "MINOR");
            earlier.addProperty("evaluation", "Left headlight dim");
            signedIn.server().state().list("detectionAnswers").add(earlier);
            // the car's mileage was confirmed before, so the answer is not held for it
            signedIn.server().state().byId("cars", 41).addProperty("milesConfirmed", true);
        }
        Jobs.openDetectionSheet();
        X3MainNewTainActivity sheet = opened(X3MainNewTainActivity.class);
        // The sheet counts as loaded once aloneTitles is set; the adapter read next is taken from
        // it.
        waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null);
        // Storage permissions are granted before the module opens, as openModule in
        // DetectionJobTest also does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Calls the adapter's row callback directly with position 2, the module name and 903 in
        // both id arguments, as a tap on the third row would, then takes the screen that call
        // started.
        X3AloneAdapter.IOnItemClick row = ReflectionHelpers.getField(ReflectionHelpers.getField(sheet, "aloneAdapter"), "iOnClickItem");
        row.iOnItemClickListener(2, "Lights", 903L, 903L, "");
        X3AloneActivity lights = opened(X3AloneActivity.class);
        waitFor(() -> ReflectionHelpers.getField(lights, "questionItems") != null);

        // the mechanic taps the headlights comment and the keyboard opens under it
        EditText comment = ReflectionHelpers.<List<EditText>>getField(lights, "commentEditTexts").get(0);
        // The field must hold focus, because the picked phrase is expected to land in the focused
        // comment.
        assertTrue(comment.requestFocus());
        // Calls the private showCommentPopup with 600 as its int argument, rather than raising a
        // keyboard.
        ReflectionHelpers.callInstanceMethod(lights, "showCommentPopup", ClassParameter.from(int.class, 600));
        // The popup counts as ready only once its ViewPager has an adapter, which it gets after
        // the comments load.
        waitFor(() -> ReflectionHelpers.getField(lights, "popupView") != null
                && ((ViewPager) ReflectionHelpers.<View>getField(lights, "popupView").findViewById(R.id.vp_comment_new)).getAdapter() != null);
        View popup = ReflectionHelpers.getField(lights, "popupView");
        ViewPager pages = popup.findViewById(R.id.vp_comment_new);
        // Two pages; the first lists the earlier comment before the standard phrase, in that
        // order.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(List.of("Left headlight dim", "Lens clouded"), texts(pages.getChildAt(0)));

        // Picking a phrase fills the focused field and clears popupView, which the test reads as
        // the popup being closed.
        click(popup, "Lens clouded");
        assertEquals("Lens clouded", comment.getText().toString());
        assertNull(ReflectionHelpers.getField(lights, "popupView"));

        // answered (a dim headlight shows as a minor fault) and submitted: the comment goes with the answer
        click(lights.getWindow().getDecorView(), "Dim");
        assertTrue(texts(lights.getWindow().getDecorView()).contains("(" + lights.getString(com.belvivia.mechanic_base.R.string.x3_minor_notice) + ")"));
        // Submitting finishes the module screen; waiting for isFinishing means the server state
        // below is read only after the screen is done.
        lights.findViewById(R.id.btn_submit).performClick();
        waitFor(lights::isFinishing);
        synchronized (signedIn.server().state()) {
            // Index 0 is the earlier answer added above, so the submitted one is expected at index
            // 1, carrying this work's id 51 and the picked phrase as its evaluation.
            JsonObject answer = signedIn.server().state().list("detectionAnswers").get(1).getAsJsonObject();
            assertEquals(51, answer.get("workBaseId").getAsLong());
            assertEquals("Lens clouded", answer.get("evaluation").getAsString());
        }
    }
}
