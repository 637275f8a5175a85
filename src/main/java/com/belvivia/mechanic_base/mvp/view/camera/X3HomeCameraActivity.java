/*
 * Runs a full-screen camera for capturing a plate or VIN photo, or a driving-licence photo, and
 * returns a saved image path to the caller. initView reads the launch extras, picks plate or VIN
 * mode, then sets the crop ratios wigthScale and heightScale. onViewClick and the orientation
 * toggles recompute those ratios. When a picture is taken, its bitmap is cropped by those ratios
 * and saved to the "path" extra before RESULT_OK is set. An album pick arrives instead through an
 * EventBus CameraBean and returns the picked path. EventBus is registered in getLayoutId and
 * unregistered in onDestroy.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3PictureVideoUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3ViewFinderView;
import com.hjq.toast.ToastUtils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/homecamera/HomeCameraActivity")
public class X3HomeCameraActivity extends X3BaseActivity {

    @BindView(R.id.cv_view)
    CameraView cv_view;

    @BindView(R.id.btn_take)
    Button btn_take;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.vf_view)
    X3ViewFinderView vf_view;

    @BindView(R.id.iv_change)
    ImageView iv_change;

    @BindView(R.id.ll_top_indicator)
    LinearLayout ll_top_indicator;

    @BindView(R.id.tv_car_num)
    TextView tv_car_num;

    @BindView(R.id.tv_dri_lic)
    TextView tv_dri_lic;

    @BindView(R.id.id_ll_car_dri_album)
    LinearLayout id_ll_car_dri_album;

    @BindView(R.id.id_ll_car_dri_splash)
    LinearLayout id_ll_car_dri_splash;

    /**
     * Only the flags isVertical and isDrivingLicense drive cropping; isCarNum is set once from the
     * "type" extra and chooses the button layout in carOrVin.
     */
    private boolean isRecogVin = true;
    boolean isVertical = true;
    private boolean isCarNum = false;
    boolean isDrivingLicense = false;
    private boolean fromCarNumRec = false;


    @BindView(R.id.id_rl_album)
    RelativeLayout id_rl_album;

    @BindView(R.id.id_rl_change)
    RelativeLayout id_rl_change;

    @BindView(R.id.iv_car_dri_splash_light)
    ImageView iv_car_dri_splash_light;
    private boolean isOpenFlash;
    private String title;

    private RequestOptions myOptions;

    @Override
    protected int getLayoutId() {
        // Registration happens here, before the layout inflates, so it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_home_camera;
    }

    @Override
    protected void initView() {

        X3StatusBarUtil.darkMode(this);

        intent = getIntent();
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        fromCarNumRec = intent.getBooleanExtra("isFromCarNum", false);
        // Either lookup being true switches to plate mode; both read the same "type" boolean.
        if (intent.getExtras().getBoolean("type") || intent.getBooleanExtra("type", false)) {
            isCarNum = true;
        }
        vf_view.changeText(title);
        // Must run before changeScanRect, because carOrVin sets isVertical, which the scan
        // rectangle reads.
        carOrVin();
        vf_view.changeScanRect(isVertical, true);

        // Before layout, cv_view can report zero width and height, so the ratios are recomputed
        // once the view is measured. For example, at 3 px per dip a vertical 80x280 dip window on
        // a 1080x2160 view gives wigthScale 240/1080 ≈ 0.22 and heightScale 840/2160 ≈ 0.39.
        cv_view.post(() -> {
            if (isDrivingLicense) {
                wigthScale = 1.0f * X3ScreenUtils.dipToPx(300, X3HomeCameraActivity.this) / cv_view.getWidth();
                heightScale = 1.0f * X3ScreenUtils.dipToPx(200, X3HomeCameraActivity.this) / cv_view.getHeight();
            } else {
                wigthScale = 1.0f * (isVertical ? X3ScreenUtils.dipToPx(80, X3HomeCameraActivity.this) : X3ScreenUtils.dipToPx(280, X3HomeCameraActivity.this)) / cv_view.getWidth();
                heightScale = 1.0f * (isVertical ? X3ScreenUtils.dipToPx(280, X3HomeCameraActivity.this) : X3ScreenUtils.dipToPx(80, X3HomeCameraActivity.this)) / cv_view.getHeight();
            }
        });

        cv_view.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // toBitmap decodes asynchronously; a null source means decoding failed, so nothing
                // is saved and the screen stays open.
                result.toBitmap(source -> {
                    if (source == null) {
                        ToastUtils.show("Photograph fail");
                        return;
                    }
                    int bitmapWidth = source.getWidth();
                    int bitmapHeight = source.getHeight();

                    // The crop size is the on-screen window's share of the view, applied to the
                    // bitmap. A 3000 px wide bitmap with wigthScale 0.22 gives desWidth 666.
                    int desWidth = (int) (wigthScale * bitmapWidth);
                    int desHeight = (int) (heightScale * bitmapHeight);
                    // Converts screen pixels to bitmap pixels, used to place the crop's top edge.
                    float bitmapScale = bitmapWidth * 1.0f / X3ScreenUtils.getScreenWidth(X3HomeCameraActivity.this);


                    // Driving-licence shots are saved uncropped; if cropping throws, source still
                    // holds the full frame and that is saved.
                    if (!isDrivingLicense) {
                        try {
                            if (isVertical) {
                                // The top edge is the screen space above a centred 280 dip window,
                                // scaled into bitmap pixels. With screen height 2160, window 840
                                // and bitmapScale 2.78, originY is (2160 − 840) / 2 × 2.78 ≈ 1833.
                                int originY = (int) ((X3ScreenUtils.getScreenHeight(X3HomeCameraActivity.this) - X3ScreenUtils.dipToPx(280, X3HomeCameraActivity.this)) / 2 * bitmapScale);
                                if (originY + desHeight > source.getHeight())
                                    desHeight = source.getHeight() - originY;//在图片高度未知的情况下指定的开始坐标纵坐标+获得图片的高度超过识别图片的高度则估算图片高度
                                Bitmap bitmap = Bitmap.createBitmap(source, (source.getWidth() - desWidth) / 2, originY, desWidth, desHeight);
                                // The vertical strip is rotated −90° so that the saved image lies
                                // horizontal.
                                source = adjustPhotoRotation(bitmap, -90);
                            } else {
                                // The horizontal crop is centred after the status bar height is
                                // subtracted from both dimensions.
                                source = Bitmap.createBitmap(source, (source.getWidth() - X3StatusBarUtil.getStatusBarHeight(X3HomeCameraActivity.this) - desWidth) / 2, (source.getHeight() - X3StatusBarUtil.getStatusBarHeight(X3HomeCameraActivity.this) - desHeight) / 2, desWidth, desHeight);
                            }
                        } catch (Exception e) {
                        }
                    }

                    Bitmap finalSource = source;
                    // The launch intent's own "path" extra is the save target, and that same
                    // intent is returned to the caller with the mode flag added.
                    X3FileUtils.saveOriginBitmapCompress(X3HomeCameraActivity.this, finalSource, path, path -> {
                        Log.e("x3home_camera", "path = " + path);
                        getIntent().putExtra("isDrivingLicense", isDrivingLicense);
                        setResult(RESULT_OK, getIntent());
                        finish();
                    });
                });
            }
        });
        // Thumbnail of the newest gallery picture, with rounded corners; the placeholder image
        // also shows when no picture exists.
        myOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new X3GlideRoundTransform(this, 6));
        String firstPicture = X3PictureVideoUtils.getFirstPicture(this);
        Glide.with(this).load(firstPicture).apply(new RequestOptions().apply(myOptions).error(R.mipmap.x3_car_img_bg).placeholder(R.mipmap.x3_car_img_bg)).into(iv_img);
    }


    /**
     * Plate mode is horizontal-only and shows the licence, album and flash row; VIN mode starts
     * vertical and exposes the orientation toggle. The top indicator shows only for callers that
     * pass isFromCarNum when the app config allows it.
     */
    private void carOrVin() {
        if (isCarNum) {
            isVertical = false;
            iv_change.setVisibility(View.GONE);
            id_rl_album.setVisibility(View.GONE);
            id_rl_change.setVisibility(View.GONE);
            id_ll_car_dri_album.setVisibility(View.VISIBLE);
            id_ll_car_dri_splash.setVisibility(View.VISIBLE);
        } else {
            isVertical = true;
            iv_change.setVisibility(View.VISIBLE);

            id_rl_album.setVisibility(View.VISIBLE);
            id_rl_change.setVisibility(View.VISIBLE);
            id_ll_car_dri_album.setVisibility(View.GONE);
            id_ll_car_dri_splash.setVisibility(View.GONE);
        }
        if (fromCarNumRec && AppConfig.isShowTopIndicator())
            ll_top_indicator.setVisibility(View.VISIBLE);
        else ll_top_indicator.setVisibility(View.GONE);

        changeWH();
    }

    float wigthScale;
    float heightScale;

    String path;

    /**
     * Rotates about the bitmap's centre, returning the rotated copy; it returns null if the
     * allocation throws OutOfMemoryError.
     */
    final Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bm1;

        } catch (java.lang.OutOfMemoryError ex) {

        }
        return null;
    }

    private Intent intent;

    @Override
    protected void onResume() {
        super.onResume();
        // Chooses the analytics page name by comparing the title extra with the plate-recognition
        // string, and opens the camera only while in the foreground.
        if (title.equals(getString(R.string.x3_recognize_car_number))) {
            MobclickAgent.onPageStart("识别车牌号页");
        } else {
            MobclickAgent.onPageStart("识别VIN页");
        }
        cv_view.open();
    }

    @Override
    protected void onPause() {
        // Closes the camera before ending the analytics page, mirroring onResume.
        cv_view.close();
        if (title.equals(getString(R.string.x3_recognize_car_number))) {
            MobclickAgent.onPageEnd("识别车牌号页");
        } else {
            MobclickAgent.onPageEnd("识别VIN页");
        }
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.btn_take, R.id.iv_img, R.id.iv_change, R.id.id_ll_car_dri_album, R.id.fl_car_num, R.id.fl_dri_lic, R.id.iv_car_dri_splash_light})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The crop and save run later in onPictureTaken, not here.
            case R.id.btn_take:
                if (cv_view == null) {
                    ToastUtils.show("camera init fail");
                    return;
                }
                cv_view.takePicture();
                break;
            case R.id.iv_img:
            // The album screen reports its choice through EventBus, handled in
            // onGetPictureOrVideo, not through onActivityResult.
            case R.id.id_ll_car_dri_album:
                Intent intent = new Intent(this, X3CameraPhotoActivity.class);
                intent.putExtra("isAlbum", 1);
                intent.putExtra("allNum", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter, 0);
                break;
            case R.id.iv_change:
                // Flips the scan orientation and recomputes the ratios through changeWH, which
                // uses 90 and 290 dip widths rather than the 80 and 280 used elsewhere.
                isVertical = !isVertical;
                changeWH();
                vf_view.changeScanRect(isVertical, false);
                break;
            case R.id.fl_car_num:
                // Switching between plate and licence resets the ratios for the new window, then
                // redraws the frame and the selected tab.
                isDrivingLicense = false;
                changeCameraRectParams();
                vf_view.changeScanRect(isVertical, true);
                changeIndicatorBg(true);
                break;
            case R.id.fl_dri_lic:
                isDrivingLicense = true;
                changeCameraRectParams();
                vf_view.changeDriLicScanRect(true);
                changeIndicatorBg(false);
                break;
            case R.id.iv_car_dri_splash_light:
                // TORCH keeps the light on continuously instead of flashing at capture; the icon
                // follows the flag.
                isOpenFlash = !isOpenFlash;
                if (isOpenFlash)
                    cv_view.set(Flash.TORCH);
                else cv_view.set(Flash.OFF);
                iv_car_dri_splash_light.setImageResource(isOpenFlash ? R.mipmap.x3_light_open : R.mipmap.x3_light_close);
            default:
                break;
        }
    }

    /**
     * Highlights the plate tab when flagCarNum is true and the licence tab otherwise; passing 0
     * removes the background.
     */
    private void changeIndicatorBg(boolean flagCarNum) {
        if (flagCarNum) {
            tv_car_num.setTextColor(getColor(R.color.black));
            tv_dri_lic.setTextColor(getColor(R.color.white));
            tv_car_num.setBackgroundResource(R.drawable.x3_car_vin_drilic_bg);
            tv_dri_lic.setBackgroundResource(0);
        } else {
            tv_car_num.setTextColor(getColor(R.color.white));
            tv_dri_lic.setTextColor(getColor(R.color.black));
            tv_car_num.setBackgroundResource(0);
            tv_dri_lic.setBackgroundResource(R.drawable.x3_car_vin_drilic_bg);
        }
    }


    /**
     * Same formulas as the post in initView, reused when the mode changes after layout; the
     * licence window is 300x200 dip.
     */
    private void changeCameraRectParams() {
        if (isDrivingLicense) {
            wigthScale = 1.0f * X3ScreenUtils.dipToPx(300, X3HomeCameraActivity.this) / cv_view.getWidth();
            heightScale = 1.0f * X3ScreenUtils.dipToPx(200, X3HomeCameraActivity.this) / cv_view.getHeight();
        } else {
            wigthScale = 1.0f * (isVertical ? X3ScreenUtils.dipToPx(80, X3HomeCameraActivity.this) : X3ScreenUtils.dipToPx(280, X3HomeCameraActivity.this)) / cv_view.getWidth();
            heightScale = 1.0f * (isVertical ? X3ScreenUtils.dipToPx(280, X3HomeCameraActivity.this) : X3ScreenUtils.dipToPx(80, X3HomeCameraActivity.this)) / cv_view.getHeight();
        }
    }

    /**
     * Ratio = window size in px divided by view size, with a 90x280 dip window when vertical and
     * 290x80 when horizontal.
     */
    private void changeWH() {
        wigthScale = 1.0f * X3ScreenUtils.dipToPx(isVertical ? 90 : 290, X3HomeCameraActivity.this) / cv_view.getWidth();
        heightScale = 1.0f * X3ScreenUtils.dipToPx(isVertical ? 280 : 80, X3HomeCameraActivity.this) / cv_view.getHeight();
    }


    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    /**
     * Runs on the main thread, so it can finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null)
            return;
        int resultCode = (int) cameraBean.resultCode;
        // result code of a picture picked from the album
        if (resultCode == 160) {
            if (cameraBean.cameraData == null)
                return;
            else {
                List<String> strings = (List<String>) cameraBean.cameraData;
                if (X3StringUtils.isListEmpty(strings)) {
                    return;
                }
                // Overwrites the launch "path" with the first picked file, so the caller reads the
                // album image instead of a captured one.
                intent.putExtra("path", strings.get(0));
                intent.putExtra("isDrivingLicense", isDrivingLicense);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
