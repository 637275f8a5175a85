// Stand-in for WheelView (com.zyyoona7:wheelview, not served here): a vertical wheel that shows its items
// around the selected one; dragging or flinging turns it, it settles on the nearest item and reports the
// selection (with an optional click sound).
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private List<T> mData = new ArrayList<>();
    private int mVisibleItems = 5;
    private int mSelectedItemPosition;
    private int mCurrentScrollPosition;
    private int mScrollOffsetY;
    private int mItemHeight;
    private float mLastY;
    private VelocityTracker mTracker;
    private int mScrollState = SCROLL_STATE_IDLE;
    private OnItemSelectedListener<T> mOnItemSelectedListener;
    private OnWheelChangedListener mOnWheelChangedListener;
    private boolean mSoundEffect;
    private int mSoundId;
    private float mPlayVolume = 1f;
    private SoundPool mSoundPool;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        updateItemHeight();
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        mItemHeight = Math.max(1, (int) (fm.bottom - fm.top) * 2);
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mScroller.forceFinished(true);
        if (mSelectedItemPosition >= mData.size()) {
            mSelectedItemPosition = Math.max(0, mData.size() - 1);
        }
        mCurrentScrollPosition = mSelectedItemPosition;
        mScrollOffsetY = mSelectedItemPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        // as the library: a position out of the data, or where the wheel already is, moves nothing and tells no one
        if (position < 0 || position >= mData.size() || position * mItemHeight == mScrollOffsetY) {
            return;
        }
        mScroller.forceFinished(true);
        mSelectedItemPosition = position;
        mCurrentScrollPosition = position;
        mScrollOffsetY = position * mItemHeight;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
        if (mOnWheelChangedListener != null) {
            mOnWheelChangedListener.onWheelSelected(position);
        }
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public T getSelectedItemData() {
        return mSelectedItemPosition < mData.size() ? mData.get(mSelectedItemPosition) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mOnWheelChangedListener = listener;
    }

    public void setVisibleItems(int visibleItems) {
        mVisibleItems = Math.max(1, visibleItems);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        updateItemHeight();
        requestLayout();
        invalidate();
    }

    public void setSoundEffect(boolean soundEffect) {
        mSoundEffect = soundEffect;
    }

    public void setSoundEffectResource(int rawResId) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build()).build();
        }
        mSoundId = mSoundPool.load(getContext(), rawResId, 1);
    }

    public void setPlayVolume(float playVolume) {
        mPlayVolume = playVolume;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + mItemHeight;
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Items are drawn flat here, with only a colour and a fading alpha. The library can also curve
     * the items onto a drum and draw a divider and a background for the selected area.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int first = Math.max(0, mScrollOffsetY / mItemHeight - mVisibleItems / 2 - 1);
        int last = Math.min(mData.size() - 1, mScrollOffsetY / mItemHeight + mVisibleItems / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mScrollOffsetY;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mPaint.setColor(i == mCurrentScrollPosition ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (mVisibleItems / 2f + 1))));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                mLastY = event.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getY();
                mLastY = event.getY();
                scrollTo(mScrollOffsetY + (int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int velocity = (int) -mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                mScroller.fling(0, mScrollOffsetY, 0, velocity, 0, 0, 0, maxOffset());
                int target = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                mScroller.setFinalY(Math.max(0, Math.min(target, maxOffset())));
                setScrollState(SCROLL_STATE_SCROLLING);
                postInvalidateOnAnimation();
                if (mScroller.isFinished() || mScroller.getFinalY() == mScrollOffsetY) {
                    mScroller.forceFinished(true);
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    private void scrollTo(int offset) {
        mScrollOffsetY = Math.max(0, Math.min(offset, maxOffset()));
        if (mOnWheelChangedListener != null) {
            mOnWheelChangedListener.onWheelScroll(mScrollOffsetY);
        }
        int position = Math.round(mScrollOffsetY / (float) mItemHeight);
        if (position != mCurrentScrollPosition) {
            int old = mCurrentScrollPosition;
            mCurrentScrollPosition = position;
            if (mSoundEffect && mSoundPool != null && mSoundId != 0) {
                mSoundPool.play(mSoundId, mPlayVolume, mPlayVolume, 1, 0, 1f);
            }
            if (mOnWheelChangedListener != null) {
                mOnWheelChangedListener.onWheelItemChanged(old, position);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            settle();
        }
    }

    private void settle() {
        scrollTo(Math.round(mScrollOffsetY / (float) mItemHeight) * mItemHeight);
        setScrollState(SCROLL_STATE_IDLE);
        mSelectedItemPosition = mCurrentScrollPosition;
        if (mOnWheelChangedListener != null) {
            mOnWheelChangedListener.onWheelSelected(mSelectedItemPosition);
        }
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(mSelectedItemPosition), mSelectedItemPosition);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mOnWheelChangedListener != null) {
                mOnWheelChangedListener.onWheelScrollStateChanged(state);
            }
        }
    }
}
