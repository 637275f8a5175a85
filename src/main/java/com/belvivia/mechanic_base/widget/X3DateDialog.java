/*
 * Shows a popup list of dates anchored beside a given view and reports the tapped date to a
 * listener. showOtherDialog must run first: it builds the dialog, list and adapter but does not
 * show them. changeArea then loads the data and shows the dialog; it does nothing if the list is
 * empty or the dialog was never built. Tapping a row closes the dialog before the listener
 * receives the chosen bean. The analytics page starts when the dialog is shown and ends on
 * dismiss.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.record.X3DateAdapter;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Description:选择接车单日期弹窗
 */
public class X3DateDialog {
    private Dialog dialog;
    private View view;
    private X3DateAdapter dateAdapter;
    private X3MaxHeightRecyclerView rlv_area;
    public void showOtherDialog(Context context, View dialogView){

        dialog = new Dialog(context, R.style.pointDialog);
        view = View.inflate(context, R.layout.x3_date_item, null);
        dialog.setContentView(view);
        rlv_area = (X3MaxHeightRecyclerView) view.findViewById(R.id.rlv_area);
        rlv_area.setLayoutManager(new LinearLayoutManager(context));
        dateAdapter = new X3DateAdapter(context);
        rlv_area.setAdapter(dateAdapter);
        // The dialog is closed first, so a listener that reopens or rebuilds the dialog is not
        // undone by this dismiss.
        dateAdapter.setiOnClickSelect(data -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if(iOnClickSelect !=null){
                iOnClickSelect.iOnSelectDate(data);
            }
        });

        // Pairs with the page start in changeArea, so every dismiss path closes the analytics
        // page, including back press and outside touch.
        dialog.setOnDismissListener(dialog->MobclickAgent.onPageEnd("选择接车单日期弹窗"));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        // Posting waits until the anchor view has been laid out, so its getY and getHeight are
        // real values rather than zero.
        dialogView.post(()->{
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            lp.x = X3ScreenUtils.dipToPx(15,context); // 新位置X坐标
            // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner. For
            // example, an anchor at y=200 with height 100 puts the popup's top at 250, the
            // anchor's vertical middle.
            lp.y = (int) (dialogView.getY() + dialogView.getHeight() / 2); // 新位置Y坐标
            dialogWindow.setAttributes(lp);
        });


    }

    IOnClickSelect iOnClickSelect;

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    public void changeArea(List<HomeColorBean> data){
        // An empty or null list returns early and leaves the dialog hidden, so an empty popup
        // never appears.
        if (X3StringUtils.isListEmpty(data)) {
            return;
        }
        if (dateAdapter == null) {
            return;
        }
        dateAdapter.changeData(data);
        if (dialog != null) {
            dialog.show();
            MobclickAgent.onPageStart("选择接车单日期弹窗");
        }
    }


    public interface IOnClickSelect{
        void iOnSelectDate(HomeColorBean bean);
    }
}
