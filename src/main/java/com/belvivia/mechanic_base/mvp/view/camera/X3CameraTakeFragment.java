/*
 * Runs a camera screen that takes either still photos or short video clips through CameraView,
 * keeping photo paths in cameraList and clip paths in videoList. showVideoOrPicture switches the
 * mode, the shutter view calls iOnClickPicture or iOnClickVideo, and the progress view reports
 * recording time through iShowTime, iShowTakeOrStop and iShowEnd. The preview adapter shows
 * whichever list matches the mode and reports preview taps and delete requests back here.
 * Finishing either posts a CameraBean over EventBus and closes the activity, merges several clips
 * first in appendAllMovie, or hands photos to X3CameraCropActivity. EventBus registration happens
 * in getLayoutId and is undone in onDestroy, so onGetCameraList can receive an edited photo list
 * in between.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.adapter.camera.X3CameraPreviewAdapter;
import com.belvivia.mechanic_base.base.BaseViewProxy;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.CameraCropBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.camera.CameraCloseBean;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3CameraPrograssView;
import com.belvivia.mechanic_base.widget.X3CameraTakeView;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_base.widget.X3ShowImageDialog;
import com.kproduce.roundcorners.RoundImageView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the adapter, progress view and shutter view callbacks, so those widgets report taps
 * and timing back to this fragment.
 */
