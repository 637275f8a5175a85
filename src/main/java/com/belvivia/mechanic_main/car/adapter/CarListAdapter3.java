/*
 * Shows a list of cars, one row per car, with the brand image and a "brand style" name line.
 * Tapping a row reports that car's id to an optional CarClickListener. Rows come from the list
 * last passed to setCarList. Until then the list is empty and no rows are shown.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter3 extends RecyclerView.Adapter {
    private Context context;
    private List<HomeUserBean.ListBean.CarList> carList;
    CarClickListener listener;

    /**
     * Starting with an empty list keeps getItemCount at zero before setCarList is called.
     */
    public CarListAdapter3(Context context) {
        this.context = context;
        carList = new ArrayList<>();
    }


    /**
     * Keeps the caller's list itself, not a copy, and redraws every row, so later edits to that
     * list only show after another refresh.
     */
    public void setCarList(List<HomeUserBean.ListBean.CarList> carList) {
        this.carList = carList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CarViewHolder viewHolder = (CarViewHolder) holder;
        // The brand URL goes through X3StringUtils.getImageUrl before loading, and x3_car_no_img
        // is the fallback image.
        X3GlideNewUtils.loadNormalImage(context, X3StringUtils.getImageUrl(carList.get(position).carBrandUrl), viewHolder.carImageView, R.mipmap.x3_car_no_img);
        viewHolder.carNameView.setText(carList.get(position).carBrandName + " " + carList.get(position).carStyleName);
        // The click handler keeps the position from bind time, and setCarList rebinds all rows,
        // which refreshes it.
        viewHolder.itemView.setOnClickListener((view) -> onCarClick(position, view));
    }

    private void onCarClick(int position, View view) {
       // With no listener set, a tap does nothing.
       if(listener != null) {
           listener.onCarSelected(carList.get(position).carId);
       }
    }

    public void setClickListener(CarClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return carList.size();
    }

    class CarViewHolder extends RecyclerView.ViewHolder {
        private TextView carNameView;
        private ImageView carImageView;

        public CarViewHolder(View itemView) {
            super(itemView);
            carNameView = itemView.findViewById(R.id.tv_name);
            carImageView = itemView.findViewById(R.id.iv_img);
        }
    }


    public interface CarClickListener {
        void onCarSelected(long carId);
    }
}
