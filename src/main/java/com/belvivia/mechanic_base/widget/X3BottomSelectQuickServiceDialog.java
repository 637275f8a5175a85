/*
 * Bottom sheet that lists quick services in a vertical list and hands the chosen one to a listener
 * once the confirm button is pressed. The adapter reports each selection through
 * iOnSelectServiceItem, which stores the item and updates the button state. iOnClickAffirm then
 * either closes the sheet and forwards the stored item, or resets the button when nothing is held.
 * Data arrives through changeMainQuickBean. Analytics page start and end events are sent on start
 * and stop.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3MainSelectServiceAdapter;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.MainSelectServiceBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @ desc   :  选择快捷服务
 */
public class X3BottomSelectQuickServiceDialog extends X3BaseSelfBottomSheetDialog implements X3MainSelectServiceAdapter.IOnSelectService, X3MemberButtonView.IOnClickAffirm {

    RecyclerView rlv_item;
    X3MemberButtonView mv_view;
    private X3MainSelectServiceAdapter serviceAdapter;
    IOnSelectQuick iOnSelectQuick;
    /**
     * Last item reported by the adapter, with null meaning nothing is chosen. Nothing in this
     * class clears it, so it carries over between shows.
     */
    MainSelectServiceBean serviceBean;

    public X3BottomSelectQuickServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        rlv_item = (RecyclerView) getView(R.id.rlv_item);
        mv_view = (X3MemberButtonView) getView(R.id.mv_view);

        rlv_item.setLayoutManager(new LinearLayoutManager(mContext));
        serviceAdapter = new X3MainSelectServiceAdapter(mContext);
        rlv_item.setAdapter(serviceAdapter);

        // Routing both callbacks to this dialog lets selection and confirm share serviceBean.
        serviceAdapter.setiOnSelectService(this);
        mv_view.setiOnClickAffirm(this);
    }

    /**
     * 更新服务列表
     */
    public void changeMainQuickBean(List<MainSelectServiceBean> serviceItem) {
        // A call made while the adapter is still null, before initView has run, is silently
        // dropped.
        if (serviceAdapter != null) {
            serviceAdapter.changeServiceItem(serviceItem);
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_select_quick_service_layout;
    }

    @Override
    protected int getDialogHeight() {
        // Fixed 500dp height, converted to pixels for the current screen density.
        return X3ScreenUtils.dipToPx(500, mContext);
    }

    @Override
    public void iOnSelectServiceItem(MainSelectServiceBean serviceBean1) {
        // The button state follows whether an item is present, so a null report from the adapter
        // switches it back.
        mv_view.changeBtnStatus(serviceBean1 != null);
        serviceBean = serviceBean1;
    }


    public void setiOnSelectQuick(IOnSelectQuick iOnSelectQuick) {
        this.iOnSelectQuick = iOnSelectQuick;
    }

    @Override
    public void iOnClickAffirm() {

        //如果没选服务
        if (serviceBean == null) {
            // Nothing chosen: the button is reset and the sheet stays open.
            mv_view.reset();
            return;
        }
        // The sheet is dismissed before the listener runs, and the listener is skipped when none
        // was set.
        dismiss();
        if (iOnSelectQuick != null) {
            iOnSelectQuick.iOnSelectQuickService(serviceBean);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("选择检测项目弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("选择检测项目弹窗");
    }

    public interface IOnSelectQuick {
        void iOnSelectQuickService(MainSelectServiceBean serviceBean);
    }
}
