/*
 * A custom image view that owns a RotateController, which turns horizontal scroll and fling
 * gestures into a signed step count held in scrollOffset and forwards single taps to an
 * OnTapListener. The view's constructor stores the context before it builds the controller,
 * because the controller's gesture setup reads that stored context. When the context is an
 * AppCompatActivity, the controller registers itself as a lifecycle observer. On the activity's
 * ON_DESTROY it disposes its Rx subscriptions and cancels its animator.
 */
package com.belvivia.mechanic_main.mvp.view.test;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RotateJavaImageView extends AppCompatImageView {

    /**
     * Built in the constructor, so it is non-null as soon as the view exists; callers set its
     * listener through this field.
     */
    public RotateController controller;
    private Context context;


    public RotateJavaImageView(Context context) {
        this(context, null);
    }

    public RotateJavaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Must come after the context assignment, since initGesture, run from the controller's
        // constructor, builds its GestureDetector from this outer context field.
        controller = new RotateController(this, context);
    }


    /**
     * An inner class, so it reads RotateJavaImageView's context field directly rather than the
     * context parameter passed to its constructor.
     */
    class RotateController implements LifecycleObserver {

        private List<String> items = new ArrayList<>();
        private int step = 0;
        /**
         * Signed step count; negative when distanceX is positive, positive when distanceX is
         * negative or velocityX is positive.
         */
        private int scrollOffset = 0;
        private boolean autoRotate = true;
        public OnTapListener listener;
        private ValueAnimator animator;
        private GestureDetector gestureDetector;
        private Disposable disposable;
        private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

        private boolean scrolling = false;
        private RotateJavaImageView view;

        public RotateController(RotateJavaImageView view, Context context) {

            // Runs before view is assigned; initGesture does not touch view, so this order works.
            initGesture();

            this.view = view;


        }


        private void initGesture() {

            gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning true from onDown makes the detector keep delivering the rest of
                    // the gesture, including scroll, fling and tap callbacks.
                    return true;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Requires listener to be assigned before the first single tap.
                    listener.onTap();
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Small moves set a single step, larger moves keep counting in the scroll direction
                    if (Math.abs(distanceX) < 1) {
                        // A move under 1 pixel clears any accumulated count instead of leaving it
                        // unchanged.
                        scrollOffset = 0;
                    } else if (Math.abs(distanceX) < 3) {

                        // Here 1 <= |distanceX| < 3, so the offset is replaced by exactly -1 or 1;
                        // for example, distanceX 2 gives -1 whatever the earlier count was.
                        if (distanceX > 0) {
                            scrollOffset = -1;
                        } else if (distanceX < 0) {
                            scrollOffset = 1;
                        }
                    } else {
                        if (distanceX > 0) {
                            // A reversal drops the opposite-sign count before counting on, e.g.
                            // offset 3 then distanceX 5 gives 0 then -1, not 2.
                            if (scrollOffset > 0) {
                                scrollOffset = 0;
                            }
                            scrollOffset -= 1;

                        } else {
                            if (scrollOffset < 0) {
                                scrollOffset = 0;
                            }
                            scrollOffset += 1;
                        }

                    }

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    // A slow fling below 150 is not consumed and leaves scrollOffset as it is.
                    if (Math.abs(velocityX) < 150) {

                        return false;
                    } else {

                        if (velocityX > 0) {
                            // Adds 5 without the reversal reset that onScroll applies; for
                            // example, offset -1 and velocityX 800 give 4.
                            scrollOffset += 5;

                        } else {
                            scrollOffset -= 5;
                        }

                    }
                    return true;
                }
            });
            // With long press off, pressing, holding and then moving still produces scroll events
            // instead of ending in a long-press callback.
            gestureDetector.setIsLongpressEnabled(false);

            // Any other context type gets no observer, so onDestroy never runs and nothing is
            // released automatically.
            if (context instanceof AppCompatActivity) {
                ((AppCompatActivity) context).getLifecycle().addObserver(this);
            }

        }


        // Releases subscriptions and the animator when the host activity is destroyed
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onDestroy() {

            // After this, the composite disposes any subscription added to it later at once.
            disposables.dispose();
            if (disposable != null) {
                disposable.dispose();
            }

            if (animator != null) {
                // Listeners are removed first, so the animator no longer holds them after it is
                // cancelled.
                animator.removeAllUpdateListeners();
                animator.cancel();
            }

        }

    }


    /**
     * Receives the single taps that the controller's gesture detector detects.
     */
    public interface OnTapListener {
        void onTap();
    }
}
