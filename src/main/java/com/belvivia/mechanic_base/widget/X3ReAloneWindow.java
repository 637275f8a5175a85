/*
 * Shows a WRAP_CONTENT popup below an anchor view with one "re-open order" action. showPopupWindow
 * inflates fresh content on each call and wires only the tv_re_alone click. A click notifies
 * IPopClick and then runs onDismiss. onDismiss is also the PopupWindow dismiss listener; it
 * notifies the listener, ends the analytics page chosen by the type last passed to
 * providerReceive, restores the host window's alpha and dismisses the popup.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

public class X3ReAloneWindow implements View.OnClickListener, PopupWindow.OnDismissListener{
    private Activity mContext;
    private PopupWindow popupWindow;
    private TextView tv_re_alone;
    private ImageView iv_red;
    private TextView tv_cancel;
    private TextView tv_look;
    private boolean isshowred = false;

    public X3ReAloneWindow(Activity mContext){
        this.mContext = mContext;
    }

    /**
     * isshowred is stored even when the early return below skips showing a second popup.
     */
    public void showPopupWindow(final View view,boolean isshowred) {
        this.isshowred = isshowred;
        if (popupWindow != null && popupWindow.isShowing()) return;
        // The throwaway LinearLayout parent, with attachToRoot false, lets the root's layout
        // params resolve without attaching the view anywhere.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.x3_re_alone_pop_view, new LinearLayout(mContext), false);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);// 设置popupWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(true);// 设置popupWindow弹出窗体之外可点击
        // Anchored at the anchor view's bottom-left corner.
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(this);
        // 初始化PopupWindow对应的界面
        setOnPopupViewClick(contentView);
        // An alpha of 1 also clears FLAG_DIM_BEHIND, so the host activity stays fully visible
        // while the popup is up.
        setBackgroundAlpha(1f);
    }

    private void setOnPopupViewClick(View contentView) {
        tv_re_alone = (TextView)contentView.findViewById(R.id.tv_re_alone);
        tv_re_alone.setOnClickListener(this);
    }

    //当然，设置透明度也可以直接在popupWindow中进行设置
    //设置PopupWindow透明度，当显示popupWindow时，设置背景的透明度
    //alpha取值范围0.0f-1.0f，值越小，背景越透明
    public void setBackgroundAlpha(float alpha) {
        // Changes the host activity's window, not the popup's. Any value other than 1 adds the dim
        // flag, and 1 clears it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha != 1) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_re_alone) {//重新开单
            if (iPopClick != null) {
                iPopClick.reAlone();
                // Runs only when a listener is set, so without one the click leaves the popup
                // open.
                onDismiss();
            }
        }
    }
    /**
     * 根据接单情况展示
     * @param worBaseId
     */
    public void showWorkStatus(long worBaseId){
        // The view stays as it is for ids of 1 or less, or when tv_cancel is null.
        if (worBaseId > 1 && tv_cancel != null){//已有工单
            tv_cancel.setVisibility(View.GONE);
        }
    }
    private long receiveBaseId;
    private long workBaseId;
    private int type;
    public void providerReceive(long receiveBaseId,long workBaseId,int type){
        this.receiveBaseId = receiveBaseId;
        this.workBaseId = workBaseId;
        this.type = type;
        // Type 0 uses the inspection-order page label, and any other value uses the
        // construction-order label. onDismiss ends the page using the same rule.
        MobclickAgent.onPageStart((type == 0) ? "检测单功能提示弹窗" : "施工单功能提示弹窗");
        if (tv_look != null){
            // A receiveBaseId of 0 hides the view, and any other value shows it.
            tv_look.setVisibility((receiveBaseId == 0) ? View.GONE:View.VISIBLE);
        }
    }

    IPopClick iPopClick;
    public void setiOnPopClick(IPopClick iPopClick){
        this.iPopClick = iPopClick;
    }

    public interface IPopClick{
        //重新开单
        void reAlone();
        //消失
        void onPopDismiss();
    }

    @Override
    public void onDismiss() {
        if (iPopClick != null)
            iPopClick.onPopDismiss();
        // type defaults to 0 if providerReceive was never called, so the inspection-order label is
        // ended.
        MobclickAgent.onPageEnd((type == 0) ? "检测单功能提示弹窗" : "施工单功能提示弹窗");
        setBackgroundAlpha(1f);
        popupWindow.dismiss();
    }
}
