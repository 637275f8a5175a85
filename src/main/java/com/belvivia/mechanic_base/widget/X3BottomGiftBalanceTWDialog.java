/*
 * Bottom sheet that confirms a balance gift to a car owner in two steps and then submits it to the
 * server. setDate fills the title and a list of earlier gifts, with a new row for today's amount
 * on top; it needs initView to have built the adapter first. The submit button first requires a
 * typed reason and then swaps in the final confirm button. Pressing confirm posts a
 * GiftBalanceSubmitBean and, on success, closes the sheet and routes to the success page. The
 * reason can also be dictated through the iFlytek recognizer once microphone permission is
 * granted, and the recognized text is appended to the input.
 */
package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.adapter.groundpush.X3SelectGiftSubmitAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceSubmitBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceSuccessBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description 赠送余额确认弹窗
 */
public class X3BottomGiftBalanceTWDialog extends X3BaseBottomSheetDialog implements View.OnClickListener{

    private EditText et_input;
    private Button gift_btn_sure,gift_btn_sure_submit;
    //滚动布局
    private RecyclerView gift_money_recycler_view;
    private X3SelectGiftSubmitAdapter selectGiftSubmitAdapter;
    private RelativeLayout include_two_rl,include_one_rl;
    LinearLayout ll_start;
    private TextView tv_end;

    /**
     * The chosen gift amount. It is shown in the title, used for the new list row and sent as
     * presentMoney.
     */
    private int isSelectMoney;
    /**
     * Only carried through to the success page bundle.
     */
    private String verificationType;
    private String carOwnerName;
    /**
     * Sent as carOwnerUserId in the submit request.
     */
    private int carOwnerNameUserId;
    private TextView tv_cancel,gift_two_title_tv;
    NestedScrollView gift_nested_scroll_view;

    public X3BottomGiftBalanceTWDialog(Context context) {
        super(context);
    }
    X3AloneSoundView as_view;
    TextView tv_sound;
    /**
     * A new recognizer is created on every dictation start, and tv_end's listener uses it to stop
     * listening.
     */
    private SpeechRecognizer mIat;

    @Override
    protected void initView() {
        include_two_rl = getView(R.id.include_two_rl);
        include_one_rl = getView(R.id.include_one_rl);
        gift_two_title_tv = getView(R.id.gift_two_title_tv);
        gift_nested_scroll_view = getView(R.id.gift_nested_scroll_view);
        gift_btn_sure_submit = getView(R.id.gift_btn_sure_submit);
        ll_start = getView(R.id.ll_start);
        tv_end = getView(R.id.tv_end);
        as_view = getView(R.id.as_view);
        tv_sound = getView(R.id.tv_sound);
        et_input = getView(R.id.et_input);
        tv_cancel = getView(R.id.tv_cancel);
        gift_btn_sure = getView(R.id.gift_btn_sure);
        gift_money_recycler_view = getView(R.id.gift_money_recycler_view);
        tv_cancel.setOnClickListener(this);
        gift_btn_sure.setOnClickListener(this);
        tv_sound.setOnClickListener(this);
        gift_btn_sure_submit.setOnClickListener(this);

        // initEvent must run here because it builds selectGiftSubmitAdapter, which setDate relies
        // on.
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_gift_balance_two_bottom_dialog;
    }

    public void setDate(GiftBalanceBean bean,int isSelectMoney,int carOwnerNameUserId) {
        this.isSelectMoney = isSelectMoney;
        this.carOwnerNameUserId = carOwnerNameUserId;
        carOwnerName = bean.getCarOwnerName();
        verificationType = bean.getVerificationType();
        // The currency symbol comes from preferences and defaults to £. With an amount of 50, "50"
        // and the symbol are formatted into the amount fragment, which is then nested into the
        // tips title.
        String code = (String) SpHelper.getData("MoneyCode","£");
        String moneyRightString = String.format(mContext.getString(R.string.x3_gift_money_custom_right_tv),isSelectMoney+"",code);
        gift_two_title_tv.setText(String.format(mContext.getString(R.string.x3_gift_money_tips),moneyRightString));

        List<GiftBalanceBean.CreditPresentVoListBean> creditPresentVoList = bean.getCreditPresentVoList();
        GiftBalanceBean.CreditPresentVoListBean listBean = new GiftBalanceBean.CreditPresentVoListBean();
        listBean.setOperatorName((String) SpHelper.getData("name", ""));
        listBean.setPeriodDesc(mContext.getString(R.string.x3_today_ye));
        listBean.setPresentMoney(isSelectMoney);
        // The new row goes in at index 0 of the bean's own list, so the caller's list gains this
        // entry and the adapter shows today's gift first. Calling setDate twice with the same bean
        // adds two such rows.
        creditPresentVoList.add(0,listBean);
        selectGiftSubmitAdapter.changeData(bean.getCreditPresentVoList(),isSelectMoney);
    }

