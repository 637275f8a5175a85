/*
 * Draws a fuel-level bar of eight equal cells split by seven gaps, and lets the user pick a level
 * by touching or dragging. Each onDraw recomputes the cell width from the view width. It then
 * paints the grey track, the coloured fill up to the selected cell, and the icon and labels
 * underneath, and last the white gap strips that make the fill look segmented. Touch input and
 * changePrograss both write the cell index oilNum and call invalidate, and getCurrentPrograss
 * reads it back. Touch mapping uses the cell width from the last draw.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

/**
 * 加油界面自定义View
 */
public class X3FirstAloneOilView extends View {

    private Context mContext;
    private Paint mPaint;
    private Paint tPaint;
    //矩形边距
    private int paddingMargin;
    //矩形高度
    private int rectHeight;
    //矩形宽度
    private int rectWidth;
    //最大个数
    private int maxNum = 8 ;
    //进油百分比显示
    private String [] oilTexts;
    //当前油量格数，-1表示未设置
    private int oilNum = -1;
    //加油图片
    private Bitmap oilBitmap;
    //上边距
    private int topMargin;

    public X3FirstAloneOilView(Context context) {
        this(context, null);
    }

    public X3FirstAloneOilView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3FirstAloneOilView(Context context,@Nullable AttributeSet attributeSet,int defSyleAttrs){
        super(context, attributeSet, defSyleAttrs);
        mContext = context;
        initPaint();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        tPaint = new Paint();
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(X3ScreenUtils.dipToPx(10, mContext));
        tPaint.setColor(ContextCompat.getColor(mContext , R.color.bg_707380));
        // The bar runs from topMargin to topMargin + rectHeight, and the icon and labels are
        // placed relative to its bottom edge.
        topMargin =  X3ScreenUtils.dipToPx(15,mContext);
        paddingMargin = X3ScreenUtils.dipToPx(4,mContext);
        rectHeight = X3ScreenUtils.dipToPx(34,mContext);
        oilBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.first_alone_oil_icon, null);
        // The first three labels mark the quarter points of the bar, and the last one goes at its
        // right end.
        oilTexts = new String[]{"1/4", "1/2", "3/4", mContext.getString(R.string.x3_full_oil)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The eight cells share the width left after seven gaps, and integer division drops the
        // remainder. Example: a 400 px width with 8 px gaps gives (400 - 56) / 8 = 43 px per cell.
        rectWidth = (getWidth() - paddingMargin * 7) / maxNum;
        //绘制灰色背景
        drawBackGround(canvas);
        //绘制当前进度
        drawPrograss(canvas);
        //绘制底部文字
        drawBottomText(canvas);

        // The gaps are drawn last so they cut through both the track and the fill. The gap after
        // cell i starts at (i + 1) * rectWidth + i * paddingMargin, so with 43 px cells the first
        // gap spans 43 to 51.
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < maxNum - 1; i++) {
            RectF rectF = new RectF((i + 1) * rectWidth + i * paddingMargin,
                    topMargin, (i + 1) * rectWidth + i * paddingMargin + paddingMargin,
                    topMargin + rectHeight);
            canvas.drawRect(rectF, mPaint);
        }
    }

    /**
     * 设置当前进度
     * @param num 当前进度
     */
    public void changePrograss(int num) {
        // A negative value becomes 0, the red lowest level, not -1, so any call here makes the
        // fill visible.
        oilNum = num < 0 ?0:num;
        invalidate();
    }

    public int getCurrentPrograss(){
        return oilNum;
    }

    /**
     * 绘制当前进度
     * @param canvas
     */
    private void drawPrograss(Canvas canvas) {
        // -1 is the initial state, with nothing selected, so only the empty track shows.
        if(oilNum == -1)
            return;
        //根据加油量设置颜色
        if(oilNum == 0)
            mPaint.setColor(ContextCompat.getColor(mContext , R.color.bg_F64444)); //红色
        else
            mPaint.setColor(ContextCompat.getColor(mContext , R.color.bg_0077FF)); //蓝色

        // The right edge of cell oilNum, so the fill covers that cell and every cell before it.
        // Example: oilNum 2 with 43 px cells and 8 px gaps gives 2 * 8 + 3 * 43 = 145.
        int progressWidth = oilNum * paddingMargin + (oilNum + 1) * rectWidth;
        if(progressWidth < rectWidth)
            progressWidth = rectWidth;
        RectF rectF = new RectF(0, topMargin, progressWidth,
                topMargin + rectHeight);
        //绘制矩形
        canvas.drawRoundRect(rectF,
                X3ScreenUtils.dipToPx(10,mContext), X3ScreenUtils.dipToPx(10,mContext), mPaint);
        //绘制矩形进度条
        if(oilNum == 7) return;
        // The fill's rounded right corners are squared off by a plain rectangle over the selected
        // cell, except at the last cell, which keeps the rounded end. For cell 0 it covers only
        // the right half, so the left end stays rounded. In the example, cell 2 spans 102 to 145.
        RectF drawRect;
        if(oilNum == 0){
            drawRect = new RectF(rectWidth / 2 + (rectWidth + paddingMargin) * oilNum,
                    topMargin, rectWidth + (rectWidth + paddingMargin) * oilNum,
                    topMargin + rectHeight);
        }else{
            drawRect = new RectF((rectWidth + paddingMargin) * oilNum,
                    topMargin, rectWidth + (rectWidth + paddingMargin) * oilNum,
                    topMargin + rectHeight);
        }
        canvas.drawRect(drawRect, mPaint);
    }

    /**
     * 绘制底部文字
     * @param canvas
     */
    private void drawBottomText(Canvas canvas){
        //绘制加油图标
        canvas.drawBitmap(oilBitmap, (rectWidth - oilBitmap.getWidth()) / 2,
                topMargin + rectHeight + paddingMargin * 2 + paddingMargin/2, mPaint);
        // Each label is measured into bounds and centred on the gap after the second, fourth or
        // sixth cell: the gap's start plus half a gap, minus half the text width. All labels share
        // a baseline three gaps plus the text height below the bar. The icon is centred under the
        // first cell.
        Rect bounds = new Rect();
        //绘制文字
        tPaint.getTextBounds(oilTexts[0], 0, oilTexts[0].length(), bounds);
        canvas.drawText(oilTexts[0], 2 * rectWidth + paddingMargin / 1 + paddingMargin/2 - bounds.width() / 2,
                topMargin + rectHeight + paddingMargin/1 * 3 +
                        bounds.height(), tPaint);

        tPaint.getTextBounds(oilTexts[1], 0, oilTexts[1].length(), bounds);
        canvas.drawText(oilTexts[1], 4 * rectWidth + paddingMargin/1 * 3 + paddingMargin/2 - bounds.width() / 2,
                topMargin + rectHeight + paddingMargin / 1 * 3 + bounds.height(), tPaint);

        tPaint.getTextBounds(oilTexts[2], 0, oilTexts[2].length(), bounds);
        canvas.drawText(oilTexts[2], 6 * rectWidth + paddingMargin/1 * 5 + paddingMargin/2 - bounds.width() / 2,
                topMargin + rectHeight + paddingMargin / 1 * 3 + bounds.height(), tPaint);

        tPaint.getTextBounds(oilTexts[3], 0, oilTexts[3].length(), bounds);
        // The last label is right-aligned, ending two gaps in from the view's right edge.
        canvas.drawText(oilTexts[3], getWidth() - bounds.width() - paddingMargin/1 * 2,
                topMargin + rectHeight + paddingMargin/1 * 3 + bounds.height(), tPaint);
    }

    /**
     * 绘制矩形进度条背景
     * @param canvas
     */
    private void drawBackGround(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#F2F2F5"));
        RectF rectF = new RectF(0,topMargin,getWidth(),topMargin + rectHeight);
        //绘制矩形
        canvas.drawRoundRect(rectF,
                X3ScreenUtils.dipToPx(10,mContext), X3ScreenUtils.dipToPx(10,mContext), mPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During a move the parent is told not to intercept, so a scrolling container can't take
        // over the drag. Release lifts that request.
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: //拦截父控件事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP: //通知父控件事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both move and release update the level, so dragging changes it live. Returning true
        // consumes the gesture, so the later events keep arriving.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                getAfterOil(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                getAfterOil(event.getX());
                break;
        }
        return true;
    }

    /**
     * 获得当前油量
     * @param x
     */
    private void getAfterOil(float x) {
        // A touch at or past the start of the last cell, seven cells plus seven gaps in, selects
        // index 7. With 43 px cells and 8 px gaps that is x >= 357.
        if(x >= (rectWidth + paddingMargin) * 7){
            if(oilNum == maxNum - 1 ) return;
            oilNum = maxNum - 1;
            invalidate();
            return;
        }
        // Cell index under x. A negative x is clamped, so it gives 0. Redraws only when
        // the index changes.
        if(oilNum == Math.max(0, (int) (x / (rectWidth + paddingMargin))))
            return;
        // Below that point the index is x / 51 in the example. So x = 120 gives cell 2, and x =
        // 98, inside the gap after cell 1, counts as cell 1.
        oilNum = Math.max(0, (int) (x / (rectWidth + paddingMargin)));
        invalidate();
    }

}
