/*
 * Fills a RecyclerView with damage recognition results, one row per
 * DashboardWarnBean.RecognitionResult, showing a two-digit sequence number, the part, the damage
 * type, a probability, the damaged area and the area ratio. setList copies the given results into
 * the adapter's own list and redraws every row. Rows flagged as edited by hand hide both area rows
 * and mark the score with a label from resources.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.DashboardWarnBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AppearanceRecognitionStausAdapter extends RecyclerView.Adapter<X3AppearanceRecognitionStausAdapter.RecognitionStatusHolder> {
    private Context mContext;
    private List<DashboardWarnBean.RecognitionResult> mList;

    public X3AppearanceRecognitionStausAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Clears and refills the adapter's own list, so later changes to data do not reach the rows
     * until setList is called again.
     */
    public void setList(List<DashboardWarnBean.RecognitionResult> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecognitionStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecognitionStatusHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_main_appearance_recognition_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecognitionStatusHolder holder, int position) {
        // sequence numbers are shown with at least two digits
        if (mList.size() == 1 || mList.size() == 2 || mList.size() == 3 || mList.size() == 4 || mList.size() == 5
                || mList.size() == 6 || mList.size() == 7 || mList.size() == 8 || mList.size() == 9) {
            // With one to nine results every position is below 9, so each number gets a leading
            // zero: position 0 shows 01 and position 8 shows 09.
            holder.tv_name_sequence.setText("0" + (position + 1));
        } else if (mList.size() >= 10) {
            // From ten results on, positions 0 to 8 still get the zero and later positions print
            // as they are, so position 9 shows 10 and position 11 shows 12.
            if (position < 9) {
                holder.tv_name_sequence.setText("0" + (position + 1));
            } else {
                holder.tv_name_sequence.setText("" + (position + 1));
            }
        }
        holder.tv_name.setText(mList.get(position).parts);
        holder.tv_damage_value.setText(mList.get(position).type);
        // A hand-edited result hides both area rows, and its score is followed by the
        // hand-recognition label in parentheses; other results show both rows and the bare
        // percentage.
        if (mList.get(position).ifManEdit) {
            holder.rl_area_ratio.setVisibility(View.GONE);
            holder.rl_damage_area.setVisibility(View.GONE);
            holder.tv_scorce_value.setText(mList.get(position).probability + "%(" + mContext.getString(R.string.x3_huma_recognition) + ")");
        } else {
            holder.rl_area_ratio.setVisibility(View.VISIBLE);
            holder.rl_damage_area.setVisibility(View.VISIBLE);
            holder.tv_scorce_value.setText(mList.get(position).probability + "%");
        }
        // Area and ratio text are set on every row, hidden or not; the area is passed through
        // X3StringUtils.doubleum with 1 and given a square-centimetre unit.
        double area = X3StringUtils.doubleum(mList.get(position).totalArea, 1);
        holder.tv_damage_area_value.setText(area + "c㎡");
        // totalRatio is treated as a fraction and scaled to a percentage before
        // X3StringUtils.doubleum is applied, so 0.125 becomes 12.5 first.
        double area_ratio = X3StringUtils.doubleum(mList.get(position).totalRatio * 100, 1);
        holder.tv_area_ratio_value.setText(area_ratio + "%");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only has to set text and
     * visibility.
     */
    class RecognitionStatusHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_name_sequence;
        TextView tv_damage;
        TextView tv_damage_value;
        TextView tv_scorce;
        TextView tv_scorce_value;
        TextView tv_damage_area;
        TextView tv_damage_area_value;
        TextView tv_area_ratio;
        TextView tv_area_ratio_value;
        RelativeLayout rl_damage_area;
        RelativeLayout rl_area_ratio;

        public RecognitionStatusHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_name_sequence = itemView.findViewById(R.id.tv_name_sequence);
            tv_damage = itemView.findViewById(R.id.tv_damage);
            tv_damage_value = itemView.findViewById(R.id.tv_damage_value);
            tv_scorce = itemView.findViewById(R.id.tv_scorce);
            tv_scorce_value = itemView.findViewById(R.id.tv_scorce_value);
            tv_damage_area = itemView.findViewById(R.id.tv_damage_area);
            tv_damage_area_value = itemView.findViewById(R.id.tv_damage_area_value);
            tv_area_ratio = itemView.findViewById(R.id.tv_area_ratio);
            tv_area_ratio_value = itemView.findViewById(R.id.tv_area_ratio_value);
            rl_damage_area = itemView.findViewById(R.id.rl_damage_area);
            rl_area_ratio = itemView.findViewById(R.id.rl_area_ratio);
        }
    }
}
