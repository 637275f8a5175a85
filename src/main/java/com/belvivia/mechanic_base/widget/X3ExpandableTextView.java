/*
 * Lays out a title text and a toggle icon, both found by id after inflation, and limits the text
 * to maxExpandLines lines when it is longer, fading the collapsed text with a horizontal gradient
 * shader. setText marks the content as changed; the next onMeasure measures the text at full
 * length, decides whether the toggle is needed and records the full text height, then after layout
 * records the collapsed height and the height of everything except the text. Clicking the icon
 * flips isCollapsed and runs ExpandCollapseAnimation between the current height and the recorded
 * target, telling the listener the new state. Touches are intercepted while an animation runs.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

public class X3ExpandableTextView extends RelativeLayout {
    private Context mContext;
    ImageView id_expand_textview;
    TextView id_source_textview;
    /**
     * Line limit while collapsed, from the maxExpandLines attribute, default 1.
     */
    int maxExpandLines = 0;
    int duration = 0;
    /**
     * Set by setText so onMeasure recomputes the collapse state once per new text instead of on
     * every pass.
     */
    boolean isChange = false;
    /**
     * Full text height including compound padding, the expand target minus lastHeight.
     */
    int realTextViewHeigt = 0;
    boolean isCollapsed = true;
    int collapsedHeight = 0;
    /**
     * Container height minus text view height, the space used by the icon and padding; added to
     * text heights for targets and subtracted again when animating.
     */
    int lastHeight = 0;
    boolean isAnimate = false;

    private LinearGradient mLinearGradient;
    private int[] colors;
    private float[] position;

    public X3ExpandableTextView(Context context) {
        this(context, null);
    }

    public X3ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    /**
     * True when the text exceeds maxExpandLines, so a collapse needs the fade shader and the
     * toggle.
     */
    private boolean hasCollapsed;

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewAttr);
        maxExpandLines = typedArray.getInteger(R.styleable.ExpandableTextViewAttr_maxExpandLines, 1);
        duration = typedArray.getInteger(R.styleable.ExpandableTextViewAttr_duration, 200);
        typedArray.recycle();
        //设置shader效果
        colors = new int[]{Color.parseColor("#333333"),Color.parseColor("#10ffffff")};
        // Gradient stops: first color at the start, second at 99% of the span; CLAMP keeps the
        // second color beyond it.
        position = new float[]{0, 0.99f};
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        id_source_textview = findViewById(R.id.tv_title);
        id_expand_textview = findViewById(R.id.iv_show);
        id_expand_textview.setOnClickListener(view -> {
            isCollapsed = !isCollapsed;
            ExpandCollapseAnimation animation;
            if (isCollapsed) {
                id_expand_textview.setImageResource(R.mipmap.x3_home_show_icon);
                if (hasCollapsed){
                    // Gradient span is text size times character count, e.g. 40px text with 25
                    // characters gives 1000px, an estimate rather than measured text width.
                    mLinearGradient = new LinearGradient(0, 0, id_source_textview.getPaint().getTextSize()*id_source_textview.getText().length()
                            , 0, colors, position, Shader.TileMode.CLAMP);
                    id_source_textview.getPaint().setShader(mLinearGradient);
                    id_source_textview.invalidate();
                }else{
                    // Text that fits needs no fade when collapsed.
                    id_source_textview.getPaint().setShader(null);
                }

                if (listener != null) {
                    listener.onExpandStateChanged(true);
                }
                // Collapse target is collapsedHeight, recorded after the last collapsed layout in
                // onMeasure.
                animation = new ExpandCollapseAnimation(getHeight(), collapsedHeight);
            } else {
                id_source_textview.getPaint().setShader(null);
                id_expand_textview.setImageResource(R.mipmap.x3_home_cute_icon);
                if (listener != null) {
                    listener.onExpandStateChanged(false);
                }
                // Expand target is the full text height plus the non-text space.
                animation = new ExpandCollapseAnimation(getHeight(), realTextViewHeigt + lastHeight);
            }
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimate = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clearAnimation();
                    isAnimate = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            // Drops any running animation so the new one starts from the current getHeight.
            clearAnimation();
            startAnimation(animation);
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children get no touches during the animation, so the icon cannot re-toggle mid-run.
        return isAnimate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skips the recompute when hidden or when the text has not changed since the last pass.
        if (getVisibility() == GONE || !isChange) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        isChange = false;
        // Removes the line limit and re-measures so getLineCount reports the full text.
        id_source_textview.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //没有超过最大行数
        if (id_source_textview.getLineCount() <= maxExpandLines) {
            id_source_textview.getPaint().setShader(null);
            id_expand_textview.setVisibility(GONE);
            hasCollapsed = false;
            return;
        }

        hasCollapsed = true;
        // Read now, while the layout still holds every line.
        realTextViewHeigt = getRealTextViewHeight(id_source_textview);
        if (isCollapsed) {
            mLinearGradient = new LinearGradient(0, 0, id_source_textview.getPaint().getTextSize()*id_source_textview.getText().length()
                    , 0, colors, position, Shader.TileMode.CLAMP);
            id_source_textview.getPaint().setShader(mLinearGradient);
            id_source_textview.invalidate();
            id_source_textview.setMaxLines(maxExpandLines);
        } else {
            id_source_textview.getPaint().setShader(null);
        }
        id_expand_textview.setVisibility(VISIBLE);
        // Re-measures with the new line limit and the visible icon.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isCollapsed) {
            // Read after the posted layout, when getHeight is valid; e.g. container 120 and text
            // 80 give lastHeight 40.
            id_source_textview.post(() -> {
                lastHeight = getHeight() - id_source_textview.getHeight();
                collapsedHeight = getMeasuredHeight();
            });
        }
    }

    private int getRealTextViewHeight(TextView textView) {
        // getLineTop at lineCount is the bottom of the last line; needs a layout, so only valid
        // after measuring.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    /**
     * Needs the child views from onFinishInflate; resets to the collapsed state so the next
     * measure reapplies the limit.
     */
    public void setText(String s) {
        isChange = true;
        isCollapsed = true;
        id_expand_textview.setImageResource(R.mipmap.x3_home_show_icon);
        // The toggle animation fixes the layout height; new text is measured at its own size.
        if (getLayoutParams() != null) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        id_source_textview.setText(s);
    }

    private class ExpandCollapseAnimation extends Animation {
        int startValue = 0;
        int endValue = 0;

        public ExpandCollapseAnimation(int startValue, int endValue) {
            setDuration(duration);
            this.startValue = startValue;
            this.endValue = endValue;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // Linear step, e.g. start 300, end 100 at time 0.5 gives 200; the text view then gets
            // max height 200 minus lastHeight.
            int newHeight = (int) (startValue + (endValue - startValue) * interpolatedTime);
            id_source_textview.setMaxHeight(newHeight - lastHeight);

            getLayoutParams().height = newHeight;
            // Each frame requests a layout so the new height takes effect immediately.
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    OnExpandStateChangeListener listener;

    public void setListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * result is the new collapsed state: true after collapsing, false after expanding.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean result);
    }
}
