/*
 * Bottom sheet for editing a free-text remark on a receive order, either typed or dictated, and
 * saving it to the server. Every edit goes through the TextWatcher, which keeps the clear button
 * and the length counter in step. The mic button asks for the record-audio permission and then
 * starts a speech recognizer whose results are appended to the input. The confirm button posts the
 * text with receiveId, and a successful save closes the sheet and calls the refresh callback. The
 * recognizer in mIat is stopped by the end button, a tap on the input and dismiss. show() clears
 * the input, so content set before showing is lost.
 */
package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.main.CarBodyTextBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3BottomHomeCarOwnerTextDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener {
    private TextView tv_clear, tv_cancel, tv_affirm, tv_num;
    private EditText et_input;
    /**
     * Order id sent with the remark on confirm; it stays 0 until showReceiveBaseId is called.
     */
    private long receiveId;
    private TextView tv_title;
    private TextView tv_sound;
    private LinearLayout ll_start;
    private X3AloneSoundView as_view;
    private TextView tv_end;
    /**
     * Holds the recognizer from the latest dictation; the end button and a tap on the input stop
     * it and reset it to null.
     */
    private SpeechRecognizer mIat;//语音听写对象
    /**
     * Called only after a successful save; it may be null, which the save callback checks.
     */
    X3BottomHomeTyreDialog.IOnRefresh iOnRefresh;
    private InputMethodManager imm;

    public X3BottomHomeCarOwnerTextDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        tv_clear = getView(R.id.tv_clear);
        tv_cancel = getView(R.id.tv_cancel);
        tv_affirm = getView(R.id.tv_affirm);
        tv_num = getView(R.id.tv_num);
        et_input = getView(R.id.et_input);
        tv_title = getView(R.id.tv_title);
        tv_sound = getView(R.id.tv_sound);
        ll_start = getView(R.id.ll_start);
        as_view = getView(R.id.as_view);
        tv_end = getView(R.id.tv_end);
        // Used to hide the keyboard while listening and to bring it back when dictation ends.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registering here keeps tv_clear and tv_num in step with every change, including setText
        // calls made by code and by dictation.
        et_input.addTextChangedListener(this);
        et_input.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_sound.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_car_bottom_owner_text_dialog;
    }

    /**
     * 设置数据
     *
     * @param contentText
     */
    public void setContentText(String contentText) {
        // Null or empty content is ignored and the input keeps what it holds; because show()
        // clears the input, this only sticks when called after show().
        if (X3StringUtils.isEmpty(contentText)) {
            return;
        }
        et_input.setText(contentText);
        // Puts the cursor after the last character, so typing or dictation continues at the end.
        et_input.setSelection(contentText.length());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_affirm) {
            // The dialog stays open until the save succeeds; errors are shown so the user can
            // confirm again, and only a successful save closes the dialog and triggers the refresh
            // callback.
            CarBodyTextBean carBodyTextBean = new CarBodyTextBean();
            carBodyTextBean.remark = et_input.getText().toString();
            // Sends the whole input text, possibly empty, as the remark stored for receiveId.
            NetWorkHttp.getApi().saveOrUpdateRemark(receiveId, carBodyTextBean)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<Object>() {
                        @Override
                        protected void onDone(Object meta) {
                            dismiss();
                            if (iOnRefresh != null) {
                                iOnRefresh.iOnRefreshData();
                            }

                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String message) {

                        }
                    });
        } else if (v.getId() == R.id.tv_clear) {
            // Clearing fires afterTextChanged, which hides this button and resets the counter to
            // 0/1000.
            et_input.setText("");
        } else if (v.getId() == R.id.tv_end || v.getId() == R.id.et_input) {
            // Tapping the end button or the input ends dictation: the typing UI and keyboard come
            // back first, then the recognizer is stopped and dropped.
            isShowSound(false);
            if (mIat != null) {
                mIat.stopListening();
                mIat = null;
            }

        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();

        } else if (v.getId() == R.id.tv_sound) {


            // mContext must be an Activity for this permission request.
            XXPermissions.with((Activity) mContext)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Dictation starts only when every requested permission was granted; a
                            // partial grant or a denial sends the user to the permission settings
                            // screen instead.
                            if (all) {
                                //开始语音输入
                                startSoundEdit();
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
    }

    /**
     * 输入框改变监听器
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: after typing "abc" the counter reads 3/1000 and the clear button shows; an
        // empty box hides the button and shows 0/1000.
        String inputText = s.toString();
        tv_clear.setVisibility(X3StringUtils.isEmpty(inputText) ? View.GONE : View.VISIBLE);
        if (X3StringUtils.isEmpty(inputText)) {
            tv_num.setText("0/1000");
        } else {
            tv_num.setText(inputText.length() + "/1000");
        }
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        // Simulates a tap on the clear button, so each showing starts with an empty input, a
        // hidden clear button and a 0/1000 counter.
        tv_clear.performClick();
    }

    /**
     * 传入车和接车单id
     */
    public void showReceiveBaseId(long receiveId, String carId) {
        // Only receiveId is stored; it is the key for the save request.
        this.receiveId = receiveId;
    }

    /**
     * 刷新
     *
     * @param iOnRefresh
     */
    public void setiOnRefresh(X3BottomHomeTyreDialog.IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    public interface IOnRefresh {
        void iOnRefreshData();
    }

    /**
     * 语音中判断是否显示start
     *
     * @param isShow
     */
    private void isShowSound(boolean isShow) {
        // true switches to listening mode, where the listening panel and its animation replace the
        // mic button and the keyboard is hidden; false reverses this, focuses the input and shows
        // the keyboard.
        ll_start.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tv_sound.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            as_view.startAnim();
            //收起软键盘

            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        } else {
            as_view.stopAnim();
            //弹出并且聚焦
            et_input.requestFocus();
            imm.showSoftInput(et_input, 0);
        }
    }

    /**
     * Each call creates a new recognizer and stores it in mIat, replacing any earlier reference.
     * It is set up to return JSON results from the cloud engine.
     */
    private void startSoundEdit() {
        //1.创建 SpeechRecognizer 对象
        mIat = SpeechRecognizer.createRecognizer(mContext, code -> Log.e("SSSS", "初始化：" + code));
        //2.设置听写参数
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        //设置引擎类型
        mIat.setParameter("engine_type", "cloud");

        //设置语言
        if (LanguageUtiles.isZhRCN()) {
            // zh_cn is used when LanguageUtiles.isZhRCN() is true, and en_us in every other case.
            mIat.setParameter("language", "zh_cn");
        } else {
            mIat.setParameter("language", "en_us");
        }
//        language (en_us (英语), zh_cn (中文普通话))
        mIat.setParameter("accent", "mandarin");

        //设置语音端点-出现
        mIat.setParameter("vad_bos", "10000");
        //设置语音端点-结束
        mIat.setParameter("vad_eos", "10000");
        //设置标点符号设置：1-有标点 0-无标点 默认有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频格式
        mIat.setParameter("audio_format", "wav");
        //开始听写
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int arg0, byte[] arg1) {
            }

            @Override
            public void onResult(RecognizerResult results, boolean arg1) {
                if (X3BottomHomeCarOwnerTextDialog.this == null) {
                    return;
                }
                // Results that arrive after the sheet was dismissed are dropped, so a late
                // callback never writes into a hidden input.
                if (!isShowing()) {
                    return;
                }
                String text;
                Gson gson = new Gson();
                SpeechBean speechBean = gson.fromJson(results.getResultString(), SpeechBean.class);
                List<SpeechBean.WsBean> ws = speechBean.getWs();
                text = "";
                // Joins the first candidate word of each segment; for example, segments whose
                // first words are "front" and "door" give "frontdoor", which is appended to the
                // current input.
                for (SpeechBean.WsBean wsBean : ws) {
                    text += wsBean.getCw().get(0).getW();
                }
                String souceText = et_input.getText().toString();
                souceText += text;
                //显示
                et_input.setText(souceText);
                if (!X3StringUtils.isEmpty(souceText)) {
                    // The cursor is moved to the end only while the combined text is shorter than
                    // 1000 characters.
                    if (souceText.length() < 1000) {
                        et_input.setSelection(souceText.length());
                    }
                }
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            }

            @Override
            public void onError(SpeechError arg0) {
            }

            @Override
            public void onEndOfSpeech() {
                // Begin and end of speech switch the listening UI on and off; onError leaves the
                // UI as it is.
                isShowSound(false);
            }

            @Override
            public void onBeginOfSpeech() {
                isShowSound(true);
            }
        });
    }

    @Override
    public void dismiss() {
        // Removes any pending focus runnable, so it cannot touch the input after the sheet closes.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        // Stops an active dictation when the sheet closes; unlike the end button, this path leaves
        // the reference in mIat.
        if (mIat != null) {
            isShowSound(false);
            mIat.stopListening();
        }
        super.dismiss();
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    private Handler mHandler = new Handler();
    /**
     * When posted on mHandler, this makes the input focusable again and focuses it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            //请求焦点
            et_input.requestFocus();
        }
    };

    @Override
    protected void onStart() {
        // The page start here and the page end in onStop use the same page name, so the analytics
        // library can pair them into one visit.
        super.onStart();
        //显示dialog记录dialog页面
        MobclickAgent.onPageStart("初检信息输入车主备注弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        //隐藏dialog记录dialog页面
        MobclickAgent.onPageEnd("初检信息输入车主备注弹窗");
    }
}
