/*
 * Shows a staff list with a round portrait and a name per row, and keeps one selection mark. The
 * mark is stored as Boolean flags in sList, parallel to mList, with lastIndex pointing at the
 * marked row. Both changeStaff overloads rebuild the flags and report the chosen StaffListBean to
 * the IOnSelectStaff callback, and a row click moves the mark and reports again. Set the callback
 * with setiOnSelectStaff before calling changeStaff, or the initial selection is not reported.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.create.StaffListBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约单头像列表
 */

public class StaffSelectAdapter extends RecyclerView.Adapter<StaffSelectAdapter.StaffSelectHolder> {

    private Context mContext;
    private List<StaffListBean> mList;
    private List<Boolean> sList;
    /**
     * Index of the row whose flag is true; the click handler clears this index before setting the
     * new one.
     */
    private int lastIndex = 0;
    private int selfIndex = -1;
    IOnSelectStaff iOnSelectStaff;

    public StaffSelectAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    /**
     * Flags come from each bean's selected field. If several beans are selected the last one wins;
     * if none is, index 0 is reported to the callback without being marked. The list must be
     * non-empty, since list.get(lastIndex) is called unconditionally.
     */
    public void changeStaff(List<StaffListBean> list) {
        this.mList = list;
        sList.clear();
        lastIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            sList.add(i, list.get(i).selected);
            if (list.get(i).selected) {
                selfIndex = i;
                lastIndex = i;
            }
        }
        if (iOnSelectStaff != null) {
            iOnSelectStaff.iOnSelectStaff(list.get(lastIndex));
        }
        notifyDataSetChanged();
    }

    //切换到新人员
    public void changeStaff(List<StaffListBean> list, long id) {
        // Marks the rows whose id equals the given id and reports the last match. With no match,
        // row 0 is reported but no row is marked, and an empty list throws at list.get(index).
        this.mList = list;
        sList.clear();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            sList.add(i, id == list.get(i).id);
            if (id == list.get(i).id) {
                index = i;
            }
        }
        lastIndex = index;
        if (iOnSelectStaff != null) {
            iOnSelectStaff.iOnSelectStaff(list.get(index));
        }
        notifyDataSetChanged();
    }

    @Override
    public StaffSelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StaffSelectHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_staff_select_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final StaffSelectHolder holder, final int position) {
        // The mark comes from sList, not from the bean, so it reflects clicks made since the last
        // changeStaff.
        holder.iv_selected.setImageResource(sList.get(position) ? R.mipmap.x3_staff_selected : R.mipmap.x3_staff_normal);
        // The portrait load is skipped while the hosting Activity is finishing, and any exception
        // from it is only printed, so a failed load leaves the rest of the row bound.
        if (mContext instanceof Activity) {
            try {
                if (!((Activity) mContext).isFinishing()) {
                    X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(mList.get(position).portrait), holder.rv_view, R.mipmap.x3_car_owner_header);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(mList.get(position).portrait), holder.rv_view, R.mipmap.x3_car_owner_header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first row gets the set_plan_work_self string appended to the full name.
        if (position == 0) {
            holder.tv_name.setText(mList.get(position).firstName + " " + mList.get(position).lastName + mContext.getString(R.string.set_plan_work_self));
        } else {
            holder.tv_name.setText(mList.get(position).firstName + " " + mList.get(position).lastName);
        }
        if (position == mList.size() - 1) {
            holder.v_bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.v_bottom.setVisibility(View.VISIBLE);
        }
    }

    public interface IOnSelectStaff {
        void iOnSelectStaff(StaffListBean staffListBean);
    }

    public StaffSelectAdapter setiOnSelectStaff(IOnSelectStaff iOnSelectStaff) {
        this.iOnSelectStaff = iOnSelectStaff;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class StaffSelectHolder extends RecyclerView.ViewHolder {

        RoundImageView rv_view;
        TextView tv_name;
        ImageView iv_selected;
        View v_bottom;

        public StaffSelectHolder(View itemView) {
            super(itemView);
            rv_view = itemView.findViewById(R.id.rv_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            v_bottom = itemView.findViewById(R.id.v_bottom);
            // Clears the old flag before setting the new one, so clicking the row that is already
            // marked leaves it marked. Both rows are then redrawn, lastIndex moves, and the newly
            // marked bean is reported.
            itemView.setOnClickListener(v -> {
                int index = getAbsoluteAdapterPosition();
                sList.remove(lastIndex);
                sList.add(lastIndex, false);
                sList.remove(index);
                sList.add(index, true);
                notifyItemChanged(lastIndex);
                notifyItemChanged(index);
                lastIndex = index;
                if (iOnSelectStaff != null) {
                    iOnSelectStaff.iOnSelectStaff(mList.get(index));
                }
            });
        }
    }
}
