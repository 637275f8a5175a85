/*
 * Shows a staff member's card: name, post, followed-car count, motto, work years, skill, a
 * portrait and a QR code. initView asks BillPresenter to loadBill, and the presenter hands the
 * result to showBill, which fills the views. The QR code is drawn to the size of its ImageView.
 * The save button hides the back and save icons, takes a screenshot, shows a toast on success and
 * then shows both icons again.
 */
package com.belvivia.mechanic_main.mvp.view.bill;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.UserBillBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.bill.BillContract;
import com.belvivia.mechanic_main.mvp.bill2.BillPresenter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

/**
 * 用户名片页面
 */
public class X3UserBillActivity extends X3BaseActivity implements BillContract.View2 {

    /**
     * These two fields carry no annotation but are still assigned by the binding class, which also
     * attaches their click listeners.
     */
    ImageView img_back, img_save;

    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_bill_length)
    TextView tv_bill_length;
    @BindView(R.id.tv_bill_car)
    TextView tv_bill_car;
    @BindView(R.id.tv_bill_technicl)
    TextView tv_bill_technicl;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_user_bill;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // The card stays empty until the presenter calls showBill.
        if (mPresenter != null) {
            ((BillPresenter) mPresenter).loadBill();
        }
    }

    @OnClick
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_save) {
            // hide the buttons so they are not part of the screenshot
            img_back.setVisibility(View.GONE);
            img_save.setVisibility(View.GONE);
            // The icons are hidden only for the duration of this call and restored right after it,
            // so the capture has to finish within the call.
            boolean isSave = X3ScreenUtils.shotScreen(this);
            Log.e("isSave", isSave + "   ");
            if (isSave) {
                X3ToastUtils.showMessage(getString(R.string.x3_keep_album_success));
            }
            img_back.setVisibility(View.VISIBLE);
            img_save.setVisibility(View.VISIBLE);
        }
    }


    private void loadQrCode(String qrCode) {
        // wait for layout so the view has its final size
        iv_qr_code.post(() -> buildQrCode(qrCode));
    }

    private void buildQrCode(String qrCode) {
        // Zero margin, black modules on a transparent background, so the code fills the view and
        // the layout's background shows through.
        HmsBuildBitmapOption createOption = new HmsBuildBitmapOption.Creator().setBitmapMargin(0).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.TRANSPARENT).create();
        try {
            // Width and height are read from the view, which is why the call is posted in
            // loadQrCode. If encoding throws WriterException, the stack trace is printed and the
            // image is left unset.
            iv_qr_code.setImageBitmap(ScanUtil.buildBitmap(qrCode, 0, iv_qr_code.getWidth(), iv_qr_code.getHeight(), createOption));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    protected BillPresenter newPresenter() {
        return new BillPresenter();
    }

    @Override
    public void showBill(UserBillBean userBillBean) {
        // A null bean leaves every view as it was.
        if (userBillBean == null) {
            return;
        }
        X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(userBillBean.getPortrait()), iv_header, R.mipmap.x3_car_img_bg);
        tv_name.setText(userBillBean.getName() + "");
        tv_id.setText(userBillBean.getPostBaseName() + "");
        // Builds the text as prefix resource, then the amount, then suffix resource. Example: an
        // amount of 12 appears between the two strings.
        tv_bill_car.setText(getString(R.string.x3_manage_car) + userBillBean.getFollowupCarOwnerAmount() + getString(R.string.x3_car));
        // The QR payload is a small JSON object with the staff id. Example: an id of 42 encodes
        // {"staffBaseId":42}.
        loadQrCode("{\"staffBaseId\":" + userBillBean.getId() + "}");
        UserBillBean.ProfileInfoClassBean profileInfoClass = userBillBean.getProfileInfoClass();
        // Without profile info, the motto, work-years and skill views keep their layout text,
        // while the portrait, name, post, car count and QR code are already set.
        if (profileInfoClass == null) {
            return;
        }
        tv_sign.setText(profileInfoClass.getMotto() + "");
        tv_bill_length.setText(getString(R.string.x3_work_years) + "：" + profileInfoClass.getWorkYears() + getString(R.string.x3_year));
        tv_bill_technicl.setText(profileInfoClass.getSkill() + "");
    }


}
