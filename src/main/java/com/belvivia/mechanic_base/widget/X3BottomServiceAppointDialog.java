/*
 * Bottom sheet that lists a user's cars for a service appointment clue and hands the filled clue
 * to a listener on confirm. setCarInfo supplies the cars and the owner id. Each car tap copies
 * brand, style, car id, style name and that owner id into clueBean and enables the confirm button.
 * show greys out and disables the button again, so a car must be picked after every show. Confirm
 * passes clueBean to the listener without closing the sheet, and cancel closes it.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.groundpush.X3ServiceCarInfoAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.bean.main.AppointClueBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @ desc   :  服务预约线索dialog
 */
public class X3BottomServiceAppointDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3ServiceCarInfoAdapter.IOnClickCar {

    private TextView tv_cancel;
    private Button btn_sure;

    private RecyclerView rlv_car;
    private X3ServiceCarInfoAdapter carInfoAdapter;

    //默认赋值，创建线索传递的
    private AppointClueBean clueBean;
    /**
     * Stamped onto the clue only when a car is tapped. It stays 0 if setCarInfo was never called.
     */
    private long carOwnId;
    IOnClickSelect iOnClickSelect;

    public X3BottomServiceAppointDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        btn_sure = (Button) getView(R.id.btn_sure);

        rlv_car = (RecyclerView) getView(R.id.rlv_car);
        rlv_car.setLayoutManager(new LinearLayoutManager(mContext));
        tv_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        // One bean is kept per dialog and overwritten by each car tap. The listener receives this
        // same instance, so later taps change what it holds, and values from an earlier show
        // remain until overwritten.
        clueBean = new AppointClueBean();

        carInfoAdapter = new X3ServiceCarInfoAdapter(mContext);
        rlv_car.setAdapter(carInfoAdapter);
        carInfoAdapter.setiOnClickCar(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_appoint_service_bottom_dialog;
    }

    @Override
    public void show() {
        super.show();
        // Reapplied on every show, after super.show(), so confirming always needs a fresh car tap.
        btn_sure.setBackgroundColor(Color.parseColor("#D5D5D5"));
        btn_sure.setEnabled(false);
    }

    public void setCarInfo(List<UserCarInfoBean> carInfoBeans, long uid) {
        carOwnId = uid;
        // Cars passed while the adapter is null are dropped. The owner id is still recorded.
        if (carInfoAdapter != null) {
            carInfoAdapter.changeGroup(carInfoBeans);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            //点击取消
            dismiss();
        } else if (id == R.id.btn_sure) {
            //确认
            if (iOnClickSelect!=null){
                // The sheet stays open after confirming, so closing it is left to the listener.
                // Without a listener, the press does nothing.
                iOnClickSelect.iOnClickSelectCar(clueBean);
            }
        }
    }

    /**
     * 线索
     *
     */
    public interface  IOnClickSelect{
        void iOnClickSelectCar(AppointClueBean clueBean);
    }

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    @Override
    public void iOnClickCarNext(long brandId, long styleId, long carId, String carStyle) {
        clueBean.setCarBrandId(brandId);
        clueBean.setCarStyleId(styleId);
        clueBean.setCarId(carId);
        clueBean.setCarStyleName(carStyle);
        // Uses the id from the most recent setCarInfo call.
        clueBean.setCarOwnerUserId(carOwnId);

        // Enabling happens only here, once a car has filled the clue.
        btn_sure.setBackgroundColor(Color.parseColor("#0077ff"));
        btn_sure.setEnabled(true);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("服务预约弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("服务预约弹窗");
    }
}
