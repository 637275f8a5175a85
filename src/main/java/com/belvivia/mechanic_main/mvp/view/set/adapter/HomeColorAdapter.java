/*
 * Shows a single-choice list of unit options, each row with a tick icon, a "value label" title and
 * a divider that is hidden on the last row. The constructor reads a stored unit string once.
 * setColors ticks every option whose value contains that unit. A tap moves the tick to the tapped
 * row, redraws every row and passes the trimmed value and label to the listener. The selected list
 * runs parallel to colors, index for index, so it is rebuilt whenever colors is replaced.
 */
package com.belvivia.mechanic_main.mvp.view.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class HomeColorAdapter extends RecyclerView.Adapter<HomeColorAdapter.ColorViewHolder> {

    /**
     * Read once at construction, so a later change to the stored setting is seen only by a new
     * adapter.
     */
    private String unit = "";
    private Context context;
    /**
     * One flag per entry in colors, in the same order; onBindViewHolder indexes it by position, so
     * its size must match colors.
     */
    private List<Boolean> selected;
    private List<HomeColorBean> colors = new ArrayList<>();
    OnColorSelectedListener listener;

    public HomeColorAdapter(Context context, int type) {
        this.context = context;
        this.selected = new ArrayList<>();
        // Type 0 reads the mileage unit and any other type reads the money unit.
        if (type == 0){
            this.unit = (String) SpHelper.getData("MileageUnit","km");
        } else {
            this.unit = (String) SpHelper.getData("MoneyUnit","GBP");
        }
    }

    public void setColors(List<HomeColorBean> colors) {
        this.colors = colors;
        selected.clear();
        for (int i = 0; i < colors.size(); i++){
            // Matching uses contains, so more than one option can start ticked; with unit "km",
            // both "km" and "km/h" would match.
            boolean isSelect = colors.get(i).getValue().contains(unit);
            selected.add(isSelect);
        }
        notifyDataSetChanged();
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.mile_change_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Only the last row hides its divider, so with three options rows 0 and 1 show it.
        holder.line.setVisibility(position==colors.size()-1?View.GONE:View.VISIBLE);
        if (selected.get(position)){
            holder.selectIcon.setImageResource(R.mipmap.x3_unit_select);
        } else {
            holder.selectIcon.setImageResource(R.mipmap.x3_unit_default);
        }
        String value = X3StringUtils.replaceBlank(colors.get(position).getValue());
        String label = X3StringUtils.replaceBlank(colors.get(position).getLabel());
        holder.titleView.setText(value + " " + label);

        // The captured position stays correct because every change calls notifyDataSetChanged,
        // which rebinds all rows.
        holder.itemView.setOnClickListener(v ->
                onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        // Overwrites each flag in place so that only the tapped index is true: with three rows and
        // a tap on row 1, the list becomes false, true, false.
        for (int i = 0; i < selected.size(); i++) {
            selected.remove(i);
            selected.add(i, i==position);
        }
        notifyDataSetChanged();
        // The listener is optional; the tick still moves when none is set.
        if (listener != null){
            listener.onColorSelected(X3StringUtils.replaceBlank(colors.get(position).getValue()),
                    X3StringUtils.replaceBlank(colors.get(position).getLabel()));
        }
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ColorViewHolder extends RecyclerView.ViewHolder{
        ImageView selectIcon;
        TextView titleView;
        View line;

        public ColorViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            titleView = itemView.findViewById(R.id.tv_title);
            line = itemView.findViewById(R.id.v_line);
        }

    }

    public interface OnColorSelectedListener{
        void onColorSelected(String color, String value);
    }

}
