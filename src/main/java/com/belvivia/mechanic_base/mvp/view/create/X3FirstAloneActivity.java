/*
 * Runs a car check form tied to one reception record, identified by the receiveBaseId extra.
 * initView asks the presenter for the detection sections, and getDetectionFirstInfoSuccess keeps
 * them in mList and draws each section that has a known system sn: fuel, warning lights, body
 * damage, belongings with photos, tools and remark. Photos come back from the camera screen over
 * EventBus. onGetPictureOrVideo sends each one to the light, belongings or body handling according
 * to the isLight and isRich flags, which are set just before the camera starts. When the confirm
 * button is pressed, iOnClickAffirm writes the on-screen state back into the same mList objects,
 * section by section, and passes the list to the presenter. On success the screen opens the finish
 * screen and closes.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3FirstAloneRichCameraAdapter;
import com.belvivia.mechanic_base.adapter.create.CarBodyAdapter;
import com.belvivia.mechanic_base.adapter.create.FirstAloneSelectAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.camera.CameraCloseBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ReceiveBaseContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ReceivePresenter;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.mvp.view.finish.X3WorkFinishActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.AverageGapItemDecoration;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SoftKeyboardStateHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3BottomAddRichDialog;
import com.belvivia.mechanic_base.widget.X3BottomEditCarDialog;
import com.belvivia.mechanic_base.widget.X3EditFaultightDialog;
import com.belvivia.mechanic_base.widget.X3FirstAloneOilView;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.kproduce.roundcorners.RoundTextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class X3FirstAloneActivity extends X3BaseActivity<ReceivePresenter> implements X3FirstAloneRichCameraAdapter.IOnItemCameraClick, CarBodyAdapter.IOnCarBodyEdit, FirstAloneSelectAdapter.IOnClickFirstAlone, ReceiveBaseContract.View, X3BottomAddRichDialog.IOnSelectRich, X3MemberButtonView.IOnClickAffirm {
    @BindView(R.id.rv_check)
    X3MemberButtonView rv_check;
    @BindView(R.id.rv_camera)
    RoundTextView rv_camera;
    @BindView(R.id.rv_img)
    RoundImageView rv_img;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_light)
    TextView tv_light;
    @BindView(R.id.tv_tool)
    TextView tv_tool;
    @BindView(R.id.tv_body)
    TextView tv_body;
    @BindView(R.id.tv_rich)
    TextView tv_rich;
    @BindView(R.id.tv_camera_notice)
    TextView tv_camera_notice;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;

    @BindView(R.id.rlv_rich_pic)
    RecyclerView rlv_rich_pic;
    @BindView(R.id.rlv_rich)
    RecyclerView rlv_rich;
    @BindView(R.id.rlv_tool)
    RecyclerView rlv_tool;
    @BindView(R.id.rlv_body)
    RecyclerView rlv_body;
    @BindView(R.id.rlv_light)
    RecyclerView rlv_light;

    @BindView(R.id.rl_light)
    RoundRelativeLayout rl_light;
    @BindView(R.id.rl_car)
    RoundRelativeLayout rl_car;
    @BindView(R.id.rl_oil)
    RoundRelativeLayout rl_oil;
    @BindView(R.id.rl_thing)
    RoundRelativeLayout rl_thing;
    @BindView(R.id.rl_note)
    RoundRelativeLayout rl_note;
    @BindView(R.id.rl_jew)
    RoundRelativeLayout rl_jew;

    @BindView(R.id.il_left)
    RelativeLayout il_left;
    @BindView(R.id.il_middle)
    RelativeLayout il_middle;
    @BindView(R.id.il_right)
    RelativeLayout il_right;

    private CarBodyAdapter bodyAdapter;
    private FirstAloneSelectAdapter lightAdapter;
    private FirstAloneSelectAdapter toolAdapter;
    private FirstAloneSelectAdapter thingAdapter;
    private X3FirstAloneRichCameraAdapter richPicAdapter;
    private X3BottomEditCarDialog editCarDialog;
    private X3BottomAddRichDialog richDialog;
    private X3EditFaultightDialog editLightDialog;
    /**
     * Created fresh for each voice session in startSoundEdit; the tv_end click stops it and sets
     * it to null, while onDestroy only stops it.
     */
    private SpeechRecognizer mIat;//语音
    private InputMethodManager imm;
    /**
     * Slot in the body-edit dialog that the next camera result fills; set by the dialog's
     * take-camera callback and passed to onGetPicRefreshPicRlv.
     */
    private int imageIndex;
    /**
     * Index of the tapped belongings photo slot, recorded when the camera is started from that
     * grid.
     */
    private int richPicIndex;

    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.nv_view)
    NestedScrollView nv_view;
    @BindView(R.id.ov_view)
    X3FirstAloneOilView ov_view;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.v_bottom)
    View v_bottom;
    @BindView(R.id.as_view)
    X3AloneSoundView as_view;

    /**
     * Server sections from getDetectionFirstInfoSuccess. iOnClickAffirm edits these same objects
     * in place and sends the list back, so any section missing here is neither shown nor saved.
     */
    private List<DetectionNewBean> mList;
    private long receiveBaseId;
    /**
     * When true, a notice toast is shown after a successful save.
     */
    private boolean isFirst;

    /**
     * Local path or server URL of the warning-light photo; rv_img previews it when rv_camera is
     * visible.
     */
    private String lightPath;
    /**
     * Tag of the body outline spot being edited; passed to showEditCar so the dialog knows which
     * part it handles.
     */
    private String take_tag = "";

    /**
     * Routing flags read by onGetPictureOrVideo. They must be set before each camera launch:
     * isLight sends the result to the light photo, isRich sends it to the belongings grid, and if
     * both are false it goes to the body-edit dialog.
     */
    private boolean isLight;
    private boolean isRich;
    /**
     * True only while a body-edit dialog opened in camera mode is waiting for a picture. Each
     * delivered picture clears it, and a camera-close event dismisses the dialog only while it is
     * set.
     */
    private boolean opStatus;
    //区分是编辑车身和拍摄车身
    @Override
    protected int getLayoutId() {
        // The subscription is made here and released in onDestroy; the two @Subscribe handlers
        // below depend on it.
        EventBus.getDefault().register(this);
        return R.layout.activity_first_alone;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        rl_header.setBackgroundColor(Color.parseColor("#F5F5F7"));
        // Pads the header top by the status bar height so its content sits below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // A missing extra gives 0, and that id is then used for both the load and the save.
        receiveBaseId = getIntent().getLongExtra("receiveBaseId", 0);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tv_title.setText(getString(R.string.x3_car_alone_title));

        // Loads the sections asynchronously; the result arrives in getDetectionFirstInfoSuccess.
        if (mPresenter != null) {
            mPresenter.loadDetectionFirstInfo(receiveBaseId);
        }

        // Shows the clear icon only while the remark field has text.
        et_input.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String s) {
                iv_clear.setVisibility(X3StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        rlv_body.setLayoutManager(new LinearLayoutManager(this));
        bodyAdapter = new CarBodyAdapter(this);
        rlv_body.setAdapter(bodyAdapter);
        bodyAdapter.setiOnCarBodyEdit(this);

        rlv_rich.setLayoutManager(new GridLayoutManager(this, 3));
        thingAdapter = new FirstAloneSelectAdapter(this, 1, true);
        rlv_rich.setAdapter(thingAdapter);
        thingAdapter.setiOnClickFirstAlone(this);

        rlv_rich_pic.setLayoutManager(new GridLayoutManager(this, 3));
        rlv_rich_pic.addItemDecoration(new AverageGapItemDecoration(10, 10, 0));
        // Belongings photo grid; the 9 matches the 9-photo cap used in startCameraView(int, int).
        richPicAdapter = new X3FirstAloneRichCameraAdapter(this, true, 0, 9);
        rlv_rich_pic.setAdapter(richPicAdapter);
        richPicAdapter.setiOnItemCameraClick(this);

        rlv_light.setLayoutManager(new GridLayoutManager(this, 3));
        // Light and belongings grids report item clicks to iOnClickAddThing; the tools grid gets
        // no click listener here.
        lightAdapter = new FirstAloneSelectAdapter(this, 0, true);
        rlv_light.setAdapter(lightAdapter);
        lightAdapter.setiOnClickFirstAlone(this);

        rlv_tool.setLayoutManager(new GridLayoutManager(this, 3));
        toolAdapter = new FirstAloneSelectAdapter(this, 2, false);
        rlv_tool.setAdapter(toolAdapter);

        // Resets every tagged outline image to the normal state and makes it open the body-edit
        // dialog in camera mode.
        initFeatureData(il_left);
        initFeatureData(il_middle);
        initFeatureData(il_right);

        // Enables the confirm button; iOnClickAffirm is its click target.
        rv_check.changeBtnStatus(true);
        rv_check.setiOnClickAffirm(this);

        // Resizes the bottom spacer as the soft keyboard opens and closes so the lower form stays
        // reachable.
        keyBoardParams();
    }

    /**
     * Main-thread handler used only to delay the spacer reset after the keyboard closes.
     */
    Handler keyBoardHandler = new Handler();

    /**
     *  窗口高度处理
     */
    private void keyBoardParams() {
        SoftKeyboardStateHelper keyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        keyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Spacer height is the keyboard height minus the status bar plus 5dp. For example,
                // an 800px keyboard, a 60px status bar and 5dp = 15px at density 3 give 755px.
                int hei = keyboardHeightInPx - X3StatusBarUtil.getStatusBarHeight(X3FirstAloneActivity.this) + X3ScreenUtils.dip2px(5, X3FirstAloneActivity.this);
                adjustBottomViewParams(hei);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // The reset to 12dp is delayed by AppConfig.getRequestTimeout() milliseconds
                // rather than applied at once.
                keyBoardHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustBottomViewParams(X3ScreenUtils.dip2px(12, X3FirstAloneActivity.this));
                    }
                }, AppConfig.getRequestTimeout());
            }
        });
    }

    /**
     * 处理软键盘显示高度
     */
    private void adjustBottomViewParams(int height) {
        if (v_bottom != null) {
            try {
                // The cast assumes v_bottom sits in a LinearLayout; any failure in the cast or the
                // update is caught and only logged.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_bottom.getLayoutParams();
                params.height = height;
                // The spacer only needs height, so its width is pinned to 1px.
                params.width = 1;
                v_bottom.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every child of the layout is cast to ImageView, so the outline layouts may hold only
     * ImageViews. Untagged children are left untouched; tagged ones are reset to the normal image
     * and get a fresh click listener on each call.
     */
    private void initFeatureData(RelativeLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageView iv = (ImageView) layout.getChildAt(i);
            String tag = (String) iv.getTag();
            if (!X3StringUtils.isEmpty(tag)) {
                iv.setImageResource(R.mipmap.x3_first_alone_car_normal);
                iv.setOnClickListener(view -> {
                    take_tag = (String) iv.getTag();
                    isLight = false;
                    isRich = false;
                    // Opens the dialog in camera mode with no photo paths and an empty selection;
                    // take_tag has just been set to the tapped spot.
                    startEditCar(null, true, new ArrayList<>());
                });
            }
        }
    }

    /**
     * Selection last reported by the body-edit dialog; its size sets how many more photos the
     * camera may take.
     */
    private List<String> selectCarList = new ArrayList<>();

    /**
     * Single-photo camera launch. The type is passed as the "isAlbum" extra and is read by the
     * camera screen.
     */
    private void startCameraView(int type) {
        Intent intent = new Intent(this, X3CameraPhotoActivity.class);
        intent.putExtra("allNum", 1);
        intent.putExtra("isAlbum", type);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, 0);
    }

    private void startCameraView(int type, int allNum) {
        Intent intent = new Intent(this, X3CameraPhotoActivity.class);
        // Remaining capacity out of 9. For example, 2 photos already taken lets the camera return
        // up to 7 more.
        intent.putExtra("allNum", 9 - allNum);
        intent.putExtra("isAlbum", type);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, 0);
    }

    @Override
    protected ReceivePresenter createPresenter() {
        return new ReceivePresenter();
    }

    @OnClick({R.id.rv_img, R.id.rv_end, R.id.iv_back, R.id.rv_camera, R.id.iv_voice, R.id.iv_clear, R.id.tv_end})
    public void onViewClick(View v) {
        // Both iv_back and rv_end just close the screen; nothing entered is saved.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_voice) {
            // Voice input starts only when RECORD_AUDIO is fully granted. A partial grant or a
            // denial opens the permission settings screen instead.
            XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        startSoundEdit();
                    } else {
                        XXPermissions.startPermissionActivity(X3FirstAloneActivity.this, permissions);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    XXPermissions.startPermissionActivity(X3FirstAloneActivity.this, permissions);
                }
            });
        } else if (v.getId() == R.id.iv_clear) {
            et_input.setText("");
        } else if (v.getId() == R.id.tv_end) {
            // Hides the recording panel first, then stops and drops the recognizer, so a later tap
            // builds a new one.
            isShowSound(false);
            if (mIat != null) {
                mIat.stopListening();
                mIat = null;
            }
        } else if (v.getId() == R.id.rv_img) {
            // A visible rv_camera means a light photo exists, so tapping shows it full screen;
            // otherwise the tap starts the camera to take one.
            if (rv_camera.getVisibility() == View.VISIBLE) {
                List<String> paths = new ArrayList<>();
                paths.add(lightPath);
                X3Utils.startShowImage(X3FirstAloneActivity.this, paths, 0);
            } else {
                isLight = true;
                isRich = false;
                startCameraView(3);
            }
        } else if (v.getId() == R.id.rv_camera) {
            isLight = true;
            isRich = false;
            // Retake of the light photo; the result comes back through onGetPictureOrVideo with
            // isLight set.
            startCameraView(3);
        } else if (v.getId() == R.id.rv_end) {
            finish();
        }
    }

    /**
     * Builds a cloud recognizer for the current language. Recognized text is appended to the
     * remark field, and the start and end callbacks toggle the recording panel.
     */
    private void startSoundEdit() {
        mIat = SpeechRecognizer.createRecognizer(this, i -> Log.e("SSSS", "初始化：" + i));
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("engine_type", "cloud");
        // Chinese (mainland) locales get zh_cn recognition; every other locale uses en_us.
        if (LanguageUtiles.isZhRCN()) {
            mIat.setParameter("language", "zh_cn");
        } else {
            mIat.setParameter("language", "en_us");
        }
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // End-of-speech silence timeout, also 10000 ms like the start timeout above.
        mIat.setParameter("vad_eos", "10000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
                isShowSound(true);
            }

            @Override
            public void onEndOfSpeech() {
                isShowSound(false);
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Results that arrive after the screen starts closing are ignored so the views are
                // not touched.
                if (isFinishing()) {
                    return;
                }
                Gson gson = new Gson();
                SpeechBean bean = gson.fromJson(recognizerResult.getResultString(), SpeechBean.class);
                // Joins the first candidate word of each segment. For example, segments [["he"],
                // ["llo"]] give "hello", which is added after the current remark text.
                List<SpeechBean.WsBean> wsBeans = bean.getWs();
                String message = "";
                for (SpeechBean.WsBean wsBean : wsBeans) {
                    message += wsBean.getCw().get(0).getW();
                }
                String result = et_input.getText().toString() + message;
                et_input.setText(result);
                // The cursor moves to the end only when the combined text is non-empty and shorter
                // than 1000 characters.
                if (X3StringUtils.isEmpty(result) || result.length() >= 1000) {
                    return;
                }
                et_input.setSelection(result.length());
            }

            @Override
            public void onError(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Shows the recording panel or hides it. Showing it hides the keyboard and scrolls to the
     * bottom; hiding it returns focus and the keyboard to the remark field.
     */
    private void isShowSound(boolean isShow) {
        ll_start.setVisibility(isShow ? View.VISIBLE : View.GONE);
        iv_voice.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            as_view.startAnim();
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
            nv_view.post(() -> nv_view.fullScroll(View.FOCUS_DOWN));
        } else {
            as_view.stopAnim();
            et_input.requestFocus();
            imm.showSoftInput(et_input, 0);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // An active recognizer is stopped here so audio capture does not outlive the screen.
        if (mIat != null) {
            isShowSound(false);
            mIat.stopListening();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureOrVideoClose(CameraCloseBean cameraCloseBean) {
        // Dismisses the dialog only if it was opened for shooting and no picture has been
        // delivered since.
        if (editCarDialog != null && opStatus) {
            editCarDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        // Cleared before the null check, so any camera result event, even an empty one, ends the
        // pending state.
        opStatus = false;
        if (cameraBean == null) return;
        // Only result codes 160 and 161 are handled; any other code is ignored.
        switch ((int) cameraBean.resultCode) {
            case 160:
            case 161:
                if (cameraBean.cameraData == null) return;
                // The payload is treated as a list of path strings; the light photo takes just the
                // first entry.
                List paths = (List) cameraBean.cameraData;
                if (X3StringUtils.isListEmpty(paths)) return;
                if (isLight) {
                    lightPath = (String) paths.get(0);
                    X3GlideNewUtils.loadNormalImage(this, lightPath, rv_img, 0);
                    rv_camera.setVisibility(View.VISIBLE);
                    tv_camera_notice.setVisibility(View.GONE);
                    // After a new light photo, the light dialog opens in camera mode with that
                    // photo.
                    showEditLight(true, lightPath);
                } else {
                    if (isRich) {
                        refreshRichPicList(cameraBean);
                        // Reset here so the next result goes to the body dialog unless a flag is
                        // set again.
                        isRich = false;
                    } else {
                        refreshEditCarPicList(cameraBean);
                    }
                }
                break;
        }
    }

    private void refreshRichPicList(CameraBean cameraBean) {
        onRichGetPicRefreshPicRlv(cameraBean, richPicIndex);
    }

    /**
     * A result is dropped if the body dialog was never created.
     */
    private void refreshEditCarPicList(CameraBean cameraBean) {
        if (editCarDialog != null) {
            editCarDialog.onGetPicRefreshPicRlv(cameraBean, imageIndex);
        }
    }

    /**
     * Each call builds a new body dialog and replaces the previous reference. isCarmea chooses
     * shooting or editing mode and also sets opStatus for the camera-close handling.
     */
    public void startEditCar(List<String> paths, boolean isCarmea, List<String> selectCarList) {
        opStatus = isCarmea;
        editCarDialog = new X3BottomEditCarDialog(this);
        editCarDialog.show();
        editCarDialog.setiOnEditCar(new X3BottomEditCarDialog.IOnEditCar() {
            @Override
            public void iOnEditCarToCamera(List<String> selectCarList) {
                X3FirstAloneActivity.this.selectCarList = selectCarList;
                if (!isCarmea) {
                    return;
                }
            }

            @Override
            public void iOnEditCarCameraAgain(String tag, List<String> selectCarList) {
                X3FirstAloneActivity.this.selectCarList = selectCarList;
                //拍照
                take_tag = tag;
                isLight = false;
                isRich = false;
                // A retake asks the camera for up to 9 minus the current selection size.
                startCameraView(4, selectCarList.size());
            }

            @Override
            public void iOnEditCarSuccess(DetectionNewBean.QuestionToItemDetectionBean questionToItemDetectionBean, String sn) {
                // Saves the dialog's result into the body list. An entry with the same sn is
                // replaced in place; otherwise the result is appended. The adapter and the outline
                // highlights are then refreshed from the merged list.
                if (bodyAdapter == null) return;
                List<DetectionNewBean.QuestionToItemDetectionBean> lists = bodyAdapter.getmList();
                boolean isExist = false;
                // An empty adapter list is replaced by a new one-item list rather than changed.
                if (X3StringUtils.isListEmpty(lists)) {
                    lists = new ArrayList<>();
                    lists.add(questionToItemDetectionBean);
                } else {
                    for (int i = 0; i < lists.size(); i++) {
                        DetectionNewBean.QuestionToItemDetectionBean bean = lists.get(i);
                        if (bean.sn.equals(sn)) {
                            isExist = true;
                            lists.remove(i);
                            lists.add(i, questionToItemDetectionBean);
                        }
                    }
                    if (!isExist) {
                        lists.add(questionToItemDetectionBean);
                    }
                }
                if (bodyAdapter != null) {
                    bodyAdapter.changeCarBody(lists);
                }
                changeImageSelect(lists);
            }
        });
        //拍照回调
        editCarDialog.setiOnTakeCamera(new X3BottomEditCarDialog.IOnTakeCamera() {
            @Override
            public void iOnClickTakeCamera(int index) {
                // Records which slot the photo fills, then allows 9 minus index more photos.
                imageIndex = index;

                startCameraView(4, index);
            }
        });
        // Called after the listeners are attached, using take_tag set by whichever tap opened the
        // dialog.
        editCarDialog.showEditCar(take_tag, paths, receiveBaseId, selectCarList, isCarmea);
    }

    @Override
    public void iOnClickAddThing(int type, String desc) {
        // Type 0 comes from the light grid and reopens the light dialog with the tapped answer.
        // Type 1 comes from the belongings grid and opens the add-item popup; other types are
        // ignored.
        switch (type) {
            case 0:
                showEditLight(false, desc);
                break;
            case 1:
                // The popup is created once and reused; it reports back through iOnSelectRich.
                if (richDialog == null) {
                    richDialog = new X3BottomAddRichDialog(this);
                    richDialog.setiOnSelectTag(this);
                }
                // The popup is set to follow the keyboard and to show it automatically on its
                // ed_input field.
                richDialog.setAdjustInputMethod(true)
                        .setBackPressEnable(true)
                        .setAutoShowInputMethod((EditText) richDialog.findViewById(R.id.ed_input), true)
                        .setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
                        .showPopupWindow();
                break;
        }
    }

    /**
     * @param type true 表示是从相机回调; false表示是从亮灯里面回调
     */
    private void showEditLight(boolean type, String path) {
        // The current light answers are passed to the dialog as strings so it can show what is
        // already chosen.
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> data = lightAdapter.getmList();
        List<String> strings = new ArrayList<>();
        if (!X3StringUtils.isListEmpty(data)) {
            for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : data) {
                strings.add(bean.answer);
            }
        }
        if (editLightDialog == null) {
            editLightDialog = new X3EditFaultightDialog(this);
        }
        editLightDialog.show();
        // The light section is always addressed by the fixed sn "sys_light_new_001", the same key
        // used in showDetectionItem and iOnClickAffirm.
        editLightDialog.setQuestionSystemSn("sys_light_new_001", receiveBaseId, type, path, strings);
        // A new listener is attached on every open; each one writes the result into the matching
        // mList entry.
        editLightDialog.setiOnEditLight(new X3EditFaultightDialog.IOnEditLight() {
            @Override
            public void iOnEditLight(DetectionNewBean.QuestionToItemDetectionBean questionToItemDetectionFirstVOList, String imagePath) {
                if (lightAdapter == null) return;
                if (X3StringUtils.isListEmpty(mList)) return;
                for (int j = 0; j < mList.size(); j++) {
                    DetectionNewBean bean = mList.get(j);
                    if ("sys_light_new_001".equals(bean.questionToSystemSn)) {
                        // The section image becomes the first URL of the result, and the result
                        // becomes the section's only child item.
                        bean.url = questionToItemDetectionFirstVOList.itemUrlList.get(0);
                        List<DetectionNewBean.QuestionToItemDetectionBean> beans = new ArrayList<>();
                        beans.add(questionToItemDetectionFirstVOList);
                        bean.questionToItemDetectionFirstVOList = beans;
                        mList.remove(j);
                        mList.add(j, bean);

                        if (X3StringUtils.isListEmpty(beans)) {
                            if (lightAdapter != null) {
                                lightAdapter.changeData(new ArrayList<>(), bean.url);
                            }
                            return;
                        }
                        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> questionList = beans.get(0).questionList;
                        if (X3StringUtils.isListEmpty(questionList)) {
                            questionList = new ArrayList<>();
                        }
                        // Refreshes the light grid with the new answers and image URL.
                        if (lightAdapter != null) {
                            lightAdapter.changeData(questionList, bean.url);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void iOnSelectRich(String desc) {
        // Blank entries are ignored. Others are added to the belongings grid as a selected item
        // with the "other" icon.
        if (X3StringUtils.isEmpty(desc)) return;
        if (thingAdapter != null) {
            thingAdapter.addFirstAloneData(new DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean(desc, R.mipmap.first_alone_other, true));
        }
    }

    @Override
    public void getDetectionFirstInfoSuccess(List<DetectionNewBean> list) {
        // An empty response leaves mList unset, so a later confirm only resets the button.
        if (X3StringUtils.isListEmpty(list)) return;
        mList = list;
        for (DetectionNewBean bean : list) {
            // Null sections are skipped when drawing but stay in mList.
            if (bean == null) continue;

            showDetectionItem(bean);
        }
    }

    /**
     * Searches the left, middle and right outlines in that order and returns the first ImageView
     * whose tag equals the given tag, or null if none does. The tag must be non-null.
     */
    public ImageView getSelectCarImageView(String tag) {
        for (int i = 0; i < il_left.getChildCount(); i++) {
            ImageView iv = (ImageView) il_left.getChildAt(i);
            String str = (String) iv.getTag();
            if (!X3StringUtils.isEmpty(str) && tag.equals(str)) {
                return iv;
            }
        }
        for (int i = 0; i < il_middle.getChildCount(); i++) {
            ImageView iv = (ImageView) il_middle.getChildAt(i);
            String str = (String) iv.getTag();
            if (!X3StringUtils.isEmpty(str) && tag.equals(str)) {
                return iv;
            }
        }
        for (int i = 0; i < il_right.getChildCount(); i++) {
            ImageView iv = (ImageView) il_right.getChildAt(i);
            String str = (String) iv.getTag();
            if (!X3StringUtils.isEmpty(str) && tag.equals(str)) {
                return iv;
            }
        }
        return null;
    }

    /**
     * First joins the answers of all child items into quesLists and a comma-separated description.
     * For answers "A" and "B" that gives "A, B". Then it shows and fills the section chosen by the
     * system sn; an unknown sn draws nothing.
     */
    private void showDetectionItem(DetectionNewBean bean) {//根据每个数据显示界面
        List<DetectionNewBean.QuestionToItemDetectionBean> item = bean.questionToItemDetectionFirstVOList;
        String systemSn = bean.questionToSystemSn;
        if (X3StringUtils.isEmpty(systemSn)) return;
        //第一步展示所有答案;
        String description = "";
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> quesLists = new ArrayList<>();
        if (!X3StringUtils.isListEmpty(item)) {
            for (DetectionNewBean.QuestionToItemDetectionBean questionBean : item) {
                List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> beans = questionBean.questionList;
                if (X3StringUtils.isListEmpty(beans)) {
                    beans = new ArrayList<>();
                }
                if ("sys_light_new_001".equals(systemSn)) {
                    for (int i = 0; i < beans.size(); i++) {
                        DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean1 = beans.get(i);
                        // Light answers get their icon from getLightSpan before display.
                        bean1.iconRes = X3StringUtils.getLightSpan(bean1.answer);
                        beans.remove(i);
                        beans.add(i, bean1);
                    }

                }
                quesLists.addAll(beans);
                for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean listBean : beans) {
                    if (X3StringUtils.isEmpty(description)) {
                        description = listBean.answer;
                    } else {
                        description += ", " + listBean.answer;
                    }
                }
            }
        }
        switch (systemSn) {
            case "sys_tools_001":
                //有没有用到工具;
                rl_jew.setVisibility(View.VISIBLE);
                tv_tool.setText(bean.toSystem);
                if (!X3StringUtils.isListEmpty(quesLists)) {
                    if (toolAdapter != null) {
                        toolAdapter.changeData(quesLists, "");
                    }
                }

                break;
            case "sys_remark_001":
                //有什么其他说明;
                rl_note.setVisibility(View.VISIBLE);
                et_input.setText(description);
                break;
            case "sys_oil_001":
                //判断当前油量
                rl_oil.setVisibility(View.VISIBLE);
                tv_oil.setText(bean.toSystem);
                if (!X3StringUtils.isEmpty(description)) {
                    // The stored fuel value is a percentage mapped onto 8 steps. For example, "50"
                    // gives 50 × 8 / 100 = 4, so index 3; iOnClickAffirm turns index 3 back into 4
                    // × 12.5 = 50.0. The description must parse as a number.
                    int num = (int) ((Double.parseDouble(description) * 8) / 100);
                    int index = num - 1;
                    ov_view.changePrograss(index);
                }
                break;
            case "sys_light_new_001":
                //亮灯情况;
                rl_light.setVisibility(View.VISIBLE);
                tv_light.setText(bean.toSystem);
                //亮灯problem根据是否相机界面进行切换;
                String url = bean.url;
                // With no stored photo, the preview is blanked and rv_camera hidden, which makes
                // an rv_img tap open the camera.
                if (X3StringUtils.isEmpty(url)) {
                    rv_img.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_F5F5F7));
                    rv_camera.setVisibility(View.GONE);
                    tv_camera_notice.setVisibility(View.VISIBLE);
                } else {
                    // A server URL is kept in lightPath so full-screen preview can use it; display
                    // goes through getImageUrl.
                    lightPath = url;
                    X3GlideNewUtils.loadNormalImage(this, X3StringUtils.getImageUrl(url), rv_img, 0);
                    rv_camera.setVisibility(View.VISIBLE);
                    tv_camera_notice.setVisibility(View.GONE);
                }
                if (!X3StringUtils.isListEmpty(quesLists)) {
                    if (lightAdapter != null) {
                        lightAdapter.changeData(quesLists, url);
                    }
                }

                break;
            case "sys_thing_001":
                //物品信息;
                rl_thing.setVisibility(View.VISIBLE);
                tv_rich.setText(bean.toSystem);
                if (!X3StringUtils.isListEmpty(quesLists)) {
                    if (thingAdapter != null) {
                        thingAdapter.changeData(quesLists, "");
                    }
                }
                // Server photos are added as already uploaded, with no new upload started.
                if (!X3StringUtils.isListEmpty(bean.urlList)) {
                    showRichPics(bean.urlList, true);
                }
                break;
            case "sys_feature_new_001":
                //车身说明
                rl_car.setVisibility(View.VISIBLE);
                tv_body.setText(bean.toSystem);
                if (!X3StringUtils.isListEmpty(item)) {
                    // Highlights the damaged outline spots, then hands the same list to the body
                    // adapter.
                    changeImageSelect(item);
                    for (int i = 0; i < item.size(); i++) {
                        DetectionNewBean.QuestionToItemDetectionBean beans = item.get(i);
                        item.remove(i);
                        item.add(i, beans);
                    }
                    //刷新;
                    if (bodyAdapter != null) {
                        bodyAdapter.changeCarBody(item);
                    }
                }
                break;
        }
    }

    /**
     * Clears all highlights, including click listeners, then marks with the error image each spot
     * whose tag matches an item sn. An empty list leaves every spot normal.
     */
    private void changeImageSelect(List<DetectionNewBean.QuestionToItemDetectionBean> item) {//刷新选中
        initFeatureData(il_left);
        initFeatureData(il_middle);
        initFeatureData(il_right);
        if (X3StringUtils.isListEmpty(item)) {

            return;
        }
        for (DetectionNewBean.QuestionToItemDetectionBean bean : item) {
            String tag = bean.sn;
            ImageView iv = getSelectCarImageView(tag);
            if (iv != null) {
                iv.setImageResource(R.mipmap.x3_first_alone_car_error);
            }

        }
    }

    @Override
    public void iOnCarBodyEdit(String tag, List<String> selectCarList, List<String> paths) {
        // Opens the dialog in edit mode for the tapped body item, not in shooting mode.
        take_tag = tag;
        startEditCar(selectCarList, false, paths);
    }

    @Override
    public void iOnCarBodyDelete(List<DetectionNewBean.QuestionToItemDetectionBean> item) {
        // The adapter passes the remaining items, so the outline is repainted from them.
        changeImageSelect(item);
    }

    @Override
    public void iOnReviewImage(List<String> paths, int index) {
        X3Utils.startShowImage(this, paths, index);
    }

    /**
     * Writes each section's on-screen state into its mList entry in a fixed order: fuel, lights,
     * belongings, body, tools, remark. It then saves through the presenter. An empty mList only
     * resets the button.
     */
    @Override
    public void iOnClickAffirm() {
        if (X3StringUtils.isListEmpty(mList)) {
            rv_check.reset();
            return;
        }
        int index = ov_view.getCurrentPrograss();//油量
        // A negative index leaves the stored fuel value unchanged.
        if (index >= 0) {
            double oil = (index + 1) * 12.5;
            for (int i = 0; i < mList.size(); i++) {
                DetectionNewBean bean = mList.get(i);
                if ("sys_oil_001".equals(bean.questionToSystemSn)) {
                    List<DetectionNewBean.QuestionToItemDetectionBean> beans = new ArrayList<>();
                    DetectionNewBean.QuestionToItemDetectionBean bodyBean = new DetectionNewBean.QuestionToItemDetectionBean();
                    List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> nlist = new ArrayList<>();
                    DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean1 = new DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean();
                    bean1.answer = oil + "";
                    nlist.add(bean1);
                    bodyBean.questionList = nlist;
                    beans.add(bodyBean);
                    bean.questionToItemDetectionFirstVOList = beans;
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }
        }
        if (lightAdapter != null) {
            List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> lightList = lightAdapter.getmList();
            if (X3StringUtils.isListEmpty(lightList)) {
                lightList = new ArrayList<>();
            }
            for (int i = 0; i < lightList.size(); i++) {
                DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean = lightList.get(i);
                if (bean == null) continue;
                if (X3StringUtils.isEmpty(bean.answer)) continue;
                // Every ". " in a light answer becomes "_"; for example "1. Engine" becomes
                // "1_Engine". The adapter's items are changed directly.
                bean.answer = bean.answer.replaceAll("\\. ", "_");
                lightList.remove(i);
                lightList.add(i, bean);
            }
            for (int i = 0; i < mList.size(); i++) {
                DetectionNewBean bean = mList.get(i);
                if ("sys_light_new_001".equals(bean.questionToSystemSn)) {
                    List<DetectionNewBean.QuestionToItemDetectionBean> beans = new ArrayList<>();
                    DetectionNewBean.QuestionToItemDetectionBean be = new DetectionNewBean.QuestionToItemDetectionBean();
                    be.questionList = lightList;
                    be.sn = "sys_light_new_001";
                    beans.add(be);
                    bean.questionToItemDetectionFirstVOList = beans;
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }
        }
        if (thingAdapter != null) {//物品信息
            List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> beans = thingAdapter.getmList();
            for (int i = 0; i < mList.size(); i++) {
                DetectionNewBean bean = mList.get(i);
                if ("sys_thing_001".equals(bean.questionToSystemSn)) {
                    List<DetectionNewBean.QuestionToItemDetectionBean> data1 = new ArrayList<>();
                    DetectionNewBean.QuestionToItemDetectionBean beanone = new DetectionNewBean.QuestionToItemDetectionBean();
                    beanone.questionList = beans;
                    data1.add(beanone);
                    bean.questionToItemDetectionFirstVOList = data1;
                    List<String> richPicList = new ArrayList<>();
                    // Only photos with upload status 1 are saved, by their server path; photos
                    // still uploading or failed are left out.
                    if (richPicAdapter != null && !X3StringUtils.isListEmpty(richPicAdapter.getImageList())) {//循环判断有哪些照片上传成功了aws;
                        for (AloneImageAndRecordBean bean1 : richPicAdapter.getImageList()) {
                            if (bean1.getUploadStatus() == 1) {
                                richPicList.add(bean1.getHttpPath());
                            }
                        }
                    }
                    bean.urlList = richPicList;
                    // Having photos but no selected item stops the save with a prompt. Sections
                    // handled earlier in this method have already been written into mList.
                    if (richPicList.size() > 0 && beans != null) {
                        // 有照片时至少要选中一个物品
                        boolean isSelect = false;
                        for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean1 : beans) {
                            if (bean1 != null && bean1.selected) isSelect = true;
                        }
                        if (!isSelect) {
                            tipSelectRichThing();
                            return;
                        }
                    }
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }
        }
        if (bodyAdapter != null) {//车身的处理信息
            List<DetectionNewBean.QuestionToItemDetectionBean> beans = bodyAdapter.getmList();
            for (int i = 0; i < mList.size(); i++) {
                DetectionNewBean bean = mList.get(i);
                if ("sys_feature_new_001".equals(bean.questionToSystemSn)) {
                    // The body adapter's list is stored as is, with no copy.
                    bean.questionToItemDetectionFirstVOList = beans;
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }
        }
        if (toolAdapter != null) {//工具类别
            List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> beans = toolAdapter.getmList();
            for (int i = 0; i < mList.size(); i++) {
                DetectionNewBean bean = mList.get(i);
                if ("sys_tools_001".equals(bean.questionToSystemSn)) {
                    List<DetectionNewBean.QuestionToItemDetectionBean> data1 = new ArrayList<>();
                    DetectionNewBean.QuestionToItemDetectionBean beanone = new DetectionNewBean.QuestionToItemDetectionBean();
                    beanone.questionList = beans;
                    data1.add(beanone);
                    bean.questionToItemDetectionFirstVOList = data1;
                    mList.remove(i);
                    mList.add(i, bean);
                }
            }
        }
        //备注信息;
        String reMark = et_input.getText().toString();
        // An empty remark is saved as an empty-string answer, so the remark section always gets
        // one answer.
        if (X3StringUtils.isEmpty(reMark)) {
            reMark = "";
        }
        for (int i = 0; i < mList.size(); i++) {
            DetectionNewBean bean = mList.get(i);
            if ("sys_remark_001".equals(bean.questionToSystemSn)) {
                List<DetectionNewBean.QuestionToItemDetectionBean> data1 = new ArrayList<>();
                DetectionNewBean.QuestionToItemDetectionBean beanone = new DetectionNewBean.QuestionToItemDetectionBean();
                List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> qlist = new ArrayList<>();
                DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean1 = new DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean();
                bean1.answer = reMark;
                qlist.add(bean1);
                beanone.questionList = qlist;
                data1.add(beanone);
                bean.questionToItemDetectionFirstVOList = data1;
                mList.remove(i);
                mList.add(i, bean);
            }
        }
        if (mPresenter != null) {
            mPresenter.saveDetectionFirstInfo2(mList, receiveBaseId);
        }

    }

    /**
     * Resets the button and scrolls so the belongings section sits 50dp below the status bar. The
     * scroll to the top comes first so getLocationOnScreen, read in the posted task, gives a
     * position relative to the top of the content.
     */
    private void tipSelectRichThing() {
        rv_check.reset();
        nv_view.scrollTo(0, 0);
        nv_view.post(() -> {
            int location[] = new int[2];
            rl_thing.getLocationOnScreen(location);
            nv_view.smoothScrollTo(0, location[1] - X3ScreenUtils.dipToPx(50, X3FirstAloneActivity.this) - X3StatusBarUtil.getStatusBarHeight(X3FirstAloneActivity.this));
        });
        ToastUtils.show(getString(R.string.first_alone_thing_select_tips));
    }

    @Override
    public void saveDetectionFirstInfoSuccess() {
        rv_check.reset();
        // Tells other screens to refresh, then opens the finish screen with type 2 and this
        // record's id before closing.
        DeleteFriends deleteFriends = new DeleteFriends("Refresh_First_Alone");
        EventBus.getDefault().post(deleteFriends);
        Intent intent = new Intent(this, X3WorkFinishActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("receiveBaseId", receiveBaseId);
        startActivity(intent);
        if (isFirst) {
            ToastUtils.show(getString(R.string.x3_finish_first_report_notice));
        }
        finish();
    }

    @Override
    public void iOnItemCameraClick(int index) {
        // Marks the next camera result for the belongings grid and allows 9 minus the slot index
        // more photos.
        isRich = true;
        isLight = false;
        richPicIndex = index;
        startCameraView(6, index);
    }

    @Override
    public void iOnAgainUploadImage(String path, int imageType, int position) {
        // Retries by compressing and uploading the original path again; the matching entry is
        // found later by that path.
        saveRichPicture(path);
    }

    @Override
    public void iOnDeleteImage(int position, List<AloneImageAndRecordBean> list) {
        // Replaces the grid's contents with the adapter's list after a delete so later uploads
        // match the right entries.
        richPicShowList.clear();
        richPicShowList.addAll(list);
    }

    /**
     * 处理拍照数据
     */
    private List<AloneImageAndRecordBean> richPicShowList;

    private void onRichGetPicRefreshPicRlv(CameraBean cameraBean, int position) {
        showRichPics((List<String>) cameraBean.cameraData, false);
    }

    /**
     * isDown true means server URLs, stored as uploaded (status 1). Otherwise each path is a new
     * local photo stored with status 0, and its upload starts at once. The grid is then refreshed
     * with the full list.
     */
    private void showRichPics(List<String> list, boolean isDown) {
        List<AloneImageAndRecordBean> aloneImageBean = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String path : list) {
                if (isDown) {
                    aloneImageBean.add(new AloneImageAndRecordBean(path, path, 0, 1));
                } else {
                    aloneImageBean.add(new AloneImageAndRecordBean(path, path, 0, 0));
                    saveRichPicture(path);
                }

            }
        }
        if (richPicShowList == null) {
            richPicShowList = aloneImageBean;
        } else {
            richPicShowList.addAll(aloneImageBean);
        }
        richPicAdapter.changeData(richPicShowList);
    }

    /**
     * Compresses the photo into the app's photo folder with Luban, then uploads the compressed
     * file. The original path is kept so onUploadDone can find the entry. On a compression error
     * nothing happens, and the entry keeps status 0.
     */
    private void saveRichPicture(String path) {
        try {
            String filePath = X3FileUtils.getStoragePath(this,
                    X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH);
            final File file = new File(path);
            Luban.with(X3FirstAloneActivity.this).load(file.getPath())
                    .ignoreBy(100)
                    .setTargetDir(filePath)
                    .filter(file1 -> !TextUtils.isEmpty(file.getPath()) &&
                            !file.getPath().toLowerCase().endsWith(".gif"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file1) {
                            upLoadRichFiles(path, file1.getPath());
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upLoadRichFiles(String pahtA, String pathB) {
        File file = new File(pathB);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        try {
            // The server receives the file under the "multipartFile" part, with the file name
            // URL-encoded as UTF-8, plus description and bucket text fields.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> description = new HashMap<>();
            description.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "初检图片"));
            description.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().uploadFileAws(description, part, new HashMap<>()).compose(RxSchedulersHelper.defaultComposeRequest()).compose(this.bindToLife()).subscribe(new HttpCallBack<AwsFileBean>() {
                @Override
                protected void onDone(AwsFileBean awsFileBean) {
                    if (awsFileBean == null) return;
                    // pahtA is the original local path, so the matching grid entry can be found.
                    onUploadDone(awsFileBean, pahtA);
                }

                @Override
                protected void NoNetCallBack() {
                    super.NoNetCallBack();
                }

                @Override
                protected void showError(String errorMsg) {
                    // An upload error only resets the confirm button; the photo stays at status 0
                    // and is left out of the save.
                    rv_check.reset();
                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the entry for the uploaded photo with its server URL, id and status 1. Entries that
     * already have an id must match both path and id; others match by path alone. If nothing
     * matches, the result is dropped and the grid is not refreshed.
     */
    private void onUploadDone(AwsFileBean bean, String path) {
        List<AloneImageAndRecordBean> newAloneBeans = new ArrayList<>();
        newAloneBeans.add(new AloneImageAndRecordBean(path, bean.downloadUrl, bean.id, 1));
        if (richPicAdapter == null) return;
        // With no photos on screen, the photo was deleted while it was uploading, so the result is dropped.
        if (richPicShowList == null || richPicShowList.size() == 0) {
            return;
        } else {
            int showPosition = -1;
            for (int i = 0; i < richPicShowList.size(); i++) {
                if (richPicShowList.get(i).getId() > 0) {
                    if (richPicShowList.get(i).getPath().equals(path) && richPicShowList.get(i).getId() == bean.id) {
                        showPosition = i;
                        Log.e("edite_pic", "修改相同的图片 = " + richPicShowList.get(i).getPath());
                        break;
                    }
                } else {
                    if (richPicShowList.get(i).getPath().equals(path)) {
                        showPosition = i;
                        break;
                    }
                }
            }
            if (showPosition == -1) return;
            richPicShowList.remove(showPosition);

            richPicShowList.add(showPosition, new AloneImageAndRecordBean(path, bean.downloadUrl, bean.id, 1));
            newAloneBeans = richPicShowList;
        }
        richPicAdapter.changeData(newAloneBeans);
    }


    /**
     * The contract and adapter callbacks from here down are required by the implemented interfaces
     * but do nothing on this screen.
     */
    @Override
    public void closeReceiveBaseSuccess() {

    }

    @Override
    public void getReceiveBase(HomeMainCarBean bean) {

    }

    @Override
    public void getReceiveSuccess(ServiceInfoBean bean) {

    }

    @Override
    public void getVin(String car) {

    }

    @Override
    public void iOnClickSelectThing(List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> qlist) {

    }

    @Override
    public void iOnDeleteClick(long mediaLibraryId, int position, int imageType, String imagePath) {

    }

    @Override
    public void updateCarTypeFail() {

    }

    @Override
    public void updateCarTypeSuccess() {

    }

    @Override
    public void getReceiveStatusListSuccess(MapReceiveStatusBean statusBean) {

    }

    @Override
    public void uploadCarPicSuccess(CarPicAndColorBean bean) {

    }
}
