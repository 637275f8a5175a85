/*
 * Bottom-sheet dialog that collects one free-text item and hands it to an IOnAddThing listener.
 * Typing updates a length counter through the TextWatcher callbacks. show() empties the input. The
 * confirm button passes non-empty text to the listener and closes the dialog, and the cancel
 * button just closes it. Because show() clears the field, setContentText only takes effect when
 * called after show().
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class X3BottomAddThingDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener{

    private TextView tv_clear;
    private TextView tv_cancel;
    private TextView tv_affirm;
    private EditText et_input;
    private int  receiveId;
    private TextView tv_num;

    public X3BottomAddThingDialog(Context ct) {
        super(ct);
    }

    @Override
    protected void initView() {
        tv_clear = getView(R.id.tv_clear);
        tv_cancel = getView(R.id.tv_cancel);
        tv_affirm = getView(R.id.tv_affirm);
        tv_num = getView(R.id.tv_num);
        et_input = getView(R.id.et_input);
        // The dialog registers itself as both text watcher and click listener, so afterTextChanged
        // and onClick below handle all input from these views.
        et_input.addTextChangedListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_add_thing_dialog;
    }

    public void setContentText(String ctu){
        // Empty or null text is ignored and the current input is kept; otherwise the cursor moves
        // to the end, e.g. "tyre" puts it at position 4.
        if(X3StringUtils.isEmpty(ctu)){
            return;
        }
        et_input.setText(ctu);
        et_input.setSelection(ctu.length());
    }

    @Override
    public void show() {
        super.show();
        // Clicking the clear button empties the input, which through afterTextChanged also resets
        // the counter to 0/30.
        tv_clear.performClick();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_affirm) {
            String ctu = et_input.getText().toString();
            // Blank input shows a prompt and keeps the dialog open, so the listener is only ever
            // called with non-empty text.
            if(X3StringUtils.isEmpty(ctu)){
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_please_input_thing));
                return;
            }

            if(iOnAddThing!=null){
                iOnAddThing.iOnAddCarThing(ctu);
            }
            dismiss();
        } else if (id == R.id.tv_clear) {
            et_input.setText("");
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String ctu = s.toString();
        // The counter shows the input length over 30, e.g. "spare wheel" shows 11/30.
        if(X3StringUtils.isEmpty(ctu)){
            tv_num.setText("0/30");
            return;
        }
        tv_num.setText( ctu.length() + "/30");
    }

    IOnAddThing iOnAddThing;

    public void setiOnAddThing(IOnAddThing iOnAddThing) {
        this.iOnAddThing = iOnAddThing;
    }

    public interface IOnAddThing{
        void iOnAddCarThing(String thing);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end are reported to MobclickAgent under the same fixed name, so the pair
        // spans the time the dialog is started.
        MobclickAgent.onPageStart("初检信息添加物品弹窗");
    }
    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息添加物品弹窗");
    }
}
