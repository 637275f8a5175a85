/*
 * Records the result of a follow-up contact with a car owner, by MOBILE call or WECHAT message,
 * using a CarOwnerDaoBean passed in under the "visit" extra. initView reads that bean and picks
 * the mode by simulating a click on a method tab. It then fills the widgets from values saved
 * earlier. Every later edit writes back into the same bean and calls refreshSubmitState, which
 * enables or disables the submit button. On submit, MOBILE mode hands the bean straight to
 * CarOwnerPresenter. WECHAT mode first compresses and uploads each picked image in order, one per
 * presenter callback, and saves only after every upload id has come back. Pictures arrive as
 * EventBus events, voice input fills the remark field through the iFlytek recognizer, and a
 * floating window can minimize the screen and reopen it with the same bean.
 */
package com.belvivia.mechanic_main.mvp.view.visit;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.adapter.main.X3CameraVisitAdapter;
import com.belvivia.mechanic_base.adapter.visit.X3VisitStoreAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3LittleAssistantDialog;
import com.belvivia.mechanic_base.widget.X3MyGridView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.assistant.AssistantContract;
import com.belvivia.mechanic_main.mvp.presenter.visit.CarOwnerPresenter;
import com.belvivia.mechanic_main.mvp.view.dialog.X3DialogStyleActivity;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Callers must put a CarOwnerDaoBean in the "visit" extra, because initView reads it before
 * anything else.
 */
