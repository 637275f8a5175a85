/*
 * Shows a full-screen camera preview that reads a VIN either from live NV21 preview frames or from
 * one picked image, then returns it to the caller through setResult and finishes. initView sizes
 * the preview and the scan frame. Once the camera reports its preview size, onCameraSize sets the
 * recognition region with updateRoi, and only then are frame callbacks started. onFrame passes
 * frames to a single-thread executor, gated by the recognizing flag, which recognizeFrame turns
 * back on after a failed attempt. Picked images arrive as CameraBean events and are recognized on
 * a separate thread, with the outcome posted back to the UI thread.
 */
package com.belvivia.mechanic_main.mvp.view.camera;

import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3ScanVinView;
import com.belvivia.mechanic_main.app.MainApp;
import com.minovel.VinSdk;
import com.minovel.camera.CommonCameraView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  首页VIN扫描识别界面
 */
@Route(path = "/homevin/X3HomeVinActivity")
public class X3HomeVinActivity extends X3BaseActivity implements CommonCameraView.PreviewFrameListener {

    @BindView(R.id.vf_view)
    X3ScanVinView vf_view;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.iv_light)
    ImageView iv_light;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.etop_vin_root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.ll_change)
    LinearLayout ll_change;
    @BindView(R.id.tv_change)
    TextView tv_change;
    private CommonCameraView cameraView;
    /**
     * True while a new preview frame may be queued; cleared when a frame is taken or an image is
     * being recognized, and set again only after a failed frame attempt.
     */
    private boolean recognizing = true;
    private boolean lightOn = false;
    private String title;
    /**
     * Always overwritten by recognizeImageFile, with either the result or an empty string, before
     * onImageRecognized reads it.
     */
    private String vinResult = "识别失败";
    private Intent launchIntent;
    /**
     * True gives an 80 dp wide, 280 dp tall scan frame and orientation 0 for the recognizer; false
     * swaps the sizes and uses orientation 1.
     */
    private boolean horizontal = true;
    private int screenHeight;
    private int screenWidth;
    private float widthRatio;
    private float heightRatio;
    private int previewWidth;
    private int previewHeight;
    private int scanWidth;
    private int scanHeight;
    private int[] roiRect;
    private int orientation;

    private com.minovel.ExposureHelper helper;

    /**
     * One worker thread with an unbounded queue, so frames handed over by onFrame are recognized
     * one after another and never in parallel.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /**
     * bufferSize is passed alongside charBuffer to the recognizer, so the two must stay equal.
     */
    private int bufferSize = 30;
    private char[] charBuffer = new char[bufferSize];
    /**
     * Scratch output buffer reused for every frame passed to VinRecognizeNV21Android.
     */
    private int[] resultBuffer = new int[32000];
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected int getLayoutId() {
        // Subscribes to CameraBean events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_home_vin;
    }

    @Override
    protected void initView() {
        MainApp.initVin();
        VinSdk.bind(this, MainApp.vinApi);
        X3StatusBarUtil.darkMode(this);
        launchIntent = getIntent();
        title = launchIntent.getStringExtra("title");
        helper = new com.minovel.ExposureHelper();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth  = metrics.widthPixels;

        cameraView = new CommonCameraView(this, screenWidth, screenHeight, 333);
        fl_container.addView(cameraView);
        vf_view.changeScanRect(!horizontal);
        if(horizontal){
            tv_change.setText(getString(R.string.x3_take_change_hor));
        }else {
            tv_change.setText(getString(R.string.x3_take_change_ver));
        }

        // Same sizing as updateScanSize. For example, the horizontal mode gives 80 dp by 280 dp.
        scanWidth = horizontal ? (int) X3ScreenUtils.dipToPx(80, this) : (int) X3ScreenUtils.dipToPx(280, this);
        scanHeight = horizontal ? (int) X3ScreenUtils.dipToPx(280, this) : (int) X3ScreenUtils.dipToPx(80, this);
        widthRatio = 1f * X3ScreenUtils.dipToPx(280, this) / cameraView.getWidth();
        heightRatio = 1f * X3ScreenUtils.dipToPx(80, this) / cameraView.getHeight();
        // The frame listener is attached only after the preview size is known, so recognizeFrame
        // never runs with zero preview dimensions.
        cameraView.setOnCameraSizeListener(size -> onCameraSize(size));

    }

    private void onCameraSize(int[] size) {
        // A null size leaves the frame listener unset, so live recognition never starts.
        if(size != null) {
            previewWidth = size[0];
            previewHeight = size[1];
            updateRoi();
            cameraView.setOnPreviewFrameListener(this);
        }
    }

    // 预览帧回调，上一帧识别结束后才处理新的帧
    @Override
    public void onFrame(byte[] frame) {
        // Check-and-clear on the callback thread: frames arriving while one is being recognized
        // are dropped rather than queued.
        if(recognizing) {
            recognizing = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        recognizeFrame(frame);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is set up on resume and released on pause, so recognition calls rely on the
        // activity being in the foreground.
        MainApp.initVin();
        MobclickAgent.onPageStart("识别VIN页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainApp.releaseVin();
        MobclickAgent.onPageEnd("识别VIN页");
    }

    /**
     * Maps the on-screen scan frame, plus a 20 dp margin, to fractions of the screen and then to
     * preview pixels. With a screen width of 1080, scanWidth 240 and 20 dp = 60 px, drawLeft =
     * (1080-240-60)/2 = 390, so left ≈ 0.361 and right = 690/1080 ≈ 0.639. For a preview width of
     * 1920, ix ≈ 693 minus the 50 dp widening.
     */
    public void updateRoi() {
        orientation = horizontal ? 0 : 1;
        int drawLeft = (screenWidth - scanWidth - (int) X3ScreenUtils.dipToPx(20, this))  / 2;
        // The vertical frame is drawn one scanHeight higher than centred, so its top edge moves up
        // accordingly.
        int drawTop = horizontal ? (screenHeight - scanHeight - X3ScreenUtils.dipToPx(20, this)) / 2 : (screenHeight - scanHeight - X3ScreenUtils.dipToPx(20, this)) / 2 - scanHeight;
        float left = 1f * drawLeft / screenWidth;
        float top = 1f * drawTop / screenHeight;
        float right = (drawLeft + scanWidth + X3ScreenUtils.dipToPx(20, this) ) * 1f / screenWidth;
        float bottom = (drawTop + scanHeight +X3ScreenUtils.dipToPx(20, this) ) * 1f / screenHeight;
        int ix;
        int iy;
        int dx;
        int dy;
        // In horizontal mode the region is widened by 50 dp on each side. In vertical mode the
        // preview axes are swapped and there is no widening.
        if(horizontal) {
            ix = (int) (left * previewWidth) - (int) X3ScreenUtils.dipToPx(50 , this) ;
            iy = (int) (top * previewHeight)- (int) X3ScreenUtils.dipToPx(50, this) ;
            dx = (int) (right * previewWidth) + (int) X3ScreenUtils.dipToPx(50, this) ;
            dy = (int) (bottom * previewHeight)+ (int) X3ScreenUtils.dipToPx(50, this) ;
        } else {
            ix = (int) (left * previewHeight);
            iy = (int) (top * previewWidth);
            dx = (int) (right * previewHeight);
            dy = (int) (bottom * previewWidth);
        }
        roiRect = new int[]{ix, iy, dx, dy};
        MainApp.vinApi.VinSetROI(roiRect, previewWidth, previewHeight);

    }

    private void recognizeFrame(byte[] frame) {
        //常规曝光模式
        int res = helper.checkExposure(frame, previewWidth, previewHeight);
        if (res == 1 || res == 0 || res == -1) {
            cameraView.setExposureCompensationLevel(res);
        }
        // Uses the preview size and orientation set by onCameraSize and updateRoi; a return code
        // of 0 means a VIN was read.
        int recogCode = MainApp.vinApi.VinRecognizeNV21Android(frame, previewWidth, previewHeight, charBuffer, bufferSize, resultBuffer, orientation);
        Log.e("recogCode", recogCode + "");
        // This runs on the executor thread. recognizing stays false on success, so no further
        // frame is queued while the activity finishes.
        if(recogCode == 0) {
            recognizing = false;
            ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(100);
            String result = MainApp.vinApi.VinGetResult();
            Log.e("recogResult", result);
            Intent intent = new Intent();
            intent.putExtra("vinResult", result);
            intent.putExtra("recogCode", recogCode);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Re-arms onFrame so the next preview frame is tried.
            recognizing = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }

        // Only events with resultCode 160 are handled. cameraData is treated as a list of image
        // paths, and only the first path is used.
        if ((int)cameraBean.resultCode == 160) {
            if (cameraBean.cameraData == null) {
                return;
            }

            List<String> cameraData = (List<String>) cameraBean.cameraData;
            if (X3StringUtils.isListEmpty(cameraData)) {
                return;
            }

            // Stops live-frame recognition so that a preview frame cannot be queued while the
            // image is being recognized.
            recognizing = false;
            recognizeImageAsync(cameraData.get(0));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_light, R.id.iv_photo, R.id.ll_change})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_light) {
            lightOn = !lightOn;
            // The icon changes only when setFlashMode reports success.
            if (cameraView.setFlashMode(lightOn ? 3 : 2)) {
                iv_light.setImageResource(lightOn ? R.mipmap.x3_light_open : R.mipmap.x3_light_close);
            }
        } else if (id == R.id.iv_photo) {
            // Opens the picker for a single album image. No activity result is awaited here;
            // onGetPictureOrVideo handles the CameraBean events.
            Intent intent = new Intent(this, X3CameraPhotoActivity.class);
            intent.putExtra("isAlbum", 1);
            intent.putExtra("allNum", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter, 0);


            MainApp.vinApi.VinSetRecogParam(1);

        } else if (id == R.id.ll_change) {
            // updateScanSize must run before updateRoi, because updateRoi reads scanWidth and
            // scanHeight.
            horizontal = !horizontal;
            updateScanSize();
            vf_view.changeScanRect(!horizontal);
            updateRoi();
            if(horizontal){
                tv_change.setText(getString(R.string.x3_take_change_hor));
            }else {
                tv_change.setText(getString(R.string.x3_take_change_ver));
            }
        }
    }

    private void updateScanSize() {
        scanWidth = horizontal ? (int) X3ScreenUtils.dipToPx(80, this) : (int) X3ScreenUtils.dipToPx(280, this);
        scanHeight = horizontal ? (int) X3ScreenUtils.dipToPx(280, this) : (int) X3ScreenUtils.dipToPx(80, this);
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void recognizeImageAsync(String imageFilePath) {
        // An empty or null path is ignored without showing the loading indicator.
        if (TextUtils.isEmpty(imageFilePath)) {
            return;
        }
        showLoading("");
        // File recognition runs on its own thread, not on the frame executor.
        new Thread(() -> recognizeImageFile(imageFilePath)).start();
    }

    private void recognizeImageFile(String imageFilePath) {
        System.out.println("图片地址imageFilePath"+imageFilePath);
        // Any nonzero code leaves vinResult as an empty string.
        int recogCode = MainApp.vinApi.VinRecognizeImageFile(imageFilePath);
        if(recogCode == 0) {
            vinResult = MainApp.vinApi.VinGetResult();
        } else {
            vinResult = "";
        }
        // The loading indicator and finish must happen on the UI thread.
        runOnUiThread(() -> onImageRecognized(recogCode));
    }

    /**
     * Always returns RESULT_OK, even when vinResult is empty; unlike the frame path, no recogCode
     * extra is added.
     */
    private void onImageRecognized(int recogCode) {
        hideLoading();
        System.out.println("图片识别"+ recogCode+" vinResult = "+ vinResult);
        Intent intent = new Intent();
        intent.putExtra("vinResult", vinResult);
        setResult(RESULT_OK, intent);
        finish();
    }

}
