package com.belvivia.mechanic_base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pass instruction dialog takes a title and a text once shown; with a cancel button it can be
 * left without affirming.
 */
@RunWith(RobolectricTestRunner.class)
public class X3AlonePassInstructionDialogTest {

    @Test
    public void showsTheTitleAndTextItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X3AlonePassInstructionDialog dialog = new X3AlonePassInstructionDialog(activity);
        dialog.show();
        dialog.changePassDialog("Pass all", "Every item is marked fine.", false);
        assertEquals("Pass all", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Every item is marked fine.", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(activity.getString(R.string.x3_affirm_info), ((Button) dialog.findViewById(R.id.btn_affirm)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.changePassDialog("Pass all", "Every item is marked fine.", true);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(activity.getString(R.string.x3_already_know), ((Button) dialog.findViewById(R.id.btn_affirm)).getText().toString());
    }
}