    //根据赠送原因是否已输入切换提交按钮颜色
    TextWatcher phonrWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {

            if(editable.toString().length()>0){
                changeBtnStatus(true);
            }else{
                changeBtnStatus(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    protected void initEvent() {

        et_input.setHint(mContext.getString(R.string.x3_please_input_gift_please));
        et_input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        et_input.setSingleLine(false);

        et_input.addTextChangedListener(phonrWatcher);
        gift_money_recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        selectGiftSubmitAdapter = new X3SelectGiftSubmitAdapter(mContext);
        gift_money_recycler_view.setAdapter(selectGiftSubmitAdapter);
    }

    private void changeBtnStatus(boolean b) {
        // Blue for a non-empty reason, grey otherwise; only the look changes.
        gift_btn_sure_submit.setBackgroundColor(Color.parseColor(b ? "#0077ff" : "#D5D5D5"));
    }

    /**
     * true moves to the confirmation step: gift_btn_sure and include_two_rl appear while the
     * submit button and include_one_rl hide. Within this class it is only called with true, so the
     * sheet does not go back to the first step.
     */
    private void changeSubmitStatus(boolean b) {
        gift_btn_sure.setVisibility(b ? View.VISIBLE : View.GONE);
        include_two_rl.setVisibility(b ? View.VISIBLE : View.GONE);
        gift_btn_sure_submit.setVisibility(b ? View.GONE : View.VISIBLE);
        include_one_rl.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            // Cancel asks for confirmation in a separate dialog that names the car owner. Its sure
            // button closes both dialogs, and its cancel button closes only the prompt.
            X3BaseDialogUtil util = X3BaseDialogUtil.showDialog((Activity) mContext, R.layout.x3_gift_success_dialog);
            util.setText(R.id.tv_noice,String.format(mContext.getString(R.string.x3_gift_money_dalog_left_tv),carOwnerName)
            );
            util.getView(R.id.btn_sure).setOnClickListener(v -> {
                X3BottomGiftBalanceTWDialog.this.dismiss();
                util.cancel();
            });
            util.getView(R.id.btn_cancel).setOnClickListener(v -> {
                util.cancel();
            });

        } else if (id == R.id.gift_btn_sure_submit) {
            // An empty reason focuses the input, opens the soft keyboard and shows a toast instead
            // of moving to the next step.
            if(TextUtils.isEmpty(et_input.getText().toString())){
                et_input.requestFocus();
                et_input.setFocusable(true);
                et_input.setFocusableInTouchMode(true);

                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(et_input,0);
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_please_input_gift_please));
                return;
            }
            changeSubmitStatus(true);
        } else if (id == R.id.gift_btn_sure) {
            // Disabled before the request so repeated taps cannot send the gift twice. The error
            // and no-network callbacks turn it back on.
            gift_btn_sure.setEnabled(false);
            submitData();
        } else if (id == R.id.tv_sound) {

            XXPermissions.with(mContext).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // all is true only when every requested permission was granted. Otherwise the
                    // user is sent to the permission settings page, the same as on denial.
                    if (all) {
                        startSoundEdit();
                        tv_sound.setVisibility(View.GONE);
                        ll_start.setVisibility(View.VISIBLE);
                        as_view.startAnim();
                        // Posted so the scroll runs after the layout picks up the newly shown
                        // recording controls, which keeps them in view at the bottom.
                        new Handler().post(() -> gift_nested_scroll_view.fullScroll(View.FOCUS_DOWN));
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
     * Builds the request from the stored amount, the owner id and the current reason text.
     * HttpCallBack routes the outcome to one of the overrides below.
     */
    private void submitData() {
            //再进行后台请求
            GiftBalanceSubmitBean bean = new GiftBalanceSubmitBean();
            bean.setPresentMoney(isSelectMoney);
            bean.setCarOwnerUserId(carOwnerNameUserId);
            bean.setPresentReason(et_input.getText().toString());
        NetWorkHttp.getApi().saveCreditPresent(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<GiftBalanceSuccessBean>() {
                      @Override
                      protected String LoadingMessage() {
                          return null;
                      }

                      @Override
                      protected void showError(String errorMsg) {
                          gift_btn_sure.setEnabled(true);
                      }

                      @Override
                      protected void NoNetCallBack() {
                          gift_btn_sure.setEnabled(true);
                      }

                      @Override
                      protected void onDone(GiftBalanceSuccessBean bean) {
                          // On success the sheet closes first, then the store name from the
                          // response and the stored verification type are passed to the success
                          // activity.
                          X3BottomGiftBalanceTWDialog.this.dismiss();
                          String brandAndStoreBaseName = bean.getBrandAndStoreBaseName();
                          Bundle bundle = new Bundle();
                          bundle.putString("brandAndStoreBaseName",brandAndStoreBaseName);
                          bundle.putString("verificationType",verificationType);
                              Router.navigate("/giftdonation/GiftDonationSuccessActivity", bundle);
                         }
                  });
    }

    /**
     * Runs only after RECORD_AUDIO is granted. Each call creates a new recognizer and registers
     * tv_end's click listener again.
     */
    final void startSoundEdit() {
        //1.创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mIat = SpeechRecognizer.createRecognizer(mContext, i -> Log.e("SSSS", "初始化：" + i));
        //2.设置听写参数
        //不显示听写对话框
        mIat.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        mIat.setParameter(SpeechConstant.SUBJECT, null);
        // Results come back as JSON, which onResult parses into SpeechBean.
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // The language follows the app locale: Simplified Chinese when LanguageUtiles.isZhRCN,
        // English otherwise.
        if(LanguageUtiles.isZhRCN()){
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        }else{
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        }

        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // Silence limits before speech starts and after it ends, both set to 10000.
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        //3.开始听写
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
                // When the engine reports the end of speech, the recording controls hide and the
                // microphone button comes back.
                ll_start.setVisibility(View.GONE);
                tv_sound.setVisibility(View.VISIBLE);
                as_view.stopAnim();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                String s;
                SpeechBean spString = new Gson().fromJson(recognizerResult.getResultString(), SpeechBean.class);//GSON进行转换对象，得到一个解析过的json串
                List<SpeechBean.WsBean> wsData = spString.getWs();//取出所有对象
                s = "";
                // Each ws entry contributes the word of its first candidate, so entries holding
                // "hello" and "world" give "helloworld".
                for (SpeechBean.WsBean wsBean : wsData) {//再取出一段JSON串中转化的Bean类数据
                    s = s + wsBean.getCw().get(0).getW();
                }
                // Appending rather than replacing keeps typed text and earlier results. setText
                // also fires phonrWatcher, which recolours the submit button.
                et_input.setText(et_input.getText().toString() + s);
            }

            @Override
            public void onError(SpeechError speechError) {
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });

        //4.对应暂停按钮点击事件（自定义）
        tv_end.setOnClickListener(view -> {
            tv_sound.setVisibility(View.VISIBLE);
            ll_start.setVisibility(View.GONE);
            if (mIat == null) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_speech_init_error) + "！");
                return;
            }
            mIat.stopListening();
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // This page name must match the one in onStop so the analytics start and end events pair
        // up.
        MobclickAgent.onPageStart("赠送余额确认弹窗");
    }


    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("赠送余额确认弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        // Leaving the sheet goes through the tv_cancel prompt, whose sure button dismisses it.
        return false;
    }
}
