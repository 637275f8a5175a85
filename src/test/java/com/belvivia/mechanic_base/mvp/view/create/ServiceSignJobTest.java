package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The customer's signature on a service order: drawn on the sign screen as the order details open
 * it, saved as a picture, uploaded and stored with the order's first check.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSignJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void drawnSignatureIsUploadedAndKeptWithTheOrder() {
        X3ServiceSignActivity sign = signs(61L);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        JsonObject saved = signedIn.server().state().byId("receiveBases", 61).getAsJsonArray("firstCheck").get(0).getAsJsonObject();
        assertEquals("sys_sign_001", saved.get("questionToSystemSn").getAsString());
        JsonObject upload = signedIn.server().state().byId("uploads", saved.get("sign").getAsLong());
        assertTrue(upload.get("fileName").getAsString().endsWith(".jpg"));
        assertTrue(upload.get("size").getAsLong() > 0);
    }

    /** The store's watermark behind the sign pad leaves the pad's canvas unturned for what is drawn after it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkLeavesTheCanvasUnturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3ServiceSignActivity.class);
        intent.putExtra("receiveBaseId", 61L);
        intent.putExtra("storeName", "Riverside Motors");
        X3ServiceSignActivity sign = Robolectric.buildActivity(X3ServiceSignActivity.class, intent).setup().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        sign.findViewById(R.id.ll_sign).draw(canvas);
        assertTrue(canvas.getMatrix().isIdentity());
    }

    /**
     * The order's screen shows its signature row, not signed yet; tapped and confirmed, it opens the
     * sign screen, where the customer signs; back on the order's screen, the row shows the signature.
     */
    static void signsFromTheOrder(long receiveBaseId, long carId) {
        Router.openServiceInfo(receiveBaseId, carId, false, false);
        idle();
        ActivityController<X3ServiceInfoActivity> screen = Robolectric.buildActivity(X3ServiceInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView rows = (RecyclerView) screen.get().findViewById(R.id.rlv_alone);
        waitFor(() -> signRow(rows) != null);
        assertTrue(signRow(rows).findViewById(R.id.ll_tip).isShown());
        signRow(rows).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(X3ServiceSignActivity.class.getName(), intent.getComponent().getClassName());
        signs(intent);
        screen.pause().resume();
        waitFor(() -> signRow(rows).findViewById(R.id.iv_sign).isShown());
    }

    /** The signature row of the order's first check, or null while it is not shown. */
    private static View signRow(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.rl_sign).isShown()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The customer signs the order on its sign screen, opened with the extras X3ServiceInfoActivity sends. */
    static X3ServiceSignActivity signs(long receiveBaseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3ServiceSignActivity.class);
        intent.putExtra("receiveBaseId", receiveBaseId);
        intent.putExtra("storeName", "Riverside Motors");
        return signs(intent);
    }

    private static X3ServiceSignActivity signs(Intent intent) {
        X3ServiceSignActivity sign = Robolectric.buildActivity(X3ServiceSignActivity.class, intent).setup().get();
        idle();
        View pad = sign.findViewById(R.id.ppv_sign);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
        sign.findViewById(R.id.tv_save).performClick();
        idle();
        // the confirm dialog's "affirm"
        sign.iBtnAffirmClick();
        waitFor(sign::isFinishing);
        return sign;
    }
}
