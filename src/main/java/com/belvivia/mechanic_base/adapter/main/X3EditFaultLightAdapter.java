/*
 * Binds a list of fault-light entries to rows that each show an icon, a name and a select mark,
 * and lets the user toggle each row in and out of a selection list. Each entry is a string. The
 * part before the first underscore picks the icon, and the second part is shown as the name.
 * setList replaces both the entries and the selection and redraws everything. getsList hands back
 * the live selection list, which row clicks change in place.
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
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3EditFaultLightAdapter extends RecyclerView.Adapter<X3EditFaultLightAdapter.EditFaultLightHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * Holds the selected entries, compared by String equality against mList, so two equal entries
     * in mList share one selected state.
     */
    private List<String> sList;

    /**
     * Both lists are stored as given, not copied, so later changes the caller makes to them show
     * on the next bind.
     */
    public void setList(List<String> mList, List<String> sList) {
        this.mList = mList;
        this.sList = sList;
        notifyDataSetChanged();
    }

    public List<String> getsList() {
        return sList;
    }

    public X3EditFaultLightAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    @Override
    public EditFaultLightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x3_item_edit_fault_light, parent, false);
        return new EditFaultLightHolder(view);
    }

    @Override
    public void onBindViewHolder(EditFaultLightHolder holder, int position) {
        String s = mList.get(position);
        if (X3StringUtils.isEmpty(s)) {
            return;
        }
        // For "2_Brake" the split gives ["2","Brake"]: code "2" picks the warning icon and "Brake"
        // becomes the name. Only index 0 and 1 are read, so in "2_A_B" the "B" is dropped. An
        // entry with no underscore gives one part, and the row is left as it was.
        String[] split = s.split("_");
        if (split != null && split.length >= 2) {
            holder.tv_name.setText(split[1]);
            if (sList.contains(s)) {
                holder.iv_select.setImageResource(R.mipmap.x3_edit_light_select);
            } else {
                holder.iv_select.setImageResource(R.mipmap.x3_edit_light_default);
            }
            // A code outside "1" to "15" matches no case and leaves the photo as it was.
            switch (split[0]) {
                case "1":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_break_error);
                    break;
                case "2":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_warn);
                    break;
                case "3":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_oil_error);
                    break;
                case "4":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_battery_error);
                    break;
                case "5":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_abs_error);
                    break;
                case "6":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_engine_error);
                    break;
                case "7":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_water_error);
                    break;
                case "8":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_fuel_oil_error);
                    break;
                case "9":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_tyre_error);
                    break;
                case "10":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_safe_error);
                    break;
                case "11":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_glass_water_error);
                    break;
                case "12":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_turn_error);
                    break;
                case "13":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_esp_error);
                    break;
                case "14":
                    holder.iv_photo.setImageResource(R.mipmap.x3_light_epc_error);
                    break;
                case "15":
                    holder.iv_photo.setImageResource(R.mipmap.x3_others);
                    break;
            }
            // The listener captures position at bind time. Each click toggles the entry in sList,
            // where remove drops only the first equal copy, and then rebinds just this row so the
            // select mark updates.
            holder.itemView.setOnClickListener(v -> {
                if (sList.contains(mList.get(position))) {
                    sList.remove(mList.get(position));
                } else {
                    sList.add(mList.get(position));
                }
                notifyItemChanged(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class EditFaultLightHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        TextView tv_name;
        ImageView iv_select;

        public EditFaultLightHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
