/*
 * Numeric keypad dialog anchored at the bottom of the screen. onCreate sets the layout, sizes the
 * window, then binds every key and registers this class as its click handler, so the key views are
 * null until the dialog is first created. Each click is routed by view id in onClick to the
 * matching OnKeyboardListener callback. The dialog keeps no input of its own, so the host does all
 * text editing. The type given to the constructor only chooses the confirm button's label.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.VibrateHelp;

/**
 * 自定义数字键盘
 *
 */
public class X3KeyBoardDialog extends Dialog implements View.OnClickListener {

    private int type;// 1：申请  其他：重新提交
    private Activity context;
    private TextView number_1;
    private TextView number_2;
    private TextView number_3;
    private TextView number_4;
    private TextView number_5;
    private TextView number_6;
    private TextView number_7;
    private TextView number_8;
    private TextView number_9;
    private TextView number_0;
    private RelativeLayout rl_close;// 关闭
    private RelativeLayout rl_delete;// 删除
    private RelativeLayout rl_add;// 添加
    private TextView number_00;
    private TextView tv_confirm;// 保存
    /**
     * Public as well as settable through setOnKeyboardListener. Every callback site checks it for
     * null, so with no listener the keys still respond but nothing is reported.
     */
    public OnKeyboardListener onKeyboardListener;
    /**
     * Filled with the screen size in initDialogWindow and used only for the window dimensions.
     */
    private Point mScreenPoint = new Point();

    public X3KeyBoardDialog(Activity context, int type) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until then.
        setContentView(R.layout.x3_number_keyboard);
        //设置dialog位置与宽高
        initDialogWindow();
        //点击窗口外关闭dialog
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        number_1 = (TextView) findViewById(R.id.number_1);
        number_2 = (TextView) findViewById(R.id.number_2);
        number_3 = (TextView) findViewById(R.id.number_3);
        number_4 = (TextView) findViewById(R.id.number_4);
        number_5 = (TextView) findViewById(R.id.number_5);
        number_6 = (TextView) findViewById(R.id.number_6);
        number_7 = (TextView) findViewById(R.id.number_7);
        number_8 = (TextView) findViewById(R.id.number_8);
        number_9 = (TextView) findViewById(R.id.number_9);
        number_0 = (TextView) findViewById(R.id.number_0);
        number_00 = (TextView) findViewById(R.id.number_00);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        number_1.setOnClickListener(this);
        number_2.setOnClickListener(this);
        number_3.setOnClickListener(this);
        number_4.setOnClickListener(this);
        number_5.setOnClickListener(this);
        number_6.setOnClickListener(this);
        number_7.setOnClickListener(this);
        number_8.setOnClickListener(this);
        number_9.setOnClickListener(this);
        number_0.setOnClickListener(this);
        number_00.setOnClickListener(this);
        rl_close.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        // A type of 1 shows the apply label; any other value, such as 0 or 2, shows the resubmit
        // label.
        if(type==1){
            tv_confirm.setText(context.getString(R.string.x3_apply_confirm));
        }else {
            tv_confirm.setText(context.getString(R.string.x3_alone_again_submit));
        }
    }

    @Override
    public void dismiss() {
        // The listener's dismissDialog runs after the window is gone, on every call that reaches
        // this override.
        super.dismiss();
        if(onKeyboardListener != null){
            onKeyboardListener.dismissDialog();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();

        // getSize is tried first. If the runtime lacks it, the NoSuchMethodError is caught and the
        // older width and height getters fill the same point.
        try {
            //新API
            defaultDisplay.getSize(mScreenPoint);
        } catch (NoSuchMethodError ignore) {
            //旧API
            mScreenPoint.x = defaultDisplay.getWidth();
            mScreenPoint.y = defaultDisplay.getHeight();
        }

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Height is 35 percent of the screen height, truncated: a 2000 px tall screen gives a 700
        // px keypad. The width spans the full screen.
        wlp.height = (int) (mScreenPoint.y*0.35);
        wlp.width = mScreenPoint.x;
        window.setAttributes(wlp);
    }

    /**
     *
     * 回调委托
     *
     */
    public interface OnKeyboardListener{
        /**
         * Fired by the close key only, which does not dismiss the dialog itself; the host decides
         * whether to call dismiss.
         */
        void close();
        /**
         * Each digit callback receives the key's displayed text, so the value passed comes from
         * the layout, not from the method name.
         */
        void inputNumberOne(String text);
        void inputNumberTwo(String text);
        void inputNumberThree(String text);
        void inputNumberFour(String text);
        void inputNumberFive(String text);
        void inputNumberSix(String text);
        void inputNumberSeven(String text);
        void inputNumberEight(String text);
        void inputNumberNine(String text);
        void inputNumberZero(String text);
        /**
         * Fired by the double-zero key.
         */
        void inputNumberZeros(String text);
        void delete();
        void add();
        void save();
        /**
         * Called from dismiss, not from any key.
         */
        void dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // Digit, delete and add keys vibrate before notifying; the close and confirm keys do not.
        if(v.getId() == R.id.number_1){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberOne(number_1.getText().toString());
            }
        }else if(v.getId() == R.id.number_2){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberTwo(number_2.getText().toString());
            }
        }else if(v.getId() == R.id.number_3){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberThree(number_3.getText().toString());
            }
        }else if(v.getId() == R.id.number_4){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberFour(number_4.getText().toString());
            }
        }else if(v.getId() == R.id.number_5){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberFive(number_5.getText().toString());
            }
        }else if(v.getId() == R.id.number_6){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberSix(number_6.getText().toString());
            }
        }else if(v.getId() == R.id.number_7){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberSeven(number_7.getText().toString());
            }
        }else if(v.getId() == R.id.number_8){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberEight(number_8.getText().toString());
            }
        }else if(v.getId() == R.id.number_9){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberNine(number_9.getText().toString());
            }
        }else if(v.getId() == R.id.number_0){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberZero(number_0.getText().toString());
            }
        }else if(v.getId() == R.id.number_00){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.inputNumberZeros(number_00.getText().toString());
            }
        }else if(v.getId() == R.id.rl_close){
            if(onKeyboardListener != null){
                onKeyboardListener.close();
            }
        }else if(v.getId() == R.id.rl_delete){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.delete();
            }
        }else if(v.getId() == R.id.rl_add){
            shock();
            if(onKeyboardListener != null){
                onKeyboardListener.add();
            }
        }else if(v.getId() == R.id.tv_confirm){
            if(onKeyboardListener != null){
                onKeyboardListener.save();
            }
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener){
        this.onKeyboardListener = onKeyboardListener;
    }

    public void shock(){
        // Passes 60 to the vibration helper on each key press that calls shock.
        VibrateHelp.vSimple(context,60);
    }

}
