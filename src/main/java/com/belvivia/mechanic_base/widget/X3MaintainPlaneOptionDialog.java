/*
 * Shows a centered, dimmed option dialog with three rows and reports which row was tapped as an
 * integer code to the caller's OnItemClick before closing itself. The constructor stores the
 * callback, onCreate installs the layout, then sizes the window and wires the rows, and onClick
 * turns the tapped row into 0, 1 or 2.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvivia.mechanic_base.R;

public class X3MaintainPlaneOptionDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Called on every row tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    OnItemClick onItemClick;
    private Point mScreenPoint = new Point();

    public X3MaintainPlaneOptionDialog(Context context, OnItemClick onItemClick) {
        super(context, R.style.pointDialog);
        mContext = context;
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty BitmapDrawable draws nothing, so it replaces the default window background and
        // only the layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_maintain_plan_option_dialog);
        // Window sizing and view lookup must follow setContentView, because findViewById searches
        // the layout installed there.
        initDialogWindow();
        initView();
    }


    void initView() {
        LinearLayout ll_implement = findViewById(R.id.ll_implement);
        LinearLayout ll_edite = findViewById(R.id.ll_edite);
        LinearLayout ll_delete= findViewById(R.id.ll_delete);
        ll_implement.setOnClickListener(this);
        ll_edite.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_implement) {
            onItemClick.onItemClick(0);
        } else if (view.getId() == R.id.ll_edite) {
            onItemClick.onItemClick(1);
        } else if (view.getId() == R.id.ll_delete) {
            onItemClick.onItemClick(2);
        }
        // Dismissal comes after the callback and happens for any click routed here, so the
        // listener runs while the dialog is still showing.
        dismiss();
    }

    @SuppressWarnings("deprecation")
    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        // Display.getSize is absent on very old platforms, so the catch falls back to the
        // deprecated width and height getters.
        try {
            defaultDisplay.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = defaultDisplay.getWidth();
            mScreenPoint.y = defaultDisplay.getHeight();
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Only the width is set, to 74 percent of the screen width with truncation: 1080 px gives
        // 799. The height stays as the layout decides.
        attributes.width = (int) (mScreenPoint.x * 0.74);
        window.setAttributes(attributes);
    }

    public interface OnItemClick {
        void onItemClick(int options);

    }

}
