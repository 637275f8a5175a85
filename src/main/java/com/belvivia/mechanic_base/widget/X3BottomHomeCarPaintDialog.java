/*
 * Shows a bottom sheet for checking a car's paintwork. setQuestionSystemSn loads items from the
 * API, and showTyreView builds a title, a photo list and choice questions for each one in a scroll
 * view. Four maps and lists hold the state, keyed by item sn or question sn. Photos come back from
 * X3CameraPhotoActivity as CameraBean EventBus events. They are added to the item in cameraSn,
 * uploaded, and their row is updated by path. The confirm button copies answers and uploaded photo
 * ids into mList and posts it. Tapping a side in X3CarPaintView animates the car image and scrolls
 * to a matching item title.
 */
package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3CameraDetectionNewAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CarBothChoiceAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.main.CarTyreAloneBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NewApi")
public class X3BottomHomeCarPaintDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CameraDetectionNewAdapter.IOnItemCameraClick, X3CarBothChoiceAdapter.IOnClickChoice, X3CarPaintView.IOnClickChangeCar {

    private TextView tv_affirm;
    private X3MarqueeText tv_title;
    private ImageView iv_cancel, iv_car, iv_pass;
    private LinearLayout ll_content, ll_title;
    private NestedScrollView nv_view;
    private X3CarPaintView cv_view;
    private Drawable pointDraw;
    /**
     * Beans from the last successful load. The confirm path writes answers and photo ids into
     * these same objects and sends the whole list back.
     */
    private List<CarTyreAloneBean> mList;
    /**
     * Question sn to the adapter of its choice list. Only CHOICE questions get an entry; the
     * all-pass action reads it.
     */
    private HashMap<String, X3CarBothChoiceAdapter> choiceMap;
    /**
     * Item sn to an AloneCarBean that holds the item's photo recycler and adapter. The camera,
     * upload, delete and confirm paths all look items up here by sn.
     */
    private HashMap<String, AloneCarBean> cameraAllList;
    /**
     * Question sn to its current answer text. It is seeded from the server answers, then
     * overwritten by choice taps and by all-pass; the confirm path reads it.
     */
    private HashMap<String, String> answerMap;
    private X3AloneLayoutUtils layoutUtils;

    /**
     * Total number of questions over all items. It is reset to 0 and summed again on each load.
     */
    private int allNum;
    /**
     * Item sn whose camera button was tapped last. Photo results carry no sn, so
     * onGetPictureOrVideo adds them to this item.
     */
    private String cameraSn;
    /**
     * Stored on load and sent back with saveDetection.
     */
    private long receiveBaseId;
    /**
     * Title views of items that hold one of five marked question sn values, in item order.
     * iOnClickChange scrolls to entries 0 to 4. If an item holds two marked questions, its title
     * is added twice and the later indexes shift.
     */
    private List<View> viewList;
    /**
     * Rebuilt on every side change; valueTwo is used only for positions 2, 3 and 4.
     */
    private PropertyValuesHolder valueOne, valueTwo;
    private X3AlonePassDialog passDialog;
    /**
     * The last fade-in animator built by iOnClickChange; dismiss cancels it.
     */
    private ObjectAnimator carAnim;
    /**
     * Called after a save succeeds.
     */
    IOnRefresh iOnRefresh;

