package com.belvivia.mechanic_base.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The expandable text offers its toggle only while the text runs past its line cap.
 */
@RunWith(RobolectricTestRunner.class)
public class X3ExpandableTextViewTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toggleShowsOnlyForTextThatOverflows() {
        Context context = RuntimeEnvironment.getApplication();
        X3ExpandableTextView view = new X3ExpandableTextView(context);
        TextView text = new TextView(context);
        text.setId(R.id.tv_title);
        view.addView(text);
        ImageView toggle = new ImageView(context);
        toggle.setId(R.id.iv_show);
        view.addView(toggle);
        view.onFinishInflate();

        view.setText("Front brake pads worn to the limit; discs scored on both sides; replace pads and discs, "
                + "bleed the system and test on the road before handing the car back.");
        measure(view);
        assertEquals(View.VISIBLE, toggle.getVisibility());

        view.setText("Brakes fine");
        measure(view);
        assertEquals(View.GONE, toggle.getVisibility());
    }

    private static void measure(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
