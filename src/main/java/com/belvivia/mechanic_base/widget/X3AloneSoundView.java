/*
 * Draws an animated sound wave: one sine line at full amplitude, plus two thinner, translucent
 * waves that taper to zero at both edges. Each onDraw samples the curves one pixel at a time,
 * starting from the current phase. startAnim posts a RefreshRunnable on the view's handler, which
 * shifts the phase and redraws every 130 ms. The loop ends when stopAnim clears the handler, or
 * when the context or the view is no longer reachable.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.lang.ref.WeakReference;

public class X3AloneSoundView extends View {
    private Paint mPaint;
    private float midWidth;
    /**
     * Per-wave scale for the tapered waves. onDraw indexes this array and wavePhase by the
     * waveWidth loop, so both must be at least as long as waveWidth.
     */
    private float[] waveAmplitude;
    /**
     * Pixel offset added to phase for each tapered wave, so the waves sit slightly out of step
     * with each other.
     */
    private int[] wavePhase;
    private float[] waveWidth;
    /**
     * Horizontal shift in pixels. Only RefreshRunnable changes it, and it always decreases it,
     * which moves the curves across the view.
     */
    private float phase = 0;
    Handler handler = new Handler();
    private WeakReference<Context> mContext;

    public X3AloneSoundView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = new WeakReference<>(context);
        initPaint();
    }

    public X3AloneSoundView(Context context) {
        this(context, (AttributeSet) null);
    }

    public X3AloneSoundView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initPaint() {
        this.mPaint = new Paint();
        Context context = this.mContext.get();
        if (context != null) {
            this.mPaint.setStrokeWidth((float) X3ScreenUtils.dipToPx(1, context));
        }
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(Color.parseColor("#0077FF"));
        this.waveWidth = new float[]{1.0f, 1.0f};
        float density = getResources().getDisplayMetrics().density;
        int i = 0;
        while (true) {
            if (i >= this.waveWidth.length) {
                break;
            }
            // Converts the 1-unit widths to pixels at half density; for example, density 3.0 gives
            // 1.5 px strokes.
            this.waveWidth[i] = (this.waveWidth[i] * density) / 2.0f;
            i++;
        }
        this.waveAmplitude = new float[]{0.7f, 0.4f};
        this.wavePhase = new int[]{6, 12};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Resetting the colour each frame also restores full opacity, after the tapered waves left
        // alpha 153 on the shared paint.
        this.mPaint.setColor(Color.parseColor("#0077FF"));
        Context context = this.mContext.get();
        if (context != null) {
            this.mPaint.setStrokeWidth((float) X3ScreenUtils.dipToPx(1, context));
            int width = getWidth();
            int height = getHeight();
            float fullWidth = (float) width;
            this.midWidth = fullWidth / 2.0f;
            // Half of the height left after 2 dp of padding at top and bottom; this is the main
            // wave's amplitude.
            float halfHeight = ((float) (height - X3ScreenUtils.dipToPx(4, this.mContext.get()))) / 2.0f;
            // Moves the origin to the horizontal centre and the vertical middle of the padded
            // area, so x runs from -midWidth to midWidth.
            canvas.translate(this.midWidth, ((float) X3ScreenUtils.dipToPx(2, this.mContext.get())) + halfHeight);
            Path path = new Path();
            path.moveTo(-this.midWidth, (float) X3ScreenUtils.dipToPx(10, this.mContext.get()));
            float x = -this.midWidth;
            while (x < this.midWidth) {
                // y = halfHeight·sin(3π·(phase+x)/width), which gives one and a half cycles across
                // the view; for example, width 300, phase 0 and x = -150 give sin(-1.5π) = 1, so y
                // = halfHeight.
                path.lineTo(x, (float) (((double) halfHeight) * Math.sin(1.5d * 6.283185307179586d * ((double) ((this.phase + x) / fullWidth)))));
                x += 1.0f;
            }
            canvas.drawPath(path, this.mPaint);
            int i = 0;
            while (true) {
                if (i >= this.waveWidth.length) {
                    return;
                }
                this.mPaint.setStrokeWidth(this.waveWidth[i]);
                // 153 of 255, about 60% opacity, used for both tapered waves.
                this.mPaint.setAlpha(153);
                path.reset();
                path.moveTo(-this.midWidth, 0.0f);
                float waveX = -this.midWidth;
                while (waveX < this.midWidth) {
                    // damping factor: 1 at the center, 0 at both edges
                    double damping = 1.0d - Math.pow((double) ((1.0f / this.midWidth) * waveX), 2.0d);
                    double sin = Math.sin(1.5d * 6.283185307179586d * ((double) ((this.phase + waveX + this.wavePhase[i]) / fullWidth)));
                    // Amplitude grows by 2 dp per wave index and is scaled by the taper and
                    // waveAmplitude, so at the centre wave 0 peaks at 0.7·halfHeight and wave 1 at
                    // 0.4·(halfHeight + 2 dp).
                    path.lineTo(waveX, (float) ((X3ScreenUtils.dipToPx(2, this.mContext.get()) * i + halfHeight) * sin * damping * ((double) this.waveAmplitude[i])));
                    waveX += 1.0f;
                }
                canvas.drawPath(path, this.mPaint);
                i++;
            }
        }
    }

    public void startAnim() {
        // Each call posts a new self-repeating runnable, so calling it twice without stopAnim
        // makes phase advance twice per 130 ms.
        this.handler.post(new RefreshRunnable(this.mContext.get(), this));
    }

    public void stopAnim() {
        // Removes every pending callback on this handler, which ends the RefreshRunnable loop.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Holds the context and the view through weak references, so a queued runnable does not keep
     * the view reachable.
     */
    static class RefreshRunnable implements Runnable {
        WeakReference<Context> ctx;
        WeakReference<X3AloneSoundView> mX3AloneSoundView;

        public RefreshRunnable(Context context, X3AloneSoundView x3AloneSoundView) {
            this.ctx = new WeakReference<>(context);
            this.mX3AloneSoundView = new WeakReference<>(x3AloneSoundView);
        }

        @Override
        public void run() {
            if (this.ctx.get() != null && this.mX3AloneSoundView.get() != null) {
                // Shifts phase by a tenth of the screen width using integer division; for example,
                // 1080 px gives 108 px per tick.
                this.mX3AloneSoundView.get().phase = this.mX3AloneSoundView.get().phase - ((float) (X3ScreenUtils.getScreenWidth(this.ctx.get()) / 10));
                this.mX3AloneSoundView.get().invalidate();
                // Reschedules itself only while both references are alive; otherwise the loop ends
                // without posting again.
                this.mX3AloneSoundView.get().handler.postDelayed(this, 130);
            }
        }
    }

}
