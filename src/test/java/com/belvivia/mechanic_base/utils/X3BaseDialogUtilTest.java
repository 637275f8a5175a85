package com.belvivia.mechanic_base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;

import com.belvivia.mechanic_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog shown with a gravity and an offset sits where it is asked to.
 */
@RunWith(RobolectricTestRunner.class)
public class X3BaseDialogUtilTest {

    @Test
    public void aDialogAskedForTheBottomWithAnOffsetIsShownThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        X3BaseDialogUtil dialog = X3BaseDialogUtil.showDialog(activity, R.layout.x3_tain_cancel_service, Gravity.BOTTOM, 40);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(40, lp.y);
    }
}
