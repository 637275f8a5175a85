/*
 * Lists selected car question items in a RecyclerView, with one add row after them. The position
 * equal to the list size is the add row (type 0), and all lower positions are question rows (type
 * 1). A row's delete icon removes its bean from the list given to setQuestions, notifies
 * RecyclerView, then calls onItemDeleted2. Add-row clicks call onAddClicked2 only when
 * X3Utils.isFastClick returns true.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CarQuestionSelectBean> questions;

    /**
     * Package-private, so classes in this package can set it without setListener; while null,
     * deletes still change the data but notify no one.
     */
    CarQuestionListener listener;

    public CarQuestionAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the trailing add row and type 1 a question row, matching getItemViewType.
        if (viewType == 0) {
            return new AddCarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_add,parent,false));
        }
        if (viewType == 1) {
            return new FilterCarViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_crm_filter_car_item,parent,false));
        }
        return new AddCarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_add,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            ((AddCarViewHolder)viewHolder).itemView.setOnClickListener((view) -> {
                // A click passes only when X3Utils.isFastClick returns true.
                if (!X3Utils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onAddClicked2();
                }
            });
        } else {
            FilterCarViewHolder holder = (FilterCarViewHolder)viewHolder;
            // Each question row shows the bean's itemName and itemNames fields joined by a single
            // space.
            holder.nameView.setText(questions.get(position).itemName+" "+questions.get(position).itemNames);
            holder.iconView.setOnClickListener((view) -> {
                // Removes the question at the row's current adapter index. The range-change notify
                // that follows rebinds the later rows so their indexes stay current.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || current >= questions.size()) {
                    return;
                }
                questions.remove(current);
                notifyItemRemoved(current);
                // Example: with 3 questions, deleting row 0 leaves 2 and rebinds positions 0 and
                // 1; deleting the only question leaves just the add row.
                notifyItemRangeChanged(current,questions.size() - current);
                if (listener != null) {
                    listener.onItemDeleted2();
                }
            });
        }
    }

    /**
     * 设置监听
     */
    public void setListener(CarQuestionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据
     */
    public void setQuestions(List<CarQuestionSelectBean> questions) {
        // The list is kept by reference, so deletions through the icon also shrink the caller's
        // list.
        this.questions = questions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 questions, positions 0 and 1 are question rows and position 2 is the add row.
        return position == this.questions.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the add row, so an empty list still shows the add row.
        return this.questions.size() + 1;
    }

    public interface CarQuestionListener {
        void onAddClicked2();

        void onItemDeleted2();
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
