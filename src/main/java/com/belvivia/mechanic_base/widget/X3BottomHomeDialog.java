/*
 * Bottom-sheet filter in which the user picks one of two status labels, stored as workStatus 1 or
 * 2, and one car brand from a three-column grid backed by X3SelectBrandAdapter. Each status tap,
 * brand tap and reset reports the interim choice through IOnSelectHome.iOnSelectNo, and
 * showHomeNums lets the caller write a count back onto the confirm button. Confirming dismisses
 * the dialog and sends either the full selection or a reset signal, depending on isReset.
 * changeData restores an earlier selection by replaying the same click paths, so initView must
 * have run first.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3SelectBrandAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.MapCarBrandBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.List;

public class X3BottomHomeDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3SelectBrandAdapter.IOnClickSelect{

    TextView tv_cancel;
    TextView tv_work;
    TextView tv_appoint;
    RecyclerView rl_brand;
    Button btn_back;
    Button btn_next;
    private X3SelectBrandAdapter brandAdapter;
    /**
     * Receives interim and final selections; every call site checks it for null, so the dialog
     * also works without one.
     */
    IOnSelectHome iOnSelectHome;
    /**
     * brandId stays at its last value until another brand is picked or a reset clears it; a reset
     * reports 0 and 0 but does not clear workStatus.
     */
    private long brandId;
    private int workStatus;

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public X3BottomHomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_appoint = (TextView) findViewById(R.id.tv_appoint);
        rl_brand = (RecyclerView) findViewById(R.id.rl_brand);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        tv_cancel.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_appoint.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Three brand cells per row; the adapter reports taps back to iOnClickSelectBrand through
        // the listener set below.
        rl_brand.setLayoutManager(new GridLayoutManager(mContext, 3));
        brandAdapter = new X3SelectBrandAdapter(mContext);
        rl_brand.setAdapter(brandAdapter);
        brandAdapter.setiOnClickSelect(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_bottom_dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_work) { // 全部工单
            tv_work.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_select_item));
            tv_work.setTextColor(Color.parseColor("#0077ff"));

            tv_appoint.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
            tv_appoint.setTextColor(Color.parseColor("#666666"));
            // Status 1 is reported together with the current brandId, so a brand chosen earlier
            // stays part of the filter.
            workStatus = 1;
            changeBtn(true);
            isReset = false;
            if (null != iOnSelectHome) {
                iOnSelectHome.iOnSelectNo(workStatus, brandId);
            }

        } else if (id == R.id.tv_appoint) { // 再次修复 预约
            tv_appoint.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_select_item));
            tv_appoint.setTextColor(Color.parseColor("#0077ff"));

            tv_work.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
            tv_work.setTextColor(Color.parseColor("#666666"));
            workStatus = 2;
            changeBtn(true);
            if (null != iOnSelectHome) {
                iOnSelectHome.iOnSelectNo(workStatus, brandId);
            }
            isReset = false;
        } else if (id == R.id.btn_back) { // 重置全部
            // Disables and greys both buttons, then the next three lines re-enable only the
            // confirm button with its plain label. After a reset the user can still confirm and
            // send iOnSelectReset, while Back stays inactive.
            changeBtn(false);
            btn_next.setEnabled(true);
            btn_next.setText(mContext.getString(R.string.x3_affirm_info));
            btn_next.setBackgroundColor(Color.parseColor("#0077ff"));

            tv_work.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
            tv_work.setTextColor(Color.parseColor("#666666"));

            tv_appoint.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
            tv_appoint.setTextColor(Color.parseColor("#666666"));
            if (null != brandAdapter) {
                brandAdapter.changeReset();
            }
            brandId = 0;
            brandName = null;
            isReset = true;
            if (null != iOnSelectHome) {
                iOnSelectHome.iOnSelectNo(0, 0);
            }
        } else if (id == R.id.btn_next) { // 确定
            // The dialog is dismissed before the listener is notified. isReset chooses between the
            // reset signal and the full selection, where the int workStatus widens to the long
            // parameter.
            dismiss();
            if (null != iOnSelectHome) {
                if (isReset) {
                    iOnSelectHome.iOnSelectReset();
                } else {
                    iOnSelectHome.iOnSelectHome(workStatus, brandId, brandName);
                }
            }
        }
    }

    public void setiOnSelectHome(IOnSelectHome iOnSelectHome) {
        this.iOnSelectHome = iOnSelectHome;
    }

    /**
     * Set to true by Back and cleared when a status or brand is picked. It decides both what
     * Confirm sends and whether showHomeNums shows a count.
     */
    boolean isReset;
    public interface IOnSelectHome {
        void iOnSelectHome(long workStatus, long brandId, String brandName);
        void iOnSelectReset();
        void iOnSelectNo(long workStatus, long brandId);
    }

    @Override
    public void show() {
        // Each time the dialog is shown, the confirm label goes back to plain text, dropping any
        // count written by showHomeNums.
        super.show();
        btn_next.setText(mContext.getString(R.string.x3_affirm_info));
    }

    public void changeData(String workStatus, List<MapCarBrandBean> carBrandList, String brandName) {
        // Matches the given text against each label's displayed text and replays the tap with
        // performClick. This gives the same highlight, workStatus and iOnSelectNo callback as a
        // user tap; text matching neither label leaves the status untouched.
        if (workStatus.equals(tv_work.getText().toString())) { // 任务状态选择
            tv_work.performClick();
        }
        if (workStatus.equals(tv_appoint.getText().toString())) { // 信息状态选择
            tv_appoint.performClick();
        }
        if (null != brandAdapter) {
            brandAdapter.changeSelect(brandName, carBrandList);
        }
        // Looks up the id for brandName in the list. If several entries share the name, the last
        // one wins; if none matches, brandId and brandName keep their previous values.
        if (!X3StringUtils.isListEmpty(carBrandList)) {
            for (MapCarBrandBean mapCarBrand : carBrandList) {
                if (brandName.equals(mapCarBrand.getName())) {
                    this.brandId = mapCarBrand.getId();
                    this.brandName = brandName;
                    changeBtn(true);
                }
            }
        }
    }

    /**
     * With isReset false and number 5, the label becomes the confirm text followed by
     * x3_home_filte_more formatted with 5. Zero appends the no-selection text in parentheses, and
     * negative numbers fall into the default branch.
     */
    public void showHomeNums(int number) {
        if (isReset) {
            btn_next.setText(mContext.getString(R.string.x3_affirm_info));
        } else {
            switch (number) {
                case 0:
                    btn_next.setText(mContext.getString(R.string.x3_affirm_info) + "(" + mContext.getString(R.string.x3_home_no_select)+")");
                    break;
                case 1:
                    btn_next.setText(mContext.getString(R.string.x3_affirm_info) + String.format(mContext.getString(R.string.x3_home_filte_one), number));
                    break;
                default:
                    btn_next.setText(mContext.getString(R.string.x3_affirm_info) + String.format(mContext.getString(R.string.x3_home_filte_more), number));
                    break;
            }
        }

    }

    private String brandName;

    @Override
    public void iOnClickSelectBrand(MapCarBrandBean carBrandBean) {
        isReset = false;
        changeBtn(true);
        this.brandId = carBrandBean.getId();
        this.brandName = carBrandBean.getName();
        if (null != iOnSelectHome) {
            iOnSelectHome.iOnSelectNo(workStatus, brandId);
        }
    }

    /**
     * Both buttons share one enabled state, blue when active and grey when inactive.
     */
    public void changeBtn(boolean isEnable) {
        btn_back.setEnabled(isEnable);
        btn_next.setEnabled(isEnable);

        btn_back.setTextColor(Color.parseColor(isEnable ? "#0077ff" : "#C7C7C7"));
        btn_next.setBackgroundColor(Color.parseColor(isEnable ? "#0077ff" : "#D5D5D5"));
    }

}
