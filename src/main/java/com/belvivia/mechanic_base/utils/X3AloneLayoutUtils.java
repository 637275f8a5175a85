/*
 * Builds the views of an inspection-item screen and runs a quick camera overlay inside a host
 * layout. The layout helpers make title rows, containers, separator lines and three-column grids.
 * startCamera either opens X3CameraPhotoActivity or inflates an overlay whose CameraView takes
 * pictures or videos of up to 15 seconds. A gesture layer on that overlay handles pinch zoom,
 * swipe to change mode, long press, tap to shoot and double tap for the torch. Each captured path
 * is added to imgList or videoList and to the preview strip, and is passed to
 * IOnGetPictureOrVideo; reaching allNum closes the overlay. Every camera method reads fields that
 * are first set in startCamera, and a static helper merges detection services by service name.
 */
package com.belvivia.mechanic_base.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.adapter.camera.X3CameraPreviewAdapter2;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.bean.alone.AlonePicVideoBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.widget.X3AloneCameraInstructionDialog;
import com.belvivia.mechanic_base.widget.X3MyRecyclerview;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class X3AloneLayoutUtils {

    /**
     * Used for inflating views, reading resources and starting the camera activity; jumpToCamera
     * casts it to Activity and initCameraView casts it to LifecycleOwner, so it must be an
     * activity that is both.
     */
    Context mContext;
    /**
     * Holds the most recent fade animation on v_bg, so that onDestory can cancel it.
     */
    ObjectAnimator alphaXY;
    /**
     * Root of the camera overlay. It is inflated on the first startCamera call and reattached on
     * later calls, and it stays null until then.
     */
    View cameraView;
    /**
     * Receives title-row taps. It may be null, and getParentTitleView checks for that.
     */
    IOnAloneClick iOnAloneClick;
    /**
     * Created on the thread that builds this object. It drives the video timer runnable, and
     * resetVideo, startRecord and onDestory clear its queue.
     */
    private Handler mHandler = new Handler();
    private ObjectAnimator scaleXY;
    /**
     * Read from preferences in startCamera: 0 opens the overlay in picture mode, 1 opens it in
     * video mode, and any other value skips the overlay and opens the full camera activity.
     */
    private int cameraMode;
    /**
     * Holds the scale-down close animation, kept so onDestory can cancel it.
     */
    ObjectAnimator closeAnim;
    /**
     * Set to true during a touch once it has become a swipe, a two-finger gesture or a mode
     * change. oneClick ignores taps while it is true, so one gesture can't both switch the mode
     * and shoot. ACTION_DOWN clears it.
     */
    boolean resetCamera;
    /**
     * Upper limit on the combined number of pictures and videos taken in one overlay session.
     */
    int allNum;
    private IOnGetPictureOrVideo mIOnGetPictureOrVideo;
    /**
     * Copied into CameraBean.isWork for every capture reported to the callback.
     */
    private boolean mIsWork;
    /**
     * Paths captured in the current overlay session. initCameraView recreates both lists, so the
     * counts start at zero each time startCamera shows the overlay.
     */
    List<String> imgList, videoList;
    /**
     * Entries shown in the preview strip. showPicVideo keeps it free of duplicate paths.
     */
    private List<AlonePicVideoBean> videoImagList;
    /**
     * The pinch detector is built here, before any camera view exists; its listener only reads
     * cv_view when touch events arrive, and by then startCamera has set it.
     */
    public X3AloneLayoutUtils(Context mContext) {
        this.mContext = mContext;
        initScaleGestureDetector(mContext);
    }

    //自定义标题root
    public LinearLayout getParentLinearLayout(){
        // A vertical, full-width wrapper with an 8dp bottom margin. Its height is wrap_content, so
        // it grows with whatever the caller adds.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(8,mContext);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * A vertical card-like container with its own background, 16dp margins on the left, right and
     * bottom, and no top margin, so it sits directly under the view above it.
     */
    public LinearLayout getPointLinearLayout(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_point_bg2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.leftMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.rightMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.topMargin = X3ScreenUtils.dipToPx(0,mContext);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Inflates a title row and wires a tap on the whole row to report the given position. When the
     * title is empty the layout's default text is kept.
     */
    public View getParentTitleView(final int position, String title){
        View view = View.inflate(mContext, R.layout.x3_alone_title_item, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.setOnClickListener(v -> {
            if (iOnAloneClick != null) {
                iOnAloneClick.iOnAloneClickTitle(position);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        if (!X3StringUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        return view;
    }

    /**
     * Adds the title row to parent and writes a count label built from the number of questions; a
     * null or empty question list counts as 0. It then adds a "sample" link below the title, with
     * an icon on its right. The link is hidden when normalVideoUrl is empty, and tapping it opens
     * that URL in the image viewer. The finished title view is returned.
     */
    public View createAloneTitle(Context context, AloneNewBean.ItemQuestionListBean itemBean, LinearLayout parent, int position, IOnCreateTitle iOnCreateTitle){
        //添加套餐标题
        View titlelView = getParentTitleView(position, itemBean.toItemDesc);
        if (itemBean != null){
            int script = 0;
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> questionDetectionTempletQuestionList = itemBean.questionDetectionTempletQuestionList;
            if (X3StringUtils.isListEmpty(questionDetectionTempletQuestionList)){
                questionDetectionTempletQuestionList=new ArrayList<>();
            }
            // Chooses the singular or plural format by count. For example, one question uses
            // x3_main_tain_num, while 0 or 3 questions use x3_main_tain_nums with that number
            // filled in.
            script = questionDetectionTempletQuestionList.size();
            String count ;
            if (script == 1){
                count = String.format(context.getString(R.string.x3_main_tain_num), script);
            }else {
                count = String.format(context.getString(R.string.x3_main_tain_nums), script);
            }
            // The title is added to parent before the sample link, so the link appears under it in
            // the vertical container.
            parent.addView(titlelView);
            TextView tvPoint = titlelView.findViewById(R.id.tv_point);
            tvPoint.setText(""+count);

            TextView tv_sample = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin=X3ScreenUtils.dipToPx(12,context);
            tv_sample.setPadding(X3ScreenUtils.dipToPx(10,context),X3ScreenUtils.dipToPx(10,context),X3ScreenUtils.dipToPx(10,context),X3ScreenUtils.dipToPx(10,context));
            tv_sample.setLayoutParams(params);
            parent.addView(tv_sample);
            Drawable drawable=ContextCompat.getDrawable(context,R.mipmap.x3_alone_sample_icon);//路径
            // The bounds start 5dp to the right and keep the drawable's minimum size, which leaves
            // a 5dp gap between the text and the icon.
            drawable.setBounds(X3ScreenUtils.dipToPx(5,context),0,drawable.getMinimumWidth()+X3ScreenUtils.dipToPx(5,context),drawable.getMinimumHeight());//设置显示大小
            tv_sample.setCompoundDrawables(null,null,drawable,null);
            tv_sample.setText(context.getString(R.string.x3_alone_sample));
            tv_sample.setTextColor(ContextCompat.getColor(context,R.color.c0077ff));
            String normalVideoFile = itemBean.normalVideoUrl;
            if (X3StringUtils.isEmpty(normalVideoFile)){
                tv_sample.setVisibility(View.GONE);
            }
            // The listener captures normalVideoFile. When that value is empty the link is GONE, so
            // this click can only happen when a URL is present.
            tv_sample.setOnClickListener(view -> {
                List<String> strings = new ArrayList<>();
                strings.add(normalVideoFile);
                X3Utils.startShowImage(context,strings,0);
            });
        }
        return titlelView;
    }

    public X3MyRecyclerview getPhotoRecyclerview(){
        // A three-column grid with nested scrolling off, so it scrolls with the outer container
        // rather than on its own. Its margins are 16dp at the sides, 15dp on top and 20dp at the
        // bottom.
        X3MyRecyclerview recyclerView = new X3MyRecyclerview(mContext);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.rightMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20,mContext);
        layoutParams.topMargin = X3ScreenUtils.dipToPx(15,mContext);
        recyclerView.setLayoutParams(layoutParams);
        return recyclerView;
    }

    public X3MyRecyclerview getDetectionRecyclerview(){
        // The same grid as getPhotoRecyclerview, but with no top margin and with change animations
        // turned off, so notifyItemChanged redraws a cell in place without a cross-fade. The cast
        // relies on the default item animator being a SimpleItemAnimator.
        X3MyRecyclerview recyclerView = new X3MyRecyclerview(mContext);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.rightMargin = X3ScreenUtils.dipToPx(16,mContext);
        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20,mContext);
        recyclerView.setLayoutParams(layoutParams);
        return recyclerView;
    }

    public View getTitleLineView(){
        // A full-width light-gray band 10dp tall, used to separate sections.
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(10, mContext)));
        view.setBackgroundColor(Color.parseColor("#F5F5F7"));
        return view;
    }

    public View getItemCommentView(){
        // Inflated with no root, so the caller's container decides its layout params.
        return View.inflate(mContext, R.layout.x3_alone_item_comment, null);
    }

    public View getBottomView(){
        // Returns an empty View. The caller's container gives it layout params when it is added.
        View view = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return view;
    }

    public void setiOnAloneClick(IOnAloneClick iOnAloneClick){
        this.iOnAloneClick = iOnAloneClick;
    }

    public View getCv_view(){
        // Returns the overlay root, or null before the first startCamera call.
        return cameraView;
    }


    /**
     * Becomes true once the current touch has moved more than 20px sideways or has used two
     * fingers. The long-press handler does nothing while it is true.
     */
    boolean isMoveIng;
    /**
     * The overlay's child views are looked up again on every startCamera call, and the preview
     * adapter is replaced each time, so the strip starts empty.
     */
    private X3CameraPreviewAdapter2 previewAdapter;
    private ImageView iv_light;
    private TextView tv_min;
    private ProgressBar pb_bar;

    private RelativeLayout rl_top, rl_video;
    private CardView cv_nest;
    private View cv_view_parent;
    private CameraView cv_view;
    private RelativeLayout fl_ins;
    private RelativeLayout fl_whole;
    private TextView tv_pic;
    private TextView tv_video;
    private RecyclerView rlv_camera;
    View v_bg;
    /**
     * Opens the quick camera for one item. It returns at once unless X3Utils.isFastClick() allows
     * the call. It then stores the limit, the callback and the work flag, and works out the camera
     * mode. Depending on that mode it either hands off to the full camera activity or shows the
     * overlay and wires every control on it.
     */
    public void startCamera(Activity activity, ViewGroup parent, long questionTempletId, long itemId, int allNum, String orderType, boolean isWork, IOnGetPictureOrVideo iOnGetPictureOrVideo){
        if (!X3Utils.isFastClick()) {
            return;
        }
        this.allNum = allNum;
        this.mIOnGetPictureOrVideo = iOnGetPictureOrVideo;
        this.mIsWork = isWork;
        // The preference keys begin with the stored mobile number, so the chosen mode is
        // remembered per account. A per-item key is tried first, then the general key.
        String phone = (String)SpHelper.getData("mobile","");
        cameraMode = (int) SpHelper.getData(phone + AppConfig.QUICK_CAMERA_MODE_KEY+itemId, -1);
        if (cameraMode == -1){
            // Example: with no per-item value the lookup returns -1, so the general key is read.
            // If that is missing too it returns 2, and the check below sends the user to the full
            // camera with no preset mode.
            cameraMode = (int) SpHelper.getData(phone + AppConfig.QUICK_CAMERA_MODE_KEY,2);
        }
        if (cameraMode !=0 && cameraMode != 1){
            jumpToCamera(allNum,orderType, null, questionTempletId, isWork);
            return;
        }
        // Darkens the status bar while the overlay is shown. Every exit path (close, whole mode,
        // dialog confirm, long press) restores it with darkMode.
        X3StatusBarUtil.setStatusBar(activity, Color.parseColor("#B3000000"));
        // The overlay and its CameraListener are set up only once, so each capture is reported
        // exactly once. Later calls detach the view from its old parent before adding it again,
        // because addView throws for a view that already has a parent.
        if (cameraView == null){
            cameraView = View.inflate(mContext, R.layout.x3_camera_model_layout, null);
            parent.addView(cameraView);
            cv_view = cameraView.findViewById(R.id.cv_view);
            cv_view_parent=cameraView.findViewById(R.id.cv_view_parent);
            cv_nest=cameraView.findViewById(R.id.cv_nest);
            getCameraData(iOnGetPictureOrVideo, isWork);
        }else {
            ViewGroup parentView = (ViewGroup) cameraView.getParent();
            if (parentView != null) parentView.removeView(cameraView);
            parent.addView(cameraView);
        }
        // Marks the start of the analytics page for the current mode; exitCamera marks the
        // matching end.
        MobclickAgent.onPageStart(cameraMode == 0? "快速拍照模式弹窗":"快速录像模式弹窗");
        // The overlay always opens in the mode that was read from preferences, even if the
        // previous session ended in the other mode.
        cv_view.setMode(cameraMode == 0 ? Mode.PICTURE : Mode.VIDEO);
        // The overlay fills its parent. It is added without params, so it takes the parent's
        // default params, which are then widened here.
        ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cameraView.setLayoutParams(layoutParams);

        RelativeLayout rl_camera = cameraView.findViewById(R.id.rl_camera);
        View v_click = cameraView.findViewById(R.id.v_click);
        rl_video = cameraView.findViewById(R.id.rl_video);
        tv_min = cameraView.findViewById(R.id.tv_min);
        pb_bar = cameraView.findViewById(R.id.pb_bar);
        v_bg = cameraView.findViewById(R.id.v_bg);
        iv_light = cameraView.findViewById(R.id.iv_light);
        fl_ins = cameraView.findViewById(R.id.fl_ins);
        fl_whole = cameraView.findViewById(R.id.fl_whole);
        tv_pic = cameraView.findViewById(R.id.tv_pic);
        tv_video = cameraView.findViewById(R.id.tv_video);

        rlv_camera = cameraView.findViewById(R.id.rlv_camera);
        rlv_camera.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        previewAdapter = new X3CameraPreviewAdapter2(mContext);
        rlv_camera.setAdapter(previewAdapter);
        previewAdapter.changeIsDelete(false);

        // Must run after the views above are found, because it styles tv_pic and tv_video, resets
        // the timer views and resizes the camera views.
        initCameraView();

        //模式切换
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode button has its own throttle. changeModel also does nothing when that
                // mode is already active.
                if (X3Utils.isFastClick3()) return;
                changeModel(1);
            }
        });
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (X3Utils.isFastClick4()) return;
                changeModel(2);
            }
        });

        //说明
        fl_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instruction dialog opens on the top activity. Confirming it hands the
                // remaining quota to the full camera and keeps the current picture or video mode.
                X3AloneCameraInstructionDialog dialog = new X3AloneCameraInstructionDialog(AppManager.getInstance().getTopActivity());
                dialog.setiBtnClick(new X3AloneCameraInstructionDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        // While a video is recording the confirm does nothing, so the recording
                        // isn't cut off by the switch.
                        if (cv_view.isTakingVideo()){
                            return;
                        }
                        ViewGroup parentView = (ViewGroup) cameraView.getParent();
                        if (parentView != null){
                            parentView.removeView(cameraView);
                        }
                        // Example: allNum 9 with 2 pictures and 1 video gives a quota of 6 for the
                        // full camera. A result of 0 or less shows the limit toast instead; the
                        // overlay has already been detached by then.
                        int finalNum = allNum - imgList.size() - videoList.size();
                        if (finalNum <= 0){
                            X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine),allNum));
                            return;
                        }
                        X3StatusBarUtil.darkMode(activity);
                        jumpToCamera(finalNum,orderType, cv_view.getMode(), questionTempletId, isWork);
                    }
                });
                dialog.show();
            }
        });

        //全部模式
        fl_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                X3StatusBarUtil.darkMode(activity);
                toWholeModel(orderType, questionTempletId, isWork);
            }
        });

        //手电筒开关
        iv_light.setOnClickListener(v->{
            Flash flash = cv_view.getFlash();
            if (Flash.TORCH == flash){
                cv_view.setFlash(Flash.OFF);
                iv_light.setImageResource(R.mipmap.x3_light_off);
            }else {
                cv_view.setFlash(Flash.TORCH);
                iv_light.setImageResource(R.mipmap.x3_light_on);
            }
        });

        //关闭
        rl_camera.setOnClickListener(v->{
            closeCamera();
            X3StatusBarUtil.darkMode(activity);
        });

        // The timer bar is shown only in video mode. Both mode-switch paths toggle it as well.
        rl_video.setVisibility(cameraMode == 0?View.GONE:View.VISIBLE);
        // A long press opens the full camera only if the touch has not moved. Returning true
        // consumes the event, so no tap follows.
        v_click.setOnLongClickListener(v->{
            if (!isMoveIng){
                X3StatusBarUtil.darkMode(activity);
                toWholeModel(orderType, questionTempletId, isWork);
            }
            return true;
        });
        // onTouch always returns false, so the long-click and click listeners still get the
        // events. This listener only sets flags and runs zoom and swipe on the way through.
        v_click.setOnTouchListener(new View.OnTouchListener() {
            int startX ,startY,endX,endY;
            int lastX,lastY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                int action = event.getActionMasked();
                switch (action){
                    // A new gesture clears both flags, so a plain tap after a swipe can shoot
                    // again.
                    case MotionEvent.ACTION_DOWN:
                        resetCamera = false;
                        isMoveIng=false;
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int pointerCount = event.getPointerCount();
                        endX = (int) event.getX();
                        endY = (int) event.getY();
                        // Two fingers feed the pinch detector and mark the touch as a gesture, so
                        // lifting the fingers doesn't count as a tap.
                        if (pointerCount == 2)
                        {
                            isMoveIng=true;
                            resetCamera = true;
                            mScaleGestureDetector.onTouchEvent(event);
                        }else if (pointerCount == 1){
                            // Only horizontal distance counts. Past 20px the touch counts as moved
                            // and blocks the long press. Past 100px the mode flips, once per
                            // gesture, because resetCamera is then true. Example: startX 300, endX
                            // 180, distance 120, so the mode switches.
                            if (Math.abs(startX - endX) > 20) {
                                isMoveIng = true;
                            }
                            if (Math.abs(startX - endX) > 100 && !resetCamera) {
                                resetCamera = true;
                                // While recording, the swipe doesn't switch the mode. resetCamera
                                // stays true, so this touch also won't trigger a shot.
                                if (cv_view.isTakingVideo()){
                                    break;
                                }
                                //重置View
                                resetVideo();
                                if (v_bg != null){
                                    alphaXY = X3AnimationUtils.alphaXY(v_bg, 400);
                                    alphaXY.start();
                                }
                                // Flips the mode together with currentType and the tab styling, so
                                // that later tab taps compare against the right value.
                                if (cv_view.getMode() == Mode.PICTURE){
                                    cv_view.setMode(Mode.VIDEO);
                                    currentType = 2;
                                    rl_video.setVisibility(View.VISIBLE);
                                    tv_pic.setTextColor(Color.parseColor("#ffffff"));
                                    tv_video.setTextColor(Color.parseColor("#313340"));
                                    tv_pic.setBackgroundResource(0);
                                    tv_video.setBackgroundResource(R.drawable.x3_shape_camera_selected_bg);
                                }else {
                                    cv_view.setMode(Mode.PICTURE);
                                    currentType = 1;
                                    rl_video.setVisibility(View.GONE);
                                    tv_video.setTextColor(Color.parseColor("#ffffff"));
                                    tv_pic.setTextColor(Color.parseColor("#313340"));
                                    tv_video.setBackgroundResource(0);
                                    tv_pic.setBackgroundResource(R.drawable.x3_shape_camera_selected_bg);
                                }
                                // An empty path only refreshes the strip; nothing is added.
                                showPicVideo("");
                            }
                        }
                        break;
                    // A second finger marks the touch as a gesture as soon as it lands, before any
                    // move event.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        isMoveIng = true;
                        resetCamera = true;
                        break;
                }
                return b;
            }
        });
        // X3DoubleClickListener separates the two cases: a single tap shoots and a double tap
        // toggles the torch.
        v_click.setOnClickListener(new X3DoubleClickListener(new X3DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void oneClick(View v) {
                // Ignores the tap that ends a swipe, a pinch or a mode change.
                if (resetCamera){
                    return;
                }
                // Stops further captures once pictures plus videos reach allNum. Both camera
                // callbacks check the same limit again.
                if (videoList.size() + imgList.size() >= allNum){
                    X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine),allNum));
                    return;
                }
                if (cv_view.getMode() == Mode.PICTURE){
                    cv_view.takePicture();
                }else {
                    // startRecord works as a toggle: a tap while recording stops the recording.
                    startRecord();
                }
            }

            @Override
            public void doubleClick(View v) {
                // Returns early unless X3Utils.isFastClick() allows this double tap.
                if (!X3Utils.isFastClick()) {
                    return;
                }
                Flash flash = cv_view.getFlash();
                if (Flash.TORCH == flash){
                    cv_view.setFlash(Flash.OFF);
                    iv_light.setImageResource(R.mipmap.x3_light_off);
                }else {
                    cv_view.setFlash(Flash.TORCH);
                    iv_light.setImageResource(R.mipmap.x3_light_on);
                }
            }
        }));


    }

    /**
     * Zoom changes by how far the scale factor is from 1 on each event. Example: a factor of 1.08
     * adds 0.08 to the zoom, and 0.95 subtracts 0.05.
     */
    private void initScaleGestureDetector(Context context)
    {
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.OnScaleGestureListener()
                {
                    public boolean onScale(ScaleGestureDetector detector)
                    {
                        float scaleFactor = detector.getScaleFactor();
                        if (scaleFactor >= 1.0F) {
                            cv_view.setZoom(cv_view.getZoom() + Math.abs(1.0F - scaleFactor));
                        } else {
                            cv_view.setZoom(cv_view.getZoom() - Math.abs(1.0F - scaleFactor));
                        }
                        return true;
                    }

                    // Returning true lets the detector keep sending onScale for this pinch.
                    public boolean onScaleBegin(ScaleGestureDetector detector)
                    {
                        return true;
                    }

                    public void onScaleEnd(ScaleGestureDetector detector)
                    {
                    }
                });
    }

    /**
     * 1 means picture mode and 2 means video mode. It is kept in step with cv_view's mode by the
     * tabs, the swipe and initCameraView.
     */
    int currentType=1;
    /**
     * Turns the torch off through the button's own click handler so the icon updates, then forces
     * the flash off, resets the zoom and the mode value, and runs exitCamera 200ms later.
     */
    final void closeCamera(){
        if (cv_view.getFlash()==Flash.TORCH){
            iv_light.performClick();
        }
        currentType=1;
        cv_view.setFlash(Flash.OFF);
        iv_light.setImageResource(R.mipmap.x3_light_off);
        cv_view.setZoom(0);
        new Handler().postDelayed(() -> {
            exitCamera();
        },200);
    }

    /**
     * Does nothing while recording. Otherwise it detaches the overlay, turns the torch off, and
     * opens the full camera with the remaining quota and the current mode; when the quota is used
     * up it shows the limit toast instead.
     */
    private void toWholeModel(String orderType, long questionTempletId, boolean isWork) {
        if (cv_view.isTakingVideo()){
            return;
        }
        ViewGroup parentView = (ViewGroup) cameraView.getParent();
        if (parentView != null){
            parentView.removeView(cameraView);
        }
        cv_view.setFlash(Flash.OFF);
        iv_light.setImageResource(R.mipmap.x3_light_off);
        currentType=1;
        int finalNum = allNum - imgList.size() - videoList.size();
        if (finalNum <= 0){
            X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine),allNum));
            return;
        }
        jumpToCamera(finalNum,orderType, cv_view.getMode(), questionTempletId, isWork);
    }

    /**
     * choice is 1 for picture and 2 for video. resetCamera is set so the tap that made this change
     * can't also shoot. While recording, the camera mode itself is left as it is.
     */
    private void changeModel(int choice){
        if (currentType!=choice) {
            currentType=choice;
            resetCamera = true;
            if (cv_view.isTakingVideo()){
                return;
            }
            resetVideo();
            if (v_bg != null) {
                alphaXY = X3AnimationUtils.alphaXY(v_bg, 400);
                alphaXY.start();
            }
            if (2 == choice) {
                cv_view.setMode(Mode.VIDEO);
                rl_video.setVisibility(View.VISIBLE);
                tv_pic.setTextColor(Color.parseColor("#ffffff"));
                tv_video.setTextColor(Color.parseColor("#313340"));
                tv_pic.setBackgroundResource(0);
                tv_video.setBackgroundResource(R.drawable.x3_shape_camera_selected_bg);
            } else {
                cv_view.setMode(Mode.PICTURE);
                rl_video.setVisibility(View.GONE);
                tv_video.setTextColor(Color.parseColor("#ffffff"));
                tv_pic.setTextColor(Color.parseColor("#313340"));
                tv_video.setBackgroundResource(0);
                tv_pic.setBackgroundResource(R.drawable.x3_shape_camera_selected_bg);
            }
            showPicVideo("");
        }
    }

    /**
     * Adds url as a new strip entry when it is non-empty and not already in the list, matched by
     * path. The list is then always pushed to the adapter and the strip scrolls to the last entry
     * so the newest capture is visible.
     */
    final void showPicVideo(String url){
        if (previewAdapter != null){
            boolean isHave = false;
            if (videoImagList != null){
                for (AlonePicVideoBean bean :
                        videoImagList) {
                    if (!X3StringUtils.isEmpty(url) && url.equals(bean.path)){
                        isHave = true;
                        break;
                    }
                }
            }
            if (!isHave && !X3StringUtils.isEmpty(url)){
                AlonePicVideoBean alonePicVideoBean = new AlonePicVideoBean();
                alonePicVideoBean.path = url;
                alonePicVideoBean.mode = Mode.VIDEO;
                videoImagList.add(alonePicVideoBean);
            }
            previewAdapter.changeCameraList(videoImagList);
            rlv_camera.scrollToPosition(videoImagList.size() - 1);
        }
    }


    /**
     * Returns the distance between the first two pointers, or 0 for any other pointer count.
     * Example: offsets of 3 and 4 give 5.
     */
    private float spacing(MotionEvent event) {
        float s=0;
        if(event.getPointerCount()==2)
        {
            float x=event.getX(0)-event.getX(1);
            float y=event.getY(0)-event.getY(1);
            s= (float) Math.sqrt(x*x+y*y);
        }

        return s;
    }

    /**
     * Starts a new session: fresh capture lists, tab styling that matches the current mode, a
     * cleared timer and the torch icon set to off. It then resizes the three nested camera views
     * and plays the opening scale animation.
     */
    private void initCameraView() {
        imgList = new ArrayList<>();
        videoList = new ArrayList<>();
        videoImagList = new ArrayList<>();
        currentType = cv_view.getMode() == Mode.VIDEO ? 2 : 1;
        tv_video.setTextColor(Color.parseColor(currentType == 2 ? "#313340" : "#ffffff"));
        tv_pic.setTextColor(Color.parseColor(currentType == 2 ? "#ffffff" : "#313340"));
        tv_video.setBackgroundResource(currentType == 2 ? R.drawable.x3_shape_camera_selected_bg : 0);
        tv_pic.setBackgroundResource(currentType == 2 ? 0 : R.drawable.x3_shape_camera_selected_bg);
        resetVideo();
        iv_light.setImageResource(R.mipmap.x3_light_off);

        //nest view
        ViewGroup.LayoutParams nestLayoutParams = cv_nest.getLayoutParams();
        // Sets a 4:3 portrait height from the width minus 32dp. The multiply comes before the
        // integer divide. Example: 1080px wide at density 3 gives (1080 - 96) * 4 / 3 = 1312px.
        nestLayoutParams.height = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(32, mContext)) * 4/3;
        cv_nest.setLayoutParams(nestLayoutParams);

        //cameraview parent view
        ViewGroup.LayoutParams parentLayoutParams = cv_view_parent.getLayoutParams();
        parentLayoutParams.height = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(32, mContext)) * 4/3;
        cv_view_parent.setLayoutParams(parentLayoutParams);

        ViewGroup.LayoutParams layoutParams = cv_view.getLayoutParams();
        layoutParams.height = (X3ScreenUtils.getScreenWidth(mContext) - X3ScreenUtils.dipToPx(32, mContext)) * 4/3;
        cv_view.setLayoutParams(layoutParams);

        // The open animation is pivoted at the horizontal center and at half of the height left
        // over around the camera. Example: with a 2340px screen and 1312px height the pivot Y is
        // 514.
        cameraView.setPivotY((X3ScreenUtils.getScreenHeight(mContext)-layoutParams.height)/2);
        cameraView.setPivotX(X3ScreenUtils.getScreenWidth(mContext)/2);
        scaleXY = X3AnimationUtils.scaleXY(cameraView);
        if (scaleXY != null){
            scaleXY.start();
        }

        // Binds the camera to the host's lifecycle so it opens and closes with it. mContext must
        // be a LifecycleOwner, or this cast throws.
        cv_view.setLifecycleOwner((LifecycleOwner)mContext);
    }

    /**
     * Clears the timer label and the progress bar. If a recording is running it is stopped, which
     * makes onVideoTaken fire. Any pending timer ticks are removed.
     */
    final void resetVideo(){
        videoTime = 0;
        tv_min.setText("00:00");
        pb_bar.setProgress(0);
        if (cv_view.isTakingVideo()){
            cv_view.stopVideo();
        }
        if (mHandler != null){
            mHandler.removeCallbacks(runnable);
        }
    }

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Registered once per overlay view. Both callbacks return early once the limit is reached,
     * report each new path through the callback, and close the camera when the last slot is
     * filled.
     */
    private void getCameraData(final IOnGetPictureOrVideo iOnGetPictureOrVideo, boolean isWork){
        cv_view.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                if (videoList.size() + imgList.size() >= allNum){
                    return;
                }
                // The file name carries the current time in milliseconds. Missing directories are
                // created. A failed createNewFile is only printed, and toFile is still attempted.
                File photoFile = new File(X3FileUtils.getStoragePath(mContext, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH) + "work_tain" + System.currentTimeMillis() + ".jpg");
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                if (!photoFile.exists()) {
                    try {
                        photoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // toFile writes in the background and calls back later. Only then is the path
                // reported, counted and added to the strip, so the limit check below uses the
                // updated count.
                result.toFile(photoFile, picture -> {
                    if (v_bg != null){
                        alphaXY = X3AnimationUtils.alphaXY(v_bg, 200);
                        alphaXY.start();
                    }
                    List<String> pic = new ArrayList<>();
                    pic.add(picture.getPath());
                    CameraBean cameraBean = new CameraBean(161L,pic);
                    cameraBean.isWork = mIsWork;
                    if (mIOnGetPictureOrVideo != null) {
                        mIOnGetPictureOrVideo.iOnGetSuccess(cameraBean);
                    }
                    imgList.add(picture.getPath());
                    showPicVideo(picture.getPath());
                    // Example: with allNum 3 and 2 captures already taken, this picture makes 3,
                    // so the overlay scales away and closeCamera runs.
                    if (videoList.size() + imgList.size() >= allNum){
                        closeAnim = X3AnimationUtils.scaleCloseXY(cameraView);
                        if (closeAnim != null){
                            closeAnim.start();
                        }
                        closeCamera();
                    }
                });
            }

            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
                if (videoList.size() + imgList.size() >= allNum){
                    return;
                }
                if (v_bg != null) {
                    alphaXY = X3AnimationUtils.alphaXY(v_bg, 200);
                    alphaXY.start();
                }
                // The file is the one that startRecord passed to takeVideo.
                String path = result.getFile().getPath();
                videoList.add(path);
                showPicVideo(path);

                List<String> video = new ArrayList<>();
                video.add(path);
                CameraBean cameraBean = new CameraBean(161L,video);
                cameraBean.isWork = mIsWork;
                if (mIOnGetPictureOrVideo != null) {
                    mIOnGetPictureOrVideo.iOnGetSuccess(cameraBean);
                }
                // Clears the timer display after the recording has been stored, so the next
                // recording starts at 00:00.
                resetVideo();

                if (videoList.size() + imgList.size() >= allNum){
                    closeAnim = X3AnimationUtils.scaleCloseXY(cameraView);
                    if (closeAnim != null){
                        closeAnim.start();
                    }
                    closeCamera();
                }

            }
        });
    }

    /**
     * Receives one CameraBean holding the single new path for each capture made in the overlay.
     */
    public interface IOnGetPictureOrVideo{
        void iOnGetSuccess(CameraBean cameraBean);
    }

    /**
     * Receives the position given to getParentTitleView when its row is tapped.
     */
    public interface IOnAloneClick{
        void iOnAloneClickTitle(int position);
    }

    /**
     * Elapsed recording time in milliseconds, advanced in 100ms steps by runnable.
     */
    private int videoTime;
    /**
     * Ticks every 100ms until 15000ms is reached. The label shows seconds and hundredths, and the
     * progress bar takes the raw milliseconds. Example: 12300 shows "12:30". At 14900 the next
     * tick shows "15:00", and the tick after that stops the video.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoTime < 1000*15){
                videoTime += 100;
                if (tv_min != null) {
                    int sec = videoTime / 1000;
                    int microSec = videoTime % 1000 / 10;
                    tv_min.setText((sec < 10 ? "0" + sec : sec) + ":" + (microSec < 10 ? "0" + microSec : microSec));
                }
                if (pb_bar != null) {
                    pb_bar.setProgress(videoTime);
                }
                mHandler.postDelayed(this,100);
            }else {
                cv_view.stopVideo();
                mHandler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * Stops and resets when a video is already recording. Otherwise it records to a file in the
     * video folder named by date and second, and restarts the timer; removing the runnable before
     * posting it keeps a single timer chain running.
     */
    private void startRecord() {
        if (cv_view.isTakingVideo()){
            resetVideo();
            return;
        }
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String filename = timeStampFormat.format(new Date());
        String fileName = X3FileUtils.getStoragePath(mContext, X3FileUtils.MECHANIC_VIDEO_STORAGE_PATH) + "VIDEO_" + filename + ".mp4";
        cv_view.takeVideo(new File(fileName));
        if (mHandler != null){
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 100);
        }
    }

    /**
     * Stops the timer, turns a lit torch off and cancels any of the three stored animations that
     * exist.
     */
    public void onDestory(){
        if (mHandler != null){
            mHandler.removeCallbacks(runnable);
        }
        if (cv_view != null && cv_view.getFlash() != null && cv_view.getFlash() == Flash.TORCH){
            cv_view.setFlash(Flash.OFF);
            iv_light.setImageResource(R.mipmap.x3_light_on);
        }
        if (alphaXY != null){
            alphaXY.cancel();
        }
        if (scaleXY != null){
            scaleXY.cancel();
        }
        if (closeAnim != null){
            closeAnim.cancel();
        }
    }
    /**
     * Ends the analytics page. If a video is recording it is stopped, and onVideoTaken then
     * handles the file; otherwise the close animation plays. onDestory runs in both cases.
     */
    public void exitCamera() {
        MobclickAgent.onPageEnd(cameraMode == 0? "快速拍照模式弹窗":"快速录像模式弹窗");
        if (cv_view != null && cv_view.isTakingVideo()) {
            cv_view.stopVideo();
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
        } else {
            closeAnim = X3AnimationUtils.scaleCloseXY(cameraView);
            if (closeAnim != null) closeAnim.start();

        }
        onDestory();
    }

    /**
     * Same as the six-argument form with flag false.
     */
    private void jumpToCamera(int allNum, String imgUrl, Mode mode, long itemId, boolean isWork){
        jumpToCamera(allNum, imgUrl, mode, itemId, isWork, false);
    }

    /**
     * Starts the full camera with the quota, the item id and the work flag; callers pass orderType
     * as imgUrl. normal_select is 2 for picture mode and 1 for video mode, and is left out when no
     * mode is given, as in startCamera's direct path.
     */
    private void jumpToCamera(int allNum, String imgUrl, Mode mode, long itemId, boolean isWork, boolean flag){
        Intent intent = new Intent(mContext, X3CameraPhotoActivity.class);
        intent.putExtra("allNum", allNum);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("itemId", itemId);
        intent.putExtra("isWork", isWork);
        if (mode != null){
            intent.putExtra("normal_select", mode == Mode.PICTURE ? 2 : 1);
        }
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.activity_enter, 0);
    }

    //按服务名称合并检测项对应的服务
    public static List<AloneServiceListBean> getCurrentServiceList(List<AloneServiceNewBean> list){
        if (X3StringUtils.isListEmpty(list)){
            return new ArrayList<>();
        }
        HashMap<String, AloneServiceListBean> serviceMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Example: entries with ids 1 and 2 that both list service "X" produce one bean. The
            // first entry creates it, and the second appends its own matching ids and adds 2 to
            // its question id list.
            long questionBaseId = list.get(i).questionBaseId;
            List<AloneServiceNewBean.DetectionTouchServiceEntityListBean> serviceEntityList = list.get(i).detectionTouchServiceEntityList;
            for (int j = 0; j < serviceEntityList.size(); j++) {
                AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceBean = serviceEntityList.get(j);
                String touchServiceBaseName = serviceBean.touchServiceBaseName;
                List<AloneServiceListBean.IdBean> idList = serviceBean.questionAndOptionIdVOList;
                if (serviceMap.containsKey(touchServiceBaseName)){
                    AloneServiceListBean listBean = serviceMap.get(touchServiceBaseName);
                    List<AloneServiceListBean.IdBean> savedIdList = listBean.getQuestionAndOptionIdVOList();
                    List<Long> touchQuestionBaseIdList = listBean.getTouchQuestionBaseIdList();
                    // An empty stored list is replaced by a new list, and the setter further down
                    // stores it back on the bean.
                    if (X3StringUtils.isListEmpty(touchQuestionBaseIdList)){
                        touchQuestionBaseIdList = new ArrayList<>();
                    }
                    if (X3StringUtils.isListEmpty(idList)){
                        // A service with no id list still records this question, using a
                        // placeholder IdBean with option id 0.
                        savedIdList.add(new AloneServiceListBean.IdBean(questionBaseId, 0L));
                        touchQuestionBaseIdList.add(questionBaseId);
                    }else {
                        boolean isHave = false;
                        // Only the service's ids that belong to this question are kept. When none
                        // match, the 0-option placeholder is added instead.
                        for (int k = 0; k < idList.size(); k++) {
                            AloneServiceListBean.IdBean idBean = idList.get(k);
                            if (idBean.getQuestionBaseId() == questionBaseId){
                                savedIdList.add(idBean);
                                isHave = true;
                            }
                        }
                        if (!isHave){
                            savedIdList.add(new AloneServiceListBean.IdBean(questionBaseId, 0L));
                        }
                        // The question id list gains each question id once in this branch.
                        if (!touchQuestionBaseIdList.contains(questionBaseId)){
                            touchQuestionBaseIdList.add(questionBaseId);
                        }
                    }
                    listBean.setTouchQuestionBaseIdList(touchQuestionBaseIdList);
                    listBean.setQuestionAndOptionIdVOList(savedIdList);
                    serviceMap.put(touchServiceBaseName, listBean);
                }else {
                    AloneServiceListBean listBean = new AloneServiceListBean();
                    listBean.setReductionType(serviceBean.reductionType);
                    listBean.setWarningDate(serviceBean.warningDate);
                    listBean.setRecommendSafeMiles(serviceBean.recommendSafeMiles);
                    listBean.setPerMiles(serviceBean.perMiles);
                    listBean.setCurrentMiles(serviceBean.currentMiles);
                    listBean.setCarId(serviceBean.carId);
                    listBean.setTouchServiceSn(serviceBean.touchServiceSn);
                    listBean.setTouchServiceBaseName(serviceBean.touchServiceBaseName);
                    listBean.setWorkBaseId(serviceBean.workBaseId);
                    listBean.setTouchQuestionBaseDescriptionList(serviceBean.touchQuestionBaseDescriptionList);
                    // A new bean takes its question id list from the service itself. Later merges
                    // for the same name add to that list.
                    listBean.setTouchQuestionBaseIdList(serviceBean.touchQuestionBaseIdList);
                    List<AloneServiceListBean.IdBean> newIdList = new ArrayList<>();
                    if (X3StringUtils.isListEmpty(idList)){
                        newIdList.add(new AloneServiceListBean.IdBean(questionBaseId, 0L));
                    }else {
                        boolean isHave = false;
                        for (int k = 0; k < idList.size(); k++) {
                            AloneServiceListBean.IdBean idBean = idList.get(k);
                            if (idBean.getQuestionBaseId() == questionBaseId){
                                newIdList.add(idBean);
                                isHave = true;
                            }
                        }
                        if (!isHave){
                            newIdList.add(new AloneServiceListBean.IdBean(questionBaseId, 0L));
                        }
                    }
                    listBean.setQuestionAndOptionIdVOList(newIdList);
                    serviceMap.put(touchServiceBaseName, listBean);
                }
            }
        }
        // Copies the map's values into a new list, so callers can change it without touching the
        // map.
        return new ArrayList<>(serviceMap.values());
    }

    /**
     * Callback type that createAloneTitle takes as a parameter.
     */
    public interface IOnCreateTitle{
        void iOnPassTitle(List<AloneNewBean.ItemQuestionListBean> newAloneList, boolean isFinish);
    }
}
