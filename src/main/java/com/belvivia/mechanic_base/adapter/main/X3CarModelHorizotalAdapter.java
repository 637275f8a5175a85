/*
 * Shows the chosen car models as removable chips, each labeled with brand and model name.
 * setDataList stores the caller's model list and selection list directly, so a delete click
 * removes entries from those same lists before CarModleHorDeleteListener is told. Deleting the
 * "ALL" chip of the current brand clears the whole selection. Deleting any other chip removes only
 * the selection beans with the same brand and model values.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class X3CarModelHorizotalAdapter extends RecyclerView.Adapter<X3CarModelHorizotalAdapter.CarModelHorizotalHolder> {
    private String brandName;
    private String brandValue;
    CarModleHorDeleteListener carModleHorDeleteListener;
    private Context mContext;
    private List<CarModelSelectBean> mList;
    private List<CarModelSelectBean> selectSingleList;

    public interface CarModleHorDeleteListener {
        void deleteHorModel();
    }

    /**
     * Starts with an empty list so getItemCount returns 0 before setDataList is called.
     */
    public X3CarModelHorizotalAdapter(Context context) {
        this.mContext = context;
        this.mList = new ArrayList();
    }

    public void setDataList(List<CarModelSelectBean> list, List<CarModelSelectBean> selectSingleList, String brandName, String brandValue) {
        this.mList = list;
        this.selectSingleList = selectSingleList;
        this.brandName = brandName;
        this.brandValue = brandValue;
        notifyDataSetChanged();
    }

    @Override
    public CarModelHorizotalHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CarModelHorizotalHolder(LayoutInflater.from(this.mContext).inflate(R.layout.x3_crm_filter_car_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CarModelHorizotalHolder carModelHorizotalHolder, final int position) {
        // strip the search highlight markup from the brand name
        if (this.mList.get(position).brandName.contains("<em>")) {
            String name = this.mList.get(position).brandName;
            String plainName = name.replace("<em>", "").replace("</em>", "");
            // The stripped name is written back into the bean, so the markup stays removed for
            // later binds and in the caller's list.
            this.mList.get(position).brandName = plainName;
        }
        carModelHorizotalHolder.tv_name.setText(this.mList.get(position).brandName + " " + this.mList.get(position).modelName);
        carModelHorizotalHolder.iv_img.setOnClickListener(view -> {
            // The "ALL" case applies only when the chip's brand equals the brand given to
            // setDataList.
            if (mList.get(position).brandValue.equals(brandValue) && mList.get(position).modelValue.equals("ALL")) {
                selectSingleList.clear();
            } else {
                Iterator<CarModelSelectBean> iterator = selectSingleList.iterator();
                while (iterator.hasNext()) {
                    CarModelSelectBean bean = iterator.next();
                    // Beans that are null or lack a model value are kept. Removing through the
                    // iterator lets entries be dropped while the loop walks the list.
                    if (bean != null && !X3StringUtils.isEmpty(bean.modelValue) && bean.brandValue.equals(mList.get(position).brandValue) && bean.modelValue.equals(mList.get(position).modelValue)) {
                        iterator.remove();
                    }
                }
            }
            mList.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one are rebound so their click handlers capture their new
            // positions. For example, with five chips, removing index 1 leaves four and rebinds
            // positions 1 to 3.
            notifyItemRangeChanged(position, mList.size() - position);
            if (carModleHorDeleteListener != null) {
                // Called only after both lists have been updated.
                carModleHorDeleteListener.deleteHorModel();
            }
        });
    }

    public void setiOnDeleteHor(CarModleHorDeleteListener carModleHorDeleteListener) {
        this.carModleHorDeleteListener = carModleHorDeleteListener;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    class CarModelHorizotalHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_name;

        public CarModelHorizotalHolder(View itemView) {
            super(itemView);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
