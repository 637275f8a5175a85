/*
 * Bottom sheet listing the work items the caller has selected, with a count title and a clear-all
 * control that is dark while items remain and gray when none do. The constructor keeps the
 * caller's list object itself, so removing a row here also removes it from the caller's list.
 * Single removals arrive from the adapter and are reported to the listener as (item, false).
 * Clear-all only reports (null, true) after confirmation and leaves emptying the list to the
 * listener. initView reads the list's size, so the list must be non-null before the sheet is
 * shown.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.mvp.view.create.fragment.X3AddServiceAlreadySelectedWorkAdapter;

import java.util.List;

/**
 * 已选择的项目的弹窗
 */
public class X3BottomAlreadySelectDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3AddServiceAlreadySelectedWorkAdapter.IOnSelectWorkList {

    private ImageView iv_clear;
    private TextView tv_clear;
    private TextView tv_name;
    private RecyclerView rlv_service;
    private X3AddServiceAlreadySelectedWorkAdapter serviceAdapter;
    private LinearLayout ll_clear;
    /**
     * The caller's list itself, not a copy; it is shared with the adapter and with the caller.
     */
    private List<SelectWorkBean.ServiceBaseEntityBean> sList;
    private X3PointDialog pointDialogall;
    IOnSelectWorkLisener iOnSelectWorkLisener;

    public X3BottomAlreadySelectDialog(Context context, List<SelectWorkBean.ServiceBaseEntityBean> mList, IOnSelectWorkLisener
            listener) {
        super(context);
        this.sList = mList;
        this.iOnSelectWorkLisener = listener;
    }

    @Override
    protected void initView() {
        iv_clear = findViewById(R.id.iv_clear);
        tv_clear = findViewById(R.id.tv_clear);
        tv_name = findViewById(R.id.tv_name);
        rlv_service = findViewById(R.id.rlv_service);
        ll_clear = findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(this);

        rlv_service.setLayoutManager(new LinearLayoutManager(mContext));
        serviceAdapter = new X3AddServiceAlreadySelectedWorkAdapter(mContext, sList);
        rlv_service.setAdapter(serviceAdapter);
        serviceAdapter.setiOnSelectWorkList(this);

        // Fills the count placeholder in the title with the current number of selected items.
        tv_name.setText(String.format(mContext.getString(R.string.alone_select_count, sList.size())));

        clearStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_already_select_service;
    }


    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_clear) {
            // Clear-all does nothing while the list is null or empty.
            if (sList != null && sList.size() > 0)
                showClearDialog();
        }
    }

    @Override
    public void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean childBean, boolean allDel) {
        if (allDel) {
            sList.remove(childBean);
            serviceAdapter.changeAddService(sList);
            tv_name.setText(String.format(mContext.getString(R.string.alone_select_count, sList.size())));
            clearStatus();
            //去取消掉选中的工单子集合
            if (iOnSelectWorkLisener != null) {
                iOnSelectWorkLisener.iOnSelectWork(childBean, false);
            }
        }
    }

    /**
     * Dark text and a dark icon tint while items remain, gray when the list is empty. SRC_ATOP
     * tints only the icon's drawn pixels, and the tinted drawable is set back on the ImageView.
     */
    private void clearStatus() {
        Drawable typeDrawable = iv_clear.getDrawable();
        if (sList.size() > 0) {
            tv_clear.setTextColor(Color.parseColor("#2D3040"));
            typeDrawable.setColorFilter(Color.parseColor("#2D3040"), PorterDuff.Mode.SRC_ATOP);
        } else {
            tv_clear.setTextColor(Color.parseColor("#D7D7DB"));
            typeDrawable.setColorFilter(Color.parseColor("#D7D7DB"), PorterDuff.Mode.SRC_ATOP);
        }
        iv_clear.setImageDrawable(typeDrawable);
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setIOnSelectWorkList(IOnSelectWorkLisener iOnSelectWorkLisener) {
        this.iOnSelectWorkLisener = iOnSelectWorkLisener;
    }

    /**
     * 清除所有选中的项目
     */
    private void showClearDialog() {
        pointDialogall = new X3PointDialog(mContext, "",
                mContext.getString(R.string.alone_del_all_selec),
                mContext.getString(R.string.x3_cancel_info),
                mContext.getString(R.string.x3_affirm_string));
        pointDialogall.show();
        pointDialogall.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                if (pointDialogall != null) {
                    pointDialogall.dismiss();
                }
                dismiss();
                //清除所有选中的
                if (iOnSelectWorkLisener != null) {
                    iOnSelectWorkLisener.iOnSelectWork(null, true);
                }

            }

            @Override
            public void iBtnCancelClick() {
                if (pointDialogall != null) {
                    pointDialogall.dismiss();
                }
            }
        });
    }


    /**
     * Receives either one removed item with allDel false, or null with allDel true for clear-all.
     */
    public interface IOnSelectWorkLisener {
        void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean id, boolean allDel);
    }
}
