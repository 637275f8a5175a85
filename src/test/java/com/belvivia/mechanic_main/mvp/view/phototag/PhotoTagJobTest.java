/*
 * Registers the test itself on the default EventBus so that each CameraCropBean it receives is
 * recorded as "type:tag". It then drives two runs of the tag search activity. Before each test,
 * pending taps are reset and the stored tags are deleted, so the first run starts with nothing
 * kept and the second run sees only what the first one stored. The registration is undone after
 * each test so that later tests deliver no events here.
 */
package com.belvivia.mechanic_main.mvp.view.phototag;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.alone.CameraCropBean;
import com.belvivia.Jobs;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Tagging a photo: a typed tag is kept for next time and handed to the photo screen; next time the
 * kept tags are offered and a tap hands one on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTagJobTest {

    /**
     * Filled in arrival order; the final assert expects two equal entries, one from the typed tag
     * and one from tapping the kept tag.
     */
    private final List<String> tagged = new ArrayList<>();

    @Subscribe
    public void onTag(CameraCropBean bean) {
        tagged.add(bean.type + ":" + bean.tag);
    }

    @Before
    public void listen() {
        Jobs.freshTaps();
        // Without this, tags kept by an earlier test would be offered and the entry view would not
        // open first.
        DaoSessionUtils.getInstance().deleteTag();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void typedTagIsKeptAndOfferedNextTime() {
        X3SearchTagActivity first = Robolectric.buildActivity(X3SearchTagActivity.class).setup().get();
        idle();
        // nothing kept yet: the screen opens on entry
        assertTrue(first.findViewById(R.id.rl_add).isShown());
        ((EditText) first.findViewById(R.id.ed_add)).setText("Scratch");
        first.findViewById(R.id.tv_affirm).performClick();
        idle();
        assertTrue(first.isFinishing());

        X3SearchTagActivity second = Robolectric.buildActivity(X3SearchTagActivity.class).setup().get();
        idle();
        RecyclerView kept = (RecyclerView) second.findViewById(R.id.rlv_user);
        assertTrue(texts(kept).contains("Scratch"));
        // The store was cleared before the test, so the first child is the only tag kept, the one
        // typed above.
        kept.getChildAt(0).performClick();
        idle();
        assertTrue(second.isFinishing());
        assertEquals(List.of("0:Scratch", "0:Scratch"), tagged);
    }
}
