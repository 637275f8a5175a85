/*
 * Draws an animated ring chart: each list entry becomes an arc sized by its percentValue, with a
 * bent leader line and a label outside the ring. showDetectionDataView stores the data and runs a
 * 0-to-1 animator. Each animation tick sets percent and redraws, so the arcs grow and the label
 * numbers count up. onDraw walks the entries in order and carries the running start angle and the
 * previous label position from one entry to the next. The previous position is used to push apart
 * labels of neighbouring small slices. onDestory cancels any running animation.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 检测数据环形图view
 */

public class X3DetectionDataView extends View {

    /**
     * Both centre coordinates are recomputed from the view size on every onDraw.
     */
    private int center_x;

    private int center_y;


    public Context mContext;

    /**
     * The ring's centreline radius. With the 24dp stroke the ring spans roughly 48dp to 72dp from
     * the centre.
     */
    private int radius_width;


    /**
     * Sum of the full, unanimated sweeps of earlier entries, in degrees. It is the start offset of
     * the next arc and is reset for the first entry.
     */
    private float lastAngle;

    /**
     * Leader start and label position of the previous entry; -1 means there is no previous entry
     * yet.
     */
    private int lastTextX = -1;
    private int lastTextY = -1;
    private int lastMiddleX = -1;
    private int lastMiddleY = -1;

    private int textPadding;

    public Paint mPaint;
    public Paint cPaint;
    public Paint tPaint;


    public List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> mList;

    private ValueAnimator animator;
    /**
     * Animation progress from 0 to 1. It scales arc sweeps and label numbers.
     */
    private float percent;


    /**
     * 显示占比还是具体数量
     */
    public int showType;
    /**
     * 类型
     * 0.车型
     * 1.问题类别
     * 2.基础信息
     */
    public int type;

    public X3DetectionDataView(Context context) {
        this(context, null);
    }

