/*
 * Builds a shareable card for a finished work item, lets the user swap its photo and saves the
 * card to the gallery. initView takes a ShareWorkBean from the intent and asks
 * WorkReportSharePresenter to load share info by its numeric id. The WorkCaptureBean arrives
 * through showCapture, which fills the plate, model, photo, services, date and store, and then
 * draws a QR code of the share URL. A replacement photo comes either from the camera screen,
 * delivered as an EventBus CameraBean, or from the construction image dialog via iOnSelectImage.
 * The shareWork field is set in initView and read by both later steps.
 */
package com.belvivia.mechanic_main.mvp.view.groundpush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.ground.ShareWorkBean;
import com.belvivia.mechanic_base.bean.ground.WorkCaptureBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3BottomAloneImageNumDialog;
import com.belvivia.mechanic_base.widget.X3SelectPhotoDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.capture.CaptureContract;
import com.belvivia.mechanic_main.mvp.presenter.groundpush.WorkReportSharePresenter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/capture/work/WorkCaptureActivity")
public class X3WorkCaptureActivity extends X3BaseActivity implements X3BottomAloneImageNumDialog.IOnSelectImage, CaptureContract.View2 {

    @BindView(R2.id.iv_car)
    ImageView iv_car;

    @BindView(R2.id.tv_car)
    TextView tv_car;

    @BindView(R2.id.tv_style)
    TextView tv_style;

    @BindView(R2.id.iv_img)
    ImageView iv_img;

    @BindView(R2.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R2.id.tv_content)
    TextView tv_content;

    @BindView(R2.id.iv_code)
    ImageView iv_code;

    @BindView(R2.id.sl_view)
    ScrollView sl_view;

    @BindView(R2.id.iv_brand)
    ImageView iv_brand;

    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;
    /**
     * Created on the first tap of the select button and reused afterwards.
     */
    private X3SelectPhotoDialog selectPhotoDialog;
    /**
     * Replaced with a new dialog each time construction images are chosen.
     */
    private X3BottomAloneImageNumDialog bottomImageDialog;
    /**
     * Set from the intent in initView; its id drives the loads and its url is the QR content, so
     * the later steps expect it to be non-null.
     */
    private ShareWorkBean shareWork;

    @Override
    protected X3BasePresenter createPresenter() {
        // Delegates to createWorkPresenter so that initView can cast mPresenter to
        // WorkReportSharePresenter.
        return createWorkPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Subscribing here pairs with the unregister in onDestroy; onGetPictureOrVideo receives
        // camera results only while the activity is registered.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_work_capture;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this, false);
        // Top padding equal to the status bar height keeps the content from drawing under the
        // status bar.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);

        shareWork = (ShareWorkBean) getIntent().getSerializableExtra("workShare");
        if (shareWork == null) return;
        String id = shareWork.id;
        // The id goes through Integer.parseInt, so it must be a decimal integer string such as
        // 123; anything else throws NumberFormatException.
        if (mPresenter != null) {
            ((WorkReportSharePresenter) mPresenter).loadShareInfo(Integer.parseInt(id));
        }
    }

    protected WorkReportSharePresenter createWorkPresenter() {
        return new WorkReportSharePresenter();
    }


