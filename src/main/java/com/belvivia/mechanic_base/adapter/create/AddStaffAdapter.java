/*
 * Shows staff members with a portrait, name and selection mark, and keeps a list of selected staff
 * ids in step with taps. changeStaff loads the beans and reports the ids already marked selected.
 * Each tap flips one bean's selected flag, redraws that row, then rebuilds and reports the ids.
 * The selected field on each bean is the source, and sList is derived from it.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AddStaffAdapter extends RecyclerView.Adapter<AddStaffAdapter.AddStaffHolder> {
    private Context mContext;
    private List<AddStaffBean> mList;
    /**
     * Ids of selected staff in list order. The same list object goes to the listener every time
     * and is cleared and refilled on the next change.
     */
    private List<Long> sList;

    public AddStaffAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Adopts the given list as the adapter's data, so later taps change those beans and that list.
     * Set the listener before this call to receive the initial ids.
     */
    public void changeStaff(List<AddStaffBean> staffBeans) {
        mList = staffBeans;
        sList.clear();
        for (int i = 0; i < staffBeans.size(); i++) {
            if (staffBeans.get(i).selected) {
                sList.add(staffBeans.get(i).id);
            }
        }
        if (iOnClickSelectStaff != null) {
            iOnClickSelectStaff.iOnSelectStaff(sList);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddStaffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddStaffHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_add_staff_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddStaffHolder holder, @SuppressLint("RecyclerView") int position) {
        X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).portrait),
                holder.rv_staff, R.mipmap.x3_car_owner_header);
        holder.tv_staff_name.setText(mList.get(position).name);
        holder.iv_select.setImageResource(mList.get(position).selected
                ? R.mipmap.x3_car_select : R.mipmap.x3_car_no_select);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean and puts it back at the same position, so order and size stay the
                // same.
                AddStaffBean addStaffBean = mList.get(position);
                addStaffBean.selected = !addStaffBean.selected;
                mList.remove(position);
                mList.add(position, addStaffBean);
                notifyItemChanged(position);
                // The ids are rebuilt by scanning every bean rather than adding or removing one
                // id, so the list matches the flags after each tap.
                sList.clear();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).selected) {
                        sList.add(mList.get(i).id);
                    }
                }
                if (iOnClickSelectStaff != null) {
                    iOnClickSelectStaff.iOnSelectStaff(sList);
                }
            }
        });
    }

    public interface IOnClickSelectStaff {
        void iOnSelectStaff(List<Long> staffId);
    }

    IOnClickSelectStaff iOnClickSelectStaff;

    /**
     * Returns this so the setter can be chained after construction.
     */
    public AddStaffAdapter setiOnClickSelectStaff(IOnClickSelectStaff iOnClickSelectStaff) {
        this.iOnClickSelectStaff = iOnClickSelectStaff;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AddStaffHolder extends RecyclerView.ViewHolder {
        RoundImageView rv_staff;
        ImageView iv_select;
        TextView tv_staff_name;

        public AddStaffHolder(@NonNull View itemView) {
            super(itemView);
            rv_staff = itemView.findViewById(R.id.rv_staff);
            tv_staff_name = itemView.findViewById(R.id.tv_staff_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
