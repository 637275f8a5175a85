/*
 * Collects a phone number in a bottom sheet and sends a maintenance report by SMS in two network
 * steps. Typing shows or hides the clear icon and enables the member button. When the button
 * confirms with a non-empty number, a pre-request for maintenanceId returns a string that is shown
 * in a confirmation dialog. Only affirming that dialog sends the report to the typed number.
 * Because show() empties the input, setMaintenanceInfo has to be called after show() for a passed
 * phone to stay visible. The host context must implement X3IBaseView, because both requests cast
 * mContext to it.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;

/**   
 * @ClassName:    SmsSendDialog
*/
public class SmsSendDialog extends X3BaseBottomSheetDialog
        implements View.OnClickListener, X3MemberButtonView.IOnClickAffirm {
    //定义对应的变量
    X3MemberButtonView memberButton;
    //输入框
    EditText phoneInput;
    //清除按钮
    ImageView clearText;
    //对应的ID
    private long maintenanceId;
    //初始化样式
    public SmsSendDialog(Context context) {
        super(context);
    }
    //初始化对应的view
    @Override
    protected void initView() {
        phoneInput = getView(R.id.et_phone);
        clearText = getView(R.id.iv_empty);
        memberButton = getView(R.id.mv_view);
        //设置输入框的监听器
        phoneInput.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String temp) {
                // INVISIBLE rather than GONE keeps the icon's layout space, so the input does not
                // shift as text appears.
                clearText.setVisibility(X3StringUtils.isEmpty(temp) ? View.INVISIBLE : View.VISIBLE);
                // The button is enabled only while the input holds text.
                memberButton.changeBtnStatus(!X3StringUtils.isEmpty(temp));
            }
        });
        memberButton.setiOnClickAffirm(this);
        clearText.setOnClickListener(this);
    }
    //获取对应的view
    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_send_sms_layout;
    }
    //处理对应的方法回调
    @Override
    public void iOnClickAffirm() {
        // The button can still report a confirm with an empty input, so it is reset and no request
        // is made.
        if (X3StringUtils.isEmpty(phoneInput.getText().toString())) {
            memberButton.reset();
        } else{
            requestSmsCode();
        }
    }
    //发送前的预请求，返回确认弹窗的内容
    private void requestSmsCode() {
        // The pre-request uses only the stored id, which stays 0 until setMaintenanceInfo runs.
        // bindToLife ties the subscription to the host view's lifecycle.
        NetWorkHttp.getApi().sendCarMaintenceReportBefore(maintenanceId).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<String>() {

            protected void onSmsCodeReceived(String smsCode) {
                showConfirmDialog(smsCode);
            }

            @Override
            protected void onDone(String smsCode) {
                onSmsCodeReceived(smsCode);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            // HttpCallBack shows the error of a failed pre-request; the button is reset here.
            @Override
            protected void showError(String msg) {
                // Both failure paths reset the button, so the user can press it again.
                memberButton.reset();
            }

            @Override
            protected void NoNetCallBack() {
                memberButton.reset();
            }
        });
    }
    //显示确认弹窗
    private void showConfirmDialog(final String smsCode) {
        // The string returned by the pre-request becomes the dialog's third text argument, between
        // the two string resources and the cancel and affirm labels.
        final X3PointDialog confirmDialog = new X3PointDialog(mContext,
                mContext.getString(R.string.send_plan), mContext.getString(R.string.plan_send_sms),
                smsCode, mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_string));
        confirmDialog.show();
        confirmDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                // The button is reset before the send, so it is usable again whatever the send's
                // outcome.
                memberButton.reset();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // The report is sent only after the user affirms. Cancelling just resets the
                // button and closes the confirmation.
                sendReport();
            }

            @Override
            public void iBtnCancelClick() {
                memberButton.reset();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
    }

    /** 发送保养报告短信 */
    private void sendReport() {
        // The phone number is read at send time, after confirmation, not from the value typed when
        // the button was pressed.
        NetWorkHttp.getApi().sendCarMaintenceReport(maintenanceId, phoneInput.getText().toString())
                .compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object object) {
                X3ToastUtils.showMessage(mContext.getString(R.string.live_message_send_success));
                // The sheet closes only on success. showError is empty, so a failed send leaves
                // the sheet open with its input.
                dismiss();
            }
            @Override
            protected String LoadingMessage() {
                return null;
            }
            @Override
            protected void showError(String msg) {

            }
        });
    }

    //显示时清空输入并重置按钮
    @Override
    public void show() {
        super.show();
        // Every show starts with an empty input and a reset button.
        phoneInput.setText("");
        memberButton.reset();
    }
    //设置对应的id
    public void setMaintenanceInfo(String phone, long maintenanceId) {
        this.maintenanceId = maintenanceId;
        // The id is stored even when no phone is given, and the input is then left as it is.
        if (X3StringUtils.isEmpty(phone)) {
            return;
        }
        phoneInput.setText(phone);
        // This puts the cursor after the last character of the filled-in number.
        phoneInput.setSelection(phone.length());
    }
    //处理点击事件
    @Override
    public void onClick(View v) {
        // Only the clear icon registers this listener, so any click here empties the input. The
        // text watcher then hides the icon and disables the button.
        phoneInput.setText("");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
