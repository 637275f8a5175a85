/*
 * Shows a mileage picker: initView fills a WheelView with a fixed ascending list of values and
 * registers a selection callback. A click on the input row asks the input method service to show
 * the soft keyboard for et_input. The view fields are filled by
 * X3MileSetValueFragment_ViewBinding, which also routes the row click to onViewClick.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class X3MileSetValueFragment extends X3BaseFragment {

    @BindView(R.id.et_input)
    EditText et_input;

    @BindView(R.id.tv_unit)
    TextView tv_unit;

    @BindView(R.id.tv_notice)
    TextView tv_notice;

    @BindView(R.id.wv_mile)
    WheelView<Integer> wv_mile;

    private List<Integer> mileValues;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_fragment_mile_set_value;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View mView) {
        initMileData();
    }

    /**
     * Builds 10 + 99 + 91 = 200 values: 0 to 900 in steps of 100, 1000 to 99000 in steps of 1000,
     * then 100000 to 1000000 in steps of 10000; the ranges join without repeats because 900 < 1000
     * and 99000 < 100000.
     */
    private void initMileData(){
        mileValues = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            mileValues.add(i * 100);
        }
        for (int i = 1; i < 100; i++){
            mileValues.add(i * 1000);
        }
        for (int i = 10; i <= 100; i++){
            mileValues.add(i * 10000);
        }
        wv_mile.setData(mileValues);
        // The lambda passes on the wheel, the picked Integer and its position.
        wv_mile.setOnItemSelectedListener((wheelView, s, i) -> onMileSelected(wheelView, s , i));
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()){
            // The binding attaches this handler only to the rl_input row.
            case R.id.rl_input:
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input, 0);//显示软键盘
                break;
        }
    }

    private static void onMileSelected(WheelView wheelView, Integer data, int position){
    }
}
