/*
 * Dialog that asks for a grade from 0 to 100 and hands the accepted text to an IOnClickGrade
 * listener. onCreate sizes the window and wires the buttons and the text watcher. show schedules
 * focusing the field and opening the keyboard after a delay, and dismiss cancels that if it hasn't
 * run yet. The watcher allows at most one digit after the decimal point by restoring the previous
 * text. The confirm button validates the value before dismissing and calling back.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;

public class X3GradeInputDialog extends Dialog implements TextWatcher, View.OnClickListener {
    //左侧文字
    private TextView tv_cancel;
    //右侧文字
    private TextView tv_affirm;
    //输入分数
    private EditText et_input;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    IOnClickGrade iOnClickGrade;
    private Handler handler = new Handler();
    private String discountStr;

    /**
     * Runs 200 ms after show; it makes the input field focusable, focuses it and asks the input
     * method to open the keyboard for it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            et_input.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_input, 0);
        }
    };

    public X3GradeInputDialog(@NonNull Activity activity) {
        super(activity, R.style.inputDialog);
        mRootActivity = activity;
    }

    /**
     * Unchecked cast: the caller's target type must match the view found, or a ClassCastException
     * occurs where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // An empty drawable replaces the window background, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_grade_input_dialog);
        initDialogWindow();
        initView();
    }

    void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        et_input = findViewById(R.id.et_input);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        et_input.addTextChangedListener(this);
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(runnable, 200);
    }

    @SuppressLint("NewApi")
    private void initDialogWindow() {
        Window dlgwin = getWindow();
        dlgwin.setGravity(Gravity.CENTER);
        Display d = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            // When Display.getSize doesn't exist, the catch falls back to the older width and
            // height getters.
            d.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        // The dialog takes 70% of the screen width; for example, 1080 px gives 756.
        lp.width = (int) (mScreenPoint.x * 0.7);
        dlgwin.setAttributes(lp);
    }

    public void setiOnClickGrade(IOnClickGrade iOnClickGrade) {
        this.iOnClickGrade = iOnClickGrade;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saves the text before each edit so onTextChanged can put it back.
        discountStr = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String disCountStr = s.toString().trim();
        if(!X3StringUtils.isEmpty(disCountStr)){
            Double  disCount = 0D;
            if(disCountStr.contains(".")){
                //小数点后没有内容时不处理
                String[] split = disCountStr.split("\\.");
                if(split.length <=1){
                    return;
                }
                String lastStr = split[1];
                if(X3StringUtils.isEmpty(lastStr)){
                    return;
                }else{
                    // A second decimal digit is undone by restoring the saved text, so typing
                    // "9.55" after "9.5" returns to "9.5". The setText call re-enters this
                    // watcher; that pass sees one decimal digit and changes nothing, and the
                    // cursor then moves to the end.
                    if(lastStr.length() == 2){
                        et_input.setText(discountStr);
                        try{
                            String textStr = et_input.getText().toString().trim();
                            et_input.setSelection(textStr.length());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(handler != null){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            String grade = et_input.getText().toString();
            if(X3StringUtils.isEmpty(grade)){
                X3ToastUtils.showMessage(mRootActivity.getString(R.string.x3_input_grade_notice));
                return;
            }
            // Only emptiness is checked first, so input such as "." is rejected when parsing.
            double result;
            try {
                result = Double.parseDouble(grade);
            } catch (NumberFormatException e) {
                X3ToastUtils.showMessage(mRootActivity.getString(R.string.x3_input_grade_notice));
                return;
            }
            // Both bounds are inclusive, so "0" and "100" pass. After dismissing, the listener
            // gets the original text, not the parsed number.
            if(result > 100 || result < 0){
                X3ToastUtils.showMessage(mRootActivity.getString(R.string.x3_input_grade_notice));
                return;
            }
            dismiss();
            if (iOnClickGrade != null) {
                iOnClickGrade.iOnClickUploadGrade(grade);
            }
        }
    }

    public interface IOnClickGrade {
        void iOnClickUploadGrade(String upLoadGrade);
    }
}
