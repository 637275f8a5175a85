/*
 * A RelativeLayout that holds text tags (X3TagImageView children) over a picture, lets the user
 * drag, rescale, flip or delete them, and records each tag's position as fractions of the layout's
 * size in a multimap keyed by tag text. onTouch drives everything: ACTION_DOWN hit-tests through
 * hasView, which sets touchView and whether the scale corner was hit. ACTION_MOVE either rescales
 * through setScale and refreshLayoutParams, or drags through moveView, which can flip the tag's
 * side through switchOrientation. ACTION_UP treats a small move as a tap that toggles the tag's
 * bitmap, or deletes the tag when it is dropped on the bottom delete bar. addData and addItem
 * create tags, and showTagLocation rebuilds them from stored fractions.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.camera.TagLocation;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3SoundPlayUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;

public class X3PictureNewTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Tap/drag threshold in pixels. During MOVE, a pressed tag starts dragging once the finger is
     * 10 px or more from the press point on either axis. At UP, a gesture under 10 px on both axes
     * counts as a tap.
     */
    private static final int CLICKRANGE = 10;
    /**
     * Lower bound for a tag's scale; the corner drag and the pinch clamp to it.
     */
    private static float SCALE_MIN = 1f;
    /**
     * Upper bound for a tag's scale. Each press on a tag and each new tag resets it to 35.5, and
     * refreshLayoutParams lowers it to the current scale once a tag reaches the layout's width.
     * Being static, the value is shared by every instance.
     */
    public static float SCALE_MAX = 35.5f;
    private Context mContext;
    /**
     * Press point in layout coordinates, -1 before any press. addData and showTagLocation also use
     * startX/startY as the placement point for new tags, and moveView measures finger offsets from
     * them.
     */
    int startX;
    int startY;
    int endX;
    int endY;
    /**
     * Tag picked by the latest hasView hit test, or null. The touch code casts it to
     * X3TagImageView, which is the only type hasView assigns.
     */
    private View touchView;
    //按下时是否点中标签
    private boolean hasView;
    /**
     * Tag text mapped to its TagLocation entries; a multimap, so the same text can have several
     * tags. Each update removes the view's current TagLocation and puts a new or changed one, so
     * each view keeps one entry.
     */
    private Multimap<String, TagLocation> hashMap = ArrayListMultimap.create();
    private OnTouchLayoutListence onTouchLayoutListence;
    /**
     * Tag's left/top at press time; moveView adds the finger's offset from startX/startY to these.
     */
    int startTouchViewLeft = 0;
    int startTouchViewTop = 0;
    private Paint textPaint;
    private Rect textRect;
    /**
     * Tag height, width and left inset in pixels, derived from dp. addItem, moveView and
     * refreshLayoutParams recompute the first two from the scale.
     */
    private int viewHeight;
    private int viewWidth;
    private int viewLeft;
    /**
     * Delete bar, inflated once and kept at the bottom at screen width. It stays transparent until
     * a drag starts, and its top edge is the drop line for deletion.
     */
    private View delView;
    private RelativeLayout.LayoutParams deleteImageLayout;
    /**
     * Bottom limit used at ACTION_UP to pull a dropped tag back up; set through addMaxHeight and 0
     * until then.
     */
    private int maxHeight;
    /**
     * Empty ImageView placed just above the newest tag; removed on the next press or the next
     * added tag.
     */
    private ImageView noticeView;
    private boolean isCanTouch = false;
    /**
     * Set by hasView when the point falls in the scale-corner rectangle of the tag it tested last;
     * cleared at ACTION_UP.
     */
    private boolean isScaleIconTouch;
    /**
     * Two-finger distance at the second finger's press; pinch scaling compares the current
     * distance against it.
     */
    private double oldDist = 0;
    private double moveDist = 0;
    private float downX1 = 0, downX2 = 0, downY1 = 0, downY2 = 0;
    /**
     * Last distance change that was applied, so pinch moves that differ from it by less than 0.5
     * px are skipped.
     */
    private double preSpace = 0;
    /**
     * Set when moveView flips a tag's side. moveView does nothing while it is set, so one drag
     * flips at most once; ACTION_UP clears it.
     */
    boolean changeOrientation;
    /**
     * Last scale per tag text; ACTION_DOWN reads it through getScale so scaling resumes from the
     * stored value.
     */
    HashMap<String, Float> scaleMap = new HashMap<>();
    /**
     * First measured width per tag text, cached by getW; originW starts at 1 and holds the last
     * value returned.
     */
    int originW = 1;
    HashMap<String, Integer> wMap = new HashMap<>();
    /**
     * Scale of the tag being touched. Corner and pinch scaling add to it, and hasView uses it to
     * size the scale-corner area.
     */
    float currentScale = 1;    //当前缩放比例
    private LinearLayout ll_del;
    /**
     * Padding in dp added to every tag's scaled width and height.
     */
    public static int offSetX = 10;
    public static int offSetY = 10;
    /**
     * Extra width in dp added to the text width, recomputed from the scale. For scale 2 it is
     * 60*(2-1)/2+60 = 90. For scale 3 the second formula replaces the first, giving (3-1)*50/2+50
     * = 100.
     */
    int d52 = 52;
    int offSet = 60;

    public X3PictureNewTagLayout(Context context) {
        this(context, null);
    }

    public X3PictureNewTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void addMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private void initView() {
        // The layout listens to its own touches, and onTouch always returns false. The empty click
        // listener makes the layout clickable, so its own onTouchEvent consumes ACTION_DOWN and
        // the later MOVE and UP events still arrive here.
        setOnTouchListener(this);
        // 仅使控件可点击
        setOnClickListener(v -> {
        });
        // -1 marks that no press has happened yet.
        startX = startY = -1;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(X3ScreenUtils.dipToPx(12, mContext));
        viewHeight = X3ScreenUtils.dipToPx(32, mContext);
        viewWidth = X3ScreenUtils.dipToPx(52, mContext);
        viewLeft = X3ScreenUtils.dipToPx(20, mContext);
        delView = View.inflate(mContext, R.layout.x3_tag_del_bg, null);
        ll_del = delView.findViewById(R.id.ll_del);
        deleteImageLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The delete bar spans the full screen width and sits at the bottom centre.
        deleteImageLayout.width = X3ScreenUtils.getScreenWidth(mContext);
        deleteImageLayout.height = LayoutParams.WRAP_CONTENT;
        deleteImageLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(delView, deleteImageLayout);
        // Alpha 0 hides the bar but keeps it laid out, so getTop and getY stay valid for the drop
        // tests.
        delView.setAlpha(0);
    }

    /**
     * Handles the whole gesture; DOWN must come first because it sets touchView, the press point
     * and currentScale, which MOVE and UP read. Always returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = event.getPointerCount();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Only the moment a second finger lands sets the pinch baseline; a third finger is
            // ignored.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (count == 2) {
                    //当有两个手指按在屏幕上时，计算两指之间的距离
                    downX1 = event.getX(0);
                    downX2 = event.getX(1);
                    downY1 = event.getY(0);
                    downY2 = event.getY(1);
                    oldDist = spacing(event);
                }
                break;


            case MotionEvent.ACTION_MOVE:
                // Corner-drag scaling, active only when DOWN hit the scale corner and the tag's
                // bitmap is shown. The sign of the x velocity decides grow or shrink, and speeds
                // under 8.5 px/s do nothing.
                if (isScaleIconTouch && !((X3TagImageView) touchView).isHindBitmap) {
                    //通过计算速度进行缩放,需计算好比例调整的方式
                    VelocityTracker velocityTracker = VelocityTracker.obtain();
                    //将属于当前触摸事件的动作添加到VelocityTracker类
                    velocityTracker.addMovement(event);
                    //计算当前的速度： 传递参数的单位是像素/秒, 意思是在一秒中移动了多少个像素
                    velocityTracker.computeCurrentVelocity(1000);
                    //获得当前的x轴速度
                    float xSpeed = velocityTracker.getXVelocity();
                    // Offsets are taken from the press point, not the previous event, so each
                    // event's step grows with how far the finger has travelled. For example, 30 px
                    // right and 40 px down gives a distance of 50.
                    float offsetX = (int) event.getX() - startX;
                    float offsetY = (int) event.getY() - startY;
                    if (Math.abs(xSpeed) >= 8.5) {
                        int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                        lastX = (int) event.getX();
                        lastY = (int) event.getY();
                        int offset;
                        if (touchView == null) {
                            return false;
                        }
                        // A Left tag grows when the finger moves right; a Right tag grows when it
                        // moves left.
                        if (((X3TagImageView) touchView).direction == X3TagImageView.Direction.Left) {
                            //向右逐渐放大
                            if (xSpeed < 0f) {
                                offset = -Math.abs(distance);
                            } else {
                                offset = Math.abs(distance);
                            }
                        } else {
                            if (xSpeed < 0f) {
                                offset = Math.abs(distance);
                            } else {
                                offset = -Math.abs(distance);
                            }
                        }
                        //只有变化大于某个值进行缩放
                        if (Math.abs(offset) >= 0.5) {
                            // Each step adds offset/(width*4.5) to the current scale. With width
                            // 1000 and offset 50, that is 50/4500, about +0.011 per event, clamped
                            // to [SCALE_MIN, SCALE_MAX].
                            float scale = getTouchViewScaleX() + offset / (getWidth() * 4.5f);
                            if (scale < SCALE_MIN) {
                                scale = SCALE_MIN;
                                setScale(scale);
                                break;
                            } else if (scale > SCALE_MAX) {
                                scale = SCALE_MAX;
                                setScale(scale);
                                break;
                            } else {
                                setScale(scale);
                                break;
                            }
                        }
                    }
                    break;
                }
                // Pinch scaling. space is the total distance change since the second finger
                // landed, and it is added to the current scale on each event where it changed by
                // 0.5 px or more. Fingers spread 90 px on a 1000 px layout add 0.02.
                if (count == 2 && touchView != null) {
                    moveDist = spacing(event);
                    double space = moveDist - oldDist;
                    if (Math.abs(space - preSpace) >= 0.5) {
                        preSpace = space;
                        float v = (float) (getTouchViewScaleX() + space / (getWidth() * 4.5f));
                        if (v < SCALE_MIN) {
                            v = SCALE_MIN;
                            setScale(v);
                            break;
                        } else if (v > SCALE_MAX) {
                            v = SCALE_MAX;
                            setScale(v);
                            break;
                        } else {
                            setScale(v);
                            break;
                        }
                    }
                    break;
                } else {
                    endX = (int) event.getX();
                    endY = (int) event.getY();
                }

                // Dragging starts once the finger leaves the tap range on a pressed tag. It shows
                // the delete bar, tells the listener to hide its bottom view and moves the tag.
                if ((Math.abs(event.getX() - startX) >= CLICKRANGE || Math.abs(event.getY() - startY) >= CLICKRANGE) && hasView) {
                    delView.setAlpha(1);
                    if (onTouchLayoutListence != null) {
                        onTouchLayoutListence.OnShowBottomView(false);
                    }
                    // Keeps the parent from taking over the gesture while a tag is being dragged;
                    // released again at ACTION_UP.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The bar turns red while the finger is at or below its top edge, which is
                    // also the deletion condition at UP.
                    if (event.getY() >= delView.getTop()) {
                        ll_del.setBackgroundColor(Color.parseColor("#F64458"));
                    } else {
                        ll_del.setBackgroundColor(Color.parseColor("#292929"));
                    }
                    moveView((int) event.getX(), (int) event.getY());
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                if (noticeView != null) {
                    removeView(noticeView);
                }
                // On a hit, the tag's position and its stored scale are captured, so later drags
                // and scaling start from them.
                if (hasView(startX, startY)) {
                    hasView = true;
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();

                    TagLocation tagLocation = (TagLocation) touchView.getTag();
                    currentScale = getScale(((X3TagImageView) touchView).getShare());
                    // Restores the full limit, because refreshLayoutParams may have lowered it
                    // during an earlier gesture.
                    SCALE_MAX = 35.5f;
                    getScaleValue();
                } else {
                    hasView = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isScaleIconTouch = false;
                changeOrientation = false;
                // Only clears the pinch points when two pointers are reported on this UP event.
                if (count == 2) {
                    //清空点的数据
                    downX1 = downX2 = downY1 = downY2 = 0;
                }
                hasView = false;
                endX = (int) event.getX();
                endY = (int) event.getY();
                if (onTouchLayoutListence != null) {
                    onTouchLayoutListence.OnShowBottomView(true);
                }
                // Fades the delete bar out over 100 ms.
                delView.animate().alpha(0).setDuration(100).start();
                //点击事件
                if (Math.abs(endX - startX) < CLICKRANGE && Math.abs(endY - startY) < CLICKRANGE) {
                    // All tags get their bitmap hidden first, then the touched tag's flag is
                    // inverted from its value at that point and the tag is redrawn.
                    hindAllView();
                    if (touchView != null) {
                        ((X3TagImageView) touchView).setHindBitmap(!((X3TagImageView) touchView).isHindBitmap);
                        ((X3TagImageView) touchView).refreshTag();
                    }
                } else {//移动事件
                    // Dropped at or below the delete bar: plays sound 2, drops the tag's map entry
                    // and view, clears touchView and notifies the listener.
                    if (endY >= delView.getY()) {
                        if (touchView != null) {
                            X3SoundPlayUtils.play(2);
                            hashMap.remove(((X3TagImageView) touchView).getShare(), touchView.getTag());
                            removeView(touchView);
                            touchView = null;
                            if (onTouchLayoutListence != null) {
                                onTouchLayoutListence.OnChangeTagLocation();
                            }
                        }
                    } else {
                        // If the tag ends below maxHeight, moveView is called with maxHeight -
                        // viewHeight as the finger y, offset from the press point like any drag.
                        if (touchView != null && touchView.getBottom() >= maxHeight) {
                            moveView(endX, maxHeight - viewHeight);
                        }
                    }

                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * 切换方向 来回切换
     */
    private void switchOrientation() {
        // Flips touchView to the other side while keeping its anchor, then rewrites its map entry
        // with fractions and the side code: 2 for Right and 1 for Left. For example, leftMargin
        // 300, width 200 and viewLeft 60 give 300-200+60 = 160 when turning to Right, clamped at
        // 0. The hasView call also reselects touchView at the end point.
        int tagLeft = getWidth() / 2;
        int isLeft = 2;
        if (touchView != null && hasView(endX, endY)) {
            Rect bounds = new Rect();
            String content = ((X3TagImageView) touchView).getShare();
            textPaint.getTextBounds(content, 0, content.length(), bounds);
            if (X3TagImageView.Direction.Left.equals(((X3TagImageView) touchView).getDirection())) {
                //切换到左边
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
                layoutParams.leftMargin = layoutParams.leftMargin - layoutParams.width + viewLeft;
                if (layoutParams.leftMargin <= 0) {
                    layoutParams.leftMargin = 0;
                }
                touchView.setLayoutParams(layoutParams);
                ((X3TagImageView) touchView).changeTag(content, X3TagImageView.Direction.Right);
                tagLeft = layoutParams.leftMargin;
            } else if (X3TagImageView.Direction.Right.equals(((X3TagImageView) touchView).getDirection())) {
                //切换到右边
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
                layoutParams.leftMargin = layoutParams.leftMargin + layoutParams.width - viewLeft;
                if (layoutParams.leftMargin >= getWidth() - layoutParams.width) {
                    layoutParams.leftMargin = getWidth() - layoutParams.width;
                }
                touchView.setLayoutParams(layoutParams);
                ((X3TagImageView) touchView).changeTag(content, X3TagImageView.Direction.Left);
                isLeft = 1;
                tagLeft = layoutParams.leftMargin;
            } else {
                isLeft = 0;
            }
            hashMap.remove(content, touchView.getTag());
            // Stores position as fractions of the layout. For example, tagLeft 160 on a width of
            // 1080 gives about 0.148, and the current scale is kept.
            TagLocation tag = new TagLocation(tagLeft * 1.0f / getWidth(), touchView.getTop() * 1.0f / getHeight(), isLeft);
            tag.scale = currentScale;
            hashMap.put(content, tag);
            touchView.setTag(tag);
            if (onTouchLayoutListence != null) {
                onTouchLayoutListence.OnChangeTagLocation();
            }
        } else {
            moveView(endX, endY);
            if (onTouchLayoutListence != null) {
                onTouchLayoutListence.OnTouchListener();
            }
        }
    }

    /**
     * Shifts the layout's own pivot by the deltas, clamps the result into [0, width] x [0,
     * height], and applies it to touchView through setPivot. For example, px -5 with py 30 becomes
     * (0, 30).
     */
    private void setSelfPivot(float deltaX, float deltaY) {
        float px = getPivotX() + deltaX;
        float py = getPivotY() + deltaY;

        if (px < 0 && py < 0) {
            px = 0;
            py = 0;
        }

        if (px > 0 && py < 0) {
            if (px > getWidth()) {
                px = getWidth();
                py = 0;
            } else {
                py = 0;
            }
        } else if (px < 0 && py > 0) {
            if (py > getHeight()) {
                py = getHeight();
                px = 0;
            } else {
                px = 0;
            }
        } else {

            if (px > getWidth()) {
                px = getWidth();
            }
            if (py > getHeight()) {
                py = getHeight();
            }
        }

        setPivot(px, py);


    }


    /**
     * Distance between the first two pointers, or 0 unless exactly two are down. For example, dx 3
     * and dy 4 give 5.
     */
    private double spacing(MotionEvent event) {
        double distance = 0;
        if (event.getPointerCount() == 2) {
            //两点的距离
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = Math.sqrt(x * x + y * y);
        }
        return distance;
    }


    /**
     * 设置当前缩放中心点
     *
     * @param deltaX
     * @param deltaY
     */
    public void setPivot(float deltaX, float deltaY) {
        // The arguments are absolute pivot coordinates on the touched tag; nothing happens without
        // one.
        if (touchView != null) {
            touchView.setPivotX(deltaX);
            touchView.setPivotY(deltaY);
        }
    }


    /**
     * Applies a scale to the touched tag: updates currentScale, scaleMap and the tag's
     * TagLocation, redraws the tag, then resizes it. The entry is removed before its scale field
     * changes, so the removal matches the object as stored.
     */
    public void setScale(float scale) {
        if (touchView != null) {
            currentScale = scale;
            TagLocation tag = (TagLocation) touchView.getTag();
            String share = ((X3TagImageView) touchView).getShare();
            hashMap.remove(share, tag);
            putScale(share, scale);
            tag.scale = scale;
            touchView.setTag(tag);
            hashMap.put(share, tag);
            ((X3TagImageView) touchView).refreshTag(scale, true);
            refreshLayoutParams(scale);
        }

    }

    /**
     * Returns the stored scale for a text, or 1, and never less than 1. The catch covers a key
     * mapped to null, whose unboxing would throw.
     */
    public float getScale(String share) {
        float scale = 1f;
        if (scaleMap.containsKey(share)) {
            try {
                scale = scaleMap.get(share);
            } catch (Exception e) {
                scale = 1f;
            }
        }
        if (scale <= 1) {
            scale = 1;
        }
        return scale;
    }

    /**
     * Remembers the scale per text; getScale reads it back on the next press.
     */
    public void putScale(String share, float scale) {
        scaleMap.put(share, scale);
    }

    /**
     * Width of the touched tag the first time its text was seen, cached per text. Without a
     * touched tag it returns the previous value, initially 1.
     */
    public int getW() {
        if (touchView != null) {
            String share = ((X3TagImageView) touchView).getShare();
            if (wMap.containsKey(share)) {
                originW = wMap.get(share);
            } else {
                wMap.put(share, touchView.getWidth());
                originW = touchView.getWidth();
            }
        }
        return originW;
    }

    /**
     * Current upper scale limit, which refreshLayoutParams may have lowered.
     */
    public float getScaleValue() {
        return SCALE_MAX;
    }

    /**
     * The scale the touch code treats as the touched tag's current one.
     */
    public float getTouchViewScaleX() {
        return currentScale;
    }

    /**
     * Resets the layout's own scale to 1 and pivots the touched tag at the layout's centre.
     */
    public void setInitScale() {
        setScaleX(1);
        setScaleY(1);
        setPivot(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Adds a tag at scale 1 with its bitmap shown.
     */
    public void addData(String content, boolean isAdd, int isLeft) {
        addData(content, isAdd, isLeft, 1f);
    }

    /**
     * Adds a tag with its bitmap shown.
     */
    public void addData(String content, boolean isAdd, int isLeft, float scale) {
        addData(content, isAdd, isLeft, scale, false);
    }

    /**
     * With isAdd, places the tag at half the screen width and half the layout height and resets
     * the sizing defaults. Otherwise it uses startX/startY as set by the caller. Empty text adds
     * nothing. It also adds a 134x35 dp notice view centred 5 dp above the point, with its top
     * clamped at 0. For example, at density 3 with startY 100, the top is 100-15-105 = -20, which
     * becomes 0.
     */
    public void addData(String content, boolean isAdd, int isLeft, float scale, boolean isHide) {
        if (isAdd) {
            startX = X3ScreenUtils.getScreenWidth(mContext) / 2;
            startY = getHeight() / 2;
            d52 = 52;
            offSet = 60;
            currentScale = 1;
            SCALE_MAX = 35.5f;
        }
        if (!X3StringUtils.isEmpty(content)) {
            TagLocation tagLocation = new TagLocation(startX * 1.0f / getWidth(), startY * 1.0f / getHeight());
            tagLocation.scale = scale;
            putScale(content, scale);
            addItem(startX, startY, content, isLeft, tagLocation, scale, isHide);
            if (noticeView != null) {
                removeView(noticeView);
            }
            noticeView = new ImageView(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(X3ScreenUtils.dipToPx(134, mContext), X3ScreenUtils.dipToPx(35, mContext));
            params.topMargin = startY - X3ScreenUtils.dipToPx(5, mContext) - params.height;
            params.leftMargin = startX - params.width / 2;
            if (params.topMargin < 0) {
                params.topMargin = 0;
            }
            addView(noticeView, params);
        }
    }

    /**
     * 初始化存储的txt和位置
     *
     * @param hashMap
     */
    public void showTagLocation(Multimap<String, TagLocation> hashMap) {
        // Replaces the current tags' map with the given one and recreates each entry with its
        // bitmap hidden. Positions come from fractions times the current size, so the layout must
        // already be measured, or every tag lands at 0,0.
        this.hashMap.clear();
        if (hashMap == null || hashMap.size() == 0) {
            return;
        }
        // elementSet visits each distinct text once, and get(key) returns every location stored
        // for it.
        for (String key : hashMap.keys().elementSet()) {
            Object[] tagDirectionArray = hashMap.get(key).toArray();
            if (tagDirectionArray == null) {
                continue;
            }
            for (int i = 0; i < tagDirectionArray.length; i++) {
                TagLocation tagDirection = (TagLocation) tagDirectionArray[i];
                startX = (int) (tagDirection.getX() * getWidth() / 1.0);
                startY = (int) (tagDirection.getY() * getHeight() / 1.0);
                //进行边界判断
                addData(key, false, (int) tagDirection.getIsLeft(), tagDirection.scale, true);
            }
        }
    }

    /**
     * 获取所有标记的map集合
     *
     * @return
     */
    public Multimap<String, TagLocation> getTagLocation() {
        // Returns the map field itself, so the caller sees later changes made by this layout.
        if (hashMap == null) {
            return ArrayListMultimap.create();
        } else {
            return hashMap;
        }
    }

    /**
     * 添加图片标签
     *
     * @param startX
     * @param startY
     * @param content
     * @param isLeft
     * @param tagLocation
     */
    private void addItem(int startX, int startY, String content, int isLeft, TagLocation tagLocation) {
        // Adds a tag at scale 1 with its bitmap shown.
        addItem(startX, startY, content, isLeft, tagLocation, 1f);
    }

    private void addItem(int startX, int startY, String content, int isLeft, TagLocation tagLocation, float scale) {
        // Adds a tag with its bitmap shown.
        addItem(startX, startY, content, isLeft, tagLocation, scale, false);
    }

    /**
     * @param startX
     * @param startY
     * @param content
     * @param isLeft
     * @param tagLocation
     * @param scale
     * @param isHide      是否隐藏bitmap
     */
    private void addItem(int startX, int startY, String content, int isLeft, TagLocation tagLocation, float scale, boolean isHide) {
        // Builds a tag sized from its text bounds plus d52 dp and scaled height, stores its
        // TagLocation, clamps it inside the layout and adds it. isLeft 0 picks the side from the
        // start x: right of centre gives Right (code 2), otherwise Left (code 1). 1 forces Left
        // and 2 forces Right.
        textRect = new Rect();
        X3TagImageView.Direction direction = X3TagImageView.Direction.Left;
        int initVieHeight = X3ScreenUtils.dipToPx(32, mContext);
        viewWidth = (int) (X3ScreenUtils.dipToPx(52, mContext) * scale) + X3ScreenUtils.dipToPx(offSetX, mContext);
        viewHeight = (int) (initVieHeight * scale) + X3ScreenUtils.dipToPx(offSetY, mContext);
        textPaint.setTextSize((X3ScreenUtils.dipToPx((int) (14 * scale), mContext)));
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        RelativeLayout.LayoutParams params;
        X3TagImageView view = null;
        if (scale >= 1) {
            d52 = (int) (offSet * (scale - 1) / 2) + offSet;
        }
        if (scale > 2.7) {
            d52 = (int) ((scale - 1) * 50 / 2) + 50;
        }
        params = new RelativeLayout.LayoutParams(textRect.width() + X3ScreenUtils.dipToPx(d52, mContext), viewHeight);
        switch (isLeft) {
            case 0:
                if (startX > getWidth() * 0.5) {
                    view = new X3TagImageView(getContext());
                    params.leftMargin = startX;
                    params.topMargin = startY;
                    view.setLayoutParams(params);
                    direction = X3TagImageView.Direction.Right;
                    tagLocation.setIsLeft(2);
                } else {
                    view = new X3TagImageView(getContext());
                    params.leftMargin = startX;
                    params.topMargin = startY;
                    view.setLayoutParams(params);
                    direction = X3TagImageView.Direction.Left;
                    tagLocation.setIsLeft(1);

                }
                break;
            case 1:
                view = new X3TagImageView(getContext());
                params.leftMargin = startX;
                params.topMargin = startY;
                view.setLayoutParams(params);
                direction = X3TagImageView.Direction.Left;
                tagLocation.setIsLeft(1);
                break;
            case 2:
                view = new X3TagImageView(getContext());
                params.leftMargin = startX;
                params.topMargin = startY;
                view.setLayoutParams(params);
                direction = X3TagImageView.Direction.Right;
                tagLocation.setIsLeft(2);
                break;
        }
        // The entry is stored before the margins are clamped, so the TagLocation keeps the
        // fractions the caller's point gave.
        hashMap.put(content, tagLocation);
        if (params.topMargin <= 0) {
            params.topMargin = 0;
        }
        if (params.topMargin + params.height >= getHeight()) {
            params.topMargin = getHeight() - params.height;
        }
        if (params.leftMargin <= 0) {
            params.leftMargin = 0;
        }
        // The right-edge clamp runs after the left one, so a tag wider than the layout ends with a
        // negative left margin.
        if (params.leftMargin >= getWidth() - params.width) {
            params.leftMargin = getWidth() - params.width;
        }
        view.setTag(tagLocation);
        addView(view, params);
        view.setHindBitmap(isHide);
        view.refreshTag(scale);
        ((X3TagImageView) view).changeTag(content, direction);
    }


    /**
     * 缩放时刷新layoutParams
     *
     * @param scale
     */
    private void refreshLayoutParams(float scale) {
        // Resizes the touched tag for a new scale: text bounds at 14*scale dp plus d52 dp, with
        // height from the scale. When the width reaches the layout width, it is capped there and
        // SCALE_MAX drops to this scale, so further growth clamps. The margins are then clamped
        // inside the layout.
        if (touchView != null) {
            if (scale > 1) {
                d52 = (int) (offSet * (scale - 1) / 2) + offSet;
            }
            if (scale >= 2.7) {
                d52 = (int) ((scale - 1) * 50 / 2) + 50;
            }
            int textSize = (int) (14 * scale);
            textRect = new Rect();
            textPaint.setTextSize((X3ScreenUtils.dipToPx(textSize, mContext)));
            String share = ((X3TagImageView) touchView).getShare();
            if (!X3StringUtils.isEmpty(share)) {
                textPaint.getTextBounds(share, 0, share.length(), textRect);
            }
            int initVieHeight = X3ScreenUtils.dipToPx(32, mContext);
            viewWidth = (int) (X3ScreenUtils.dipToPx(52, mContext) * scale) + X3ScreenUtils.dipToPx(offSetX, mContext);
            viewHeight = (int) (initVieHeight * scale) + X3ScreenUtils.dipToPx(offSetY, mContext);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchView.getLayoutParams();
            int width = textRect.width() + X3ScreenUtils.dipToPx(d52, mContext);
            if (width >= getWidth()) {
                width = getWidth();
                SCALE_MAX = scale;
            }
            layoutParams.width = width;
            layoutParams.height = viewHeight;
            if (layoutParams.topMargin <= 0) {
                layoutParams.topMargin = 0;
            }
            if (layoutParams.topMargin + layoutParams.height >= getHeight()) {
                layoutParams.topMargin = getHeight() - layoutParams.height;
            }
            if (layoutParams.leftMargin >= getWidth() - layoutParams.width) {
                layoutParams.leftMargin = getWidth() - layoutParams.width;
            }
            if (layoutParams.leftMargin <= 0) {
                layoutParams.leftMargin = 0;
            }
            touchView.setLayoutParams(layoutParams);
        }


    }

    /**
     * Finger position recorded at press and during corner scaling.
     */
    int lastX;
    int lastY;

    /**
     * 获取点击位置是否有文字
     *
     * @param x
     * @param y
     * @return
     */
    private boolean hasView(int x, int y) {
        // Walks the children from the highest index down, so the tag drawn on top wins. The bounds
        // use getX/getY for left and top. The scale corner is 25 dp wide at the right edge for
        // Left tags or the left edge for Right tags. It runs from top + 25 dp * currentScale down
        // to the bottom; for example, top 100 at density 3 and scale 2 gives 250. A hit tag is
        // brought to the front; with no hit, touchView becomes null.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof X3TagImageView) {
                int viewLeft = (int) view.getX();
                int viewTop = (int) view.getY();
                int right = view.getRight();
                int bottom = view.getBottom();
                Rect rect = new Rect(viewLeft, viewTop, right, bottom);
                X3TagImageView view1 = (X3TagImageView) view;
                boolean contains = rect.contains(x, y);
                Rect rect1;
                if (view1.direction == X3TagImageView.Direction.Left) {
                    //缩放按钮
                    int iconLeft = right - X3ScreenUtils.dipToPx(25, getContext());
                    int iconTop = (int) (viewTop + X3ScreenUtils.dipToPx(25, getContext()) * currentScale);
                    rect1 = new Rect(iconLeft, iconTop, right, bottom);
                } else {
                    int iconLeft = viewLeft;
                    int iconRight = X3ScreenUtils.dipToPx(25, getContext()) + iconLeft;
                    int iconTop = (int) (viewTop + X3ScreenUtils.dipToPx(25, getContext()) * currentScale);
                    rect1 = new Rect(iconLeft, iconTop, iconRight, bottom);
                }

                if (rect1.contains(x, y)) {
                    isScaleIconTouch = true;
                } else {
                    isScaleIconTouch = false;
                }
                if (contains) {
                    touchView = view;
                    touchView.bringToFront();
                    return true;
                }
            }
        }
        touchView = null;
        return false;
    }

    /**
     * 把所有的view隐藏
     */
    private void hindAllView() {
        // Hides the bitmap of every tag child and redraws each one.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof X3TagImageView) {
                X3TagImageView imageView = (X3TagImageView) view;
                imageView.setHindBitmap(true);
                imageView.refreshTag();
            }
        }
    }


    /**
     * 移动文字
     *
     * @param touchX
     * @param touchY
     */
    private void moveView(int touchX, int touchY) {
        // Places the touched tag at its press-time position plus the finger's offset, sized from
        // its stored scale. For example, a press at (500,400) on a tag at (450,380), with the
        // finger now at (560,420), gives margins (510,400). It then rewrites the map entry as
        // fractions and notifies the listener. It does nothing while changeOrientation is set.
        if (touchView != null && !changeOrientation) {
            TagLocation tagLocation = (TagLocation) touchView.getTag();
            String share = ((X3TagImageView) touchView).getShare();

            int initVieHeight = X3ScreenUtils.dipToPx(32, mContext);
            int height = (int) (initVieHeight * tagLocation.scale) + X3ScreenUtils.dipToPx(offSetY, mContext);
            int textSize = (int) (14 * tagLocation.scale);
            textPaint.setTextSize((X3ScreenUtils.dipToPx(textSize, mContext)));
            if (!X3StringUtils.isEmpty(share)) {
                textPaint.getTextBounds(share, 0, share.length(), textRect);
            }
            textPaint.getTextBounds(share, 0, share.length(), textRect);
            if (tagLocation.scale > 1) {
                d52 = (int) (offSet * (tagLocation.scale - 1) / 2) + offSet;
            }
            if (tagLocation.scale >= 2.7) {
                d52 = (int) ((tagLocation.scale - 1) * 50 / 2) + 50;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(textRect.width() + X3ScreenUtils.dipToPx(d52, mContext), height);
            params.leftMargin = touchX - startX + startTouchViewLeft;
            params.topMargin = touchY - startY + startTouchViewTop;
            //判断View距离左右边缘的距离 自动切换方向
            if ((params.leftMargin < -X3ScreenUtils.dipToPx(20, getContext()))) {
                params.leftMargin = 0;
                changeOrientation = true;
                switchOrientation();
            }
            if ((params.leftMargin + textRect.width() + X3ScreenUtils.dipToPx(d52, mContext)) >= (getWidth() + X3ScreenUtils.dipToPx(20, mContext))) {
                params.leftMargin = getWidth() - touchView.getWidth();
                changeOrientation = true;
                switchOrientation();
            }
            // Only the vertical position is clamped here; the horizontal one is handled by the
            // flip rules above.
            if (params.topMargin <= 0) {
                params.topMargin = 0;
            }
            if (params.topMargin + params.height >= getHeight()) {
                params.topMargin = getHeight() - params.height;
            }
            touchView.setLayoutParams(params);
            // The tag is read again because switchOrientation may have replaced it, so the new
            // entry keeps the flipped side code.
            TagLocation tag = (TagLocation) touchView.getTag();
            hashMap.remove(share, touchView.getTag());
            TagLocation location = new TagLocation(params.leftMargin * 1.0f / getWidth(), params.topMargin * 1.0f / getHeight(), tag.getIsLeft());
            if (tagLocation != null) {
                location.scale = tagLocation.scale;
            }
            hashMap.put(share, location);
            touchView.setTag(location);
            if (onTouchLayoutListence != null) {
                onTouchLayoutListence.OnChangeTagLocation();
            }
        }
    }

    /**
     * 清空所有的view
     */
    public void removeViews() {
        // Removes every child, including the delete bar, then re-adds the bar hidden, so it is
        // always present. The location map is not changed.
        removeAllViews();
        addView(delView, deleteImageLayout);
        delView.setAlpha(0);
    }


    /**
     * OnChangeTagLocation fires after a stored location changes or a tag is deleted.
     * OnShowBottomView gets false when a drag starts and true on release. OnTouchListener fires
     * from switchOrientation's non-hit branch.
     */
    public interface OnTouchLayoutListence {
        void OnChangeTagLocation();

        void OnShowBottomView(boolean isShow);

        void OnTouchListener();
    }

    /**
     * A null listener is allowed; every call is guarded.
     */
    public void setOnTouchLayoutListence(OnTouchLayoutListence onTouchLayoutListence) {
        this.onTouchLayoutListence = onTouchLayoutListence;
    }
}
