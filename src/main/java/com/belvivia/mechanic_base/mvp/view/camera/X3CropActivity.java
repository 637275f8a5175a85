/*
 * Shows one image file for cropping and returns the outcome two ways. On confirm, the cropped
 * bitmap is saved compressed, and the save callback posts an EventBus CameraCropBean carrying the
 * original and new paths. Every exit sets RESULT_OK with the original cropPath in the result
 * intent. The intent extras cropPath (required), imgHeight and cropRota configure the view in
 * initView before the image loads asynchronously.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.CameraCropBean;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.widget.X3CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

//图片裁剪
public class X3CropActivity extends X3BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.cv_view)
    X3CropImageView cv_view;

    private int imgHeight;
    private String cropPath;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_vactivity_crop;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        cropPath = getIntent().getStringExtra("cropPath");
        // A height of 0, the default, keeps the layout's own height; any other value forces the
        // crop view to that many pixels.
        imgHeight = getIntent().getIntExtra("imgHeight", 0);
        if (imgHeight != 0) {
            ViewGroup.LayoutParams layoutParams = cv_view.getLayoutParams();
            layoutParams.height = imgHeight;
            cv_view.setLayoutParams(layoutParams);
        }
        int cropRota = getIntent().getIntExtra("cropRota", 0);
        // The rotation is applied to the whole view, not to the bitmap.
        cv_view.setRotation(cropRota);
        // cropPath must be present; a missing extra gives a null path, and new File throws.
        cv_view.setImageUriAsync(Uri.fromFile(new File(cropPath)));
    }

    /**
     * No ids are listed on the annotation; the binding class attaches this method to the cancel,
     * reset and ok views itself.
     */
    @OnClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            supportFinishAfterTransition();
        } else if (id == R.id.tv_reset) {
            cv_view.resetCropRect();
        } else if (id == R.id.tv_ok) {
            // The event carrying the cropped path is posted from the save callback, while the
            // activity finishes right after starting the save, without waiting for that callback.
            X3FileUtils.saveOriginBitmapCompress(this, cv_view.getCroppedImage(), "", path -> {
                CameraCropBean bean = new CameraCropBean();
                bean.type = 2L;
                bean.beforePath = cropPath;
                bean.path = path;
                EventBus.getDefault().post(bean);
            });
            supportFinishAfterTransition();
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        // Cancel and ok both end here, so the result is always RESULT_OK with the original path;
        // only the event tells a listener that a crop was saved.
        Intent intent = getIntent();
        intent.putExtra("cropPath", cropPath);
        setResult(RESULT_OK, intent);
        super.supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra("cropPath", cropPath);
        setResult(RESULT_OK, intent);
        // Sets the same result, then calls the base transition finish directly, bypassing the
        // default back handling.
        super.supportFinishAfterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图片裁剪页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片裁剪页");
    }
}
