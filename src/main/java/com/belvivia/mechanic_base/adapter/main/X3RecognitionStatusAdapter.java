/*
 * Lists dashboard warning elements by class name, one row each, and draws a divider under every
 * row except the last. setList copies the incoming elements into the adapter's own list and
 * redraws all rows, so the row count and the place of the divider follow the latest set.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.DashboardWarnBean;

import java.util.ArrayList;
import java.util.List;

public class X3RecognitionStatusAdapter extends RecyclerView.Adapter<X3RecognitionStatusAdapter.RecognitionStatusHolder> {


    private Context mContext;
    private List<DashboardWarnBean.ElementsDTO> mList;
    public X3RecognitionStatusAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }


    /**
     * Clears and refills the list the adapter owns instead of keeping the argument, so later edits
     * to the caller's list change nothing on screen until setList runs again.
     */
    public void setList(List<DashboardWarnBean.ElementsDTO> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecognitionStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecognitionStatusHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_main_recognition_status_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecognitionStatusHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).className);
        // Only the final position hides its divider: with three elements, rows 0 and 1 show the
        // line and row 2 hides it. Both branches set visibility because a recycled holder may come
        // from a row that was last before.
        if (position == mList.size() - 1){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecognitionStatusHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_item;
        ImageView iv_photo;
        TextView tv_name;
        View view_type;
        View view_line;
        /**
         * Each child view is looked up once per holder, so binding does not search the layout
         * again.
         */
        public RecognitionStatusHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            view_type = itemView.findViewById(R.id.view_type);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }


}
