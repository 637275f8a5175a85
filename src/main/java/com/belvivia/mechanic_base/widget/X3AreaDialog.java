/*
 * Builds a full-width dialog pinned to the bottom of the screen that lists area codes in a
 * RecyclerView and passes the tapped entry to an IOnClickSelectArea listener. showOtherDialog must
 * run first, because it creates the dialog, the views and the adapter that show, showPrograssBar
 * and changeArea use. The caller shows the dialog, can show the progress bar while it loads codes,
 * and then hands them to changeArea. Analytics page timing starts in show and ends in the dismiss
 * listener.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.login.X3AreaAdapter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 包名：com.belvivia.mechanic_base.widget
 * <p>
 * 描述：App区号列表弹窗
 */
public class X3AreaDialog {

    /**
     * Optional; when null, a tap only closes the dialog.
     */
    IOnClickSelectArea onClickSelectArea;
    private Dialog dialog;
    private View view;
    private Context mContext;
    private ProgressBar pb_bar;
    private X3MaxHeightRecyclerView rlv_area;
    private X3AreaAdapter areaAdapter;

    public X3AreaDialog() {

    }

    /**
     * 创建弹窗视图
     */
    public void showOtherDialog(Context context) {
        mContext = context;
        dialog = new Dialog(context, R.style.dialog);
        view = View.inflate(context, R.layout.x3_area_item, null);
        dialog.setContentView(view);
        pb_bar = view.findViewById(R.id.pb_bar);
        rlv_area = view.findViewById(R.id.rlv_area);
        rlv_area.setLayoutManager(new LinearLayoutManager(context));
        areaAdapter = new X3AreaAdapter(context);
        rlv_area.setAdapter(areaAdapter);
        // A tap closes the dialog first and then passes the four strings on unchanged, in the same
        // order.
        areaAdapter.setiOnClickArea((province, city, district, street) -> {
            if (null != dialog) {
                dialog.dismiss();
            }
            if (null != onClickSelectArea) {
                onClickSelectArea.iOnSelectArea(province, city, district, street);
            }
        });
        // Pairs with onPageStart in show, so each time the dialog is visible is recorded as one
        // analytics page.
        dialog.setOnDismissListener(dialogInterface -> MobclickAgent.onPageEnd("区号列表弹窗"));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full screen width, and its height follows the content.
        lp.width = X3ScreenUtils.getScreenWidth(mContext);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setOnClickSelectArea(IOnClickSelectArea onClickSelectArea) {
        this.onClickSelectArea = onClickSelectArea;
    }

    /**
     * Does nothing if showOtherDialog has not run yet.
     */
    public void showPrograssBar() {
        if (null != pb_bar) {
            pb_bar.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        if (null != dialog) {
            dialog.show();
            MobclickAgent.onPageStart("区号列表弹窗");
        }
    }

    /**
     * 刷新数据
     */
    public void changeArea(List<AreaBean> list, String selectNumber) {
        // No null check here, so showOtherDialog must have run. The bar is hidden even for a null
        // or empty list, and in that case the adapter keeps its previous rows.
        pb_bar.setVisibility(View.GONE);
        if (!X3StringUtils.isListEmpty(list)) {
            if (null != areaAdapter) {
                areaAdapter.changeData(list, selectNumber);
            }
        }
    }

    public interface IOnClickSelectArea {
        void iOnSelectArea(String province, String city, String areaNo, String continent);
    }
}
