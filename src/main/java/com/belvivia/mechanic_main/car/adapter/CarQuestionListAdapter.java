/*
 * Shows a question list in a RecyclerView with a trailing add row: the row at the position equal
 * to the list size (type 0) is the add row, and every lower position shows a question. Deleting
 * through a row's icon removes the bean from the list passed to setQuestions and notifies
 * RecyclerView before calling onItemDeleted. Add-row clicks go straight to onAddClicked with no
 * fast-click check.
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
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarQuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CarQuestionSelectBean> questions;

    /**
     * Package-private and may stay null; both click handlers check it before calling.
     */
    CarQuestionListListener listener;

    public CarQuestionListAdapter(Context context) {
        this.context = context;
        questions = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new AddCarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_add,parent,false));
        }
        if (viewType == 1){
            return new FilterCarViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_crm_filter_car_item,parent,false));
        }
        return new AddCarViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_user_car_add,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Any type other than 0, which here means a position below the list size, binds as a
        // question row.
        if (getItemViewType(position) != 0) {
            FilterCarViewHolder holder = (FilterCarViewHolder)viewHolder;
            holder.nameView.setText(questions.get(position).itemName+" "+questions.get(position).itemNames);
            holder.iconView.setOnClickListener((view) -> {
                // Deletes at the row's current adapter position, read when the click happens.
                int pos = holder.getAdapterPosition();
                // NO_POSITION covers a holder whose position is not known, such as one already
                // removed; the size check keeps the add row's index and stale indexes from
                // reaching remove.
                if (pos == RecyclerView.NO_POSITION || pos >= questions.size()) {
                    return;
                }
                questions.remove(pos);
                notifyItemRemoved(pos);
                // Example: with 4 questions and row 1 deleted, 3 remain, so positions 1 and 2 are
                // rebound and their later clicks read fresh positions.
                notifyItemRangeChanged(pos,questions.size() - pos);
                if (listener != null) {
                    listener.onItemDeleted();
                }
            });
        } else {
            ((AddCarViewHolder)viewHolder).itemView.setOnClickListener((view) -> {
                // Each tap on the add row reaches onAddClicked when a listener is set; nothing
                // here filters repeated taps.
                if (listener != null) {
                    listener.onAddClicked();
                }
            });
        }
    }

    public void setQuestions(List<CarQuestionSelectBean> questions) {
        // Stored by reference; deletions here change the caller's list too.
        this.questions = questions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the add row; with 0 questions the single row at 0
        // is the add row.
        return position == this.questions.size() ? 0 : 1;
    }

    public void setListener(CarQuestionListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.questions.size() + 1;
    }

    public interface CarQuestionListListener {
        void onAddClicked();

        void onItemDeleted();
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

    class AddCarViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private ImageView iconView;
        public AddCarViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_img);
        }
    }
}
