/*
 * Shows a list of selected car models in a RecyclerView, followed by one trailing add row.
 * getItemCount and getItemViewType reserve the position equal to the list size for the add row
 * (type 0), and every lower position is a model row (type 1). Deleting a model removes it from the
 * list handed to setCarModels, notifies RecyclerView, then tells the CarModelListener. Clicks on
 * the add row reach the listener only when X3Utils.isFastClick returns true.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the list reference given to setCarModels, not a copy, so rows deleted here also
     * disappear from the caller's list.
     */
    private List<CarModelSelectBean> carModels;

    private CarModelListener listener;

    public CarModelAdapter(Context context) {
        this.context = context;
        carModels = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the model row layout; any other type, which here is the add row's
        // 0, inflates the add layout.
        return viewType == 1 ? new FilterCarViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_crm_filter_car_item,parent,false)) : new AddCarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_add,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ((AddCarViewHolder)holder).itemView.setOnClickListener((view) -> {
                // The add click is forwarded only when X3Utils.isFastClick returns true; otherwise
                // it is dropped.
                if (!X3Utils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onAddClicked3();
                }
            });
        } else if (itemViewType == 1) {
            FilterCarViewHolder filterHolder = (FilterCarViewHolder)holder;
            // strip the <em> highlight markup from the brand name
            if (carModels.get(position).brandName.contains("<em>")){
                // The stripped name is written back into the bean, so later binds of the same row
                // skip this step and the caller's bean keeps the plain name.
                String brandName = carModels.get(position).brandName;
                brandName = brandName.replace("<em>","").replace("</em>","");
                carModels.get(position).brandName = brandName;
            }
            filterHolder.nameView.setText(carModels.get(position).brandName+" "+carModels.get(position).modelName);
            filterHolder.iconView.setOnClickListener((view) -> {
                // Removes the model at the row's current adapter index, read when the click
                // happens. notifyItemRangeChanged rebinds the rows after it.
                int current = filterHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || current >= carModels.size()) {
                    return;
                }
                carModels.remove(current);
                notifyItemRemoved(current);
                // After removal the rows from current to the end are rebound. With 5 models and
                // current 2 deleted, 4 remain and 2 rows are rebound.
                notifyItemRangeChanged(current,carModels.size() - current);
                if (listener != null) {
                    listener.onItemDeleted3();
                }
            });
        }
    }

    public void setCarModels(List<CarModelSelectBean> carModels) {
        this.carModels = carModels;
        // notifyDataSetChanged redraws every row, including the add row, whose position moves to
        // the new list size.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 models, positions 0 to 2 return 1 and position 3 returns 0; an empty
        // list gives only position 0, the add row.
        return position == this.carModels.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, so the count is never below 1.
        return this.carModels.size() + 1;
    }

    public void setListener(CarModelListener listener) {
        this.listener = listener;
    }

    public interface CarModelListener {
        void onAddClicked3();

        void onItemDeleted3();
    }
    class FilterCarViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;
        public FilterCarViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_img);
        }
    }

    class AddCarViewHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private ImageView iconView;
        public AddCarViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_img);
        }
    }
}
