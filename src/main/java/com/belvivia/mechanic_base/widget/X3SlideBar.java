/*
 * Vertical letter index bar that draws a list of letters in fixed 22dp rows, circles the selected
 * one, and maps finger position to a letter. changeNum supplies the letters and changeSelectIndex
 * moves the highlight from outside. Touches are handled entirely in dispatchTouchEvent, which
 * turns the touch's y into a row index and reports letters through onTouchLetterListener. The row
 * height used for touches is stored by onDraw, so touch mapping relies on the bar having been
 * drawn once.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/*****************
 * 字母索引侧边栏
 *
 *****************/
public class X3SlideBar extends View {

    /**
     * Letters in display order; changeNum stores the caller's list reference itself.
     */
    private List<String> BAR_LETTERS = new ArrayList<String>();
    private Context mContext;              //上下文对象
    private Paint paint = new Paint();      //文字画笔
    private int selectIndex = 0;           //选中的index
    /**
     * Only ever set to false in this class, so the white fill in onDraw stays off.
     */
    private boolean isShowBkg = false;      //是否显示白色背景
    /**
     * When true, onMeasure sizes the bar from the letter count instead of keeping the parent's
     * measurement.
     */
    public boolean isSelectWork = false;      //是否按内容计算尺寸
    private onTouchLetterListener onTouchLetterListener;
    /**
     * Row height in pixels, written in onDraw and read by dispatchTouchEvent to turn y into a row
     * index.
     */
    private int singleHeight;

    //设置监听
    public void setOnTouchLetterListener(onTouchLetterListener listener) {
        this.onTouchLetterListener = listener;
    }


    /**
     * 初始化
     **/
    public X3SlideBar(Context context) {
        this(context, null);
    }

    public X3SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isSelectWork) {
            int width_mode = MeasureSpec.getMode(widthMeasureSpec);
            int width_size = MeasureSpec.getSize(widthMeasureSpec);

            int height_mode = MeasureSpec.getMode(heightMeasureSpec);
            int height_size = MeasureSpec.getSize(heightMeasureSpec);

            int width = X3ScreenUtils.dipToPx(22, getContext());
            // Height reserves one row per letter plus one extra row and 10dp; e.g. 5 letters at
            // density 2 give 44 * 6 + 20 = 284px.
            int height = X3ScreenUtils.dipToPx(22, getContext()) * (BAR_LETTERS.size() + 1) + X3ScreenUtils.dipToPx(10, getContext());

            // Only AT_MOST dimensions are replaced and an EXACTLY one keeps its given size; if
            // neither is AT_MOST, the result of super.onMeasure stands.
            if (width_mode == MeasureSpec.AT_MOST && height_mode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(width, height);
            } else if (width_mode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(width, height_size);
            } else if (height_mode == MeasureSpec.AT_MOST) {
                setMeasuredDimension(width_size, height);
            }
        }


    }

    /**
     * 绘制字母及选中状态
     **/
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowBkg) {
            canvas.drawColor(Color.WHITE);
        }
        if (BAR_LETTERS.size() == 0) {
            return;
        }
        //获取SlideBar高度
        int height = getHeight();
        //获取SlideBar宽度
        int width = getWidth();
        //字符高度
        singleHeight = X3ScreenUtils.dipToPx(22, mContext);

        for (int i = 0; i < BAR_LETTERS.size(); i++) {
            //设置paint属性
            paint.setColor(Color.parseColor("#989AA2"));
            paint.setTextSize(X3ScreenUtils.dipToPx(10, mContext));
            paint.setAntiAlias(true);
            //求得x坐标
            float xPos = (width - paint.measureText(BAR_LETTERS.get(i))) / 2;
            //求的y坐标
            float yPos = (i * singleHeight) + singleHeight;

            Rect rect = new Rect();
            paint.getTextBounds(BAR_LETTERS.get(i), 0, BAR_LETTERS.get(i).length(), rect);
            if (i == selectIndex) {
                paint.setColor(Color.parseColor("#FFFFFF"));
                // The highlight circle, radius 8dp, is centered horizontally and on the text's
                // vertical middle, half the glyph height above the baseline.
                canvas.drawCircle((getWidth() / 2), yPos - rect.height() / 2, X3ScreenUtils.dipToPx(8, mContext), paint);
                paint.setColor(Color.parseColor("#333333"));
                paint.setFakeBoldText(true);
            }

            canvas.drawText(BAR_LETTERS.get(i), xPos, yPos, paint);
        }

    }


    /**
     * 监听接口
     **/
    public interface onTouchLetterListener {
        void onTouchLetterChange(String touchString, boolean isTouching);
    }


    public void changeSelectIndex(int selectIndex) {

        this.selectIndex = selectIndex;
        invalidate();
    }

    public void changeNum(List<String> letters) {

        this.BAR_LETTERS = letters;
        invalidate();
    }

    /**
     * 触摸监听
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获取点击事件的动作
        int action = event.getAction();
        //获取点的y坐标
        float y = event.getY();
        int oldSelectIndex = selectIndex;
        //根据y/单一高度获取到表示在哪个item上
        int index = (int) (y / singleHeight);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //不显示背景
                isShowBkg = false;
                //这里加上index范围判断，否则快速滑动可能出现数组越界的情况
                if (onTouchLetterListener != null && oldSelectIndex != index && index >= 0 && index < BAR_LETTERS.size()) {
                    //如果接口不为空，并且不等于旧的下标，而且范围没超限则回调方法
                    if (null != onTouchLetterListener) {
                        if (index >= BAR_LETTERS.size()) {
                            index = BAR_LETTERS.size() - 1;
                        }
                        onTouchLetterListener.onTouchLetterChange(BAR_LETTERS.get(index), true);
                    }
                    //记录下新的下标
                    this.selectIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                //禁止父view拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                //同样范围判断
                if (onTouchLetterListener != null && oldSelectIndex != index && index >= 0
                        && index < BAR_LETTERS.size() && null != onTouchLetterListener) {
                    //回调
                    onTouchLetterListener.onTouchLetterChange(BAR_LETTERS.get(index), true);
                    //存新下标
                    this.selectIndex = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //不绘制背景
                isShowBkg = false;
                //点击回调
                if (null != onTouchLetterListener && !BAR_LETTERS.isEmpty()) {
                    // The end of a touch is reported, clamped to the first or last letter.
                    // An empty list reports nothing.
                    if (index >= BAR_LETTERS.size()) {
                        index = BAR_LETTERS.size() - 1;
                        // Only the bottom clamp moves the highlight; a clamp to the first letter
                        // reports it without changing selectIndex.
                        this.selectIndex = index;
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    onTouchLetterListener.onTouchLetterChange(BAR_LETTERS.get(index), false);
                }

                invalidate();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, and since super.dispatchTouchEvent is not
        // called, the onTouchEvent override below is not reached through this view's own dispatch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


}
