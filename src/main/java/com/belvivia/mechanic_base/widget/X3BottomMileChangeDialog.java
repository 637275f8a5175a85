/*
 * Shows a bottom sheet where the user picks a mileage on a wheel or types one, and reports the
 * wheel's selected value through IOnGetCurrentMile when confirmed. initView binds the views, reads
 * the unit from SpHelper and fills the wheel with a fixed ladder of values. showCurrentMiles must
 * run after initView because it uses the text field and the list built there. The wheel listener
 * copies each scroll result into the text field, and iOnHideKeyBoard does the reverse, so the two
 * stay in step. A typed or preset value missing from the ladder is inserted in sorted order and
 * stays in the list for later calls.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class X3BottomMileChangeDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3BaseBottomSheetDialog.IOnHideKey {
    private WheelView<Integer> wv_mile;
    private TextView tv_affirm;
    private TextView tv_cancel;
    private TextView tv_title;
    private EditText et_input;
    private RelativeLayout rl_input;
    private TextView tv_unit;
    //能显示到wheelview的里程box
    private List<Integer> milesList;
    /**
     * Receives the confirmed mileage; may stay null, in which case confirming only closes the
     * sheet.
     */
    IOnGetCurrentMile iOnGetCurrentMile;

    //新现在的里程
    private int newCurrentMiles;
    //之前的里程
    private int currentMiles;
    //单位 英里/公里
    private String km;

    public X3BottomMileChangeDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void initView() {
        tv_affirm = (TextView) getView(R.id.tv_affirm);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        tv_title = (TextView) getView(R.id.tv_title);
        et_input = (EditText) getView(R.id.et_input);
        rl_input = (RelativeLayout) getView(R.id.rl_input);
        tv_unit = (TextView) getView(R.id.tv_unit);
        wv_mile = (WheelView<Integer>) getView(R.id.wv_mile);
        // Unit text shown next to the input, read from saved preferences with "km" as the default.
        km = (String) SpHelper.getData("MileageUnit", "km");
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_unit.setText(km + "");
        //初始化box
        milesList = new ArrayList<>();
        milesList.clear();
        // Three steps: 0 to 900 by 100 (10 values), 1000 to 99000 by 1000 (99 values), and 100000
        // to 1000000 by 10000 (91 values). The ladder stays sorted without calling sort.
        for (int i = 0; i < 10; i++) {
            int mile = i * 100;
            milesList.add(mile);
        }
        for (int i = 1; i < 100; i++) {
            int mile = i * 1000;
            milesList.add(mile);
        }
        for (int i = 10; i <= 100; i++) {
            int mile = i * 10000;
            milesList.add(mile);
        }

        // Registers this dialog as its own hide-key listener, so iOnHideKeyBoard pulls typed text
        // back into the wheel.
        setiOnHideKey(this);
        wv_mile.setData(milesList);
        wv_mile.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
        wv_mile.setOnItemSelectedListener((view, mile, i) -> {
            //记录当前选中的里程
            newCurrentMiles = mile;
            //如果用户手动滑动，更改editText上的里程
            String miles = et_input.getText().toString();
            // Skips the update when the field already holds this value, which happens when the
            // wheel moved because of typed input; this keeps the cursor where it is.
            if ((mile + "").equals(miles)) {
                return;
            }
            et_input.setText(mile + "");
            et_input.setSelection((mile + "").length());

        });
    }

    /**
     * miles is the value to preselect, and last is kept in currentMiles.
     */
    public void showCurrentMiles(int miles, int last) {
        // Zero or negative input falls back to 80000, which is already on the ladder at index 89
        // (10 + 79).
        if (miles <= 0) {
            miles = 80000;
        }
        currentMiles = last;

        et_input.setText(miles + "");
        et_input.setSelection((miles + "").length());


        // For 12345, indexOf gives -1. The value is added and sorted in between 12000 (index 21)
        // and 13000, so it lands at index 22, and the wheel is reloaded and moved there.
        int milesIndex = milesList.indexOf(miles);
        if (milesIndex < 0) {
            milesList.add(miles);
            //里程不在列表中时加入并重新排序
            Collections.sort(milesList);
            milesIndex = milesList.indexOf(miles);
        }
        //刷新wheelview数据
        wv_mile.setData(milesList);
        wv_mile.setSelectedItemPosition(milesIndex);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_mile_change_dialog;
    }

    public void setiOnGetCurrentMile(IOnGetCurrentMile iOnGetCurrentMile) {
        this.iOnGetCurrentMile = iOnGetCurrentMile;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            // The wheel's selection is reported rather than the text field, so the value sent is
            // the last one synced into the wheel.
            dismiss();
            Integer selectedItemData = wv_mile.getSelectedItemData();

            if (currentMiles == 0) {
                if (iOnGetCurrentMile != null) {
                    iOnGetCurrentMile.iOnGetMile(selectedItemData);
                }
            } else {
                if (iOnGetCurrentMile != null) {
                    iOnGetCurrentMile.iOnGetMile(selectedItemData);
                }
            }
        }
    }

    @Override
    public void iOnHideKeyBoard() {
        String milesBox = et_input.getText().toString();
        // An empty field is reset to "0" without moving the wheel.
        if (X3StringUtils.isEmpty(milesBox)) {
            et_input.setText("0");
            return;
        }

        // When the text already matches the wheel's selection, nothing is inserted and the wheel
        // is not reloaded.
        if (milesBox.equals(wv_mile.getSelectedItemData() + "")) {
            return;
        }
        // Values above the ladder's top are clamped to 1000000; the cursor goes to position 7, the
        // end of those seven digits.
        if (Integer.parseInt(milesBox) > 1000000) {
            milesBox = "1000000";
            et_input.setText(milesBox);
            et_input.setSelection(7);
        }
        // Inserts the typed value into the list in the same way as showCurrentMiles, so the wheel
        // can select an exact value the user typed.
        int milesIndex = milesList.indexOf(Integer.parseInt(milesBox));
        if (milesIndex < 0) {
            milesList.add(Integer.parseInt(milesBox));
            //里程不在列表中时加入并重新排序
            Collections.sort(milesList);
            milesIndex = milesList.indexOf(Integer.parseInt(milesBox));
        }
        //刷新wheelview数据
        wv_mile.setData(milesList);
        wv_mile.setSelectedItemPosition(milesIndex);

    }

    /**
     * 回调，选择完成后回调
     */
    public interface IOnGetCurrentMile {
        /**
         * mile里程
         *
         * @param mile
         */
        void iOnGetMile(int mile);
    }
}
