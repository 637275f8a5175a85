/*
 * Collects a handwritten signature and uploads it as a detection result for one receive record.
 * Drawing on ppv_sign enables the save button. A save confirmed in X3AloneCommitSignDialog renders
 * fl_sign to a JPEG and hands the file to compressAndUpload; upLoadSuccess then sends the returned
 * picture id through saveDetectionInfo. When that save succeeds the activity returns RESULT_OK and
 * finishes. The loading indicator is shown when the confirm button is pressed and hidden by either
 * failure callback or by the final success.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.mvp.receive.UploadContract;
import com.belvivia.mechanic_base.mvp.presenter.car.DetectionPresenter;
import com.belvivia.mechanic_base.utils.ImageDataUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.PathPointView;
import com.belvivia.mechanic_base.widget.Watermark;
import com.belvivia.mechanic_base.widget.X3AloneCommitSignDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class X3ServiceSignActivity extends X3BaseActivity<DetectionPresenter> implements UploadContract.View, X3AloneCommitSignDialog.IBtnClick {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ppv_sign)
    PathPointView ppv_sign;
    @BindView(R.id.iv_show)
    ImageView iv_show;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.fl_sign)
    FrameLayout fl_sign;
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;

    /**
     * Record id from the "receiveBaseId" extra, 0 when the extra is absent; it is sent along with
     * the detection info.
     */
    long receiveBaseId;
    /**
     * Text drawn as the watermark background, read from the "storeName" extra.
     */
    String storeName = "";
    /**
     * Set by a stroke and cleared by reset; save clicks are ignored while it is false.
     */
    boolean canSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x3_sign;
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        X3StatusBarUtil.darkMode(this);
        receiveBaseId = getIntent().getLongExtra("receiveBaseId", 0L);
        storeName = getIntent().getStringExtra("storeName");
        // Each stroke callback sets canSave and switches the save button to its enabled look.
        ppv_sign.setOnToucheDraw(new PathPointView.OnToucheDraw() {
            @Override
            public void onToucheDraw() {
                canSave = true;
                tv_save.setTextColor(ContextCompat.getColor(X3ServiceSignActivity.this, R.color.white));
                tv_save.setBackgroundResource(R.drawable.x3_alone_sign_save_bg);
            }
        });

        // Tiles a watermark of storeName in a light grey at size 18 behind the signature area.
        ll_sign.setBackground(Watermark.getInstance().getDrawable(storeName, Color.parseColor("#EBE9ED"), 18));
    }

    @Override
    protected DetectionPresenter createPresenter() {
        return new DetectionPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_add) {
        } else if (view.getId() == R.id.tv_reset) {
            // Reset clears the drawing and returns the save button to its grey look.
            ppv_sign.reset();
            canSave = false;
            tv_save.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv_save.setBackgroundResource(R.drawable.x3_alone_sign_save_grey_bg);
        } else if (view.getId() == R.id.tv_save) {
            if (!canSave) {
                return;
            }
            // canSave only records that a stroke happened, so ppv_sign.modify is checked as well;
            // when it is false a toast is shown instead of the dialog.
            if (ppv_sign.modify) {
                showTips();
            } else {
                X3ToastUtils.showMessage(getString(R.string.x3_alone_no_sign));
            }
        }
    }

    /**
     * The dialog calls iBtnAffirmClick on this activity when confirmed.
     */
    private void showTips() {
        X3AloneCommitSignDialog x3AloneCommitSignDialog = new X3AloneCommitSignDialog(this);
        x3AloneCommitSignDialog.setiBtnClick(this);
        x3AloneCommitSignDialog.show();
    }

    /**
     * 上传图片回调
     */
    @Override
    public void upLoadSuccess(long picId) {
        Log.e("picFile--", "picId = " + picId);
        //手签图片对应的系统小问题code
        DetectionNewBean questionFrontendBean = new DetectionNewBean();
        // The uploaded picture id becomes the sign value, tagged with the fixed code
        // "sys_sign_001", and is sent as a one-item list together with receiveBaseId.
        questionFrontendBean.sign = picId;
        questionFrontendBean.questionToSystemSn = "sys_sign_001";

        List<DetectionNewBean> dataQuestionList = new ArrayList<>();
        dataQuestionList.add(questionFrontendBean);
        mPresenter.saveDetectionInfo(dataQuestionList, receiveBaseId);
    }

    @Override
    public void upLoadFail() {
        hideLoading();
    }

    /**
     * 上传工况结果回调
     */
    @Override
    public void upUpdateSuccess() {
        hideLoading();
        // RESULT_OK with an empty intent tells the caller that the signature was saved.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void upUpdateFail(String message) {
        hideLoading();
    }

    @Override
    public void iBtnAffirmClick() {
        showLoading("");

        //把视图保存为图片
        Bitmap screenBitmap = ImageDataUtils.getViewBitmap(fl_sign);
        FileOutputStream out = null;
        // Appends the folder name "work_alone" to the app photo storage path; the parent and the
        // folder are created when missing.
        String storagePath = X3FileUtils.getStoragePath(this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH) + "work_alone";
        File appDir = new File(storagePath);
        if (!appDir.getParentFile().exists()) {
            appDir.getParentFile().mkdirs();
        }
        if (!appDir.exists()) {
            try {
                appDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // createTempFile gives a unique name starting with "sign" and ending with ".jpg"
            // inside appDir, so earlier signatures are not overwritten.
            File photoFile = File.createTempFile(
                    "sign",
                    ".jpg",
                    appDir
            );
            out = new FileOutputStream(photoFile);
            //添加底色-否则白色背景是没有的，导致图片是黑色即alpha为零。
            Bitmap outBmp = Bitmap.createBitmap(screenBitmap.getWidth(), screenBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBmp);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(screenBitmap, 0, 0, null);
            outBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            mPresenter.compressAndUpload(photoFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed here whether or not writing succeeded.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Renders a view to a bitmap of its current size. It lays the view out at its existing bounds,
     * draws the view's background or plain white when there is none, and then draws the view
     * itself.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public Context getContext() {
        // The activity itself is the context this contract view supplies.
        return this;
    }
}