    public X3DetectionDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3DetectionDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mList = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        // A stroke style with a 24dp width turns drawArc into a thick ring segment rather than a
        // filled wedge.
        mPaint.setStrokeWidth(X3ScreenUtils.dipToPx(24, mContext));
        //引线的画笔
        cPaint = new Paint();
        cPaint.setStyle(Paint.Style.STROKE);
        cPaint.setAntiAlias(true);
        cPaint.setColor(ContextCompat.getColor(mContext, R.color.bg_B1B3BD));
        cPaint.setStrokeWidth((X3ScreenUtils.dip2px(1f, mContext)) / 2);
        //文字画笔
        tPaint = new Paint();
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(X3ScreenUtils.dipToPx(14, mContext));
        tPaint.setColor(ContextCompat.getColor(mContext, R.color.c333));
        tPaint.setTypeface(ResourcesCompat.getFont(AppManager.getInstance().getApplication(), R.font.din_text_type));
        tPaint.setTextAlign(Paint.Align.CENTER);
        radius_width = X3ScreenUtils.dipToPx(60, mContext);
        textPadding = X3ScreenUtils.dipToPx(30, mContext);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        center_x = getWidth() / 2;
        center_y = getHeight() / 2;
        // Bounds of a circle of radius_width around the centre. The stroke is centred on this
        // circle.
        RectF rectF = new RectF(center_x - radius_width, center_y - radius_width,
                center_x + radius_width, center_y + radius_width);
        // Per-frame reset, so the last entry's positions from the previous frame cannot trigger
        // the overlap shift.
        lastTextX = -1;
        lastTextY = -1;
        lastMiddleX = lastMiddleY = -1;
        for (int i = 0; i < mList.size(); i++) {
            String textStr = "";
            if (i == 0) {
                lastAngle = 0f;
            }
            // Picks the label text. With showType 0 it shows percentValue*100*percent truncated:
            // 0.256 shows 25% at the end and 12% halfway through. Otherwise type picks the count
            // field, also scaled by percent. A type outside 0 to 2 leaves the label empty.
            switch (type) {
                case 0:
                    if (showType == 0) {
                        textStr = (int) (mList.get(i).percentValue * 100.0 * percent) + "%";
                    } else {
                        textStr = (int) (mList.get(i).carBrandAmount * percent) + "";
                    }
                    break;
                case 1:
                    if (showType == 0) {
                        textStr = (int) (mList.get(i).percentValue * 100.0 * percent) + "%";
                    } else {
                        textStr = (int) (mList.get(i).questionToItemAmount * percent) + "";
                    }
                    break;
                case 2:
                    if (showType == 0) {
                        textStr = (int) (mList.get(i).percentValue * 100.0 * percent) + "%";
                    } else {
                        textStr = (int) (mList.get(i).questionBaseAmount * percent) + "";
                    }
                    break;
            }
            //画扇形
            mPaint.setColor(X3StringUtils.getDetectionColor(i));
            // Angles start at -90, which is twelve o'clock, and run clockwise. Only the sweep is
            // scaled by percent. Start angles use the full sweeps of earlier entries, so each arc
            // grows from its final start position.
            canvas.drawArc(rectF, -90 + lastAngle, (float) (mList.get(i).percentValue * 360.0 * percent), false, mPaint);
            //画引线的起始点，因为只是需要在扇形上画一点，所以选择扇形的中点坐标
            double middleAngle = (mList.get(i).percentValue * 360.0) / 2 + lastAngle - 90;
            // The leader starts 12dp beyond the centreline, which is the ring's outer edge.
            int pointX = (int) (center_x + (radius_width + X3ScreenUtils.dipToPx(12, mContext)) * Math.cos(Math.toRadians(middleAngle)));
            int pointY = (int) (center_y + (radius_width + X3ScreenUtils.dipToPx(12, mContext)) * Math.sin(Math.toRadians(middleAngle)));

            Path path = new Path();
            path.moveTo(pointX, pointY);

            //记录当前百分比距离的宽度
            int percentX = Math.abs((pointX - center_x) * 100 / center_x);
            int percentY = Math.abs((pointY - center_y) * 100 / center_y);


            int textX;
            int textY;

            //文字从圆圈的哪一侧出发
            if (pointX >= center_x) {
                textX = pointX + X3ScreenUtils.dipToPx(10, mContext);
            } else {
                textX = pointX - X3ScreenUtils.dipToPx(10, mContext);
            }
            //文字在圆圈y的的哪一侧出发
            if (pointY >= center_y) {
                textY = pointY + X3ScreenUtils.dipToPx(10, mContext);
            } else {
                textY = pointY - X3ScreenUtils.dipToPx(10, mContext);
            }
            if (i == 0) {
                lastMiddleX = lastMiddleY = -1;
                lastTextX = lastTextY = -1;
            }

            //验证上一条引线结束点和下一条引线开始点的最大值，避免重叠太近
            if (lastMiddleY != -1 && Math.abs(lastMiddleX - pointX) < X3ScreenUtils.dipToPx(18, mContext) && Math.abs(lastMiddleY - pointY) < X3ScreenUtils.dipToPx(18, mContext)) {
                if (textX < center_x) {
                    textX = textX - X3ScreenUtils.dipToPx(14, mContext);
                } else {
                    textX = textX + X3ScreenUtils.dipToPx(14, mContext);
                }

                if (textY < center_y) {
                    textY = lastTextY - X3ScreenUtils.dipToPx(14, mContext);
                } else {
                    textY = lastTextY + X3ScreenUtils.dipToPx(14, mContext);
                }
            }

            path.lineTo(textX, textY);

            // A horizontal 10dp tail continues outward from the elbow at the same height.
            int eX;
            int eY = textY;
            if (textX >= center_x) {
                eX = textX + X3ScreenUtils.dipToPx(10, mContext);
            } else {
                eX = textX - X3ScreenUtils.dipToPx(10, mContext);
            }

            path.lineTo(eX, eY);
            canvas.drawPath(path, cPaint);


            //画百分比文字内容
            int startX;
            double endX = center_x + (radius_width + textPadding) * Math.cos(Math.toRadians(mList.get(i).percentValue * 360.0 + (lastAngle - 90 - 10)));
            double endY = center_y + (radius_width + textPadding) * Math.sin(Math.toRadians(mList.get(i).percentValue * 360.0 + (lastAngle - 90) - 10));


            //百分比
            Rect bounds = new Rect();
            tPaint.getTextBounds(textStr, 0, textStr.length(), bounds);

            float textPaddingX;
            // The text is centre-aligned, so its centre is placed half the text width plus 5dp
            // beyond the tail end. A 40px-wide label sits 20px plus 5dp out, on the tail's side.
            if (eX < center_x) {
                startX = bounds.width() / 2 + X3ScreenUtils.dipToPx(5, mContext);
                textPaddingX = eX - startX;
            } else {
                startX = bounds.width() / 2 + X3ScreenUtils.dipToPx(5, mContext);
                textPaddingX = eX + startX;
            }

            // Adding half the text height moves the baseline down, so the text sits roughly
            // centred on the tail's height.
            canvas.drawText(textStr, textPaddingX, textY + (bounds.height() / 2), tPaint);
            // The full, unscaled sweep is added here, which keeps start angles fixed during the
            // animation.
            lastAngle += mList.get(i).percentValue * 360.0;

            lastMiddleX = pointX;
            lastMiddleY = pointY;
            lastTextX = textX;
            lastTextY = textY;
        }
    }

    /**
     * A null or empty list returns early and keeps the previous data. Otherwise a new animator
     * redraws on every tick for 800ms after a 100ms delay.
     */
    public void showDetectionDataView(int showType, int type, List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> list) {
        if (X3StringUtils.isListEmpty(list)) {
            return;
        }
        this.showType = showType;
        this.type = type;
        this.mList = list;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setStartDelay(100);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Cancelling stops the update callbacks, so no more invalidate calls reach a view that is
     * being torn down.
     */
    public void onDestory() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
