/*
 * Keeps three things in step: the bitmap, imageRect where the bitmap is fitted and centred, and
 * cropRect inside it. A new bitmap or a new view size recomputes imageRect and resets the frame
 * over it. A touch picks a drag mode on down and applies clamped deltas on each move.
 * getCroppedImage maps the frame back to bitmap pixels by the fit scale. Decoding from a Uri runs
 * on a plain thread, and the result is handed to the main thread before any view state changes.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Shows one image fitted in the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging near a corner resizes it; resetCropRect puts it back over the whole image, and
 * getCroppedImage cuts that part out of the image at its full resolution.
 */
public class X3CropImageView extends View {

    /**
     * Smallest frame side in view pixels, not scaled by density; corner drags keep it.
     */
    private static final float MIN_SIZE = 60f;

    private Bitmap bitmap;
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF cropRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float touchSlop;
    /** 0 none, 1 move, 2..5 corners: top-left, top-right, bottom-left, bottom-right. */
    private int dragMode;
    private float lastX, lastY;

    public X3CropImageView(Context context) {
        this(context, null);
    }

    public X3CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
        // Corner grab distance of 24 dp, for example 72 px at density 3.
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Decodes the image on a worker thread and shows it when ready.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap decoded = null;
            // A decode error is printed and leaves decoded null; a null image then clears the view
            // instead of keeping the old one.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = decoded;
            // Posted to the main thread because setImageBitmap changes view state and invalidates.
            mainHandler.post(() -> setImageBitmap(result));
        }).start();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // imageRect is computed first because the reset copies it. While the view is still 0×0,
        // imageRect stays empty until onSizeChanged.
        layoutImage();
        resetCropRect();
    }

    /**
     * The frame covers the whole image again.
     */
    public void resetCropRect() {
        cropRect.set(imageRect);
        invalidate();
    }

    /**
     * The part of the image under the frame, in the image's own pixels; null before an image is
     * set.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        // The fit keeps the aspect ratio, so one factor serves both axes: a bitmap 2000 wide shown
        // 500 wide gives 4, and a frame 10 px from the image's left starts at x 40.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Width and height are clamped to the bitmap's edges so rounding cannot run past them.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        // A size change refits the image and drops any frame the user had set.
        resetCropRect();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            return;
        }
        // The smaller ratio fits the whole bitmap: 1000×500 in a 400×400 view gives 0.4, so it is
        // drawn 400×200 at top 100.
        float scale = Math.min(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        imageRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        Path shade = new Path();
        // EVEN_ODD makes the overlap of the two rectangles a hole, so only the image outside the
        // frame is shaded.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                // A down outside the frame and its corners is not consumed, so the rest of that
                // gesture goes elsewhere and the frame stays put.
                return dragMode != 0;
            case MotionEvent.ACTION_MOVE:
                moveFrame(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                return true;
            default:
                return true;
        }
    }

    private int hitTest(float x, float y) {
        // Corners win over moving and are checked top-left, top-right, bottom-left, bottom-right,
        // so a small frame with several corners in reach takes the first match.
        boolean left = Math.abs(x - cropRect.left) < touchSlop, right = Math.abs(x - cropRect.right) < touchSlop;
        boolean top = Math.abs(y - cropRect.top) < touchSlop, bottom = Math.abs(y - cropRect.bottom) < touchSlop;
        if (top && left) return 2;
        if (top && right) return 3;
        if (bottom && left) return 4;
        if (bottom && right) return 5;
        return cropRect.contains(x, y) ? 1 : 0;
    }

    private void moveFrame(float dx, float dy) {
        if (dragMode == 1) {
            // The delta is cut so the frame stops at the image's edges and keeps its size: with 5
            // px left of the frame, dx −20 becomes −5.
            dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if (dragMode == 2 || dragMode == 4) {
            // The left edge stays inside the image and at least MIN_SIZE left of the right edge; x
            // and y are handled independently.
            cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - MIN_SIZE));
        } else if (dragMode == 3 || dragMode == 5) {
            cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + MIN_SIZE));
        }
        if (dragMode == 2 || dragMode == 3) {
            cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - MIN_SIZE));
        } else if (dragMode == 4 || dragMode == 5) {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + MIN_SIZE));
        }
    }
}
