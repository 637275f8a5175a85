/*
 * Shows a profile picture at full screen width, lets the user replace it with a camera shot or a
 * gallery pick, and uploads the result as the new avatar. A shot or picked image is stored in
 * photoPath and replaces the update button with cancel and confirm buttons. Confirm captures the
 * displayed view when nothing was picked, compresses the file with Luban and hands it to
 * AvatarPresenter. The presenter reports back through showUploadedFile, which stores the download
 * URL and requests the header change, and through onUploadFinished, which updates the IM profile,
 * posts the path on EventBus and closes the screen. The EventBus registration lasts from
 * getLayoutId until onDestroy.
 */
package com.belvivia.mechanic_main.mvp.view.preview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3BottomCameraDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.upload.UploadContract;
import com.belvivia.mechanic_main.mvp.upload2.AvatarPresenter;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片截取
 */
public class X3PreviewPhotoActivity extends X3BaseActivity implements UploadContract.UploadView {

    @BindView(R2.id.img_back)
    ImageView img_back;
    @BindView(R2.id.tv_update)
    TextView tv_update;
    @BindView(R2.id.img)
    ImageView img;
    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R2.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R2.id.tv_sure)
    TextView tv_sure;
    /**
     * Local path of the image chosen in this session, set by openCamera or the album event;
     * showUploadedFile later overwrites it with the download URL. When it is empty, confirm falls
     * back to capturing the image view.
     */
    private String photoPath;
    /**
     * Initial image passed in the "path" extra; it is only displayed, never uploaded directly.
     */
    private String imagePath;
    /**
     * Output file handed to the camera app; onActivityResult reads it back for display.
     */
    private File photoFile;
    private X3BottomCameraDialog bottomCameraDialog;
    /**
     * Kept in a field so onDestroy can recycle it.
     */
    private Bitmap captureBitmap;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registering here pairs with the unregister in onDestroy; without it onGetPictureOrVideo
        // never receives album results.
        EventBus.getDefault().register(this);
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void initView() {
        // Pushes the content below the status bar by the bar's height.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //关闭侧滑返回事件
        swipeBackLayout.setEnableGesture(false);

        imagePath = getIntent().getStringExtra("path");
        if (!X3StringUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http://") || imagePath.contains("storage")) {
                // The 0.1f thumbnail shows a 10%-size version while the full image loads. Skipping
                // the memory cache means a replaced avatar at the same address is not served stale
                // from memory.
                Glide.with(this).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true))
                        .load(imagePath)
                        .thumbnail(0.1f)
                        .into(img);
            } else {
                Glide.with(this).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true))
                        .load(X3StringUtils.getImageUrl(imagePath))
                        .thumbnail(0.1f)
                        .into(img);
            }
        }

        bottomCameraDialog = new X3BottomCameraDialog(this);
        bottomCameraDialog.setiOnClikPhotoListener(this::onCameraOptionClick);
        bottomCameraDialog.setiOnClickAlbumListener(this::onAlbumOptionClick);
        // Posted so that it runs after the view is attached and its layout params exist.
        img.post(this::updateImageSize);
    }

    private void onCameraOptionClick() {
        bottomCameraDialog.dismiss();
        openCamera();
    }

    private void onAlbumOptionClick() {
        getWindow().clearFlags(2);
        bottomCameraDialog.dismiss();
        openAlbum();
    }

    /**
     * Width and height are both set to the screen width, so the image area is square; confirm
     * captures exactly this area.
     */
    private void updateImageSize() {
        img.getLayoutParams().width = X3ScreenUtils.getScreenWidth(this);
        img.getLayoutParams().height = X3ScreenUtils.getScreenWidth(this);
    }


    protected AvatarPresenter buildPresenter() {
        return new AvatarPresenter();
    }

    @OnClick(value = {R2.id.img_back, R2.id.tv_update, R2.id.tv_cancel, R2.id.tv_sure})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_update) {
            if (bottomCameraDialog != null && bottomCameraDialog.isShowing()) {
                bottomCameraDialog.dismiss();
            } else {
                bottomCameraDialog.showAtLocation(rl_parent, Gravity.BOTTOM, 0, 0);    // 弹窗
            }
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_sure) {
            viewProxy.showLoading("");
            // When no new image was chosen, the on-screen image view itself is rendered to a
            // bitmap and saved as user_crop_header.jpg, so confirming the original image still
            // uploads something.
            if (X3StringUtils.isEmpty(photoPath)) {
                try {
                    captureBitmap = X3FileUtils.captureView(img);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Covers both a thrown capture error and a null result, and clears the loading
                // indicator that was already shown.
                if (captureBitmap == null) {
                    viewProxy.hideLoading();
                    return;
                }
                photoPath = X3FileUtils.saveBitmap(X3FileUtils.getStoragePath(this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH)
                        , "user_crop_header.jpg", captureBitmap);
            }

            // Compression runs asynchronously; only a successful result goes on to upload. onError
            // clears the loading indicator and shows the error message when there is one.
            File file = new File(photoPath);
            Luban.with(this)
                    .load(file)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Nothing calls hideLoading on this path; the loading indicator stays
                            // up until onUploadFinished.
                            if (mPresenter != null) ((AvatarPresenter) mPresenter).uploadAvatar(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            viewProxy.hideLoading();
                            if (e != null && !X3StringUtils.isEmpty(e.getMessage())) {
                                X3ToastUtils.showMessage(e.getMessage());
                            }
                        }
                    }).launch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是返回码出问题，则结束方法
        if (resultCode != RESULT_OK) {
            return;
        }
        // 161 matches the request code passed to startActivityForResult in openCamera; the camera
        // writes to photoFile, so the returned intent data is not read.
        if (requestCode == 161) {
            Glide.with(this) // 显示图片（用Glide加载图片）
                    .load(this.photoFile.getPath())
                    .into(img);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.GONE);
        }
    }

    // 打开相机
    public void openCamera() {
        // Camera and storage must both be granted; a partial grant goes to the same settings
        // prompt as a denial.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all_granted) {
                        if (all_granted) {
                            // 检查文件是否存在，存在则删除文件
                            photoFile = new File(X3FileUtils.getStoragePath(X3PreviewPhotoActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH)
                                    + "user_header.jpg");
                            // Deleting an existing file first means a leftover photo from an
                            // earlier attempt is not mistaken for the new shot.
                            if (photoFile.exists()) {
                                photoFile.delete();
                            }
                            photoPath = photoFile.getPath();
                            //创建拍照跳转链接
                            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Up to Android M a plain file Uri is passed; later versions need a
                            // FileProvider content Uri, because newer platforms reject file Uris
                            // exposed through intents.
                            i.putExtra(MediaStore.EXTRA_OUTPUT, (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                                    ? Uri.fromFile(photoFile)
                                    : FileProvider.getUriForFile(X3PreviewPhotoActivity.this, getPackageName() + ".fileprovider", photoFile));
                            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            // 打开相机，等待返回参数
                            startActivityForResult(i, 161);
                        } else {
                            X3ToastUtils.showMessage(X3PreviewPhotoActivity.this.getString(R.string.x3_open_permiss));
                            XXPermissions.startPermissionActivity(X3PreviewPhotoActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never_ask) {
                        X3ToastUtils.showMessage(X3PreviewPhotoActivity.this.getString(R.string.x3_open_permiss));
                        XXPermissions.startPermissionActivity(X3PreviewPhotoActivity.this, permissions);
                    }
                });
    }

    // 打开相册，选择照片
    private void openAlbum() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all_granted) {
                        if (all_granted) {
                            // 发送信息进入相册
                            Intent intent = new Intent(X3PreviewPhotoActivity.this, X3CameraPhotoActivity.class);
                            //isAlbum-为1，进入相册内
                            intent.putExtra("isAlbum", 1);
                            // Limits the selection to a single image; onGetPictureOrVideo reads
                            // only the first entry.
                            intent.putExtra("allNum", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            XXPermissions.startPermissionActivity(X3PreviewPhotoActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never_ask) {
                        XXPermissions.startPermissionActivity(X3PreviewPhotoActivity.this, permissions);
                    }
                });
    }

    @Override
    public void onUploadFinished() {
        viewProxy.hideLoading();
        // Falls back to an empty name when none is saved.
        String username = (String) SpHelper.getData("name", "");
        // After showUploadedFile has run, photoPath holds the download URL, so the IM profile and
        // the EventBus subscribers receive the remote address instead of the local file.
        ImSessionManager.getInstance().updateProfile(X3StringUtils.getImageUrl(photoPath), username);
        EventBus.getDefault().post(photoPath);
        finish();
    }

    @Override
    public void showUploadedFile(AwsFileBean awsFileBean) {
        // A null bean leaves photoPath as the local file and skips the header change request.
        if (awsFileBean == null) return;
        SpHelper.saveData("header", awsFileBean.downloadUrl);
        photoPath = awsFileBean.downloadUrl;
        if (mPresenter != null)
            ((AvatarPresenter) mPresenter).loadAlterHeader(awsFileBean.id);
    }

    @Override
    protected void onDestroy() {
        // Frees the pixel memory of the view capture made by confirm, if any.
        if (captureBitmap != null) {
            captureBitmap.recycle();
        }
        EventBus.getDefault().unregister(this);
        // Dismissing a popup that is still showing keeps it from outliving its activity window.
        if (bottomCameraDialog != null) bottomCameraDialog.dismiss();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean event) {
        if (event == null) {
            return;
        }
        // Events with any other resultCode are ignored; the cast assumes cameraData is a list of
        // path strings.
        if ((int) event.resultCode == 160) {
            if (event.cameraData == null) {
                return;
            }
            List<String> path = (List<String>) event.cameraData;
            if (X3StringUtils.isListEmpty(path)) {
                return;
            }
            photoPath = path.get(0);
            Glide.with(this) // 显示相册的照片（用Glide加载图片）
                    .load(photoPath)
                    .into(img);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics record how long
        // this page was visible.
        MobclickAgent.onPageStart("个人头像页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人头像页");
    }

}
