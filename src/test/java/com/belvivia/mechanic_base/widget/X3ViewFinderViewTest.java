package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan frame draws whichever constructor built it.
 */
@RunWith(RobolectricTestRunner.class)
public class X3ViewFinderViewTest {

    @Test
    public void drawsWhenBuiltInCode() {
        Context context = RuntimeEnvironment.getApplication();
        draw(new X3ViewFinderView(context));
        draw(new X3ViewFinderView(context, null, 0));
    }

    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 480);
        view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
    }
}
