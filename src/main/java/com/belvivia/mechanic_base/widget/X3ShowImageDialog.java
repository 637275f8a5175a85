/*
 * Centered dialog that shows a reference picture for the photo page, with a button that closes it.
 * onCreate sets the layout, sizes the window to 80% of the screen width, then binds the views.
 * Because of that order, showImage has an image view to load into only after the dialog has been
 * created, for example after show(). Analytics page start and end follow onStart and onStop.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundImageView;
import com.umeng.analytics.MobclickAgent;

/*****************
 * 拍照页面图片参考弹窗
 *
 *****************/
public class X3ShowImageDialog extends Dialog {

    private Point mScreenPoint;//屏幕分辨率容器
    private Activity mRootActivity = null;//发起页面Activity
    private Button btn_yes;
    private RoundImageView iv_image;
    private RoundImageView iv_bg;

    public X3ShowImageDialog(Activity context) {
        super(context, R.style.pointDialog);  //继承Dialog的自定义样式dialog
        mScreenPoint = new Point(); //用来保存屏幕分辨率
        mRootActivity = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Replaces the window's background with an empty drawable before the layout is set.
        window.setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_show_image_dialog);
        // initView must come after setContentView, since findViewById searches the content just
        // set.
        initDialogWindow();
        initView();

    }

    public void showImage(String imageUrl){
        // The path is resolved through X3StringUtils.getImageUrl before Glide loads it, with the
        // load tied to the starting Activity.
        Glide.with(mRootActivity).load(X3StringUtils.getImageUrl(imageUrl)).into( iv_image);

    }


    void initView(){
        btn_yes = (Button)findViewById(R.id.btn_yes);
        iv_image = (RoundImageView)findViewById(R.id.iv_image);
        iv_bg = (RoundImageView)findViewById(R.id.iv_bg);

        btn_yes.setOnClickListener(v -> {
            dismiss();
        });

    }


    private void initDialogWindow() {
        //居中显示
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        //new 一个显示器对象来获取屏幕像素值
        Display mDisplay = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            //尝试获取屏幕尺寸
            mDisplay.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            //不支持getSize时改用旧方法
            mScreenPoint.x = mDisplay.getWidth();
            mScreenPoint.y = mDisplay.getHeight();
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        //屏幕宽
        lp.width = (int) (mScreenPoint.x * 0.8);
        //将lp赋值给窗口对象
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("拍照页面图片参考弹窗");
    }
    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("拍照页面图片参考弹窗");
    }
}
