/*
 * Shows a half-screen bottom sheet with a titled wheel of strings, which clicks as it scrolls, and
 * reports the chosen string or a cancel through IOpenNumberClick. showContent has to be called
 * after initView has bound the views. It loads the list, preselects the entry equal to the given
 * value and attaches the selection listener. onStart and onStop send a matching pair of Umeng page
 * events under the same page name.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

public class X3BottomPrecentPickerDialog extends X3BaseSelfBottomSheetDialog implements View.OnClickListener {
    private WheelView<String> wv_view;
    //默认位置
    private int startIndex = 0;
    private String selectData = "0";
    private Button btn_cancel;
    private Button btn_affirm;
    private TextView tv_num_picker;
    /**
     * Gets the affirm and cancel callbacks; when it is null, the buttons only dismiss the sheet.
     */
    IOpenNumberClick iOnItemCameraClick;

    public X3BottomPrecentPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        wv_view = (WheelView<String>) findViewById(R.id.wv_view);
        tv_num_picker=(TextView) findViewById(R.id.tv_num_picker);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        btn_affirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_number_percent_picker;
    }


    @Override
    protected int getDialogHeight() {
        return X3ScreenUtils.getScreenHeight(mContext) / 2;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public void showContent(String selectData, List<String> stringList, String title) {
        this.selectData = selectData;
        tv_num_picker.setText(title);
        //判断用户当前数据所在stringList的位置
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).equals(selectData)) {
                startIndex = i;
            }
        }
        wv_view.setData(stringList);
        wv_view.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        //移动位置
        wv_view.setSelectedItemPosition(startIndex);
        //设置音效
        wv_view.setSoundEffectResource(R.raw.x3_button_choose);
        //开启音效
        wv_view.setSoundEffect(true);
        //音量，从 0f 到 1f
        wv_view.setPlayVolume(0.5f);

        // Each call replaces the listener. It keeps selectData current, but confirming reads the
        // wheel directly.
        wv_view.setOnItemSelectedListener((view, data, i) -> {
            this.selectData = data;
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_affirm) {
            dismiss();
            if (iOnItemCameraClick != null) {
                // Sends the wheel's current item, after the sheet has already been dismissed.
                iOnItemCameraClick.iOpenAffirmListener(wv_view.getSelectedItemData());
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
            if (iOnItemCameraClick != null) {
                iOnItemCameraClick.iOpenCancelListener();
            }
        }
    }

    public interface IOpenNumberClick {

        void iOpenAffirmListener(String number);

        void iOpenCancelListener();

    }

    public void setiOnItemCameraClick(IOpenNumberClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This name must be identical to the one in onStop so Umeng pairs the start and end of the
        // page.
        MobclickAgent.onPageStart("初检信息进厂油量弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息进厂油量弹窗");
    }
}
