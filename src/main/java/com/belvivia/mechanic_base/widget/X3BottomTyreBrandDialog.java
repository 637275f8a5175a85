/*
 * Bottom-sheet picker for a tyre brand. setQuestionSystemSn fetches brand labels over the network
 * into a single wheel and preselects an earlier answer; the ll_select row toggles a flag; confirm
 * dismisses and passes the wheel's label, the stored serial and the flag to IOnSelectTyreBrand.
 * onCreate sets the layout and calls initView itself, so the wheel exists only once the dialog has
 * been created.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class X3BottomTyreBrandDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {
    private WheelView<String> wv_one;
    private TextView tv_cancel,tv_affirm;
    private LinearLayout ll_select;
    private ImageView iv_select;

    /**
     * Toggled by ll_select, starting false, and passed unchanged to the callback.
     */
    private boolean isSelect;
    private String cameraSn,answer;


    public X3BottomTyreBrandDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x3_bottom_tyre_brand_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initView();
    }

    @Override
    protected void initView() {
        tv_cancel=getView(R.id.tv_cancel);
        wv_one=getView(R.id.wv_one);
        ll_select=getView(R.id.ll_select);
        iv_select=getView(R.id.iv_select);
        tv_affirm=getView(R.id.tv_affirm);
        Typeface font = ResourcesCompat.getFont(mContext, R.font.din_text_type);
        wv_one.setTypeface(font);
        // Each wheel selection plays a sound at half volume.
        wv_one.setSoundEffectResource(R.raw.x3_button_choose);
        wv_one.setSoundEffect(true);
        wv_one.setPlayVolume(0.5f);

        tv_cancel.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_tyre_brand_dialog;
    }

    public void setQuestionSystemSn(String Sn,String answer) {
        this.cameraSn=Sn;
        this.answer=answer;
        // Casts mContext to X3IBaseView to tie the request to that view's lifecycle, so the
        // context must implement that interface or a ClassCastException is thrown.
        NetWorkHttp.getApi().showTyreBrand().compose(((X3IBaseView)mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<HomeColorBean>>() {
            @Override
            protected void onDone(List<HomeColorBean> colorBeans) {
                // When X3StringUtils.isListEmpty reports the list empty, the wheel keeps its
                // current data.
                if(X3StringUtils.isListEmpty(colorBeans)){return;}
                List<String> labels=new ArrayList<>();
                for(int i=0;i<colorBeans.size();i++){
                    // Concatenating with an empty string turns a null label into the text "null"
                    // instead of throwing.
                    labels.add(""+colorBeans.get(i).getLabel());
                }
                if(wv_one!=null){
                    wv_one.setData(labels);
                }
                // Preselects the earlier answer only on an exact label match; labels [A, B, C]
                // with answer B select position 1.
                if(X3StringUtils.isEmpty(answer)) return;
                if(!labels.contains(answer)) return;
                wv_one.setSelectedItemPosition(labels.indexOf(answer));
            }

            // Errors are ignored and the wheel is left unchanged.
            @Override
            protected void showError(String msg) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.ll_select) {
            // Swaps the checkbox icon based on the old value, then flips the flag.
            if (isSelect) {
                iv_select.setImageResource(R.mipmap.x3_car_no_select);
            } else {
                iv_select.setImageResource(R.mipmap.x3_car_select);
            }
            isSelect = !isSelect;

        } else if (i == R.id.tv_affirm) {
            // The dialog is dismissed before the callback runs. The brand is whatever label the
            // wheel currently shows, and cameraSn is null if setQuestionSystemSn was never called.
            dismiss();
            if (iOnSelectTyreBrand != null) {
                iOnSelectTyreBrand.iOnSelectBrandTyre(wv_one.getSelectedItemData(),cameraSn,isSelect);
            }
        }
    }

    IOnSelectTyreBrand iOnSelectTyreBrand;

    public void setiOnSelectTyreBrand(IOnSelectTyreBrand iOnSelectTyreBrand) {
        this.iOnSelectTyreBrand = iOnSelectTyreBrand;
    }

    public interface IOnSelectTyreBrand {
        void iOnSelectBrandTyre(String brand,String sn,boolean isSelect);
    }

    /**
     * Analytics page start and end are recorded under one label, so the strings here and in onStop
     * must match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("初检信息选择轮胎品牌弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息选择轮胎品牌弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