@Route(path = "/visit/VisitActivity")
public class X3VisitActivity extends X3BaseActivity implements AssistantContract.AssistantView {
    /**
     * Remark text. The text watcher and voice results both write it into visitData's content.
     */
    @BindView(R2.id.et_input)
    EditText et_input;
    @BindView(R2.id.tv_sound)
    TextView tv_sound;
    @BindView(R2.id.tv_small)
    TextView tv_small;
    @BindView(R2.id.as_view)
    X3AloneSoundView as_view;
    /**
     * Stop-recording control. It only gets a click listener once startVoiceInput has run, and
     * submit clicks it programmatically to end any recording in progress.
     */
    @BindView(R2.id.tv_end)
    TextView tv_end;
    @BindView(R2.id.ll_start)
    LinearLayout ll_start;
    @BindView(R2.id.gv_pic)
    X3MyGridView gv_pic;
    @BindView(R2.id.gv_idea)
    RecyclerView gv_idea;
    /**
     * cb_one and cb_two act as a radio pair that stores visitData's defeat flag: cb_one means
     * true, cb_two means false.
     */
    @BindView(R2.id.cb_one)
    CheckBox cb_one;
    @BindView(R2.id.cb_two)
    CheckBox cb_two;
    @BindView(R2.id.tv_notice1)
    TextView tv_notice1;
    @BindView(R2.id.tv_notice2)
    TextView tv_notice2;
    @BindView(R2.id.tv_notice3)
    TextView tv_notice3;
    @BindView(R2.id.tv_notice4)
    TextView tv_notice4;
    /**
     * The three contact outcomes act as a radio group mapped to the statuses BUSY, HANG_UP and
     * CONNECT, in that order.
     */
    @BindView(R2.id.cm_one)
    CheckBox cm_one;
    @BindView(R2.id.cm_two)
    CheckBox cm_two;
    @BindView(R2.id.cm_three)
    CheckBox cm_three;
    /**
     * Submit button. refreshSubmitState alone toggles whether it is enabled and what background it
     * shows.
     */
    @BindView(R2.id.tv_btn)
    TextView tv_btn;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.il_edit)
    RelativeLayout il_edit;
    @BindView(R2.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R2.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R2.id.rl_meth_phone)
    RelativeLayout rl_meth_phone;
    @BindView(R2.id.rl_meth_wx)
    RelativeLayout rl_meth_wx;
    @BindView(R2.id.iv_meth_phone)
    ImageView iv_meth_phone;
    @BindView(R2.id.iv_meth_wx)
    ImageView iv_meth_wx;
    @BindView(R2.id.tv_meth_phone)
    TextView tv_meth_phone;
    @BindView(R2.id.tv_meth_wx)
    TextView tv_meth_wx;
    @BindView(R2.id.ll_call_phone)
    RelativeLayout ll_call_phone;
    @BindView(R2.id.ll_mobile)
    LinearLayout ll_mobile;
    @BindView(R2.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R2.id.tv_mobile_num)
    TextView tv_mobile_num;

    @BindView(R2.id.tv_phone)
    TextView tv_phone;
    /**
     * Single form model shared by every handler. It is sent to the presenter on save and handed to
     * the reopened screen when the floating window is tapped.
     */
    private CarOwnerDaoBean visitData;
    /**
     * Set only by the rl_meth_wx and rl_meth_phone branches of onViewClick. It chooses both the
     * validation rules and the submit path.
     */
    private boolean isWechatMode;
    private SpeechRecognizer speechRecognizer;
    private X3CameraVisitAdapter cameraAdapter;
    private String[] storeNormals;
    /**
     * Labels shown as chips. selectAspiration indexes storeNormals with the chip position, so the
     * two string arrays must list entries in the same order.
     */
    String[] ideaDates;
    private X3VisitStoreAdapter storeAdapter;
    /**
     * Required for submit in WECHAT mode, and in MOBILE mode when the outcome is CONNECT.
     */
    private String selectedAspiration;
    private X3BaseDialogUtil baseDialogUtil;
    private SimpleDateFormat dateFormat;
    /**
     * Ids returned by each image upload. Each submit resets it, and showAssistantRecord compares
     * its size with imageList to know when every upload has finished.
     */
    private List<Long> uploadedIds;
    /**
     * Snapshot of the adapter's image paths taken at submit. Its size is the number of uploads the
     * chain waits for, and it becomes the saved URL list.
     */
    private List<String> imageList ;
    private X3LittleAssistantDialog littleAssistantDialog;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here and is paired with the unregister in onDestroy. Picture events
        // posted before this point are not received.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_visit;
    }

    @Override
    protected void initView() {
        imageList = new ArrayList<>();
        // Pushes the header below the status bar, which matters because isTransparent returns
        // true.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        visitData = (CarOwnerDaoBean) getIntent().getSerializableExtra("visit");
        // The type is read before the empty default is applied. An empty type is stored as MOBILE
        // and then takes the phone branch below.
        String visitType = visitData.getVisitType();
        if (X3StringUtils.isEmpty(visitType)) {
            visitData.setVisitType("MOBILE");
        }
        // performClick goes through the @OnClick handler, so colors, visibility and isWechatMode
        // are set exactly as for a user tap. That branch does not touch storeNormals or the
        // adapters, which do not exist yet at this point.
        if ("WECHAT".equals(visitType)) {
            rl_meth_wx.performClick();
        } else {
            rl_meth_phone.performClick();
        }
        storeNormals = getResources().getStringArray(R.array.store_normal);
        ideaDates = getResources().getStringArray(R.array.gv_idea_date);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // initViews must run before fillForm. fillForm pushes saved images and the chosen
        // aspiration into cameraAdapter and storeAdapter, and its null checks would silently skip
        // them otherwise.
        initViews();
        fillForm();
        if (mPresenter != null) {
            ((CarOwnerPresenter) mPresenter).loadLittleAssistants();
        }
    }

    /***
     * 根据之前填写的数据填充form表单
     */
    private void fillForm() {
        // Restores each saved section in turn and finishes by recomputing the submit state, so a
        // reopened form starts with the right button state.
        String content = visitData.getContent();
        if (!X3StringUtils.isEmpty(content)) {
            et_input.setText(content);
        }

        List<String> wechatResourceUrlList = visitData.getWechatResourceUrlList();
        if (cameraAdapter != null&& !X3StringUtils.isListEmpty(wechatResourceUrlList) ) {
            cameraAdapter.changeCamera(wechatResourceUrlList);
        }

        // After restoring, exactly one box of the defeat pair is checked. A false or default flag
        // selects cb_two.
        if (visitData.isDefeat()) {
            cb_one.setChecked(true);
        } else {
            cb_two.setChecked(true);
        }

        // Any other status, including null, leaves all three outcomes unchecked. In MOBILE mode
        // refreshSubmitState then keeps submit disabled.
        String visitStatus = visitData.getVisitStatus();
        if ("BUSY".equals(visitStatus)) {
            cm_one.setChecked(true);
        } else if ("HANG_UP".equals(visitStatus)) {
            cm_two.setChecked(true);
        } else if ("CONNECT".equals(visitStatus)) {
            cm_three.setChecked(true);
            setConnectedViews(true);
        }

        String arriveAspiration = visitData.getArriveAspiration();
        if (!X3StringUtils.isEmpty(arriveAspiration)) {
            // Looks up the saved value by exact string match in storeNormals. If the value occurs
            // twice, the last index wins. For example, a value equal to storeNormals[2] gives
            // index 2 and marks that chip selected. A value not in the array leaves
            // selectedAspiration null.
            int selectedpostion = -1;
            for (int i = 0; i < storeNormals.length; i++) {
                if (arriveAspiration.equals(storeNormals[i])) {
                    selectedpostion = i;
                }
            }
            if (selectedpostion != -1) {
                selectedAspiration = storeNormals[selectedpostion];
                visitData.setArriveAspiration(selectedAspiration);
                if (storeAdapter != null) {
                    storeAdapter.changeSelectStatus(selectedAspiration);
                }
            }
        }
        refreshSubmitState();
    }

    private void initViews() {
        et_input.setHint(getString(R.string.x3_input_remark));
        et_input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_input.setSingleLine(false);
        // A missing area code becomes an empty string, so the label reads the registered-phone
        // text followed by just the mobile number.
        String areaCode=X3StringUtils.isEmpty(visitData.getAreaCode())?"":visitData.getAreaCode();
        tv_phone.setText(getString(R.string.x3_tv_register_phone) + "   "+ areaCode  +"  "+ visitData.getMobile());
        // Each change copies the text into visitData and re-evaluates submit, so the button
        // follows typing and appended voice text.
        et_input.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String afterString) {
                visitData.setContent(afterString + "");
                refreshSubmitState();
            }
        });

        cameraAdapter = new X3CameraVisitAdapter(this);
        gv_pic.setAdapter(cameraAdapter);
        // The add tile of the picture grid goes through the nine-image check before asking for
        // storage permission.
        cameraAdapter.setiOnItemCameraClick(() -> onAddPictureClick());
        List<String> ideaData = Arrays.asList(ideaDates);

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this).setChildGravity(Gravity.LEFT).setScrollingEnabled(true).setOrientation(ChipsLayoutManager.HORIZONTAL).build();
        gv_idea.setLayoutManager(chipsLayoutManager);
        storeAdapter = new X3VisitStoreAdapter(this);
        gv_idea.setAdapter(storeAdapter);
        storeAdapter.changeTagData(ideaData);
        // The chip position selects from storeNormals, not from the displayed ideaDates, so the
        // stored value can differ from the chip's text.
        storeAdapter.setItemClickListener(position -> selectAspiration(position));
    }


    /**
     * 添加相机上传图片
     */
    private void onAddPictureClick() {
        // This local list hides the field of the same name. Only the adapter's current count is
        // checked here. For example, with 9 images already added the toast appears and no picker
        // opens. The combined limit for new picks is enforced in onGetPictureOrVideo.
        List<String> imageList = cameraAdapter.getImageList();
        if (imageList != null && imageList.size() >= 9) {
            X3ToastUtils.showMessage(String.format(getString(R.string.x3_upload_mast_nine), Integer.valueOf(9)));
            return;
        } else {
            requestAlbumPermission();
        }
    }

    /**
     * 选择门店期望
     */
    private void selectAspiration(int position) {
        // Stores the storeNormals entry, not the label, so fillForm can later match it back to a
        // position.
        selectedAspiration = storeNormals[position];
        visitData.setArriveAspiration(selectedAspiration);
        refreshSubmitState();
    }

    /**
     * mPresenter is cast to CarOwnerPresenter throughout, so anything returned here must be of
     * that type.
     */
    protected CarOwnerPresenter buildPresenter() {
        return new CarOwnerPresenter();
    }


    @OnClick(
            {R2.id.cb_one, R2.id.cb_two, R2.id.tv_sound, R2.id.tv_small, R2.id.cm_one, R2.id.cm_two,
                    R2.id.cm_three, R2.id.tv_cancel, R2.id.tv_btn, R2.id.rl_call, R2.id.tv_call_help, R2.id.rl_meth_wx, R2.id.rl_meth_phone})
    public void onViewClick(View view) {
        // Dispatches every bound click by view id. Each branch that changes form state ends with
        // refreshSubmitState, so the button never lags the widgets.
        int viewId = view.getId();
        // Both boxes are set before the test, so a tap can never clear the selection. Tapping
        // cb_one always ends with cb_one checked and defeat set to true.
        if (viewId == R.id.cb_one) {
            cb_one.setChecked(true);
            cb_two.setChecked(false);
            if (cb_one.isChecked()) {
                cb_two.setChecked(false);
                visitData.setDefeat(true);
            } else {
                visitData.setDefeat(false);
            }
            refreshSubmitState();

        } else if (viewId == R.id.cb_two) {
            cb_two.setChecked(true);
            cb_one.setChecked(false);
            if (cb_two.isChecked()) {
                cb_one.setChecked(false);
                visitData.setDefeat(false);
            } else {
                visitData.setDefeat(false);
            }
            refreshSubmitState();

        } else if (viewId == R.id.cm_one) {
            // Choosing BUSY or HANG_UP hides the aspiration chips and the remark input through
            // setConnectedViews(false). Only CONNECT shows them.
            cm_one.setChecked(true);
            cm_two.setChecked(false);
            cm_three.setChecked(false);
            setConnectedViews(false);
            visitData.setVisitStatus("BUSY");
            refreshSubmitState();

        } else if (viewId == R.id.cm_two) {
            cm_one.setChecked(false);
            cm_two.setChecked(true);
            cm_three.setChecked(false);
            setConnectedViews(false);
            visitData.setVisitStatus("HANG_UP");
            refreshSubmitState();

        } else if (viewId == R.id.cm_three) {
            cm_two.setChecked(false);
            cm_three.setChecked(true);
            cm_one.setChecked(false);
            setConnectedViews(true);
            visitData.setVisitStatus("CONNECT");
            refreshSubmitState();

        } else if (viewId == R.id.rl_call) {
            // Dials the area code and mobile joined by one space. For example, area code 1 and
            // mobile 555 give "1 555".
            X3StringUtils.call(this, visitData.getAreaCode() + " " + visitData.getMobile());

        } else if (viewId == R.id.tv_call_help) {
            // The dialog is created fresh on each tap. The list requested here reaches it later
            // through showAssistantList.
            if (mPresenter != null) {
                ((CarOwnerPresenter) mPresenter).loadLittleAssistants();
            }
            littleAssistantDialog = new X3LittleAssistantDialog(this);
            littleAssistantDialog.show();

        } else if (viewId == R.id.tv_btn) {
            // The submit work runs only when X3Utils.isFastClick() returns true.
            if (X3Utils.isFastClick()) {
                // Every path after this point must hide the loading indicator: the validation
                // return, the dialog's dismiss and cancel, or hideAssistantLoading on success.
                viewProxy.showLoading("");
                uploadedIds = new ArrayList<>();
                Date date = new Date();
                String currentDate = dateFormat.format(date);
                visitData.setContentDatetime(currentDate);
                // Stops any voice recording still in progress before the remark is read, so the
                // recognizer is not left listening after submit.
                tv_end.performClick();


                // In MOBILE mode, a CONNECT outcome needs a non-empty remark. BUSY and HANG_UP
                // submit without one.
                if (!isWechatMode) {
                    if (cm_three.isChecked()) {
                        String stringTrim = et_input.getText().toString();
                        if (X3StringUtils.isEmpty(stringTrim)) {
                            X3ToastUtils.showMessage(getString(R.string.x3_get_mobile_text_mast_input));
                            viewProxy.hideLoading();
                            return;
                        } else {
                            String content = "" + et_input.getText().toString();
                            visitData.setContent(content);
                        }
                    }

                    // When defeat is chosen, saving waits for the dialog's sure button. Its cancel
                    // button and its dismiss both clear the loading state.
                    if (cb_one.isChecked()) {
                        baseDialogUtil = X3BaseDialogUtil.showDialog(this, R.layout.sign_bjzb_dialog);
                        baseDialogUtil.setiOnDismiss(() -> hideLoadingDialog());
                        baseDialogUtil.getView(R.id.btn_sure).setOnClickListener(view1 -> onConfirmClick(view1));
                        baseDialogUtil.getView(R.id.btn_cancel).setOnClickListener(view1 -> onCancelClick(view1));
                    } else {
                        if (mPresenter != null) {
                            ((CarOwnerPresenter) mPresenter).saveMobileCommunication(visitData);
                        }
                    }
                } else {
                    // In WECHAT mode, images upload one at a time starting at position 0, and
                    // showAssistantRecord continues the chain. With no images, empty id and URL
                    // lists are stored and the bean is saved at once.
                    String s = "" + et_input.getText().toString();
                    visitData.setContent(s);
                    imageList = cameraAdapter.getImageList();
                    if (imageList != null && imageList.size() > 0) {
                        File videoFile = new File(imageList.get(0));
                        compressAndUpload(videoFile, 0);
                    } else {
                        visitData.setWechatResourceUrlList(new ArrayList<>());
                        visitData.setWechatResourceIdList(new ArrayList<>());
                        ((CarOwnerPresenter) mPresenter).saveWechatCommunication(visitData);
                    }
                }
            }

        } else if (viewId == R.id.rl_meth_wx) {
            // The WECHAT layout hides the call, mobile-count and outcome sections. It always shows
            // the pictures, remark and aspiration chips, because only the aspiration is required
            // here.
            isWechatMode = true;
            tv_meth_wx.setTextColor(Color.parseColor("#0077ff"));
            tv_meth_phone.setTextColor(Color.parseColor("#333333"));
            iv_meth_phone.setImageResource(R.mipmap.x3_iv_uncheck_phone);
            iv_meth_wx.setImageResource(R.mipmap.x3_iv_check_wx);
            rl_meth_phone.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_shape_idea_unselect_item));
            rl_meth_wx.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_shape_idea_select_item));
            visitData.setVisitType("WECHAT");

            tv_notice1.setVisibility(View.GONE);
            ll_mobile.setVisibility(View.GONE);

            tv_notice3.setVisibility(View.GONE);
            ll_mark.setVisibility(View.GONE);

            ll_pic.setVisibility(View.VISIBLE);
            tv_notice4.setVisibility(View.VISIBLE);
            il_edit.setVisibility(View.VISIBLE);
            tv_notice2.setVisibility(View.VISIBLE);
            gv_idea.setVisibility(View.VISIBLE);
            ll_call_phone.setVisibility(View.GONE);
            refreshSubmitState();
        } else if (viewId == R.id.rl_meth_phone) {
            // The MOBILE layout restores the outcome-dependent sections through setConnectedViews.
            // That call also re-shows tv_notice3 and ll_mark, which the WECHAT branch hid.
            isWechatMode = false;
            tv_meth_phone.setTextColor(Color.parseColor("#0077ff"));
            tv_meth_wx.setTextColor(Color.parseColor("#333333"));
            iv_meth_phone.setImageResource(R.mipmap.x3_iv_check_phone);
            iv_meth_wx.setImageResource(R.mipmap.x3_iv_uncheck_wx);
            rl_meth_phone.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_shape_idea_select_item));
            rl_meth_wx.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_shape_idea_unselect_item));
            visitData.setVisitType("MOBILE");
            tv_notice1.setVisibility(View.VISIBLE);
            ll_mobile.setVisibility(View.VISIBLE);

            setConnectedViews(cm_three.isChecked());

            ll_pic.setVisibility(View.GONE);
            ll_call_phone.setVisibility(View.VISIBLE);
            refreshSubmitState();
        } else if (viewId == R.id.tv_sound) {
            // Once audio permission is granted, the sound button is replaced by the recording
            // panel. The scroll is posted so that it runs after the layout change and reaches the
            // newly shown panel. A refusal opens the permission settings screen.
            XXPermissions.with(this).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        startVoiceInput();
                        tv_sound.setVisibility(View.GONE);
                        ll_start.setVisibility(View.VISIBLE);
                        as_view.startAnim();
                        new Handler().post(() -> scrollToBottom());
                    } else {
                        XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                    }
                }

                private void scrollToBottom() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                }
            });
        } else if (viewId == R.id.tv_cancel) {
            // Stops the animation and destroys the floating window before closing, so no overlay
            // is left behind after the form is abandoned.
            if (FloatWindow.get("Visit") != null) {
                LottieAnimationView floatView = (LottieAnimationView) FloatWindow.get("Visit").getView();
                if (floatView != null) {
                    floatView.cancelAnimation();
                }
                FloatWindow.destroy("Visit");//关闭悬浮窗
            }
            finish();
            overridePendingTransition(0, R.anim.activity_exit);

        } else if (viewId == R.id.tv_small) {
            // The floating window is built only when no window tagged "Visit" exists. Its position
            // is screen width minus 230 and 80% of screen height minus 170. For example, a
            // 1080x1920 screen gives x = 850 and y = 1366.
            XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        if (FloatWindow.get("Visit") == null) {
                            LottieAnimationView view = new LottieAnimationView(X3VisitActivity.this);
                            view.setAnimation("crm_mobile.json");
                            view.setImageAssetsFolder("images");
                            view.setRepeatCount(ValueAnimator.INFINITE);
                            view.playAnimation();
                            FloatWindow.with(getApplicationContext())
                                    .setView(view)
                                    .setTag("Visit")// 设置TAG
                                    .setMoveType(MoveType.inactive, 0, 0)
                                    .setWidth(80)
                                    .setHeight(80)
                                    .setFilter(false, X3VisitActivity.class)
                                    .setX(X3ScreenUtils.getScreenWidth(X3VisitActivity.this) - 230)
                                    .setY(X3ScreenUtils.getScreenHeight(X3VisitActivity.this) * 8 / 10 - 170)
                                    .setDesktopShow(false)
                                    .build();
                        }

                        // The listener is set every time, even on an existing window, so a tap
                        // reopens the form with this instance's current visitData.
                        FloatWindow.get("Visit").getView().setOnClickListener(view1 -> reopenVisit(view1));
                        exitWithAnimation();
                    } else {
                        XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                    }
                }

                private void reopenVisit(View view1) {
                    // The new screen receives the in-progress visitData, so edits made before
                    // minimizing are kept.
                    Intent intent = new Intent(AppManager.getInstance().getTopActivity(), X3VisitActivity.class);
                    intent.putExtra("visit", visitData);
                    X3VisitActivity.this.startActivity(intent);
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                }
            });
        }
    }

    /**
     * Dismiss callback of the defeat confirmation dialog.
     */
    private void hideLoadingDialog() {
        viewProxy.hideLoading();
    }

    /**
     * Closes the dialog and then saves the bean. The presenter's success callback,
     * hideAssistantLoading, ends the flow.
     */
    private void onConfirmClick(View view) {
        baseDialogUtil.cancel();
        if (mPresenter != null) {
            ((CarOwnerPresenter) mPresenter).saveMobileCommunication(visitData);
        }
    }

    private void onCancelClick(View view) {
        viewProxy.hideLoading();
        baseDialogUtil.cancel();
    }

    private void exitWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.activity_visit_exit);
    }

    /***
     * 刷新表单提交的状态
     */
    private void refreshSubmitState(){
        // MOBILE rules: BUSY or HANG_UP always enables submit, since cm_three is then unchecked.
        // CONNECT needs an aspiration, one box of the defeat pair, and a non-empty remark. No
        // outcome chosen disables submit. For example, CONNECT with an aspiration, cb_two checked
        // and an empty remark gives false, and typing "ok" makes it true. WECHAT needs only an
        // aspiration.
        boolean enable;
        if (!isWechatMode) {
            if (!cm_one.isChecked() && !cm_two.isChecked()) {
                boolean cm3Checked = cm_three.isChecked();
                if (cm3Checked) {
                    if (X3StringUtils.isEmpty(selectedAspiration)) {
                        enable = false;
                    } else {
                        boolean checked = cb_one.isChecked();
                        boolean checked1 = cb_two.isChecked();
                        if (checked || checked1) {
                            boolean empty = X3StringUtils.isEmpty(this.et_input.getText().toString());
                            // cm_three is known to be checked in this branch, so this reduces to
                            // requiring a non-empty remark.
                            enable = !cm_three.isChecked() || !empty;
                        } else
                            enable = false;
                    }
                } else
                    enable = false;
            } else {
                boolean empty = X3StringUtils.isEmpty(et_input.getText().toString());
                enable = !cm_three.isChecked() || !empty;
            }
        } else {
            //微信模式
            enable = !X3StringUtils.isEmpty(selectedAspiration);
        }
        setSubmitEnabled(enable);
    }
    /***
     * 设置提交按钮的可用状态
     */
    private void setSubmitEnabled(boolean enable){
        // The background color mirrors the enabled state, with a highlight when enabled and a
        // muted color when disabled.
        tv_btn.setBackgroundColor(Color.parseColor(enable?"#0077ff":"#c2cad2"));
        tv_btn.setEnabled(enable);
    }

    /**
     * 设置联系上后页面的刷新
     *
     * @param isConnect 是否联系上，联系上是true,没有联系上是false
     */
    private void setConnectedViews(boolean isConnect) {
        // tv_notice3 and ll_mark are shown whatever the flag is. Only the aspiration and remark
        // sections follow isConnect.
        tv_notice2.setVisibility(isConnect ? View.VISIBLE : View.GONE);
        gv_idea.setVisibility(isConnect ? View.VISIBLE : View.GONE);
        tv_notice3.setVisibility(View.VISIBLE);
        ll_mark.setVisibility(View.VISIBLE);
        tv_notice4.setVisibility(isConnect ? View.VISIBLE : View.GONE);
        il_edit.setVisibility(isConnect ? View.VISIBLE : View.GONE);
    }

    /**
     * Initialization listener for the recognizer. It only logs the code it is given.
     */
    private static void logInitValue(int code) {
        Log.e("SSSS", "初始化：" + code);
    }

    //讯飞语音输入
    private void startVoiceInput() {
        // A new recognizer is created on each voice session and replaces the field, which
        // onStopVoiceInput then uses.
        speechRecognizer = SpeechRecognizer.createRecognizer(X3VisitActivity.this, i -> logInitValue(i));
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        // JSON results are required by the parsing in onResult.
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("engine_type", "cloud");
        // The recognition language follows the app's locale check: zh_cn for simplified Chinese,
        // otherwise en_us.
        if (LanguageUtiles.isZhRCN()) {
            speechRecognizer.setParameter("language", "zh_cn");
        } else {
            speechRecognizer.setParameter("language", "en_us");
        }
        speechRecognizer.setParameter("accent", "mandarin");
        speechRecognizer.setParameter("vad_bos", "10000");
        speechRecognizer.setParameter("vad_eos", "10000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.setParameter("audio_format", "wav");
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
                // Restores the sound button and stops the animation when the engine detects that
                // speech has ended.
                ll_start.setVisibility(View.GONE);
                tv_sound.setVisibility(View.VISIBLE);
                as_view.stopAnim();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Each result holds a list of words, each with candidates. The first candidate of
                // every word is joined and appended to the existing remark. For example, words
                // with first candidates "hi" and " there" append "hi there". The append fires the
                // text watcher.
                String result = recognizerResult.getResultString();
                SpeechBean resultBean = new Gson().fromJson(result, SpeechBean.class);
                List<SpeechBean.WsBean> ws = resultBean.getWs();
                String read = "";
                for (SpeechBean.WsBean wsBean : ws) {
                    List<SpeechBean.WsBean.CwBean> cw = wsBean.getCw();
                    read += cw.get(0).getW();
                }
                et_input.setText(et_input.getText().toString() + read);
            }

            @Override
            public void onError(SpeechError speechError) {
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
        // The stop control only gets its listener here, so it does nothing before the first voice
        // session.
        tv_end.setOnClickListener(v -> onStopVoiceInput(v));
    }

    private void onStopVoiceInput(View view) {
        tv_sound.setVisibility(View.VISIBLE);
        ll_start.setVisibility(View.GONE);
        // Hides the recording panel either way. A toast reports the case where no recognizer was
        // ever created.
        if (speechRecognizer == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_speech_init_error) + "！");
        } else {
            speechRecognizer.stopListening();
        }
    }

    @Override
    public void hideAssistantLoading() {
        viewProxy.hideLoading();
        X3ToastUtils.showMessage("" + getString(R.string.x3_visit_success));
        DeleteFriends deleteFriends = new DeleteFriends("EVENBUSRES");
        EventBus.getDefault().post(deleteFriends);
        //关闭悬浮窗
        if (FloatWindow.get("Visit") != null) {
            if (FloatWindow.get("Visit").getView() instanceof LottieAnimationView) {
                LottieAnimationView view = (LottieAnimationView) FloatWindow.get("Visit").getView();
                if (view != null) {
                    view.cancelAnimation();
                }
                FloatWindow.destroy("Visit");//关闭悬浮窗
            }
        }

        Intent intent = new Intent(this, X3DialogStyleActivity.class);
        intent.putExtra("PHONE", visitData.getMobile());
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    @Override
    public void showAssistantCount(int yearRemainCount) {
        // Shows the remaining yearly count reported by the presenter after the label.
        tv_mobile_num.setText(getString(R.string.x3_year_mobile_num) + "  " + yearRemainCount+"");
    }

    @Override
    public void showAssistantList(List<LittleAssistantBean> data) {
        // The list is shown only if the help dialog has been opened. Otherwise it is dropped.
        if(littleAssistantDialog!=null){
            littleAssistantDialog.getshowData(data);
        }
    }

    @Override
    public void showAssistantRecord(String url,int lastPosition,long videoId) {
        // Continues the sequential upload chain. For three images: the first callback gives size 1
        // and uploads position 1, the second gives size 2 and uploads position 2, and the third
        // gives size 3, equal to the image count, so ids and local paths are stored and the bean
        // is saved.
        uploadedIds.add(videoId);
        if (uploadedIds.size() == imageList.size()) {
            visitData.setWechatResourceIdList(uploadedIds);
            visitData.setWechatResourceUrlList(imageList);
            if (mPresenter != null) {
                ((CarOwnerPresenter) mPresenter).saveWechatCommunication(visitData);
            }
        } else {
            // Upload order follows lastPosition. If an upload fails, no callback
            // arrives and the chain stops without saving.
            int nextPosition = lastPosition + 1;
            if(nextPosition< imageList.size()){
                File videoFile = new File( imageList.get(nextPosition) );
                compressAndUpload(videoFile,nextPosition);
            }
        }
    }

    @Override
    public boolean isTransparent() {
        // Paired with the status-bar padding in initView.
        return true;
    }

    /**
     * 压缩图片后交给presenter上传
     */
    private void compressAndUpload(File videoFile, int currentPosition) {
        // Luban compresses asynchronously. On success, the compressed file is uploaded under the
        // same position, which the presenter echoes back as lastPosition.
        Luban.with(this)
                .load(videoFile)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (mPresenter != null) {
                            ((CarOwnerPresenter) mPresenter).uploadVisitScreenshot(file,currentPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failed, so the original file is uploaded to keep the chain going.
                        if (mPresenter != null) {
                            ((CarOwnerPresenter) mPresenter).uploadVisitScreenshot(videoFile,currentPosition);
                        }
                    }
                }).launch();
    }

    /***
     * 申请相册权限
     */
    private void requestAlbumPermission() {
        // Once storage permission is granted, the album picker opens. Picked paths come back as a
        // CameraBean through onGetPictureOrVideo, not as an activity result.
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                // 申请多个权限
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(X3VisitActivity.this, X3CameraPhotoActivity.class);
                            intent.putExtra("isAlbum", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        XXPermissions.startPermissionActivity(X3VisitActivity.this, permissions);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, ended in onPause.
        MobclickAgent.onPageStart("标记回访页");
        // The floating window is hidden while this screen is visible, so the same form is not
        // reachable from two places.
        if (FloatWindow.get("Visit") != null) {
            if (FloatWindow.get("Visit").getView() instanceof LottieAnimationView) {
                FloatWindow.get("Visit").hide();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("标记回访页");
    }


    @Override
    protected void onDestroy() {
        // Unregistering here balances the registration in getLayoutId, so a finished screen no
        // longer receives picture events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) return;
        int resultCode = (int) cameraBean.resultCode;
        if (resultCode == 160) {
            Object cameraData = cameraBean.cameraData;
            if (cameraData == null) return;
            List<String> pictureUrl = (List<String>) cameraData;
            if (X3StringUtils.isListEmpty(pictureUrl)) return;
            List<String> imageList = cameraAdapter.getImageList();
            int size = pictureUrl.size() + imageList.size();
            //超过九张不允许添加
            if (size > 9) {
                X3ToastUtils.showMessage(String.format(getString(R.string.x3_upload_mast_nine), Integer.valueOf(9)));
                return;
            }
            // The new paths are added into the list returned by getImageList, and that list is
            // stored in visitData before the grid is refreshed.
            imageList.addAll(pictureUrl);
            visitData.setWechatResourceUrlList(imageList);
            if (cameraAdapter != null) {
                cameraAdapter.changeCamera(imageList);
            }
        }
    }
}
