// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: counts down from a number,
// one a second, then tells its listener.
package com.tencent.qcloud.tim.tuikit.live.component.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTimerView extends AppCompatTextView {

    public static final int DEFAULT_COUNTDOWN_NUMBER = 3;

    public interface ICountDownListener {
        void onCountDownComplete();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ICountDownListener mListener;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
    }

    public void setOnCountDownListener(ICountDownListener listener) {
        mListener = listener;
    }

    public void countDownAnimation(int countdown) {
        mHandler.removeCallbacksAndMessages(null);
        setVisibility(View.VISIBLE);
        tick(countdown);
    }

    private void tick(int left) {
        if (left <= 0) {
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onCountDownComplete();
            }
            return;
        }
        setText(String.valueOf(left));
        mHandler.postDelayed(() -> tick(left - 1), 1000);
    }
}
