/*
 * Shows a dropdown menu of actions for one order: cancel, view service info, open work details,
 * quick camera, and upload video. providerReceive supplies the ids and order type that later
 * clicks and analytics use, and it starts the analytics page; onDismiss ends that page and undims
 * the activity window. Each showPopupWindow inflates a fresh view, binds its rows in
 * setOnPopupViewClick, and dims the window behind it.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.umeng.analytics.MobclickAgent;

public class X3CancelPopUpWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private PopupWindow popupWindow;
    private Activity mContext;
    private boolean isshowred = false;
    private TextView tv_cancel;
    private RelativeLayout rl_live;
    private TextView tv_work;
    private TextView tv_look;
    private TextView tv_camera;
    private TextView tv_video;
    private ImageView iv_red;
    private boolean isSdk;

    private long receiveBaseId;
    private long workBaseId;
    IOpenCameraClick iOnItemCameraClick;
    private int type;//0检测单，1施工单

    public X3CancelPopUpWindow(Activity context) {
        mContext = context;
    }

    public void showPopupWindow(View v, boolean isShowRed) {
        this.isshowred = isShowRed;
        // The red-dot flag is stored even when the popup is already showing, but it only takes
        // effect when the view is next built.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The throwaway LinearLayout only supplies layout params; the view is not attached to it.
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.x3_cancel_view, new LinearLayout(mContext), false);
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        // The same onDismiss handles an outside-tap dismissal and is also called directly by the
        // row clicks.
        popupWindow.setOnDismissListener(this);
        setOnPopupViewClick(popupWindow_view);
        setBackgroundAlpha(0.8f);
    }

    private void setOnPopupViewClick(View popupWindow_view) {
        // When the stored SDK flag is true, the live row is hidden.
        isSdk = (Boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        tv_cancel = popupWindow_view.findViewById(R.id.tv_cancel);
        rl_live = popupWindow_view.findViewById(R.id.rl_live);
        tv_work = popupWindow_view.findViewById(R.id.tv_work);
        tv_look = popupWindow_view.findViewById(R.id.tv_look);
        tv_camera = popupWindow_view.findViewById(R.id.tv_camera);
        tv_video = popupWindow_view.findViewById(R.id.tv_video);
        iv_red = popupWindow_view.findViewById(R.id.iv_red);
        if (isshowred) {
            iv_red.setVisibility(View.VISIBLE);
        } else {
            iv_red.setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        rl_live.setVisibility(isSdk ? View.GONE : View.VISIBLE);
        // The view-order row needs a receive id; 0 hides it. The id comes from providerReceive, so
        // call that before showing.
        tv_look.setVisibility(receiveBaseId == 0 ? View.GONE : View.VISIBLE);

    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Any alpha below 1 dims the window behind; passing 1 clears the dim flag again.
        if (bgAlpha != 1.0f) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel does nothing, not even dismiss, when no listener is set.
        if (id == R.id.tv_cancel) {
            if (iOnItemCameraClick != null) {
                onDismiss();
                iOnItemCameraClick.iOnClick();
            }
        } else if (id == R.id.tv_look) {
            onDismiss();
            Router.openServiceInfo(receiveBaseId, 0, false, false);
        } else if (id == R.id.tv_work) {
            // Unlike the other rows, this one notifies the listener before dismissing.
            if (iOnItemCameraClick != null) {
                iOnItemCameraClick.iOnJumpToWorkDetail();
            }
            onDismiss();

        } else if (id == R.id.tv_camera) {
            onDismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putLong("workBaseId", workBaseId);
            // The camera screen receives the order type and work id; the video screen below
            // receives only the work id.
            Router.navigate("/quick/QuickCameraActivity", bundle);
        } else if (id == R.id.tv_video) {
            onDismiss();
            Bundle bundle = new Bundle();
            bundle.putLong("workBaseId", workBaseId);
            Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);

        }
    }

    /**
     * Uses tv_cancel, which exists only after showPopupWindow has built the view; any status above
     * 1 hides cancel.
     */
    public void showWorkStatus(long statusId) {
        if (statusId > 1) {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    public void providerReceive(long receiveBaseId, long workBaseId, int type) {
        this.receiveBaseId = receiveBaseId;
        this.workBaseId = workBaseId;
        this.type = type;

        // The analytics page chosen by type here is closed with the same name in onDismiss.
        MobclickAgent.onPageStart(type == 0 ? "检测单功能提示弹窗" : "施工单功能提示弹窗");
        // Before the first show the row does not exist yet; setOnPopupViewClick applies the same
        // rule when it binds the row.
        if (tv_look != null) {
            tv_look.setVisibility(receiveBaseId == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setiOnItemCameraClick(IOpenCameraClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    /**
     * Restores full window alpha and closes the popup; popupWindow must already exist, so this
     * runs only after a show.
     */
    @Override
    public void onDismiss() {
        MobclickAgent.onPageEnd(type == 0 ? "检测单功能提示弹窗" : "施工单功能提示弹窗");
        setBackgroundAlpha(1f);
        popupWindow.dismiss();
    }


    public interface IOpenCameraClick {
        void iOnClick();

        void iOnJumpToWorkDetail();
    }
}
