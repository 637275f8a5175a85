/*
 * A SurfaceView that opens camera 0 when its surface is created and configures preview size,
 * picture size, focus and display orientation. It then starts the preview and releases the camera
 * when the surface is destroyed. Preview frames go to a PreviewFrameListener, and the chosen sizes
 * go to a CameraSizeListener. Setters for zoom, exposure, flash, shutter beep and picture capture
 * act on the open camera and do nothing, or return false, while none is held. Listeners and the
 * initial exposure level must be set before the surface is created to affect configuration.
 */
package com.minovel.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class CommonCameraView extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * The constructor casts its context to Activity, and getPreviewRotateDegree uses it to read
     * the display rotation.
     */
    private Activity activity;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Shared scratch copy used by setSeekNumber and setExposureCompensationLevel, each of which
     * refetches it from the camera before changing it.
     */
    private Camera.Parameters parameters;
    private int viewWidth;
    private int viewHeight;
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Chooses both the preview height band and the picture tier in configureCamera: 111 selects
     * the full size, 222 medium and 333 small.
     */
    private int captureMode;
    private final String tag = "CommonCameraView";
    private Camera.Size fullPictureSize;
    private Camera.Size mediumPictureSize;
    private Camera.Size smallPictureSize;
    /**
     * Indexed by setFlashMode: 0 auto, 1 on, 2 off, 3 torch.
     */
    private String [ ] flashModes = new String [ ] {Camera.Parameters.FLASH_MODE_AUTO,Camera.Parameters.FLASH_MODE_ON,Camera.Parameters.FLASH_MODE_OFF,Camera.Parameters.FLASH_MODE_TORCH};
    private boolean shutterSoundEnabled = false;
    /**
     * Stored by setInitExposureCompensationLevel and applied on each configureCamera when nonzero.
     */
    private int exposureLevel = 0;
    private boolean autoFocusEnabled = false;
    /**
     * configureCamera replaces this timer because a cancelled Timer rejects new tasks.
     */
    private Timer autoFocusTimer = new Timer();
    private boolean active = true;

    public PreviewFrameListener previewFrameListener;

    public interface PreviewFrameListener{
        void onFrame(byte [] buff);
    }

    public CameraSizeListener cameraSizeListener;

    public interface CameraSizeListener{
        void setCameraSize(int [] pictureSize);
    }

    public CommonCameraView(Context context, int width, int height, int captureMode) {
        super(context);
        activity = (Activity)context;
        this.viewWidth = width;
        this.viewHeight = height;
        this.captureMode = captureMode;
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if(null == camera) {
            try {
                // The camera is opened only when none is held, so a repeated surface creation with
                // a camera still held just reconfigures it.
                camera = Camera.open(0);
                camera.setPreviewDisplay(holder);
            }catch(Exception exception){
                exception.printStackTrace();
                if(null != camera) {
                    camera.release();
                    camera = null;
                }
                // A null size array tells the listener that the camera could not be opened, and
                // the return skips configuration.
                if(null != cameraSizeListener){
                    cameraSizeListener.setCameraSize(null);
                }
                Log.e(tag,"提示相机权限为打开");
                return;
            }
        }
        configureCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(null != camera){
            // The preview callback is cleared before release so no frame is delivered to this view
            // after the camera is gone. The autofocus timer is cancelled, and configureCamera
            // starts a new one when the surface is created again.
            autoFocusTimer.cancel();
            camera.setPreviewCallback( null );
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void configureCamera(){
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportPreviewSize = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportPictureSize = parameters.getSupportedPictureSizes();
        CameraSizeFilter sizeFilter = new CameraSizeFilter();
        List<Camera.Size> previewSizeList = sizeFilter.filterPreviewSizes(supportPreviewSize,viewWidth,viewHeight);
        if(null != previewSizeList && previewSizeList.size() > 0){
            // The candidates are widest first. Mode 111 takes the first size with height strictly
            // between 900 and 1300, and other modes look between 600 and 900. If none matches,
            // each pass overwrites the values, so the narrowest candidate remains. With 1920x1080
            // and 1280x720, mode 111 gets 1920x1080 and other modes get 1280x720.
            if(previewSizeList.size() > 1){
                for(Camera.Size size : previewSizeList){
                    if(captureMode == 111){
                        if(size.height>900 && size.height < 1300){
                            previewWidth = size.width;
                            previewHeight = size.height;
                            break;
                        }else {
                            previewWidth = size.width;
                            previewHeight = size.height;
                        }
                    }else {
                        if(size.height>600 && size.height < 900){
                            previewWidth = size.width;
                            previewHeight = size.height;
                            break;
                        }else {
                            previewWidth = size.width;
                            previewHeight = size.height;
                        }
                    }
                }
            }else{
                previewWidth = previewSizeList.get(0).width;
                previewHeight = previewSizeList.get(0).height;
            }
        }

        List<Camera.Size> pictureSizeList = sizeFilter.filterPictureSizes(supportPictureSize,viewWidth,viewHeight);
        if(null != pictureSizeList && pictureSizeList.size() > 0){
            // One, two or three candidates are assigned by position, and the last one is repeated
            // when there are too few.
            if(pictureSizeList.size() == 1){
                fullPictureSize = pictureSizeList.get(0);
                mediumPictureSize = pictureSizeList.get(0);
                smallPictureSize = pictureSizeList.get(0);
            }else if(pictureSizeList.size() == 2){
                fullPictureSize = pictureSizeList.get(0);
                mediumPictureSize = pictureSizeList.get(1);
                smallPictureSize = pictureSizeList.get(1);
            }else if(pictureSizeList.size() == 3){
                fullPictureSize = pictureSizeList.get(0);
                mediumPictureSize = pictureSizeList.get(1);
                smallPictureSize = pictureSizeList.get(2);
            }else if(pictureSizeList.size() > 3){
                // Each height band keeps its first, and therefore widest, match. The bands are
                // 3000 to 4000 for full, 2000 to 3000 for medium and 1000 to 2000 for small, all
                // exclusive.
                for(Camera.Size size : pictureSizeList){
                    if(size.height > 3000 && size.height < 4000){
                        if(null == fullPictureSize){
                            fullPictureSize = size;
                        }
                    }else if(size.height > 2000 && size.height < 3000){
                        if(null == mediumPictureSize){
                            mediumPictureSize = size;
                        }
                    }else if(size.height > 1000 && size.height < 2000){
                        if(null == smallPictureSize){
                            smallPictureSize = size;
                        }
                    }
                }
                // Without a full-band match, the widest size becomes full and the second widest
                // becomes medium, replacing any medium found in its band.
                if(null == fullPictureSize){
                    fullPictureSize = pictureSizeList.get(0);
                    mediumPictureSize = pictureSizeList.get(1);
                }
                if(null == mediumPictureSize){
                    // Middle fallback: with 5 sizes, (5+1)*0.5 = 3, so the fourth widest is used.
                    mediumPictureSize = pictureSizeList.get((int)((pictureSizeList.size()+1)*0.5));
                }
                if(null == smallPictureSize){
                    smallPictureSize = pictureSizeList.get(pictureSizeList.size()-1);
                }
            }
            // Other capture modes leave pictureWidth and pictureHeight unchanged.
            switch (captureMode){
                case 111:
                    pictureWidth = fullPictureSize.width;
                    pictureHeight = fullPictureSize.height;
                    break;
                case 222:
                    pictureWidth = mediumPictureSize.width;
                    pictureHeight = mediumPictureSize.height;
                    break;
                case 333:
                    pictureWidth = smallPictureSize.width;
                    pictureHeight = smallPictureSize.height;
                    break;
            }
            // Preview and picture sizes are applied only inside this non-empty picture list
            // branch.
            parameters.setPreviewSize(previewWidth,previewHeight);
            parameters.setPictureSize(pictureWidth,pictureHeight);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        Log.e("previewSize","preWidth:"+previewWidth+",preHeight:"+previewHeight);
        Log.e("pictureSize","pictureWidth:"+pictureWidth+",pictureHeight:"+pictureHeight);
        // Continuous picture focus is preferred. The periodic autofocus timer below starts only
        // when that mode is missing and plain auto focus exists.
        List<String> mSupportedFlashModes = parameters.getSupportedFocusModes();
        if (mSupportedFlashModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }else if(mSupportedFlashModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
            autoFocusEnabled = true;
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        int rotateDegree = getPreviewRotateDegree();
        camera.setDisplayOrientation(rotateDegree);

        // The local parameters are committed before the exposure step, so the exposure level
        // set there is not overwritten.
        camera.setParameters(parameters);
        if(exposureLevel != 0){
            setExposureCompensationLevel(exposureLevel);
        }

        camera.setPreviewCallback( this );
        camera.startPreview();
        if(null != cameraSizeListener){
            // The array holds preview width, preview height, picture width and picture height, in
            // that order.
            cameraSizeListener.setCameraSize(new int[]{previewWidth,previewHeight,pictureWidth,pictureHeight});
        }
        if(autoFocusEnabled){
            // Every 2500 ms, starting at once, autofocus is cancelled and restarted without a
            // callback. RuntimeExceptions from these calls are logged so the timer thread keeps
            // running.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if(camera != null){
                        try {
                            camera.cancelAutoFocus();
                            camera.autoFocus(null);
                        }catch (RuntimeException exception){
                            Log.e(tag,"对焦异常！");
                        }
                    }
                }
            };
            // Cancelling first leaves only one refocus task running, and a new Timer is needed
            // because a cancelled one cannot be scheduled.
            autoFocusTimer.cancel();
            autoFocusTimer = new Timer();
            autoFocusTimer.schedule(task, 0, 2500);
        }
    }

    /**
     * 获取Surface显示的角度，这里是后置摄像头的角度
     */
    private int getPreviewRotateDegree() {
        int degree = 0;
        int rotateDegree = 0;
        //获取当前窗口的旋转角度，即“自然方向”顺时钟到该窗口所在的窗口旋转角度值
        int rotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:      // 0度
                degree = 0;
                break;
            case Surface.ROTATION_90:     // 90度
                degree = 90;
                break;
            case Surface.ROTATION_180:    // 180度
                degree = 180;
                break;
            case Surface.ROTATION_270:    // 270度
                degree = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // 前置
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //获取当前传感器的角度方向
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);
            // The front branch adds the sensor and display angles, then negates the sum modulo 360
            // to account for mirroring.
            rotateDegree = (info.orientation + degree) % 360;
            rotateDegree = (360 - rotateDegree) % 360; // compensate the mirror
        } else {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            // Back camera example: sensor orientation 90 with the display at ROTATION_0 gives
            // (90-0+360)%360 = 90, and at ROTATION_90 it gives 0.
            rotateDegree = (info.orientation - degree + 360) % 360;
        }
        return rotateDegree;
    }

    public void setSeekNumber(int progress){
        try{
            if(null != camera){
                parameters = camera.getParameters();
                int maxZoom = parameters.getMaxZoom();
                // Integer arithmetic maps progress 0 to 20 onto 0 to maxZoom. Progress 10 with
                // maxZoom 60 gives 30.
                int p = (int)(progress*maxZoom/20);
                Log.e(""+progress,""+p);
                parameters.setZoom(p);
                camera.setParameters(parameters);
            }
        }catch (RuntimeException exception){
            Log.e(tag,"调节焦距异常！");
        }
    }

    public void setInitExposureCompensationLevel(int level){
        this.exposureLevel = level;
    }

    /**
     * 设置曝光补偿
     * @param progress
     */
    public void setExposureCompensationLevel(int progress){
        try{
            if(null != camera){
                parameters = camera.getParameters();
                int exposureLevel = parameters.getExposureCompensation();
                int minLevel = parameters.getMinExposureCompensation();
                int maxLevel = parameters.getMaxExposureCompensation();
                float step = parameters.getExposureCompensationStep();
                // num is the number of steps from zero to the maximum. A quarter of it, truncated,
                // times the step is the change per progress unit. With maxLevel 4 and step 0.5,
                // num is 8 and the quarter is 2, so progress 3 gives 3.0 and progress 6 gives 6.0,
                // which is clamped to 4.
                int num = (int)(maxLevel / step);
                float changeLevel = (int)(num/4.0f)*(step*progress);
                float p;
                if(changeLevel < minLevel){
                    p = minLevel;
                }else if(changeLevel > maxLevel){
                    p = maxLevel;
                }else {
                    p = changeLevel;
                }
                // The clamped float is truncated toward zero when passed as the compensation
                // index.
                parameters.setExposureCompensation((int)p);
                camera.setParameters(parameters);
            }
        }catch (RuntimeException exception){
            Log.e(tag,"曝光补偿设置异常！");
        }
    }

    public void setOnShutter(boolean isOnShutter){
        this.shutterSoundEnabled = isOnShutter;
    }

    /**
     * 拍照
     * @param callback
     */
    public void setTakePicture(final Camera.PictureCallback callback) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Focus mode is switched to auto when supported, replacing continuous picture mode
            // until configureCamera runs again.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            String systemModel = getSystemModel();
            // Models whose name contains "MI" capture immediately. Others autofocus first and
            // capture in the callback whatever the focus result, or capture directly if autoFocus
            // throws.
            if(systemModel.contains("MI")){
                // The shutter callback, and with it the beep, is passed only when
                // shutterSoundEnabled is true.
                camera.takePicture(shutterSoundEnabled ?shutterCallback : null, null, callback);
            }else{
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            camera.takePicture(shutterSoundEnabled ?shutterCallback : null, null, callback);
                        }
                    });
                } catch (RuntimeException e) {
                    camera.takePicture(shutterSoundEnabled ?shutterCallback : null, null, callback);
                }
            }
        }
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // A new ToneGenerator is created on each shutter event and plays a beep on the system
            // stream at minimum volume.
            new ToneGenerator(AudioManager.STREAM_SYSTEM,ToneGenerator.MIN_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * 获取手机型号
     * @return
     */
    public String getSystemModel(){
        return Build.MODEL;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames arrive only after configureCamera has registered this view as the preview
        // callback, and the byte array is passed on as received.
        if(previewFrameListener != null){
            previewFrameListener.onFrame(data);
        }
    }

    public void setOnPreviewFrameListener(PreviewFrameListener listener){
        this.previewFrameListener = listener;
    }

    public boolean setFlashMode(int mode){
        if(null == camera){
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        if(params == null){
            return false;
        }else{
            // Returns false when no camera is open or the device reports no flash feature. mode
            // must be 0 to 3 to index flashModes.
            if(getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
                params.setFlashMode(flashModes[mode]);
                camera.setParameters(params);
                return true;
            }else{
                return false;
            }
        }
    }

    public void setOnCameraSizeListener(CameraSizeListener listener){
        this.cameraSizeListener = listener;
    }

    //最新版本号
    public int getVersion() {
        return 2;
    }

}
