/*
 * Shows the image whose file path arrives in the "path" intent extra and offers a single button
 * that saves that image to the gallery, then closes the screen. initView reads the path, loads it
 * into iv_icon with Glide and registers this activity as the button's affirm listener, so
 * iOnClickAffirm runs on a tap. The back arrow closes the screen through onViewClick, and no
 * presenter is created.
 */
package com.belvivia.mechanic_webview.view.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_webview.R;

import java.io.File;

/**
 * 检测报告（不用填写手机号的）
 */
public class X3ReportActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm {
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.mv_btn)
    X3MemberButtonView mv_btn;
    private String filePath;//文件路径

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_report;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.darkMode(this, false);
        // Pads the header by the status bar height so its content starts below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        filePath = getIntent().getStringExtra("path");
        mv_btn.changeText(getString(R.string.save_large_image));
        // In Glide, Integer.MIN_VALUE is the original-size marker, so the image loads at its full
        // resolution instead of being scaled to the view.
        Glide.with(this).load(filePath).apply(new RequestOptions().override(Integer.MIN_VALUE)).into(iv_icon);
        // Enabled at once because nothing has to be entered on this screen.
        mv_btn.changeBtnStatus(true);
        mv_btn.setiOnClickAffirm(this);
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    /**
     * The click ids come from the binding class, which wires only iv_back to this method.
     */
    @OnClick
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void iOnClickAffirm() {
        // Decodes the same file again at full size, separately from the Glide copy shown on
        // screen.
        Bitmap mSelectedImage = BitmapFactory.decodeFile(filePath);

        // The saved name is the file's own name plus ".jpg"; for example, "/x/report.png" is saved
        // as "report.png.jpg".
        X3FileUtils.saveBitmapToCamera(this, new File(filePath).getName() + ".jpg", mSelectedImage);
        X3ToastUtils.showMessage(getString(R.string.x3_keep_success));
        finish();
    }

}
