/*
 * Bottom-sheet picker for editing an AloneServiceListBean's recommended mileage, with a wheel of
 * preset values, a text field and a label estimating the time until the chosen mileage. changeData
 * takes the bean and positions the wheel. The wheel listener and onClick read the current mileage
 * and perMiles from that bean, so changeData must run before the user interacts. Confirming writes
 * the value back into the same bean, marks the dialog saved and calls both affirm callbacks; a
 * dismissal before any confirm calls iOnPickerDismiss instead.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：（智慧保养）设置保养项，修改保养设置
 */
public class X3NumberPickerDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener {
    private X3MarqueeText tv_title;
    private WheelView<Integer> wv_num;
    private TextView tv_cancel, tv_affirm;
    private EditText et_input;
    private TextView tv_show,tv_miles;
    /**
     * Set only on confirm and never cleared, so after one confirm, later dismissals of this
     * instance also skip iOnPickerDismiss.
     */
    private boolean isSave=false;

    private List<Integer> mList;
    IOnAffirmSelect iOnAffirmSelect;
    /**
     * The caller's bean, kept by reference and modified on confirm.
     */
    private AloneServiceListBean modifyBean;
    private int currentMiles , currentIndex;

    public X3NumberPickerDialog(@NonNull Context context) {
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
        et_input.addTextChangedListener(this);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        // Ascending presets: 0–900 by 100, 1000–99000 by 1000, and 100000–1000000 by 10000, for
        // 200 entries.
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
            // Picks at or below currentMiles snap back to currentIndex and show the
            // current-mileage text.
            if (data <= currentMiles){
                wv_num.setSelectedItemPosition(currentIndex);
                et_input.setText(currentMiles+"");
                et_input.setSelection(et_input.getText().toString().length());
                tv_show.setText(mContext.getString(R.string.x3_current_all_miles));
                return;
            }
            et_input.setText(data+"");
            et_input.setSelection(et_input.getText().toString().length());
            // Uses the bean's values rather than the cached currentMiles. For example, data 30000,
            // current 25000 and perMiles 50 give 100 days, truncated toward zero.
            int day= (int) ((data -modifyBean.getCurrentMiles()) /modifyBean.getPerMiles());

            if(day<0){
                int i= (int) modifyBean.getCurrentMiles();
                int index = mList.indexOf(i);
                if(index>0)
                    wv_num.setSelectedItemPosition(index);
            }else {
                if(day==0){
                    tv_show.setTextColor(Color.parseColor("#F64458"));
                    tv_show.setText(mContext.getString(R.string.x3_now_to_work));

                }else {
                    String addDaysMonth = X3DateUtils.getAddDaysMonth(day);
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
            if(X3StringUtils.isEmpty(s)){
                month = (int)wv_num.getSelectedItemData();
            }else {
                month = Integer.parseInt(s);
            }
            if(month< modifyBean.getCurrentMiles()){
                return;
            }
            // The accepted value is written into the bean before the callbacks, so listeners see
            // the new recommendation. isSave is set before dismiss so that the overridden dismiss
            // skips iOnPickerDismiss.
            modifyBean.setRecommendSafeMiles(month);
            isSave=true;
            // dismiss runs first, then the no-argument callback, then the one with the bean's
            // service sn. An exception from any of them is swallowed, and a failure in the first
            // callback skips the second.
            try {
            dismiss();
            if(iOnAffirmSelect!=null)
                iOnAffirmSelect.iOnAffirmMiles();

                if(iOnAffirmSelect!=null)
                    iOnAffirmSelect.iOnAffirmMiles(modifyBean.getTouchServiceSn());
            }catch (Exception e){
            }
        }
    }

    public void setiOnAffirmSelect(IOnAffirmSelect iOnAffirmSelect){
        this.iOnAffirmSelect = iOnAffirmSelect;
    }

    /**
     * A null bean is ignored and the previous state is kept. Otherwise currentMiles is cached from
     * the bean, truncated to int, and added to the sorted list if absent; for example, 25350 goes
     * between 25000 and 26000.
     */
    public void changeData(AloneServiceListBean bean) {
        if(bean==null)return;
        modifyBean = bean;
        tv_title.setText(modifyBean.getTouchServiceBaseName());
        tv_show.setText(mContext.getString(R.string.x3_current_all_miles));
        int miles = (int)modifyBean.getRecommendSafeMiles();

        currentMiles = (int)modifyBean.getCurrentMiles();
        currentIndex = mList.indexOf(currentMiles);
        if (currentIndex < 0) {
            mList.add(currentMiles);
            Collections.sort(mList);
            currentIndex = mList.indexOf(currentMiles);
        }

        // Equal recommended and current mileage skips the estimate and selects currentMiles.
        if(miles == currentMiles){
            setShowIndex(currentMiles);
            return;
        }
        // Negative when the recommendation is below the current mileage. The wheel then goes to
        // the current position and returns, unless that index is 0, in which case control falls
        // through to setShowIndex(miles).
        int day= (int) ((miles -currentMiles) / modifyBean.getPerMiles());
        if(day<0){
            int i = mList.indexOf(currentMiles);
            if(i>0) {
                wv_num.setSelectedItemPosition(i);
                return;
            }
        }else {
            if(day==0){
                tv_show.setTextColor(Color.parseColor("#F64458"));
                tv_show.setText(mContext.getString(R.string.x3_now_to_work));

            }else {
                String addDaysMonth = X3DateUtils.getAddDaysMonth(day);
                tv_show.setTextColor(Color.parseColor("#666666"));
                tv_show.setText(String.format(mContext.getString(R.string.x3_schedule_time),addDaysMonth));
            }
        }
        setShowIndex(miles);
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
     * Registered on et_input in initView, but none of the three TextWatcher callbacks acts on the
     * edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
   /**
    * Called both by cancel and by confirm. Only the not-saved path notifies iOnPickerDismiss, and
    * only after the dialog is closed.
    */
   @Override
   public void dismiss() {
       super.dismiss();
        if(!isSave){
            if(iOnAffirmSelect!=null)
                iOnAffirmSelect.iOnPickerDismiss();
       }
   }

    /**
     * iOnAffirmMiles() and iOnAffirmMiles(sn) fire together on each accepted confirm;
     * iOnPickerDismiss fires on dismissals before any confirm.
     */
    public interface IOnAffirmSelect {
        void iOnAffirmMiles();
        void iOnAffirmMiles(String sn);
        void iOnPickerDismiss();
    }
}
