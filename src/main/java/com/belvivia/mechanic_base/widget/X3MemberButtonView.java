/*
 * Custom button with a selected and an unselected look taken from XML attributes, plus an optional
 * arrow icon and a progress spinner. changeBtnStatus records the state, applies the matching
 * background and text color, and installs a click handler. When selected, that handler shows the
 * spinner and calls IOnClickAffirm; when unselected, it calls IOnNoClickAffirm.
 * changeBtnStatusButClick applies the same look without recording state and always routes clicks
 * to IOnClickAffirm. showLoading and the reset methods let callers control the spinner after the
 * work a click starts.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

public class X3MemberButtonView extends RelativeLayout {

    private TextView tv_content;
    private ProgressBar pb_bar;
    private Drawable selectDraw;
    private Drawable noSelectDraw;
    private int selectTextColor;
    private int noSelectTextColor;
    private String textContent;
    /**
     * Selection state that the click handler reads at click time; only changeBtnStatus updates it.
     */
    private boolean isClick;
    private Context mContext;
    private Drawable rightIcon;//箭头图标
    private ImageView iv_right;//箭头控件

    /**
     * Both callbacks are optional, and the handlers skip a null one. They may be set before or
     * after the status methods, because the handler reads these fields only when clicked.
     */
    IOnClickAffirm iOnClickAffirm;
    IOnNoClickAffirm iOnNoClickAffirm;

    public X3MemberButtonView(Context context) {
        // With null attributes every styled value falls back: both drawables and the text become
        // null and both text colors white.
        this(context, null);
    }

    public X3MemberButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.MemberButtonView);
        noSelectDraw = ta.getDrawable(R.styleable.MemberButtonView_no_select_bg);
        selectDraw = ta.getDrawable(R.styleable.MemberButtonView_select_bg);
        noSelectTextColor = ta.getColor(R.styleable.MemberButtonView_no_select_text_color, Color.WHITE);
        selectTextColor = ta.getColor(R.styleable.MemberButtonView_select_text_color, Color.WHITE);
        textContent = ta.getString(R.styleable.MemberButtonView_text_content);
        rightIcon = ta.getDrawable(R.styleable.MemberButtonView_right_icon);
        ta.recycle();
        // Must follow the attribute reads, because initView uses the text, icon, drawables and
        // colors just read.
        initView();
    }


    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.x3_member_button_view, this);
        tv_content = findViewById(R.id.tv_content);
        pb_bar = findViewById(R.id.pb_bar);
        iv_right = findViewById(R.id.iv_right);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_content.setText(textContent);
        if (rightIcon != null) {
            iv_right.setBackground(rightIcon);
        }
        // Starts unselected and installs the initial click handler.
        changeBtnStatus(false);
    }


    public boolean getStatus() {
        return isClick;
    }

    public void changeBtnStatus(boolean click) {
        isClick = click;
        pb_bar.setVisibility(GONE);
        // A missing drawable attribute makes this set a null background.
        setBackground(click ? selectDraw : noSelectDraw);
        tv_content.setTextColor(click ? selectTextColor : noSelectTextColor);
        // Each call replaces the previous listener, so the latest status call decides what a click
        // does.
        setOnClickListener(v -> {
            if (isClick) {
                pb_bar.setVisibility(VISIBLE);
                if (iOnClickAffirm != null) {
                    iOnClickAffirm.iOnClickAffirm();
                }
            } else {
                if (iOnNoClickAffirm != null) {
                    iOnNoClickAffirm.iOnNoClickAffirm();
                }
            }
        });
    }

    /**
     * getStatus keeps returning the value from the last changeBtnStatus call, because this method
     * leaves isClick untouched.
     */
    public void changeBtnStatusButClick(boolean click) {
        pb_bar.setVisibility(GONE);
        setBackground(click ? selectDraw : noSelectDraw);
        tv_content.setTextColor(click ? selectTextColor : noSelectTextColor);
        setOnClickListener(v -> {
            pb_bar.setVisibility(VISIBLE);
            if (iOnClickAffirm != null) {
                iOnClickAffirm.iOnClickAffirm();
            }
        });
    }

    public void showLoading() {
        pb_bar.setVisibility(VISIBLE);
    }

    public void reset() {
        pb_bar.setVisibility(GONE);
    }

    /**
     * Hides the spinner after duration milliseconds, posted on the spinner's message queue;
     * reset(500) hides it half a second later.
     */
    public void reset(int duration) {
        if (pb_bar == null)
            return;
        pb_bar.postDelayed(() -> {
            if (pb_bar != null)
                pb_bar.setVisibility(GONE);
        }, duration);
    }

    public void changeText(String text) {
        tv_content.setText(text);
    }

    public String getTextContent() {
        // Returns the text as currently shown, which changeText may have replaced since
        // text_content was applied.
        return tv_content.getText().toString();
    }

    // 箭头显示
    public void rightImgGVIs(boolean isShow) {
        if (isShow) {
            iv_right.setVisibility(VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    public void setiOnClickAffirm(IOnClickAffirm iOnClickAffirm) {
        this.iOnClickAffirm = iOnClickAffirm;
    }

    public void setiOnNoClickAffirm(IOnNoClickAffirm iOnNoClickAffirm) {
        this.iOnNoClickAffirm = iOnNoClickAffirm;
    }

    public interface IOnClickAffirm {
        void iOnClickAffirm();
    }

    public interface IOnNoClickAffirm {
        void iOnNoClickAffirm();
    }
}
