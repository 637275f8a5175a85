/*
 * Captures a car thumbnail image, either from the in-page camera preview or by picking one picture
 * on the album screen, then posts its path with carId and carNum as a DeleteFriends event and
 * closes. The camera is tied to the activity lifecycle only once every requested permission is
 * granted. A shot is written to a timestamped jpg and shown as a rotated preview, with the
 * controls switched to review mode. Close switches back to the camera, and Next posts the file
 * path. The album route opens X3CameraPhotoActivity for a single picture and waits for its
 * CameraBean result on the main thread.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/maincar/MainCarCutActivity")
public class X3MainCarCutActivity extends X3BaseActivity {

    @BindView(R.id.cv_view)
    CameraView cv_view;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_cut)
    ImageView iv_cut;

    @BindView(R.id.tv_sample)
    TextView tv_sample;

    @BindView(R.id.tv_resize)
    TextView tv_resize;

    private long carId;

    private String carNum;

    File imgFile;

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Registration here lets onGetPictureOrVideo receive the album result; onDestroy holds the
        // matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_main_car_cut;
    }

    @Override
    protected void initView() {
        //状态栏颜色修改为深色
        X3StatusBarUtil.darkMode(this);
        // A missing extra gives carId 0 and carNum null, and both are forwarded unchanged in every
        // DeleteFriends event.
        carId = getIntent().getLongExtra("carId", 0);
        carNum = getIntent().getStringExtra("carNum");
        initCamera();
        cv_view.setUseDeviceOrientation(true);

        // Posting defers the margin maths until tv_next has been laid out, so getWidth is its real
        // size. For a 200px wide view and 44dp equal to 132px, bottomMargin is 100 and leftMargin
        // is -100 + 132 = 32. The view stays invisible until a picture has been taken.
        tv_next.post(() -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_next.getLayoutParams();
            params.bottomMargin = tv_next.getWidth() / 2;
            params.leftMargin = -tv_next.getWidth() / 2 + X3ScreenUtils.dipToPx(44, X3MainCarCutActivity.this);
            tv_next.setLayoutParams(params);
            tv_next.setVisibility(View.INVISIBLE);
        });

    }


    private void initCamera() {
        // Camera, storage and audio are requested together. The CameraView is bound to the
        // lifecycle, which lets it open and close with the activity, only when all of them are
        // granted. A partial grant or a denial sends the user to the permission settings page
        // instead.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            cv_view.setLifecycleOwner(X3MainCarCutActivity.this);
                        } else {
                            XXPermissions.startPermissionActivity(X3MainCarCutActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        XXPermissions.startPermissionActivity(X3MainCarCutActivity.this, denied);
                    }
                });
        // The listener is attached whatever the permission outcome; without a bound lifecycle, the
        // camera has nothing to capture.
        cv_view.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                /**
                 * 设置保存路径
                 */
                imgFile = new File(X3FileUtils.getStoragePath(X3MainCarCutActivity.this, X3FileUtils.CAR_STORAGE_PATH) + "CarCut" + System.currentTimeMillis() + ".jpg");
                if (!imgFile.exists()) {
                    try {
                        imgFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                result.toFile(imgFile, file -> {
                    if (imgFile == null) {
                        X3ToastUtils.showMessage(getString(R.string.x3_camera_error));
                        return;
                    }
                    // Only the displayed bitmap is rotated by 90 degrees. The file that Next later
                    // posts is the one toFile wrote, unchanged by this code.
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                    bitmap = X3FileUtils.rotaImageView(90, bitmap);
                    iv_image.setImageBitmap(bitmap);
                    // This switches to review mode: the preview and the Close and Next controls
                    // are shown, and the camera, album, back and shutter controls are hidden.
                    cv_view.setVisibility(View.GONE);
                    iv_image.setVisibility(View.VISIBLE);
                    tv_next.setVisibility(View.VISIBLE);
                    iv_photo.setVisibility(View.INVISIBLE);
                    iv_back.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_cut.setVisibility(View.GONE);
                });
            }

        });
    }


    /**
     * Reached through the binding class for the five clickable ids, each wired to this one method.
     */
    @OnClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_cut) {
            /**
             * 拍照
             */
            cv_view.takePicture();
        } else if (id == R.id.iv_photo) {
            autoObtainStoragePermission();
        } else if (id == R.id.iv_close) {
            // This undoes exactly the visibilities set after a capture, and setImageResource(0)
            // drops the preview bitmap. imgFile keeps the old path until the next shot replaces
            // it.
            cv_view.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.GONE);
            tv_next.setVisibility(View.INVISIBLE);
            iv_photo.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            iv_cut.setVisibility(View.VISIBLE);
            iv_image.setImageResource(0);
        } else if (id == R.id.tv_next) {
            /**
             * 保存
             */
            DeleteFriends deleteFriends = new DeleteFriends("CarCut", imgFile.getPath(), carId, carNum);
            EventBus.getDefault().post(deleteFriends);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops album events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 自动申请存储权限
     */
    private void autoObtainStoragePermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(X3MainCarCutActivity.this, X3CameraPhotoActivity.class);
                            intent.putExtra("isAlbum", 1);
                            intent.putExtra("allNum", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_enter, 0);//开场动画
                        } else {
                            XXPermissions.startPermissionActivity(X3MainCarCutActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        XXPermissions.startPermissionActivity(X3MainCarCutActivity.this, denied);
                    }
                });
    }

    /**
     * 获取相册数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean data) {
        if (data == null) return;
        // 160 is the code X3PhotoFragment.setResultList posts with its selected paths. Other codes
        // are ignored.
        if ((int) data.resultCode == 160) {
            if (data.cameraData == null) return;
            List<String> pathList = (List<String>) data.cameraData;
            if (X3StringUtils.isListEmpty(pathList))
                return;
            // Only the first path is used, which matches the allNum of 1 passed when the album was
            // opened.
            String path = pathList.get(0);
            /**
             * 保存
             */
            DeleteFriends deleteFriends = new DeleteFriends("CarCut", path, carId, carNum);
            EventBus.getDefault().post(deleteFriends);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is given to onPageStart here and to onPageEnd in onPause, so the
        // analytics session pairs up.
        MobclickAgent.onPageStart("车款缩略图拍摄页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车款缩略图拍摄页");
    }
}
