/*
 * Bottom sheet for choosing where a picture comes from: from the report, from the album or camera,
 * or from the construction option, plus cancel. setCurrentIndex decides whether the report row is
 * visible, so it needs initView to have bound the views first. onClick calls the matching method
 * of the listener set with setIonSelectOnclick, if there is one, then dismisses. Page analytics
 * start in onStart and end in onStop.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.umeng.analytics.MobclickAgent;

public class X3SelectPhotoDialog extends X3BaseSelfBottomSheetDialog implements View.OnClickListener {


    private TextView tv_selectfrom_report;
    private TextView tv_photoorcarema;
    private TextView tv_photofromsg;
    private TextView tv_cancel;

    public X3SelectPhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogHeight() {
         // Sheet height is a fixed 316dp in pixels.
         return  X3ScreenUtils.dipToPx(316, mContext);
    }

    @Override
    protected void initView() {
        tv_selectfrom_report = getView(R.id.tv_selectfrom_report);
        tv_photoorcarema = getView(R.id.tv_photoorcarema);
        tv_photofromsg = getView(R.id.tv_photofromsg);
        tv_cancel = getView(R.id.tv_cancel);

        tv_selectfrom_report.setOnClickListener(this);
        tv_photoorcarema.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_photofromsg.setOnClickListener(this);
    }

    private int index;
    /**
     * Index 2 shows the report option and every other value hides it.
     */
    public void setCurrentIndex(int currentIndex){
        // Only index 2 shows the report row; e.g. 0 or 3 hide it with GONE, which also removes its
        // space in the layout.
        if(currentIndex == 2){//施工工艺
            tv_selectfrom_report.setVisibility(View.VISIBLE);
        }else{
            tv_selectfrom_report.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_select_photo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_selectfrom_report) {
            if(ionSelectOnclickListener != null){
                ionSelectOnclickListener.iOnselectFromReport();
            }
            // Each option closes the sheet after calling the listener; cancel just closes it.
            dismiss();
        } else if (id == R.id.tv_photoorcarema) {
            if(ionSelectOnclickListener != null){
                ionSelectOnclickListener.iOnselectFromphotoOrCamera();
            }
            dismiss();
        } else if (id == R.id.tv_photofromsg) {
            if(ionSelectOnclickListener != null){
                ionSelectOnclickListener.iOnselectFromConstruction();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    IonSelectOnclickListener ionSelectOnclickListener ;

    public interface  IonSelectOnclickListener{
        void iOnselectFromReport();
        void iOnselectFromphotoOrCamera();
        void iOnselectFromConstruction();
    }

    public void setIonSelectOnclick(IonSelectOnclickListener ionSelectOnclickListener){
        this.ionSelectOnclickListener = ionSelectOnclickListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("施工工艺选择图片弹窗");
    }

    @Override
    protected void onStop() {
        // Tracking ends in onStop rather than in dismiss, so it follows the dialog actually
        // leaving the screen.
        super.onStop();
        MobclickAgent.onPageEnd("施工工艺选择图片弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
