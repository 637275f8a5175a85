/*
 * Bottom sheet offering three choices, named in code as other, local and upload video, plus
 * cancel. initView binds the four text views and routes their clicks to onClick. onClick calls the
 * matching method of the listener set through setIonSelectOnclick, if there is one, and then
 * dismisses; cancel only dismisses. Page analytics start in onStart and end in dismiss.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.umeng.analytics.MobclickAgent;

public class X3SelectLiveTypeDialog extends X3BaseSelfBottomSheetDialog implements View.OnClickListener {

    private TextView tv_local;
    private TextView tv_other;
    private TextView tv_cancel;

    public X3SelectLiveTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogHeight() {
         // Fixed sheet height of 316dp converted to pixels, e.g. 632px at a density of 2.
         return  X3ScreenUtils.dipToPx(316, mContext);
    }

    @Override
    protected void initView() {
        tv_other = getView(R.id.tv_other);
        tv_local = getView(R.id.tv_local);
        // tv_video is declared further down, beside onClick; it gets its view here like the
        // others.
        tv_video = getView(R.id.tv_video);
        tv_cancel = getView(R.id.tv_cancel);

        tv_other.setOnClickListener(this);
        tv_local.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_video.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_select_live_type;
    }

    private TextView tv_video;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_other) {
            if(ionSelectClickListener != null){
                ionSelectClickListener.iOnselectOther();
            }
            // Dismiss runs after the callback, so the listener acts while the dialog is still
            // showing.
            dismiss();
        } else if (id == R.id.tv_local) {
            if(ionSelectClickListener != null){
                ionSelectClickListener.iOnselectLocal();
            }
            dismiss();
        } else if (id == R.id.tv_video) {
            if(ionSelectClickListener != null){
                ionSelectClickListener.iOnselectUploadVideo();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    IonSelectClickListener ionSelectClickListener ;

    public interface  IonSelectClickListener{
        void iOnselectOther();
        void iOnselectLocal();
        void iOnselectUploadVideo();
    }

    public void setIonSelectOnclick(IonSelectClickListener ionSelectClickListener){
        this.ionSelectClickListener = ionSelectClickListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("直播/录播弹窗");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The page end is tied to dismiss, so it is logged for every option, including cancel.
        MobclickAgent.onPageEnd("直播/录播弹窗");
    }


    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
