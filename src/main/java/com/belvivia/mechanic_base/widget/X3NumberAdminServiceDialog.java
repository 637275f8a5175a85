/*
 * Bottom-sheet picker for a target mileage, with a wheel of preset values, a text field and a
 * label estimating how long until that mileage is reached. initView builds the preset list and the
 * wheel listener. changeData then supplies the item name, unit, recommended and current mileage
 * and the perMiles divisor, which the listener and onClick read back from the fields. On confirm,
 * the chosen value, which must be at least the current mileage, is passed to IOnAffirmSelect after
 * the dialog is dismissed.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：（系统级服务）如何保养
 */
public class X3NumberAdminServiceDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {
    private X3MarqueeText tv_title;
    private WheelView<Integer> wv_num;
    private TextView tv_cancel, tv_affirm;
    private EditText et_input;
    private TextView tv_show,tv_miles;
    private boolean isSave=false;

    private List<Integer> mList;
    IOnAffirmSelect iOnAffirmSelect;
    private String addDaysMonth;
    /**
     * Set by changeData. currentMiles is the lower bound enforced by both the wheel listener and
     * the confirm button.
     */
    private int recommendSafeMiles,currentMiles;
    /**
     * Position of currentMiles in mList, used to snap the wheel back when a lower value is picked.
     */
    private int currentIndex;
    private double perMiles;

    public X3NumberAdminServiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        wv_num = findViewById(R.id.wv_num);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        et_input = findViewById(R.id.et_input);
        tv_show = findViewById(R.id.tv_show);
        tv_miles = findViewById(R.id.tv_miles);
        String mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        tv_miles.setText(mileageUnit);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        // Ascending list of 200 values: 0–900 in steps of 100, 1000–99000 in steps of 1000, and
        // 100000–1000000 in steps of 10000.
        mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mList.add(i * 100);
        }
        for (int i = 1; i < 100; i++) {
            mList.add(i * 1000);
        }

        for (int i = 10; i <= 100; i++) {
            mList.add(i * 10000);
        }

        wv_num.setData(mList);
        wv_num.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));

        wv_num.setOnItemSelectedListener((view, data, position) -> {
            // Values at or below the current mileage are rejected: the wheel returns to
            // currentIndex and the field shows currentMiles with the cursor at the end.
            if (data <= currentMiles){
                wv_num.setSelectedItemPosition(currentIndex);
                et_input.setText(currentMiles+"");
                et_input.setSelection(et_input.getText().toString().length());
                tv_show.setText(mContext.getString(R.string.x3_current_all_miles));
                return;
            }
            et_input.setText(data+"");
            et_input.setSelection(et_input.getText().toString().length());
            // Estimated days, truncated toward zero. For example, data 20000, currentMiles 12000
            // and perMiles 100 give 80; a gap smaller than perMiles gives 0, which shows the red
            // "now" message.
            int day= (int) ((data -currentMiles) /perMiles);
            addDaysMonth=X3DateUtils.getAddDaysMonth(day);
            if(day<0){
                int i=mList.indexOf(currentMiles);
                if(i>0) {
                    wv_num.setSelectedItemPosition(i);
                }
            }else {
                if(day==0){
                    tv_show.setTextColor(Color.parseColor("#F64458"));
                    tv_show.setText(mContext.getString(R.string.x3_now_to_work));

                }else {
                    tv_show.setTextColor(Color.parseColor("#666666"));
                    tv_show.setText(String.format(mContext.getString(R.string.x3_schedule_time),addDaysMonth));
                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_number_picker_dialog;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_affirm) {
            int month = 0;
            String s= et_input.getText().toString();
            // An empty field falls back to the wheel's selection. Non-empty text is parsed as an
            // int, and text that is not a plain integer makes parseInt throw
            // NumberFormatException.
            if(X3StringUtils.isEmpty(s)){
                month = (int)wv_num.getSelectedItemData();
            }else {
                month = Integer.parseInt(s);
            }
            // A value below currentMiles leaves the dialog open with no callback; a value equal to
            // it is accepted.
            if(month<currentMiles){
                return;
            }
            dismiss();
            if(iOnAffirmSelect!=null)
                iOnAffirmSelect.iOnAffirmMiles(month);
        }
    }

    public void setiOnAffirmSelect(IOnAffirmSelect iOnAffirmSelect){
        this.iOnAffirmSelect = iOnAffirmSelect;
    }

    /**
     * Must run after initView, since it writes to the views and to mList. A currentMiles missing
     * from the presets is inserted and the list re-sorted so that currentIndex points at it; for
     * example, 12345 lands between 12000 and 13000.
     */
    public void changeData(String name,String unit,int recommendSafeMiles,int currentMiles,double perMiles) {
        tv_title.setText(name+"("+unit+")");
        tv_show.setText(mContext.getString(R.string.x3_to_tain_miles));

        this.recommendSafeMiles = recommendSafeMiles;
        this.currentMiles = currentMiles;
        this.perMiles = perMiles;

        currentIndex = mList.indexOf(currentMiles);
        if (currentIndex < 0) {
            mList.add(currentMiles);
            Collections.sort(mList);
            currentIndex = mList.indexOf(currentMiles);
        }

        // When the recommendation equals the current mileage, no estimate is computed and the
        // wheel is positioned on currentMiles.
        if(this.recommendSafeMiles ==currentMiles){
            setShowIndex(currentMiles);
            return;
        }
        int day= (int) ((recommendSafeMiles -currentMiles) /perMiles);
        if(day<0){
            int i=mList.indexOf(currentMiles);
            if(i>0) {
                wv_num.setSelectedItemPosition(i);
                return;
            }
        }else {
            if(day==0){
                tv_show.setTextColor(Color.parseColor("#F64458"));
                tv_show.setText(mContext.getString(R.string.x3_now_to_work));

            }else {
                String addDaysMonth1 = X3DateUtils.getAddDaysMonth(day);
                tv_show.setTextColor(Color.parseColor("#666666"));
                tv_show.setText(String.format(mContext.getString(R.string.x3_schedule_time),addDaysMonth1));
            }
        }
        // Reached for a non-negative estimate, or for a negative one whose current index is not
        // positive; positions the wheel on the recommended value.
        setShowIndex(recommendSafeMiles);
    }

    /**
     * Selects miles on the wheel, first inserting it in sorted order when indexOf does not return
     * a positive index.
     */
    private void setShowIndex(int miles) {
        int index = mList.indexOf(miles);
        if (index > 0) {
            wv_num.setSelectedItemPosition(index);
        } else {
            mList.add(miles);
            Collections.sort(mList);
            int index1 = mList.indexOf(miles);
            wv_num.setSelectedItemPosition(index1);
        }
    }

    /**
     * Called once per accepted confirm with the accepted value, after dismiss.
     */
    public interface IOnAffirmSelect {
        void iOnAffirmMiles(int month);
    }
}
