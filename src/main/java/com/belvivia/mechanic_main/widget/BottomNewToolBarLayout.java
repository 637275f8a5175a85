/*
 * Bottom toolbar for a live room that inflates its own layout and, when the message button is
 * tapped, opens a text input dialog stretched to the screen width. The dialog is created once,
 * while the view is being constructed. Text sent from the dialog goes to the listener passed to
 * setOnTextSendListener, which the toolbar forwards to the dialog without storing it itself.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.tuikit.live.utils.UIUtil;

public class BottomNewToolBarLayout extends ConstraintLayout {
    private ConstraintLayout    toolBarLayout;
    private RelativeLayout      messageButton;
    private Context             context;
    private LiveTextInputDialog inputDialog;
    private LinearLayout.LayoutParams iconLayoutParams;

    public BottomNewToolBarLayout(Context context) {
        super(context);
        initView(context);
    }


    public BottomNewToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomNewToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each of the three constructors calls this, so the context, the inflated layout and the
     * dialog are all ready before any public method can run.
     */
    private void initView(Context context) {
        this.context = context;
        // When inflate gets this view as its root, it attaches the layout to it and returns the
        // root, so toolBarLayout is this layout itself.
        toolBarLayout = (ConstraintLayout) inflate(context, R.layout.live_new_layout_bottom_tool_bar, this);
        int iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.live_bottom_toolbar_btn_icon_size);
        iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLayoutParams.rightMargin = UIUtil.dp2px(context, 5);
        setupInputDialog();
    }

    private void setupInputDialog() {
        // A single dialog is reused for every message tap and is never rebuilt.
        this.inputDialog = new LiveTextInputDialog(this.context, R.style.LiveInputDialog);
        this.messageButton = toolBarLayout.findViewById(R.id.rl_message);
        this.messageButton.setOnClickListener(this::onMessageClicked);
    }

    private void onMessageClicked(View v) {
        showInputDialog();
    }

    private void showInputDialog() {
        // The width is set again before each show so that the dialog covers the full current
        // screen width.
        WindowManager.LayoutParams params = inputDialog.getWindow().getAttributes();
        params.width = UIUtil.getScreenWidth(context);
        inputDialog.getWindow().setAttributes(params);

        inputDialog.setCancelable(true);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open together with the dialog, so the
        // user can type straight away.
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputDialog.show();
    }

    /**
     * The dialog already exists after construction, so this can be called at any time; it must be
     * called before a non-empty message is sent.
     */
    public void setOnTextSendListener(LiveTextInputDialog.TextSendListener listener) {
        this.inputDialog.setTextSendListener(listener);
    }
}
