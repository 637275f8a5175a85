/*
 * Shows a ranked list of staff, one row per entry, each with a rank number, a round avatar, a
 * name, an amount line and a country label. Rows come from a list that changeAdapter replaces and
 * addAdapter extends in place. A separate index set by changeCurrentIndex decides whether the
 * country label appears. Each of these setters redraws every row.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean.VoListBean.ListBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3RankAdapter extends RecyclerView.Adapter<X3RankAdapter.RankHolder> {


    private Context mContext;
    private List<ListBean> mList;
    /**
     * Read only in onBindViewHolder: 0, the default, hides the country label on every row, and any
     * other value shows it.
     */
    private int index;

    public X3RankAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public void changeCurrentIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list by reference, and a later addAdapter appends into that same list
     * object, so the caller's list grows as well.
     */
    public void changeAdapter(List<ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void addAdapter(List<ListBean> mlist) {
        this.mList.addAll(mlist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_rank_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        // The rank is prefixed as text, so a rank of 3 shows as NO.3.
        holder.tv_grade.setText("NO." + mList.get(position).rank);
        X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(mList.get(position).staffBaseImgUrl), holder.iv_staff, R.mipmap.x3_car_owner_header); //头像
        holder.tv_name.setText(mList.get(position).staffBaseName + "");
        // Amounts of 1 or less, including 0, use the alone_num_staff_one format, and larger
        // amounts use alone_num_staff; for example, 1 takes the first and 5 the second, with the
        // amount filled into the chosen format.
        if( mList.get(position).workBaseAmount <= 1){
            holder.tv_num.setText(String.format(mContext.getString(R.string.alone_num_staff_one), mList.get(position).workBaseAmount));
        }else {
            holder.tv_num.setText(String.format(mContext.getString(R.string.alone_num_staff), mList.get(position).workBaseAmount));
        }
        // A country that X3StringUtils.isEmpty treats as empty becomes an empty label, so the row
        // shows no country text.
        String country = "";
        if (X3StringUtils.isEmpty(mList.get(position).country)){
            country = "";
        }else {
            country = mList.get(position).country;
        }
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it showed before.
        if (index == 0) {
            holder.tv_country.setVisibility(View.GONE);
        } else {
            holder.tv_country.setVisibility(View.VISIBLE);
        }
        holder.tv_country.setText(country + "");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RankHolder extends RecyclerView.ViewHolder {
        TextView tv_grade;
        ImageView iv_staff;
        TextView tv_name;
        TextView tv_num;
        TextView tv_country;

        public RankHolder(@NonNull View itemView) {
            super(itemView);
            tv_grade = itemView.findViewById(R.id.tv_grade);
            iv_staff = itemView.findViewById(R.id.iv_staff);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_country = itemView.findViewById(R.id.tv_country);
        }
    }

}