    public X3BottomHomeCarPaintDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // This registration is done when the layout is requested, and it is paired with
        // EventBus.getDefault().unregister(this) in dismiss.
        EventBus.getDefault().register(this);
        return R.layout.x3_home_car_paint_bottom_dialog;
    }

    @Override
    protected void initView() {
        tv_affirm = (TextView) getView(R.id.tv_affirm);
        iv_cancel = (ImageView) getView(R.id.iv_cancel);
        iv_car = (ImageView) getView(R.id.iv_car);
        ll_content = (LinearLayout) getView(R.id.ll_content);
        nv_view = (NestedScrollView) getView(R.id.nv_view);
        tv_title = (X3MarqueeText) getView(R.id.tv_title);
        iv_pass = (ImageView) getView(R.id.iv_pass);
        cv_view = (X3CarPaintView) getView(R.id.cv_view);
        ll_title = (LinearLayout) getView(R.id.ll_title);

        cv_view.setiOnClickChangeCar(this);
        tv_affirm.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        iv_pass.setOnClickListener(this);
        // The layout helper supplies a new photo recycler for each item in showTyreView.
        layoutUtils = new X3AloneLayoutUtils(mContext);
        pointDraw = mContext.getResources().getDrawable(R.mipmap.x3_point_pass);
        // A Drawable draws nothing until its bounds are set; here they are set to its minimum
        // size.
        pointDraw.setBounds(0, 0, pointDraw.getMinimumWidth(), pointDraw.getMinimumHeight());
        // When the scroll view is back at the very top, the paint view is told startAnim(114, 1)
        // and the front picture is restored. This keeps the image in step with the first section,
        // whatever side was chosen before.
        nv_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                cv_view.startAnim(114,1);
                iv_car.setImageResource(R.mipmap.x3_alone_car_front_point);
            }
        });
    }

    /**
     * mContext must be an Activity that implements X3IBaseView, because it is cast for bindToLife.
     * Errors are swallowed and no loading message is shown, so a failed load leaves the content as
     * it was.
     */
    public void setQuestionSystemSn(String systemSn, long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
        NetWorkHttp.getApi()
                .getQuestionSystemSn(systemSn,receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarTyreAloneBean>>() {
                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<CarTyreAloneBean> beans) {
                        // A null or empty result returns before showTyreView, so content from an
                        // earlier load stays on screen.
                        if (X3StringUtils.isListEmpty(beans)) {
                            return;
                        }

                        showTyreView(beans);
                    }
                });
    }


    /**
     * Rebuilds everything from scratch. The content and all four collections are cleared, so
     * answers and photos from an earlier load are dropped. For example, three items give three
     * titles, three photo lists, two 10dp spacers, and the choice rows of each item.
     */
    private void showTyreView(List<CarTyreAloneBean> beans) {
        mList = beans;
        ll_content.removeAllViews();
        choiceMap = new HashMap<>();
        cameraAllList = new HashMap<>();
        answerMap = new HashMap<>();
        viewList = new ArrayList<>();
        allNum = 0;
        for (int i = 0; i < beans.size(); i++) {
            CarTyreAloneBean tyreBean = beans.get(i);
            String sn = tyreBean.sn;
            List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = tyreBean.questionBaseEntityList;
            // A 10dp gray spacer goes before every item except the first.
            if (i > 0) {
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(10, mContext)));
                view.setBackgroundColor(Color.parseColor("#F5F5F7"));
                ll_content.addView(view);
            }
            View titleView = View.inflate(mContext, R.layout.x3_detection_title_item, null);
            TextView tv_item_title = titleView.findViewById(R.id.tv_title);
            TextView tv_set = titleView.findViewById(R.id.tv_set);
            // INVISIBLE rather than GONE, so the title row keeps the same height as in other
            // layouts.
            tv_set.setVisibility(View.INVISIBLE);
            ll_content.addView(titleView);
            tv_item_title.setText(tyreBean.toItem + "");

            X3MyRecyclerview detectionRecyclerview = layoutUtils.getDetectionRecyclerview();
            List<AloneImageAndRecordBean> dataList = new ArrayList<>();
            List<CarTyreAloneBean.MimeTupleListBean> mimeTupleList = tyreBean.mimeTupleList;
            if (!X3StringUtils.isListEmpty(mimeTupleList)) {
                for (CarTyreAloneBean.MimeTupleListBean bean : mimeTupleList) {
                    // Each server media entry becomes a row whose path and second field both hold
                    // the value. Its id comes from the key and its status is 1, the same status an
                    // accepted upload gets. The confirm path therefore sends these ids again
                    // unless the user deletes them.
                    dataList.add(new AloneImageAndRecordBean(bean.value, bean.value, bean.key, (long) 1));
                }
            }
            X3CameraDetectionNewAdapter detectionNewAdapter = new X3CameraDetectionNewAdapter(mContext, true, sn);
            detectionRecyclerview.setAdapter(detectionNewAdapter);
            detectionNewAdapter.changeData(dataList);
            detectionNewAdapter.setiOnItemCameraClick(this);


            // Keyed by item sn. A repeated sn replaces the earlier entry, so only the last item
            // with that sn can take photos.
            cameraAllList.put(sn, new AloneCarBean(detectionRecyclerview, detectionNewAdapter));

            ll_content.addView(detectionRecyclerview);

            // Items without questions still get a title and a photo list, but add nothing to
            // allNum.
            if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {
                allNum += questionBaseEntityList.size();
                showQuestionItem(questionBaseEntityList, tyreBean.toItem, titleView);
            }

        }
    }

    /**
     * Walks one item's questions. A null entry ends the loop for the rest of that item, since it
     * returns instead of continuing. Every question's answer goes into answerMap, whatever its
     * type, but only CHOICE questions get a view.
     */
    private void showQuestionItem(List<CarTyreAloneBean.QuestionBaseEntityListBean> questionList, String toItem, View view) {
        for (int i = 0; i < questionList.size(); i++) {
            CarTyreAloneBean.QuestionBaseEntityListBean bean = questionList.get(i);
            if (bean == null) {
                return;
            }

            String type = bean.type;
            String sn = bean.sn;
            String description = bean.description;
            String answer = bean.answer;
            answerMap.put(sn, answer);

            // These five sn values decide which titles become scroll targets. Their place in
            // viewList follows item order, not the order listed here.
            if ("sys_paint_0001_01".equals(sn) || "sys_paint_0003_01".equals(sn) || "sys_paint_0007_01".equals(sn)
                    || "sys_paint_0009_01".equals(sn) || "sys_paint_0013_01".equals(sn)) {
                viewList.add(view);
            }

            if ("CHOICE".equals(type)) {
                View choiceView = View.inflate(mContext, R.layout.x3_detection_choice_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows get 16dp side margins and a 28dp bottom margin, converted to pixels for the
                // current density.
                layoutParams.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
                layoutParams.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
                layoutParams.bottomMargin = X3ScreenUtils.dipToPx(28, mContext);
                choiceView.setLayoutParams(layoutParams);
                TextView tv_title = choiceView.findViewById(R.id.tv_title);
                RecyclerView rv_choice = choiceView.findViewById(R.id.rlv_choice);
                tv_title.setText(bean.description + "");

                rv_choice.setLayoutManager(new LinearLayoutManager(mContext));
                List<String> optionsBeans = bean.optionsList;
                X3CarBothChoiceAdapter carChoiceAdapter = new X3CarBothChoiceAdapter(optionsBeans, mContext, sn);
                rv_choice.setAdapter(carChoiceAdapter);
                carChoiceAdapter.setiOnClickChoice(this);
                // Pre-selects the answer the server returned, which may be null or empty.
                carChoiceAdapter.changeSelectChoice(answer);
                choiceMap.put(sn, carChoiceAdapter);
                ll_content.addView(choiceView);
            }
        }
    }

    /**
     * Handles cancel, confirm and all-pass. Confirm and all-pass do nothing until a load has
     * filled mList.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            // The confirm path goes on only when X3Utils.isFastClick() returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }
            if (X3StringUtils.isListEmpty(mList)) {
                return;
            }
            // For each item, the ids of its uploaded photos and its question answers are written
            // into the bean in mList.
            for (int i = 0; i < mList.size(); i++) {
                CarTyreAloneBean bean = mList.get(i);
                List<CarTyreAloneBean.QuestionBaseEntityListBean> beans = bean.questionBaseEntityList;
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionList = new ArrayList<>();
                // 检测结果
                String carSn = bean.sn;
                AloneCarBean carBean = cameraAllList.get(carSn);
                List<Long> imgList = new ArrayList<>();
                if (carBean != null) {
                    X3CameraDetectionNewAdapter detectionNewAdapter = carBean.getDetectionNewAdapter();
                    List<AloneImageAndRecordBean> cameraList = detectionNewAdapter.getCameraList();
                    if (!X3StringUtils.isListEmpty(cameraList)) {
                        for (AloneImageAndRecordBean recordBean : cameraList) {
                            // Id 0 marks a photo that was added locally and not yet accepted, or
                            // whose upload failed. Such photos are left out of resourceIdList.
                            if (recordBean.getId() == 0) {
                                continue;
                            }
                            imgList.add(recordBean.getId());
                        }
                    }
                }

                bean.resourceIdList = imgList;

                // Removing and re-adding the same bean at i leaves the size and order of mList
                // unchanged. The bean has already been changed in place.
                if (X3StringUtils.isListEmpty(beans)) {
                    mList.remove(i);
                    mList.add(i, bean);
                } else {
                    for (int j = 0; j < beans.size(); j++) {
                        CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntityListBean = beans.get(j);
                        String sn = questionBaseEntityListBean.sn;
                        String answer = answerMap.get(sn);
                        // Null or empty answers are sent as an empty string.
                        if (X3StringUtils.isEmpty(answer)) {
                            questionBaseEntityListBean.answer = "";
                        } else {
                            // Removes every "A. ", "B. " and "C. " in the text, not just a leading
                            // one. For example, "B. Scratched" becomes "Scratched".
                            answer = answer.replace("A. ", "")
                                    .replace("B. ", "")
                                    .replace("C. ", "");
                            questionBaseEntityListBean.answer = answer;
                        }
                        questionList.add(questionBaseEntityListBean);
                    }

                    // questionList holds the same question objects as before, in the same order,
                    // now with their cleaned answers.
                    bean.questionBaseEntityList = questionList;
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }

            // The edits stay in mList even if the save fails, because showError does nothing and
            // the dialog stays open.
            saveDetection(mList);
        } else if (id == R.id.iv_pass) {
            if (X3StringUtils.isListEmpty(mList)) {
                return;
            }

            // Counts CHOICE questions over all items so the confirmation can show the number. A
            // count of 1 uses the singular string and any other count, 0 included, uses the
            // plural.
            int chooseCount = 0;
            for (int i = 0; i < mList.size(); i++) {
                CarTyreAloneBean carTyreAloneBean = mList.get(i);
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
                if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {
                    for (CarTyreAloneBean.QuestionBaseEntityListBean bean : questionBaseEntityList) {
                        if (!"CHOICE".equals(bean.type)) {
                            continue;
                        }
                        chooseCount++;
                    }
                }
            }

            // mContext is cast to Activity here, so it must be one.
            passDialog = new X3AlonePassDialog((Activity) mContext);
            passDialog.show();
            passDialog.changePassDialog(mContext.getString(R.string.x3_all_pass), String.format(chooseCount == 1 ? mContext.getString(R.string.x3_pass_num_answer) : mContext.getString(R.string.x3_pass_num_answers), chooseCount), false);
            // Runs only when the user confirms. Each CHOICE question that has an adapter gets
            // changeAllPass, and the returned text replaces its answer. Nothing is sent until the
            // confirm button is tapped.
            passDialog.setiBtnClick(() -> {
                for (int i = 0; i < mList.size(); i++) {
                    CarTyreAloneBean carTyreAloneBean = mList.get(i);
                    List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
                    if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {

                        for (CarTyreAloneBean.QuestionBaseEntityListBean bean : questionBaseEntityList) {
                            if (!"CHOICE".equals(bean.type)) {
                                continue;
                            }

                            X3CarBothChoiceAdapter adapter = choiceMap.get(bean.sn);
                            if (adapter != null) {
                                String allPass = choiceMap.get(bean.sn).changeAllPass();
                                answerMap.put(bean.sn, allPass);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the edited beans with receiveBaseId. On success it closes the dialog first and then
     * calls iOnRefresh. Errors are ignored, so the dialog stays open and the user can try again.
     */
    private void saveDetection(List<CarTyreAloneBean> beans) {
        NetWorkHttp.getApi()
                .saveDetectionFirestInfo(beans, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        //上传图片和文件以外的数据
                        X3BottomHomeCarPaintDialog.this.dismiss();
                        if (iOnRefresh != null) {
                            iOnRefresh.iOnRefreshData();
                        }
                    }
                });
    }

    /**
     * The choice adapter reports the selected text. It is kept as given, and the confirm path
     * strips the letter prefixes later.
     */
    @Override
    public void iOnClickChoiceContent(String answer, String sn) {
        answerMap.put(sn, answer);
    }

    /**
     * Asks for CAMERA and RECORD_AUDIO. The camera screen opens only when both are granted; a
     * partial grant or a denial opens the permission settings screen instead.
     */
    @Override
    public void iOnItemCameraClick(String sn) {
        XXPermissions.with((Activity) mContext).permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Set before the camera screen opens, so the EventBus result can be
                            // routed to this item.
                            cameraSn = sn;
                            // Each item holds at most 9 photos. For example, with 6 rows leftNum
                            // is 3 and is passed as allNum; with 9 rows a toast is shown and
                            // nothing opens.
                            int leftNum = 9 - cameraAllList.get(cameraSn).getDetectionNewAdapter().getCameraList().size();
                            if (leftNum == 0) {
                                X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine), 9));
                                return;
                            }

                            Intent intent = new Intent(mContext, X3CameraPhotoActivity.class);
                            intent.putExtra("allNum", leftNum);
                            intent.putExtra("isAlbum", 2);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }

    /**
     * Goes through the isUploadSuccess=false path. It removes the first adapter row whose path
     * equals imgPath, whatever its status, and uploadId and position play no part in the match.
     */
    @Override
    public void iOnDeleteClick(long uploadId, int position, String sn, String imgPath) {
        //删除接口
        saveOrUpdateWorkResource(uploadId, sn, false, imgPath);
    }

    /**
     * Uploads the same file again. The result updates the row whose path matches and whose status
     * is 0 or 2.
     */
    @Override
    public void iOnAgainUploadImage(String imgPath, String sn, int position) {
        uploadImageAws(new File(imgPath), sn, false);
    }

    /**
     * Called on the main thread for every CameraBean posted while the dialog is registered. Only
     * result codes 160 and 161 are handled, and cameraData is cast unchecked to a list of paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }
        int resultCode = (int) cameraBean.resultCode;
        switch (resultCode) {
            case 160:
            case 161:
                if (cameraBean.cameraData == null) {
                    return;
                }
                List<String> imgList = (List<String>) cameraBean.cameraData;
                for (String path : imgList) {
                    if (X3StringUtils.isEmpty(path)) {
                        continue;
                    }
                    // Depends on cameraSn having been set by iOnItemCameraClick before the camera
                    // screen opened.
                    AloneCarBean carBean = cameraAllList.get(cameraSn);
                    X3CameraDetectionNewAdapter detectionNewAdapter = carBean.getDetectionNewAdapter();
                    // Each new photo is shown at once with id 0 and status 0, then uploaded. The
                    // upload result finds this row again by its path.
                    detectionNewAdapter.addData(new AloneImageAndRecordBean(path, "", 0, 0));
                    uploadImageAws(new File(path), cameraSn, false);
                }
                break;
        }
    }

    /**
     * Uploads one file as multipart with metadata params. Files ending in .mp4 or .mov are sent as
     * video/mp4, and their size is read with MediaMetadataRetriever. All other files are sent as
     * image/jpg, and their size is read by decoding the bitmap. checkMapJson carries the item sn
     * used to find the row afterwards. A missing file returns silently and leaves its row at
     * status 0.
     */
    private void uploadImageAws(File uploadImgFile, String checkMapJson, boolean isUploadSuccess) {
        if (!uploadImgFile.exists()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        int width, height;
        // createTime comes from the file's last-modified time, and platform is the device brand
        // and model joined by a space.
        String createTime = X3FileUtils.getFileLastModifiedTime(uploadImgFile);
        params.put("createTime", createTime);
        params.put("platform", Build.BRAND + " " + Build.MODEL);
        RequestBody requestFile;
        if (uploadImgFile.getPath().endsWith(".mp4") || uploadImgFile.getPath().endsWith(".mov")) {
            //构建RequestBody
            requestFile = RequestBody.create(MediaType.parse("video/mp4"), uploadImgFile);
            // 获取视频的宽高
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(uploadImgFile.getPath());

            String wheight, wwidth;

            wheight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            wwidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            params.put("width", wwidth + "");
            params.put("height", wheight + "");

        } else {
            //构建RequestBody
            requestFile = RequestBody.create(MediaType.parse("image/jpg"), uploadImgFile);

            //获取图片宽高
            Bitmap bitmap = BitmapFactory.decodeFile(uploadImgFile.getPath());
            // If the image cannot be decoded, width and height are left out of params. The bitmap
            // is decoded only to read its size and is recycled straight after.
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                params.put("width", width + "");
                params.put("height", height + "");

                bitmap.recycle();
            }
        }
        try {
            // The file name is URL-encoded as UTF-8 for the multipart field "multipartFile".
            // encode declares a checked exception, which is why the block sits in a try.
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(uploadImgFile.getName(), "UTF-8"), requestFile);

            Map<String, RequestBody> bodyMap = new HashMap<>();
            bodyMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "检测图片"));
            bodyMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().uploadFileAws(bodyMap, body, params).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<AwsFileBean>() {
                @Override
                protected void onDone(AwsFileBean awsFileBean) {
                    // On success the server id goes through the isUploadSuccess=true path, so the
                    // matching row is updated, not removed.
                    saveOrUpdateWorkResource(awsFileBean.id, checkMapJson, true, uploadImgFile.getPath());
                }


                @Override
                protected void showError(String message) {
                    // On failure id 0 is passed, which saveOrUpdateWorkResource turns into status
                    // 2. A later retry through iOnAgainUploadImage can still match that row.
                    saveOrUpdateWorkResource(0, checkMapJson, true, uploadImgFile.getPath());
                }


                @Override
                protected String LoadingMessage() {
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据上传结果更新列表中对应的资源，id 为 0 时标记为上传失败
     */
    public void saveOrUpdateWorkResource(long uploadId, String sn, boolean isUploadSuccess, String path) {
        // For example, an accepted upload with id 42 builds a row with status 1, and a failed one
        // builds a row with id 0 and status 2. Both fields are set to the same path, since
        // matching is done by path.
        getUpdatePictureSuccess(new AloneImageAndRecordBean(path, path, uploadId, (uploadId == 0 ? (long) 2 : (long) 1)), sn, isUploadSuccess);
    }


    /**
     * Finds the target row by path in the item's adapter, then replaces it when isUploadSuccess is
     * true or removes it when false. When isUploadSuccess is true, only rows with status 0 or 2
     * can match. So if two rows share a path and the first already has status 1, the second is
     * updated. When false, the first row with that path matches. If nothing matches, nothing
     * changes.
     */
    public void getUpdatePictureSuccess(AloneImageAndRecordBean bean, String sn, boolean isUploadSuccess) {
        if (bean == null) {
            return;
        }
        // The sn must belong to a loaded item, because the lookup result is used without a check.
        X3CameraDetectionNewAdapter detectionNewAdapter = cameraAllList.get(sn).getDetectionNewAdapter();
        List<AloneImageAndRecordBean> imgList = detectionNewAdapter.getImgList();
        if (X3StringUtils.isListEmpty(imgList)) {
            return;
        }
        String oldPath = bean.getPath();
        int index = -1;
        for (int i = 0; i < imgList.size(); i++) {
            String newImgPath = imgList.get(i).getPath();
            long newImgStatus = imgList.get(i).getUploadStatus();
            if (!X3StringUtils.isEmpty(newImgPath)) {
                if (isUploadSuccess) {
                    if (!X3StringUtils.isEmpty(oldPath)) {
                        if (oldPath.equals(newImgPath) && (newImgStatus == 0 || newImgStatus == 2)) {
                            index = i;
                            break;
                        }
                    }
                } else {
                    if (!X3StringUtils.isEmpty(oldPath)) {
                        if (oldPath.equals(newImgPath)) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }

        if (index == -1) {
            return;
        }
        long uploadStatus = bean.getUploadStatus();
        // Statuses 0 and 1 become 1 and anything else becomes 2. Beans from
        // saveOrUpdateWorkResource therefore keep their 1 or 2.
        bean.setUploadStatus(uploadStatus == 0 || uploadStatus == 1 ? 1 : 2);
        if (isUploadSuccess) {
            cameraAllList.get(sn).getDetectionNewAdapter().changeData(bean, index);
        } else {
            cameraAllList.get(sn).getDetectionNewAdapter().deleteImage(index);
        }
    }

    /**
     * Unregisters from EventBus and cancels the car animations before closing. This stops a
     * delayed fade-in from starting after the dialog is gone.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        if (iv_car != null && iv_car.getAnimation() != null) {
            iv_car.getAnimation().cancel();
        }

        if (carAnim != null) {
            carAnim.cancel();
        }
        super.dismiss();
    }

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    /**
     * Fades the current car picture out over 200ms. A 500ms fade-in then starts after a 200ms
     * delay, so it begins as the fade-out ends. The side's picture is swapped in as the fade-in
     * starts, and never once the dialog has closed. Positions 0 to 4 show back, front, left, right
     * and top.
     */
    @Override
    public void iOnClickChange(int position) {
        iv_car.animate()
                .alpha(0f)
                .setDuration(200)
                .start();

        switch (position) {
            case 0:
                valueOne = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
                carAnim = ObjectAnimator.ofPropertyValuesHolder(iv_car, valueOne);
                carAnim.setStartDelay(200);
                carAnim.setDuration(500);
                carAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isShowing()) {
                            return;
                        }
                        iv_car.setImageResource(R.mipmap.x3_alone_car_back_point);
                    }
                });
                // Deferred with post so getTop and getHeight are read on a later pass of the
                // message loop. The scroll target is the title's top plus the header height. Index
                // n is used only when viewList holds more than n entries.
                ll_title.post(() -> {
                    if (!X3StringUtils.isListEmpty(viewList) && viewList.size() > 2) {
                        nv_view.scrollTo(0, viewList.get(2).getTop() + ll_title.getHeight());
                    }
                });
                break;
            case 1:
                valueOne = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
                carAnim = ObjectAnimator.ofPropertyValuesHolder(iv_car, valueOne);
                carAnim.setStartDelay(200);
                carAnim.setDuration(500);
                carAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isShowing()) {
                            return;
                        }
                        iv_car.setImageResource(R.mipmap.x3_alone_car_front_point);
                    }
                });
                ll_title.post(() -> {
                    if (!X3StringUtils.isListEmpty(viewList)) {
                        nv_view.scrollTo(0, viewList.get(0).getTop() + ll_title.getHeight());
                    }
                });
                break;
            case 2:
                valueOne = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
                // The left side slides in from one screen width to the right; for example, on a
                // 1080px wide screen it moves from 1080 to 0 during the fade-in.
                valueTwo = PropertyValuesHolder.ofFloat("translationX", X3ScreenUtils.getScreenWidth(mContext), 0f);
                carAnim = ObjectAnimator.ofPropertyValuesHolder(iv_car, valueOne, valueTwo);
                carAnim.setStartDelay(200);
                carAnim.setDuration(500);
                carAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isShowing()) {
                            return;
                        }
                        iv_car.setImageResource(R.mipmap.x3_alone_car_left_point);
                    }
                });
                ll_title.post(() -> {
                    if (!X3StringUtils.isListEmpty(viewList) && viewList.size() > 1) {
                        nv_view.scrollTo(0, viewList.get(1).getTop() + ll_title.getHeight());
                    }
                });
                break;
            case 3:
                valueOne = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
                // The right side slides in from one screen width to the left.
                valueTwo = PropertyValuesHolder.ofFloat("translationX", -X3ScreenUtils.getScreenWidth(mContext), 0f);
                carAnim = ObjectAnimator.ofPropertyValuesHolder(iv_car, valueOne, valueTwo);
                carAnim.setStartDelay(200);
                carAnim.setDuration(500);
                carAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isShowing()) {
                            return;
                        }
                        iv_car.setImageResource(R.mipmap.x3_alone_car_right_point);
                    }
                });
                ll_title.post(() -> {
                    if (!X3StringUtils.isListEmpty(viewList) && viewList.size() > 3) {
                        nv_view.scrollTo(0, viewList.get(3).getTop() + ll_title.getHeight());
                    }
                });
                break;
            case 4:
                valueOne = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f);
                // The top view rises from 200dp below its resting place.
                valueTwo = PropertyValuesHolder.ofFloat("translationY", X3ScreenUtils.dipToPx(200, mContext), 0f);
                carAnim = ObjectAnimator.ofPropertyValuesHolder(iv_car, valueOne, valueTwo);
                carAnim.setStartDelay(200);
                carAnim.setDuration(500);
                carAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (!isShowing()) {
                            return;
                        }
                        iv_car.setImageResource(R.mipmap.x3_alone_car_top_point);
                    }
                });
                ll_title.post(() -> {
                    if (!X3StringUtils.isListEmpty(viewList) && viewList.size() > 4) {
                        nv_view.scrollTo(0, viewList.get(4).getTop() + ll_title.getHeight());
                    }
                });
                break;
        }
        // Each case only configures carAnim, which is started here once the switch is done.
        carAnim.start();
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * MobclickAgent pairs onPageStart and onPageEnd by page name, so the name must be the same in
     * onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("初检信息车漆初检弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息车漆初检弹窗");
    }

    /**
     * Implemented by the owner to reload its data. It is called only after a successful save, once
     * the dialog has been dismissed.
     */
    public interface IOnRefresh {
        void iOnRefreshData();
    }
}