public class X3CameraTakeFragment extends X3BaseFragment implements X3CameraPreviewAdapter.IOnCameraPreview,
        X3CameraPrograssView.IOnShowTime, X3CameraTakeView.IOnClickTake {

    /**
     * The views below are bound by ButterKnife from R2 ids, while the click handler compares
     * against R ids.
     */
    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.cv_prograss)
    X3CameraPrograssView cv_prograss;
    @BindView(R2.id.rlv_camera)
    RecyclerView rlv_camera;
    @BindView(R2.id.cv_view)
    CameraView cv_view;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R2.id.iv_image)
    ImageView iv_image;
    @BindView(R2.id.iv_last)
    ImageView iv_last;
    @BindView(R2.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R2.id.tv_min)
    TextView tv_min;
    @BindView(R2.id.iv_flash)
    ImageView iv_flash;
    @BindView(R2.id.tv_finish)
    TextView tv_finish;
    @BindView(R2.id.cv_take)
    X3CameraTakeView cv_take;
    @BindView(R2.id.rl_ai)
    RelativeLayout rl_ai;
    @BindView(R2.id.tv_text)
    TextView tv_text;
    @BindView(R2.id.sb_bar)
    SeekBar sb_bar;
    @BindView(R2.id.iv_ai)
    ImageView iv_ai;

    /**
     * Shows the reference image from the "imgUrl" extra and is hidden when that extra is empty; a
     * tap opens it full size.
     */
    @BindView(R2.id.iv_camera_notice)
    RoundImageView iv_camera_notice;

    /**
     * Intent extra "isAlbum": 3 and 4 show the rl_ai panel with different notice texts, and 3, 4
     * and 6 return photos directly instead of opening the crop screen.
     */
    private int isAlbum;
    /**
     * Photo cap from the "allNum" extra (default 9), enforced in iOnClickPicture and shown as the
     * count in tv_finish, e.g. "3/9".
     */
    int allNum;
    private String imgUrl;
    private long itemId;
    /**
     * Copied onto every CameraBean that is posted and onto the crop screen intent.
     */
    private boolean isWork;

    /**
     * Both dialogs are built on first use and then reused; their button listener is set again on
     * each show.
     */
    private X3PointDialog exitDialog;
    private X3PointDialog delDialog;
    X3CameraPreviewAdapter previewAdapter;
    /**
     * Photo paths in capture order; onGetCameraList can replace the whole list object.
     */
    List<String> cameraList;
    /**
     * Path of the photo shown full size, or empty while the live camera is visible;
     * iOnClickPicture reads a non-empty value as "go back to the camera".
     */
    private String currentPath;

    private String videoSavePath;

    /**
     * Total recorded seconds over all clips, rounded to one decimal by iShowTime.
     */
    private float takeTime;
    /**
     * Per-clip durations kept index-aligned with videoList, so delLastMovie can subtract one
     * clip's share from takeTime.
     */
    private List<Float> timeList = new ArrayList<>();
    /**
     * Shows the loading indicator while clips are merged or sent; hidden on merge failure and in
     * onDestroy.
     */
    private BaseViewProxy viewProxy;

    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter is used; all logic lives in this fragment.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Registering here, during layout setup, lets onGetCameraList receive events; onDestroy
        // unregisters the same instance.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        return R.layout.x3_camera_take_fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView(View view) {
        Log.e("SSSS", "initView：" + System.currentTimeMillis());
        // initCamera sets sb_bar's progress before the seek bar listener below is attached, so
        // that first setProgress does not push a zoom back into the camera.
        initCamera();
        viewProxy = new BaseViewProxy(getActivity());
        cv_take.setiOnClickTake(this);
        cv_prograss.setiOnShowTime(this);
        // isAlbum decides whether the rl_ai panel shows and which notice text it uses; every other
        // value hides it.
        isAlbum = getActivity().getIntent().getIntExtra("isAlbum", 0);
        if (isAlbum == 3) {
            rl_ai.setVisibility(View.VISIBLE);
            tv_text.setText(getString(R.string.x3_camera_ai_text_notice_light));
        } else if (isAlbum == 4) {
            rl_ai.setVisibility(View.VISIBLE);
            tv_text.setText(getString(R.string.x3_camera_ai_text_notice));
        } else {
            rl_ai.setVisibility(View.GONE);
        }
        allNum = getActivity().getIntent().getIntExtra("allNum", 9);
        imgUrl = getActivity().getIntent().getStringExtra("imgUrl");
        itemId = getActivity().getIntent().getLongExtra("itemId", 0L);
        isWork = getActivity().getIntent().getBooleanExtra("isWork", false);
        // Glide still runs when imgUrl is empty; only the view's visibility depends on it.
        iv_camera_notice.setVisibility(X3StringUtils.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(X3StringUtils.getImageUrl(imgUrl)).into(iv_camera_notice);
        cameraList = new ArrayList<>();
        rlv_camera.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        previewAdapter = new X3CameraPreviewAdapter(getActivity());
        rlv_camera.setAdapter(previewAdapter);
        previewAdapter.setiOnCameraPreview(this);
        // The height is only known after layout, so it is read in a posted runnable; it stays 0 if
        // the crop screen opens before then.
        iv_image.post(new Runnable() {
            @Override
            public void run() {
                imgHeight = iv_image.getHeight();
            }
        });
        sb_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to CameraView zoom, e.g. progress 50 gives zoom 0.5,
                // matching the 0–100 range kept by the zoom buttons.
                cv_view.setZoom(progress * 0.01f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        rectParams();
    }

    /**
     * 重新适配底部图片
     */
    private void rectParams() {
        // Only a screen reporting exactly 1080 by 1920 gets iv_ai resized to 180dp high and full
        // width; every other size keeps the layout's values.
        int screenWidth = X3ScreenUtils.getScreenWidth(getActivity());
        int screenHeight = X3ScreenUtils.getScreenHeight(getActivity());
        if (screenWidth == 1080 && screenHeight == 1920) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_ai.getLayoutParams();
            layoutParams.height = X3ScreenUtils.dip2px(180, getActivity());
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            iv_ai.setLayoutParams(layoutParams);
        }
    }

    /**
     * Stops an ongoing recording when the fragment stops, but only when the progress view's
     * animator exists and is running.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (cv_prograss != null) {
            if (cv_prograss.getValueAnimator() != null) {
                if (cv_prograss.getValueAnimator().isRunning()) {
                    cv_prograss.stopVideo();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The mode last chosen by showVideoOrPicture; it stays null until that first call, and the
     * mode checks then take the photo paths.
     */
    Mode mode;


    /**
     * Ties the camera to the view lifecycle, syncs the zoom bar and installs the capture listener
     * that fills cameraList and videoList.
     */
    private void initCamera() {
        // With a lifecycle owner set, CameraView follows the view lifecycle; open() also starts it
        // right away.
        cv_view.setLifecycleOwner(getViewLifecycleOwner());
        cv_view.open();
        // Zoom 0.0–1.0 becomes seek bar progress 0–100, e.g. zoom 0.3 gives 30.
        int progress = (int) (cv_view.getZoom() * 100);
        sb_bar.setProgress(progress);
        cv_view.addCameraListener(new CameraListener() {

            @Override
            public void onPictureTaken(PictureResult result) {
                super.onPictureTaken(result);
                // Each photo gets a unique name from the current milliseconds under the photo
                // storage directory.
                File file = new File(X3FileUtils.getStoragePath(getActivity(), X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH) + "work_tain" +
                        System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The picture is written asynchronously. The path is added before the mode check,
                // but the counter and adapter refresh only in picture mode. isTake is cleared
                // here, after the write, so iOnClickPicture accepts the next shot only once this
                // one is saved.
                result.toFile(file, file2 -> {
                    Log.e("up_load_", "file2.getPath() =" + file2.getPath());
                    cameraList.add(file2.getPath());
                    if (mode == Mode.VIDEO) {
                        return;
                    }
                    isTake = false;
                    tv_finish.setVisibility(View.VISIBLE);
                    // Shows count over cap plus the confirm label on two lines, e.g. "3/9" then
                    // the label.
                    tv_finish.setText(cameraList.size() + "/" + allNum + "\n" + getString(R.string.x3_camera_crop_ok));
                    if (previewAdapter != null) {
                        previewAdapter.changeCameraList(cameraList, mode);
                        // Scrolls the strip to the newest item.
                        rlv_camera.smoothScrollToPosition(previewAdapter.getItemCount() - 1);
                    }
                });
            }

            @Override
            public void onCameraOpened(CameraOptions options) {
                super.onCameraOpened(options);
                Log.e("SSSS", "onCameraOpened：" + System.currentTimeMillis());
            }


            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
                // The saved clip's path is read from the result. The next line undoes the
                // hideOrShowTabottom(false) call made when recording started.
                String fileName = result.getFile().getPath();
                ((X3CameraPhotoActivity) getActivity()).hideOrShowTabottom(true);
                // The clip is kept even if the mode switched to picture meanwhile; only the list
                // refresh is skipped then.
                videoList.add(fileName);
                if (mode == Mode.PICTURE) {
                    return;
                }
                tv_finish.setVisibility(View.VISIBLE);
                tv_finish.setText(getString(R.string.x3_camera_crop_ok));
                if (previewAdapter != null) {
                    previewAdapter.changeCameraList(videoList, mode);
                    rlv_camera.smoothScrollToPosition(previewAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                Log.e("SSSS", "相机错误:" + exception.toString() + "::" + exception.getReason());
            }

        });


    }

    /**
     * Switches between the full-size image preview and the live camera. A preview request with a
     * null path changes nothing. Leaving preview restores rl_ai for isAlbum 3 and 4.
     */
    protected void isPreviewCamera(boolean isPreview, Object path) {
        if (isPreview) {
            if (path == null) {
                return;
            }
        }
        if (path != null) {
            X3GlideNewUtils.loadNormalImage(getActivity(), path, iv_image, Color.BLACK);
        }
        iv_back.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        rl_img.setVisibility(isPreview ? View.VISIBLE : View.GONE);
        cv_view.setVisibility(isPreview ? View.GONE : View.VISIBLE);
        // Any tag but "off" turns the torch off, null included: the click handler sees a non-"off"
        // tag and takes its off branch.
        if (!"off".equals(iv_flash.getTag())) {
            iv_flash.performClick();
        }
        if (isPreview) {
            rl_ai.setVisibility(View.GONE);
        } else {
            if (isAlbum == 3 || isAlbum == 4) {
                rl_ai.setVisibility(View.VISIBLE);
            } else {
                rl_ai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * i == 1 selects video and any other value selects photos. The mode field is set before the
     * activity checks, so it updates even when the rest is skipped.
     */
    public void showVideoOrPicture(int i) {
        mode = i == 1 ? Mode.VIDEO : Mode.PICTURE;
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        rl_img.setVisibility(View.GONE);
        // Any open preview is dropped; setting the tag to "off" keeps isPreviewCamera below from
        // toggling the flash.
        currentPath = "";
        iv_flash.setTag("off");
        iv_flash.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
        // The camera mode change is posted and made only when it differs from the current mode;
        // the local mode here shadows the field.
        cv_view.post(() -> {
            Mode mode = cv_view.getMode();
            if (mode == Mode.PICTURE && i == 1) {
                cv_view.setMode(Mode.VIDEO);
            } else if (mode == Mode.VIDEO && i != 1) {
                cv_view.setMode(Mode.PICTURE);
            }
        });
        cv_take.setVisibility(View.VISIBLE);
        isPreviewCamera(false, null);
        tv_min.setVisibility(View.INVISIBLE);
        if (previewAdapter != null) {
            // Photo mode shows the "n/allNum" counter, while video mode shows the timer only when
            // clips exist and a plain confirm label.
            if (i != 1) {
                tv_finish.setVisibility(X3StringUtils.isListEmpty(cameraList) ? View.GONE : View.VISIBLE);
                tv_finish.setText(cameraList.size() + "/" + allNum + "\n" + getString(R.string.x3_camera_crop_ok));
                previewAdapter.changeCameraList(cameraList, mode);
            } else {
                previewAdapter.changeCameraList(videoList, mode);
                tv_min.setVisibility(X3StringUtils.isListEmpty(videoList) ? View.INVISIBLE : View.VISIBLE);
                tv_finish.setVisibility(X3StringUtils.isListEmpty(videoList) ? View.GONE : View.VISIBLE);
                tv_finish.setText(getString(R.string.x3_camera_crop_ok));
            }
        }

        resetPrograss();
        // The shutter view's look is switched in a posted runnable, after the visibility changes
        // above.
        cv_take.post(() -> {
            if (i == 1) {
                cv_take.pictureToVideo();
            } else {
                cv_take.videoToPicture();
            }
        });
    }

    /*重置进度条*/
    private void resetPrograss() {
        cv_prograss.setVisibility(View.INVISIBLE);
    }


    private int imgHeight;

    /**
     * Handles flash, finish, back, leaving the preview, the reference image and the zoom step
     * buttons.
     */
    @OnClick({R2.id.iv_flash, R2.id.tv_finish, R2.id.iv_back, R2.id.iv_last, R2.id.iv_camera_notice, R2.id.iv_small, R2.id.iv_big})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_flash) {
            // The view tag records the torch state; "off" switches to Flash.TORCH, anything else
            // switches to Flash.OFF.
            if ("off".equals(iv_flash.getTag())) {
                iv_flash.setTag("on");
                cv_view.setFlash(Flash.TORCH);
                iv_flash.setImageResource(R.mipmap.x3_iv_flash_open);
            } else {
                iv_flash.setTag("off");
                cv_view.setFlash(Flash.OFF);
                iv_flash.setImageResource(R.mipmap.x3_flash_light_close);
            }
        } else if (id == R.id.tv_finish) {
            // Repeated fast taps are ignored, so finish cannot post twice.
            if (X3Utils.isFastClick2()) {
                return;
            }
            if (mode == Mode.VIDEO) {
                viewProxy.showLoading("");
                // A clip still recording (the 15-second end taps this) reaches videoList only once
                // the camera has saved it, so it goes the delayed merge way below.
                boolean saving = cv_view.isTakingVideo();
                // Stops any recording, restores the shutter and appends a timeList entry before
                // the clips are sent.
                iShowTakeOrStop(true);
                // With one finished clip no merge is needed and it is posted directly; otherwise
                // the fixed 1000 ms delay gives onVideoTaken time to add the stopped clip before
                // appendAllMovie reads videoList.
                if (videoList.size() == 1 && !saving) {
                    CameraBean cameraBean = new CameraBean(161L, videoList);
                    cameraBean.isWork = isWork;
                    org.greenrobot.eventbus.EventBus.getDefault().post(cameraBean);
                    if (getActivity() != null) {
                        getActivity().finish();
                        getActivity().overridePendingTransition(0, R.anim.activity_exit);
                    }
                } else {
                    //超过一个视频，需要拼接后
                    new Handler().postDelayed(() -> appendAllMovie(), 1000);
                }
            } else {
                // isAlbum 3, 4 and 6 send the photo list straight back and finish. Other values
                // open the crop screen and keep this activity open, and onGetCameraList accepts a
                // type 1 list in return.
                if (isAlbum == 3 || isAlbum == 4 || isAlbum == 6) {
                    CameraBean cameraBean = new CameraBean(161L, cameraList);
                    cameraBean.isWork = isWork;
                    org.greenrobot.eventbus.EventBus.getDefault().post(cameraBean);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), X3CameraCropActivity.class);
                    intent.putExtra("imgHeight", imgHeight);
                    intent.putExtra("itemId", itemId);
                    intent.putExtra("isWork", isWork);
                    intent.putExtra("cameraList", (Serializable) cameraList);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.iv_back) {
            // Only recorded clips trigger the exit confirmation, which stops a running recording
            // first; with no clips, even if photos exist, a CameraCloseBean is posted and the
            // activity closes at once.
            if (videoList.size() > 0) {
                if (cv_view.isTakingVideo()) {
                    //正在视频录制
                    cv_prograss.stopVideo();
                }
                if (exitDialog == null) {
                    exitDialog = new X3PointDialog(getActivity(), "", "" + getString(R.string.x3_no_take_is_exit),
                            "" + getString(R.string.x3_cancel_info), "" + getString(R.string.x3_affirm_info));
                }
                exitDialog.show();
                exitDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                    @Override
                    public void iBtnAffirmClick() {
                        if (getActivity() != null) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.activity_exit);
                        }
                    }

                    @Override
                    public void iBtnCancelClick() {

                    }
                });
            } else {
                if (getActivity() != null) {
                    CameraCloseBean cameraCloseBean = new CameraCloseBean(2L);
                    org.greenrobot.eventbus.EventBus.getDefault().post(cameraCloseBean);
                    getActivity().finish();
                }
            }
        } else if (id == R.id.iv_last) {
            // Leaves the full-size preview. The rl_ai panel is shown again for isAlbum 3, 4 and 6,
            // and the adapter clears its preview state.
            iv_back.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
            rl_img.setVisibility(View.GONE);
            cv_view.setVisibility(View.VISIBLE);
            if (isAlbum == 3 || isAlbum == 4 || isAlbum == 6) {
                rl_ai.setVisibility(View.VISIBLE);
            }
            currentPath = "";
            previewAdapter.resetCameraPreview();
        } else if (id == R.id.iv_camera_notice) {
            if (imageDialog == null) {
                imageDialog = new X3ShowImageDialog(getActivity());
            }
            imageDialog.show();
            imageDialog.showImage(imgUrl);
        } else if (id == R.id.iv_small) {
            // Zoom steps down by 0.1 and is clamped at 0, e.g. zoom 0.05 gives 5 − 10 = −5, stored
            // as 0.
            int small = (int) (cv_view.getZoom() * 100) - 10;
            if (small < 0) {
                small = 0;
            }
            sb_bar.setProgress(small);
            cv_view.setZoom(small * 0.01f);
        } else if (id == R.id.iv_big) {
            // Zoom steps up by 0.1 and is clamped at 100, e.g. 0.95 gives 105, stored as 100,
            // which is zoom 1.0.
            int big = (int) (cv_view.getZoom() * 100) + 10;
            if (big > 100) {
                big = 100;
            }
            sb_bar.setProgress(big);
            cv_view.setZoom(big * 0.01f);
        }
    }

    private X3ShowImageDialog imageDialog;

    /*删除指定位置的视频*/
    private void delLastMovie(int position) {
        // Drops one clip. position must be inside both timeList and videoList, or nothing happens.
        if (X3StringUtils.isListEmpty(videoList)) {
            return;
        }
        if (position >= timeList.size()) {
            return;
        }
        if (position >= videoList.size()) {
            return;
        }
        // The new total is the old total minus that clip's share, e.g. 12.0 − 4.5 = 7.5; iShowTime
        // then shows it and stores it in takeTime.
        float takeTime = this.takeTime - timeList.get(position);
        cv_prograss.delTime();
        iShowTime("" + takeTime);
        File file = new File(videoList.get(position));
        if (file.exists()) {
            file.delete();
        }
        // Removing the same index from both lists keeps them aligned for later deletions.
        timeList.remove(position);
        videoList.remove(position);
        if (previewAdapter != null) {
            previewAdapter.delMovie(position);
        }
        tv_finish.setText(getString(R.string.x3_camera_crop_ok));
        if (X3StringUtils.isListEmpty(videoList)) {
            tv_finish.setVisibility(View.GONE);
            tv_min.setVisibility(View.INVISIBLE);
        }
    }

    /*拼接全部视频*/
    private void appendAllMovie() {
        // Merges all clips into one file named "VIDEO_" plus a yyyyMMdd_HHmmss timestamp, working
        // on the IO scheduler and returning to the main thread.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageCode = format.format(new Date());
        // The emitter reads videoList off the main thread and emits the output path;
        // bindUntilEvent drops the result once the fragment is destroyed.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String path = X3FileUtils.getStoragePath(getActivity(), X3FileUtils.MECHANIC_VIDEO_STORAGE_PATH) + "VIDEO_" + imageCode + ".mp4";
            X3FileUtils.appendMovie(path, videoList);
            emitter.onNext(path);
            emitter.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe((Consumer<String>) path -> {
            // A missing output file counts as a failed merge, so the list is kept and a toast is
            // shown.
            if (!new File(path).exists()) {
                viewProxy.hideLoading();
                X3ToastUtils.showMessage(getString(R.string.x3_video_create_fail));
                return;
            }
            // On success the clip list is replaced by the single merged path before it is posted.
            videoList.clear();
            videoList.add(path);
            CameraBean cameraBean = new CameraBean(161L, videoList);
            cameraBean.isWork = isWork;
            org.greenrobot.eventbus.EventBus.getDefault().post(cameraBean);
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.activity_exit);
            }
        }, throwable -> viewProxy.hideLoading());
    }

    @Override
    public void onDestroy() {
        // Hides any loading left by finishing, then unregisters from EventBus to match
        // getLayoutId.
        if (viewProxy != null) {
            viewProxy.hideLoading();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (cv_prograss != null) {
            cv_prograss.onDestory();
        }
    }


    /*录制一段视频*/
    @Override
    public void iOnClickVideo() {
        // Starts one clip only when the camera is open and not already recording. The shutter
        // hides and the progress bar runs from the recorded start time until iShowTakeOrStop(true)
        // stops it.
        if (!cv_view.isOpened()) {
            return;
        }
        if (cv_view.isTakingVideo()) {
            //正在录制视频
            return;
        }
        ((X3CameraPhotoActivity) getActivity()).hideOrShowTabottom(false);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageCode = format.format(new Date());
        videoSavePath = X3FileUtils.getStoragePath(getActivity(), X3FileUtils.MECHANIC_VIDEO_STORAGE_PATH) + "VIDEO_" + imageCode + ".mp4";
        File file = new File(videoSavePath);
        cv_view.takeVideo(file);
        cv_take.setVisibility(View.INVISIBLE);
        cv_prograss.setVisibility(View.VISIBLE);
        tv_min.setVisibility(View.VISIBLE);
        cv_prograss.lastStartClickTime = System.currentTimeMillis();
        cv_prograss.changePrograss();
        tv_finish.setVisibility(View.GONE);
    }

    @Override
    public void iOnClickPicture() {
        if (!cv_view.isOpened()) {
            return;
        }
        if (isTake) {
            return;
        }
        if (!X3StringUtils.isEmpty(currentPath)) {//正在预览时返回拍照
            currentPath = "";
            isPreviewCamera(false, "");
            return;
        }
        if (cameraList.size() >= allNum) {
            X3ToastUtils.showMessage(String.format(getString(R.string.x3_upload_mast_nine), allNum));
            return;
        }
        cv_view.takePicture();
        isTake = true;
    }

    @Override
    public void iShowTime(String pro) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        takeTime = (Math.round(Float.parseFloat(pro) * 10)) / 10.0f;
        // takeTime is already stored when this range check runs, so a value outside 0–15 is kept
        // but not shown.
        if (takeTime < 0 || takeTime > 15) {
            return;
        }
        tv_min.setText(takeTime + "/15.0");
    }

    @Override
    public void iShowEnd() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (takeTime == 15.0f) {
            cv_prograss.setOnClickListener(null);
            tv_finish.performClick();
        }
    }

    /*是展示录制还是暂停状态*/
    @Override
    public void iShowTakeOrStop(boolean isTake) {
        // Only true does anything: recording stops, the shutter returns and one timeList entry is
        // added, equal to the total minus all earlier entries, e.g. totals 4.0 then 10.5 give
        // entries 4.0 and 6.5.
        if (isTake) {
            tv_finish.setVisibility(View.VISIBLE);
            if (cv_view.isTakingVideo()) {
                cv_view.stopVideo();
            }
            cv_take.setVisibility(View.VISIBLE);
            cv_take.pictureToVideo();
            if (timeList.size() == 0) {
                timeList.add(takeTime);
            } else {
                float l = 0;
                for (int i = 0; i < timeList.size(); i++) {
                    l = l + timeList.get(i);
                }
                timeList.add((takeTime - l));
            }
        }
    }

    /*上个模块传递过来的数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCameraList(CameraCropBean cameraBean) {
        // Runs on the main thread. Only type 1 is handled, and it adopts the bean's list object as
        // cameraList and refreshes the counter.
        if (cameraBean.type == 1) {
            cameraList = cameraBean.cameraList;
            previewAdapter.changeCameraList(cameraList, mode);
            tv_finish.setText(cameraList.size() + "/" + allNum + "\n" + getString(R.string.x3_camera_crop_ok));
            tv_finish.setVisibility(X3StringUtils.isListEmpty(cameraList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void iOnCameraPreview(String path, boolean isPreview) {
        // The adapter reports a preview tap; currentPath keeps the path only while previewing.
        currentPath = isPreview ? path : "";
        isPreviewCamera(isPreview, path);
    }

    /*删除图片或视频*/
    @Override
    public void iOnCameraDelete(String path) {
        // Photos are removed at once, while clips ask for confirmation and are removed by index in
        // delLastMovie.
        if (mode == Mode.PICTURE) {
            if (X3StringUtils.isListEmpty(cameraList)) {
                return;
            }
            if (!X3StringUtils.isEmpty(currentPath)) {
                // Deleting the previewed photo passes false and returns to the camera; deleting
                // another photo passes true with a null path, which changes nothing.
                isPreviewCamera(!path.equals(currentPath), null);
            }
            if (cameraList.contains(path)) {
                cameraList.remove(path);
            }
            tv_finish.setText(cameraList.size() + "/" + allNum + "\n" + getString(R.string.x3_camera_crop_ok));
            tv_finish.setVisibility(X3StringUtils.isListEmpty(cameraList) ? View.GONE : View.VISIBLE);
        } else {
            if (X3StringUtils.isListEmpty(videoList)) {
                return;
            }
            if (delDialog == null) {
                delDialog = new X3PointDialog(getActivity(), "", getString(R.string.x3_del_last_video), "" + getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            }
            delDialog.show();
            delDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    if (!videoList.contains(path)) {
                        return;
                    }
                    delLastMovie(videoList.indexOf(path));
                }

                @Override
                public void iBtnCancelClick() {
                    if (delDialog != null) {
                        delDialog.dismiss();
                    }
                }
            });
        }
    }

    private boolean isSuccess;
    /*已录制的视频片段*/
    List<String> videoList = new ArrayList<>();
    /**
     * True from takePicture until the photo file is written, blocking further shots.
     */
    boolean isTake;




    @Override
    public void onResume() {
        super.onResume();
        if (mode == Mode.VIDEO) {
            MobclickAgent.onPageStart("拍摄页");
        } else {
            MobclickAgent.onPageStart("拍照页");
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mode == Mode.VIDEO) {
            MobclickAgent.onPageEnd("拍摄页");
        } else {
            MobclickAgent.onPageEnd("拍照页");
        }



    }
}