    @OnClick({R2.id.iv_back, R2.id.tv_select, R2.id.tv_save})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_select) {
            // Lazy creation keeps a single dialog instance, but the index and the listener are set
            // again on every show.
            if (selectPhotoDialog == null) {
                selectPhotoDialog = new X3SelectPhotoDialog(this);
            }

            selectPhotoDialog.show();
            selectPhotoDialog.setCurrentIndex(0);
            selectPhotoDialog.setIonSelectOnclick(new X3SelectPhotoDialog.IonSelectOnclickListener() {
                @Override
                public void iOnselectFromphotoOrCamera() {
                    // Opens the camera screen; its result comes back through onGetPictureOrVideo
                    // rather than onActivityResult.
                    Intent intent = new Intent(X3WorkCaptureActivity.this, X3CameraPhotoActivity.class);
                    intent.putExtra("allNum", 1);
                    intent.putExtra("isAlbum", 5);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter, 0);
                }

                @Override
                public void iOnselectFromReport() {

                }

                @Override
                public void iOnselectFromConstruction() {
                    // Asks the image dialog for images of this work item, parsing shareWork.id in
                    // the same way as initView; the chosen list returns through iOnSelectImage.
                    bottomImageDialog = new X3BottomAloneImageNumDialog(X3WorkCaptureActivity.this);
                    bottomImageDialog.setiOnSelectImage(X3WorkCaptureActivity.this);
                    bottomImageDialog.show();
                    bottomImageDialog.getImageList(1, Integer.parseInt(shareWork.id), false, "", 0, 0, new ArrayList<>(), false);
                }
            });
        } else if (id == R.id.tv_save) {
            // Renders the scroll view's content as the saved card and names the file with the
            // current millisecond time so successive saves get distinct names. The screen then
            // closes.
            Bitmap bitmap = X3FileUtils.getBitmapByView(sl_view);
            X3FileUtils.saveBitmapToCamera(this, "work_share" + System.currentTimeMillis() + ".jpg", bitmap);
            X3ToastUtils.showMessage(getString(R.string.x3_keep_success));

            finish();

        }
    }


    @Override
    public void showCapture(WorkCaptureBean bean) {
        if (bean == null) return;

        // Mask the plate number, keeping only its leading and last characters
        if (!X3StringUtils.isEmpty(bean.carNum)) {
            String carNum = bean.carNum;
            // Short plates keep only their first character, so AB12 becomes A***. Longer ones keep
            // the first three characters and the last: ABC1234 gets 7 - 4 = 3 stars, giving
            // ABC***4.
            if (carNum.length() <= 4) {
                String store = carNum.charAt(0) +"";
                String carNumStore = "";
                for (int i = 0; i <carNum.length() - 1; i++) {
                    carNumStore +="*";
                }
                tv_car.setText(store+carNumStore);
            }else {
                String store = carNum.substring(0, 3);
                String carNumStore = "";
                int lengthCount = carNum.length() - 4;
                for (int i = 0; i < lengthCount; i++) {
                    carNumStore +="*";
                }
                String lastStore =carNum.charAt(carNum.length() -1)+"";
                tv_car.setText(store+carNumStore+lastStore);
            }
        }else {
            tv_car.setText("");
        }


        String carBrandImgUrl = bean.carBrandImgUrl;
        X3GlideNewUtils.loadNormalImage(this,
                X3StringUtils.getImageUrl(carBrandImgUrl), iv_car, R.mipmap.x3_car_icon_no);

        String carBrandName = bean.carBrandName;
        String carStyleName = bean.carStyleName;
        String brandModel = "";
        // Missing parts become empty strings so the label never reads null; the two names are
        // joined with no separator.
        if (X3StringUtils.isEmpty(carBrandName)) carBrandName = "";
        if (X3StringUtils.isEmpty(carStyleName)) carStyleName = "";

        brandModel = carBrandName + carStyleName;

        tv_style.setText(brandModel);

        String workStepUrl = bean.workStepUrl;

        // Hidden when there is no step photo; a later pick from the camera or the dialog makes it
        // visible again.
        iv_img.setVisibility(X3StringUtils.isEmpty(workStepUrl) ? View.GONE : View.VISIBLE);

        X3GlideNewUtils.loadNormalImage(this,
                X3StringUtils.getImageUrl(workStepUrl), iv_img, Color.BLACK);

        // 拼接服务项目名称
        List<String> serviceBaseNameList = bean.serviceBaseNameList;
        // Joins the names with a comma and a space, so Wash and Wax give "Wash, Wax"; an empty
        // list leaves the text empty.
        String serviceName = "";
        for (int i = 0; i < serviceBaseNameList.size(); i++) {
            if (i == 0) {
                serviceName = serviceBaseNameList.get(i);
            } else {
                serviceName = serviceName + ", " + serviceBaseNameList.get(i);
            }
        }
        tv_service_name.setText(serviceName);

        // The content line is the formatted completion date, a bar, and then the store name.
        String date = X3DateUtils.MonthWithDay(bean.completeTime);

        tv_content.setText(date + " | " + bean.storeBaseName);

        X3GlideNewUtils.loadNormalImage(this,
                X3StringUtils.getImageUrl(bean.brandImgUrl), iv_brand, R.mipmap.x3_car_icon_no);

        // Posted to the view's queue so the QR code is built after layout, when iv_code reports
        // its real width and height rather than zero.
        iv_code.post(()->{
            buildQrCode();
        });


    }

    private void buildQrCode() {
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(0).setBitmapColor(Color.BLACK)
                .setBitmapBackgroundColor(Color.TRANSPARENT).create();
        Bitmap qrImage = null;
        try {
            // The bitmap matches iv_code's size with a transparent background, so only the black
            // code shows over the layout. An encoding failure is only logged and leaves the image
            // empty.
            qrImage = ScanUtil.buildBitmap(shareWork.url, 0,
                    iv_code.getWidth(), iv_code.getHeight(), options);
            iv_code.setImageBitmap(qrImage);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iOnSelectImage(List<AloneImageAndRecordBean> aloneImageAndRecordBeansCopy, int position, int position2, boolean isReport) {
        // Uses only the first chosen image; an empty list changes nothing.
        if (X3StringUtils.isListEmpty(aloneImageAndRecordBeansCopy)) return;
        iv_img.setVisibility(View.VISIBLE);
        X3GlideNewUtils.loadNormalImage(this,
                X3StringUtils.getImageUrl(aloneImageAndRecordBeansCopy.get(0).getPath()), iv_img, Color.BLACK);

    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown stops EventBus from keeping a reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) return;
        long resultCode = cameraBean.resultCode;
        // Only result codes 160 and 161 are handled, and both expect cameraData to be a list of
        // path strings; any other code is ignored.
        switch ((int) resultCode) {
            case 160:
            case 161: {
                if (cameraBean.cameraData == null) return;
                List<String> images = (List<String>) cameraBean.cameraData;
                if (X3StringUtils.isListEmpty(images)) return;

                iv_img.setVisibility(View.VISIBLE);

                X3GlideNewUtils.loadNormalImage(this,
                        images.get(0), iv_img, Color.BLACK);

                break;
            }
        }

    }

    @Override
    public void iOnRemoveImage(AloneImageAndRecordBean img, int position, int allNum, boolean fromCapture) {

    }
}
