/*
 * Floating overlay window for a live room, shared as one lazily created instance built from the
 * application context. showFloatWindow checks the config switch and the overlay permission, then
 * adds the view to the WindowManager, or updates its layout if it is already attached. The window
 * starts at the top-right of the screen with a size of 150x44dp. DragTouchListener moves it by
 * changing the shared windowParams on each move event, and treats a touch that hardly moved as a
 * tap. A tap starts the activity recorded in the IntentParams from the last successful show.
 */
package com.belvivia.mechanic_main.widget;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.tuikit.live.TUIKitLive;
import com.tencent.qcloud.tim.tuikit.live.base.Config;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.tuikit.live.utils.UIUtil;

import java.lang.reflect.Method;

public class FloatNewWindowLayout extends ConstraintLayout {
    private static final String TAG = "FloatWindowLayout";
    /**
     * Comes from getInstance and is the context used for the WindowManager, the permission checks
     * and the activity launches.
     */
    private Context     hostContext;
    private View        floatView;
    //悬浮窗相关参数
    private WindowManager       windowManager;
    /**
     * Built once in initWindowParams and then changed in place by DragTouchListener, so a later
     * showFloatWindow keeps the position the user dragged to.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Set on every show that passes the checks and read on tap; while it is null, a tap does
     * nothing.
     */
    private IntentParams        intentParams;

    private       FloatWindowDelegate delegate;
    public final  int                 permissionRequestCode = 24;
    private static FloatNewWindowLayout instance;
    public        int displayMode = 1;

