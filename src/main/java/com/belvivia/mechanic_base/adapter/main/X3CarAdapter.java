/*
 * Lists a user's cars with the plate number, brand and style, and a check mark for single
 * selection. carInfoBeans and selets are parallel lists of the same length, and selets gets its
 * entries only in changeData. A tap marks only its own row and reports that car's number through
 * IOnClick. changeSelect marks the rows whose number matches a given string.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3CarAdapter extends RecyclerView.Adapter<X3CarAdapter.CarHolder> {
    private Context mContext;
    private List<UserCarInfoBean> carInfoBeans;
    private final Drawable check;
    private final Drawable no_check;
    private List<Boolean> selets = new ArrayList<>();
    private String selectStr = "";

    public X3CarAdapter(Context mContext) {
        this.mContext = mContext;
        carInfoBeans = new ArrayList<>();
        check = ContextCompat.getDrawable(mContext, R.drawable.x3_checked);
        no_check = ContextCompat.getDrawable(mContext, R.drawable.x3_checked_false);
    }

    /**
     * Each remove(i)/add(i, ...) pair overwrites flag i in place, so the length stays the same.
     * Every car whose number equals s is marked, so duplicate numbers all show checked. An empty s
     * leaves the flags unchanged and skips the redraw.
     */
    public void changeSelect(String s) {
        selectStr = s;
        if (!X3StringUtils.isEmpty(s)) {
            for (int i = 0; i < carInfoBeans.size(); i++) {
                if (s.equals(carInfoBeans.get(i).getNum())) {
                    selets.remove(i);
                    selets.add(i, true);
                } else {
                    selets.remove(i);
                    selets.add(i, false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flags are reset to one unselected entry per car, so the list matches the cars.
     */
    public void changeData(List<UserCarInfoBean> carInfoBeans) {
        this.carInfoBeans = carInfoBeans;
        selets.clear();
        for (int i = 0; i < carInfoBeans.size(); i++) {
            selets.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public CarHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CarHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_car_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CarHolder carHolder, int position) {
        // Missing fields are shown as "-", so a car with no brand and style "X" shows "--X".
        String s = carInfoBeans.get(position).getNum();
        if (X3StringUtils.isEmpty(s)) {
            s = "-";
        }
        carHolder.tv_car_num.setText(s);
        String s1 = carInfoBeans.get(position).getCarBrandName();
        if (X3StringUtils.isEmpty(s1)) {
            s1 = "-";
        }
        String s2 = carInfoBeans.get(position).getStyleName();
        if (X3StringUtils.isEmpty(s2)) {
            s2 = "-";
        }
        carHolder.tv_car_style.setText(s1 + "-" + s2);

        carInfoBeans.get(position).getBrandId();
        // This lookup needs selets to be at least as long as carInfoBeans, which changeData
        // ensures.
        if (selets.get(position)) {
            carHolder.iv_check.setBackground(check);
        } else {
            carHolder.iv_check.setBackground(no_check);
        }
        carHolder.itemView.setOnClickListener(view -> {
            // The flags are overwritten in place so that only the tapped row is true, and then
            // every row is redrawn. The listener gets the raw number, not the "-" shown for an
            // empty one.
            for (int i = 0; i < selets.size(); i++) {
                selets.remove(i);
                if (i == position) {
                    selets.add(i, true);
                } else {
                    selets.add(i, false);
                }
            }
            notifyDataSetChanged();
            if (null != iOnClick) {
                iOnClick.iOnClickCar(carInfoBeans.get(position).getNum());
            }
        });
    }


    IOnClick iOnClick;

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    public interface IOnClick {
        void iOnClickCar(String num);
    }

    @Override
    public int getItemCount() {
        // Only the car list sets the row count; selets must keep pace with it.
        return carInfoBeans.size();
    }

    class CarHolder extends RecyclerView.ViewHolder {
        TextView tv_car_num, tv_car_style, tv_car;
        ImageView iv_check;

        public CarHolder(@NonNull View itemView) {
            super(itemView);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_car_style = itemView.findViewById(R.id.tv_car_style);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_car = itemView.findViewById(R.id.tv_car);
        }
    }
}
