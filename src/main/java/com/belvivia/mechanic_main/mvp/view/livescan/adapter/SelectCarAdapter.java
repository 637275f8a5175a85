/*
 * Lists cars for single selection and keeps a parallel list of Boolean flags, one per car. setCars
 * resets every flag to false and reports 0 to the listener before redrawing. Tapping a row sets
 * only that row's flag, redraws all rows to move the check icon and reports that car's id. A
 * listener registered after setCars does not receive the reset call.
 */
package com.belvivia.mechanic_main.mvp.view.livescan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCarAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LiveSelectCarBean> cars;
    /**
     * Same size and order as cars; entry i says whether row i shows the check icon.
     */
    private List<Boolean> selected;
    OnCarSelectListener listener;

    public SelectCarAdapter(Context context) {
        this.context = context;
        this.cars = new ArrayList<>();
        this.selected = new ArrayList<>();
    }

    public void setCars(List<LiveSelectCarBean> cars) {
        this.cars = cars;
        selected.clear();
        for (int i = 0; i < cars.size(); i++) {
            selected.add(false);
        }
        // Reports 0 in place of a car id while no car is selected after a reset.
        if (listener != null) {
            listener.onCarSelected(0);
        }

        notifyDataSetChanged();
    }

    class CarHolder extends RecyclerView.ViewHolder{

        ImageView brandImage, selectedIcon;
        TextView brandName, styleName;
        public CarHolder(View itemView) {
            super(itemView);
            brandImage = itemView.findViewById(R.id.iv_brand);
            brandName = itemView.findViewById(R.id.tv_brand);
            styleName = itemView.findViewById(R.id.tv_style);
            selectedIcon = itemView.findViewById(R.id.iv_select);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarHolder(parent, viewType);
    }

    public CarHolder createCarHolder(ViewGroup parent, int viewType) {
        return new CarHolder(LayoutInflater.from(context).inflate(R.layout.x3_select_car_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCarHolder((CarHolder)holder, position);
    }

    public void bindCarHolder(CarHolder holder, int position) {
        // Every row gets a 16dp top margin and only the last row also gets a 16dp bottom margin.
        // With three cars, rows 0 and 1 have a bottom margin of 0 and row 2 has 16dp. Both
        // branches set both margins because holders are reused between positions.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
        if (position == cars.size()-1) {
            layoutParams.topMargin = X3ScreenUtils.dipToPx(16, context);
            layoutParams.bottomMargin = X3ScreenUtils.dipToPx(16, context);
        } else {
            layoutParams.topMargin = X3ScreenUtils.dipToPx(16, context);
            layoutParams.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        X3GlideNewUtils.loadNormalImage(context,X3StringUtils.getImageUrl(cars.get(position).carBrandImgUrl),holder.brandImage,Color.GRAY);
        holder.selectedIcon.setVisibility(selected.get(position) ? View.VISIBLE : View.GONE);
        // Appending an empty string turns num into its text form before it is shown.
        holder.brandName.setText(cars.get(position).num+"");
        // The second line reads brand and style joined by a hyphen, as carBrandName-carStyleName.
        holder.styleName.setText(cars.get(position).carBrandName+"-"+cars.get(position).carStyleName);
        holder.itemView.setOnClickListener(view -> onCarClicked(position, view));
    }

    private void onCarClicked(int position, View view) {
        // Removing and re-inserting at the same index keeps the list size fixed while writing true
        // only at the tapped position. For example, tapping row 1 of three gives false, true,
        // false.
        for (int i = 0; i < selected.size(); i++) {
            selected.remove(i);
            selected.add(i, i == position);
        }

        notifyDataSetChanged();
        if (listener != null) {
            listener.onCarSelected(cars.get(position).id);
        }
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public interface OnCarSelectListener {
        void onCarSelected(long id);
    }

    public void setOnCarSelectListener(OnCarSelectListener listener) {
        this.listener = listener;
    }
}