    public FloatNewWindowLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * This only changes visibility and the view stays attached to the window manager; the next
     * showFloatWindow makes it VISIBLE again.
     */
    public void hide() {
        floatView.setVisibility(GONE);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static FloatNewWindowLayout getInstance() {
        if (instance == null) {
            instance = new FloatNewWindowLayout(TUIKitLive.getAppContext());
        }
        return instance;
    }

    public void setFloatWindowLayoutDelegate(FloatWindowDelegate delegate) {
        this.delegate = delegate;
    }

    private void initView(Context context) {
        this.hostContext = context;
        // With this as root, inflate returns this layout, so floatView is the view itself, and the
        // window manager hosts the whole layout.
        floatView = inflate(context, R.layout.live_new_layout_float_window, this);
        floatView.setOnTouchListener(new DragTouchListener());
        initWindowParams();
    }

    /**
     * Returns true only when the config allows floating windows, permission is granted and the add
     * or update call does not throw; on a permission failure the user also sees a toast.
     */
    public boolean showFloatWindow(IntentParams intentParams) {
        if (!Config.enableFloatWindow()) {
            return false;
        }
        if (!hasOverlayPermission(hostContext, permissionRequestCode)) {
            Toast.makeText(getContext(), "请手动打开悬浮窗口权限", Toast.LENGTH_SHORT).show();
            return false;
        }
        floatView.setVisibility(VISIBLE);
        try {
            this.intentParams = intentParams;
            // A view that is already attached has a parent, so it is updated in place; addView is
            // used only the first time or after the view was removed.
            if (floatView.getParent() != null) {
                windowManager.updateViewLayout(floatView, windowParams);
            } else {
                windowManager.addView(floatView, windowParams);
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(getContext(), "悬浮播放失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void initWindowParams() {
        int screenWidth = UIUtil.getScreenWidth(hostContext);
        // The window starts at the right edge: if the screen is 1080px wide and dipToPx(150) gives
        // 450, then x is 630, y is 0 and the size is 150dp by 44dp.
        FloatWindowBounds bounds = new FloatWindowBounds(
                screenWidth - X3ScreenUtils.dipToPx(150, hostContext), 0,
                X3ScreenUtils.dipToPx(150, hostContext), X3ScreenUtils.dipToPx(44, hostContext));
        windowManager = (WindowManager) hostContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type Android expects from API 26 on; older
        // versions use TYPE_SYSTEM_ALERT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // With these flags, touches outside the small window reach the apps below it and the
        // window never takes key focus.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowParams.gravity = Gravity.CENTER_VERTICAL;
        windowParams.format = PixelFormat.TRANSLUCENT;

        windowParams.x = bounds.x;
        windowParams.y = bounds.y;
        windowParams.width = bounds.width;
        windowParams.height = bounds.height;
    }

    /***
     * ----23及以上用Settings.canDrawOverlays判断，未授权时打开设置页；23之前用反射执行AppOpsManager的checkOp方法
     * @param context
     */
    public boolean hasOverlayPermission(Context context, int permissionCode) {
        // On the first denied call this opens the overlay settings screen for this package and
        // returns false straight away, so the caller has to try again after the user grants the
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(hostContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + hostContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostContext.startActivity(intent);
                return false;
            } else {
                return true;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(
                        Context.APP_OPS_SERVICE);
                try {
                    Class clazz = AppOpsManager.class;
                    // checkOp is called through reflection, with permissionCode passed as its op
                    // argument; any reflection failure is logged and counts as denied.
                    Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    int result = (int) method.invoke(manager, permissionCode, Binder.getCallingUid(), context.getPackageName());
                    return result == AppOpsManager.MODE_ALLOWED;
                } catch (Exception e) {
                    TUILiveLog.e(TAG, Log.getStackTraceString(e));
                    return false;
                }
            } else {
                return true;
            }
        }
    }


    /**
     * Only roomId and anchorId go into the intent, as "group_id" and "anchor_id".
     * FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when an activity is started
     * from a context that is not an Activity.
     */
    private void startTargetActivity() {
        if (intentParams != null) {
            TUILiveLog.d(TAG, "startActivity: " + intentParams.toString());
            Intent intent = new Intent(getContext(), intentParams.activityClass);
            intent.putExtra("group_id", intentParams.roomId);
            intent.putExtra("anchor_id", intentParams.anchorId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            hostContext.startActivity(intent);
        }
    }

    public static final class FloatWindowBounds {
        public int x;
        public int y;
        public int width;
        public int height;

        public FloatWindowBounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public static final class IntentParams {
        private Class<?> activityClass;
        public  int      roomId;
        public  String   anchorId;
        public  boolean  useCdn;
        public  String   cdnUrl;

        public IntentParams(Class<?> activity, int roomId, String anchorId, boolean useCdn, String cdnURL) {
            this.activityClass = activity;
            this.roomId = roomId;
            this.anchorId = anchorId;
            this.useCdn = useCdn;
            this.cdnUrl = cdnURL;
        }

        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("IntentParams:")
                    .append("activityClass=").append(activityClass)
                    .append(";roomId=").append(roomId)
                    .append(";anchorId=").append(anchorId)
                    .append(";useCdn=").append(useCdn)
                    .append(";cdnURL=").append(cdnUrl);
            return buffer.toString();
        }
    }

    /**
     * Tracks both the press point (downX, downY) and the last seen point (lastRawX, lastRawY), so
     * that dragging and tap detection can work at the same time.
     */
    private class DragTouchListener implements OnTouchListener {
        private int downX;
        private int downY;
        private int lastRawX;
        private int lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downX = lastRawX;
                    downY = lastRawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    // The change is measured from the previous event, not from the press point: a
                    // move from (100,200) to (110,203) adds 10 to x and 3 to y.
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;

                    windowParams.x = windowParams.x + dx;
                    windowParams.y = windowParams.y + dy;
                    windowManager.updateViewLayout(v, windowParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // lastRawX and lastRawY change only on moves, so a touch counts as a tap when
                    // the last move ended less than 5px from the press point on both axes.
                    if (Math.abs(lastRawX - downX) < 5 && Math.abs(lastRawY - downY) < 5) {
                        startTargetActivity();
                    }
                    break;
            }
            // Returning true consumes every event, including ACTION_DOWN, which is what makes the
            // view receive the later MOVE and UP events.
            return true;
        }
    }

    public interface FloatWindowDelegate {

    }
}
