/*
 * Shows a drop-down list of the user's cars and reports which one was tapped. The constructor
 * inflates the list layout, puts an X3CarAdapter in its RecyclerView with this window as the
 * adapter's click callback, and sizes the window to full width and content height. Callers fill
 * rows with setData, mark the current car with setSelectData, then call showPopu with an anchor
 * view. A tapped row reaches iOnClickCar, which passes the car id to the registered listener and
 * closes the window.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3CarAdapter;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.util.List;

/*****************************
 * popu windows  选择车型
 *
 *****************************/

public class X3SelectCarPopuWindow extends PopupWindow implements X3CarAdapter.IOnClick {
    private View containView;
    private Context mContext;
    private final X3CarAdapter carAdapter;
    private OnAdapterItemClick onAdapterItemClick;
    private RecyclerView rlv_car;

    public X3SelectCarPopuWindow(final Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // it, so containView is the wrapper around the inflated content.
        containView = inflater.inflate(R.layout.x3_select_car_pop_item, new LinearLayout(context));
        rlv_car = containView.findViewById(R.id.rlv_car);

        // A tap on the wrapper area not covered by a row closes the window.
        containView.setOnClickListener(v -> X3SelectCarPopuWindow.this.dismiss());

        rlv_car.setLayoutManager(new LinearLayoutManager(context));
        carAdapter = new X3CarAdapter(context);
        rlv_car.setAdapter(carAdapter);
        carAdapter.setiOnClick(this);

        mContext = context;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(containView);
    }

    public void setData(List<UserCarInfoBean> carData) {
        if(carAdapter != null){
            carAdapter.changeData(carData);
        }

    }

    public void setSelectData(String car) {
        if(carAdapter != null){
            carAdapter.changeSelect(car);
        }
    }


    public void showPopu(View view) {
        if (!this.isShowing()) {
            // A window that is already showing is left as it is; otherwise it drops below the
            // anchor, shifted down a further 20dp.
            this.showAsDropDown(view, 0, X3ScreenUtils.dipToPx(20, mContext));
        }
    }

    public OnAdapterItemClick getmOnItemClick() {
        return onAdapterItemClick;
    }

    //接口设置
    public void setmOnItemClick(OnAdapterItemClick itemOnClick) {
        this.onAdapterItemClick = itemOnClick;
    }

    public interface OnAdapterItemClick {
        //一条条目监听
        void onAdapterClick(String car_id);
    }

    @Override
    public void iOnClickCar(String car_id) {
        if (onAdapterItemClick != null) {
            onAdapterItemClick.onAdapterClick(car_id);
        }
        // The window closes after a row tap even when no listener is set.
        this.dismiss();
    }
}
