/*
 * Builds a cancelable 120 dp square loading dialog whose image plays an animated GIF through
 * Glide, but does not show it. Callers call show and dismiss themselves.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

/**
 * description: 自定义loading dialog
 */

public class X3LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        RelativeLayout parent = new RelativeLayout(context);
        // A throwaway RelativeLayout is passed as parent with attachToRoot false. This lets the
        // layout's root parameters be resolved without attaching the view anywhere.
        View view = LayoutInflater.from(context).inflate(R.layout.x3_load_bar_dialog, parent, false);
        // 获取加载图片
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.iv_loading);
        // 使用 ImageView 显示动画
        Glide.with(context)
                .asGif()
                .load(R.drawable.x3_loading)
                .into(spaceshipImage);
        Dialog loadingDialog = new Dialog(context, R.style.loadingDialog);
        // Being cancelable lets the back key close the dialog.
        loadingDialog.setCancelable(true);
        // 设置布局 宽高
        loadingDialog.setContentView(view, new RelativeLayout.LayoutParams(X3ScreenUtils.dipToPx(120,context),X3ScreenUtils.dipToPx(120,context)));
        return loadingDialog;
    }
}
