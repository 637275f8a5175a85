/*
 * Bottom sheet that collects a short line of text and hands it to a callback. show() empties the
 * field through the clear control's click handler, then a 200 ms delayed task focuses the EditText
 * and opens the soft keyboard; dismiss() removes that task if it has not run yet. Every text
 * change updates the length counter and hides the clear control while the field is empty. The
 * create button passes non-empty text to the listener set through setiOnGetTaskShort and closes
 * the sheet, cancel only closes it, and onStart/onStop bracket the sheet as a MobclickAgent page.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

public class X3BottomTaskShortDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener {


    private EditText et_input;
    private TextView tv_clear;
    private Button btn_create;
    private Button btn_cancel;
    private TextView tv_num;
    /**
     * Created with the constructing thread's looper; it only posts and removes the keyboard
     * runnable.
     */
    private Handler mHandler = new Handler();


    /**
     * May stay null, in which case create still dismisses but delivers nothing.
     */
    X3TaskInputShortWindow.IOnGetTaskShort iOnGetTaskShort;
    public X3BottomTaskShortDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_clear = getView(R.id.tv_clear);
        btn_create = getView(R.id.btn_create);
        btn_cancel = getView(R.id.btn_cancel);
        tv_num = getView(R.id.tv_num);
        et_input = getView(R.id.et_input);
        // The dialog is its own TextWatcher, so afterTextChanged drives both the counter and the
        // clear control's visibility.
        et_input.addTextChangedListener(this);
        et_input.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_task_short_dialog;
    }


    @Override
    public void show() {
        super.show();
        // The focus and keyboard request is deferred 200 ms after super.show() instead of being
        // made at once.
        mHandler.postDelayed(runnable, 200);
        // Runs the tv_clear branch of onClick, which empties the field and so, via
        // afterTextChanged, resets the counter to 0/50 and hides the clear control.
        tv_clear.performClick();
    }

    // 自己写一个runnable ,用来延迟 ，  弹出 输入法。
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Focusability is forced on before requestFocus so the EditText can take focus and
            // showSoftInput has a focused target.
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            et_input.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_input, 0);
        }
    };


    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_create) {
            // Creation continues only when X3Utils.isFastClick() returns true.
            if (!X3Utils.isFastClick())
                return;
            String inputContent = et_input.getText().toString();
            // Empty input is ignored and the sheet stays open.
            if (X3StringUtils.isEmpty(inputContent))
                return;
            if (iOnGetTaskShort != null) {
                iOnGetTaskShort.iOnGetTaskShort(inputContent);
            }
            dismiss();

        } else if (viewId == R.id.tv_clear) {
            // Setting empty text fires afterTextChanged just like typing does.
            et_input.setText("");
        } else if (viewId == R.id.btn_cancel) {
            dismiss();
        }
    }


    public void setiOnGetTaskShort(X3TaskInputShortWindow.IOnGetTaskShort iOnGetTaskShort) {
        this.iOnGetTaskShort = iOnGetTaskShort;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputContent = s.toString();
        tv_clear.setVisibility(X3StringUtils.isEmpty(inputContent) ? View.GONE : View.VISIBLE);
        if (X3StringUtils.isEmpty(inputContent)) {
            tv_num.setText("0/50");
        } else {
            // Uses String.length(), so typing "abc" shows "3/50".
            tv_num.setText(inputContent.length() + "/50");
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void dismiss() {
        // Removing the pending runnable first keeps a close within the 200 ms window from
        // requesting focus and the keyboard on a dismissed sheet.
        if (mHandler != null)
            mHandler.removeCallbacks(runnable);
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page name must match the one passed to onPageEnd in onStop so the two calls pair up.
        MobclickAgent.onPageStart("添加快捷短语弹窗");    //  统计页面
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("添加快捷短语弹窗");
    }

    public interface IOnGetTaskShort {
        void iOnGetTaskShort(String content);
    }
}
