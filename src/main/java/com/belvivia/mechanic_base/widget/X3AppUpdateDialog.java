/*
 * Dialog that shows update progress as a ring and a percentage label. Both views are looked up
 * from its layout in onCreate, and setPrograss writes to them.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

public class X3AppUpdateDialog extends Dialog {

    private TextView tv_prograss;
    private X3AppPrograssView av_view;

    public X3AppUpdateDialog(Context context) {
        super(context, R.style.pointDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置背景透明色
        getWindow().setBackgroundDrawable(new BitmapDrawable()); //取消默认的背景色
        setContentView(R.layout.x3_app_update_dialog);
        initView();
    }

    private void initView() {
        // These lookups run in onCreate, which happens when the dialog is first shown, so
        // setPrograss needs the dialog to have been shown first.
        av_view = (X3AppPrograssView) findViewById(R.id.av_view);
        tv_prograss = (TextView) findViewById(R.id.tv_prograss);
    }

    /**
     * 更新进度
     */
    public void setPrograss(int progrss){
        // The same int drives the ring's sweep as a percentage and the label; for example, 40
        // gives 144° and "40%".
        av_view.setCurrentPrograss(progrss);
        tv_prograss.setText(progrss+"%");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
