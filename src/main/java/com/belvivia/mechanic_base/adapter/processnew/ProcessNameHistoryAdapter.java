/*
 * Lists previously entered text entries as rows; tapping a row passes its text to both click
 * listeners. changeSearch swaps in a new list and redraws everything.
 */
package com.belvivia.mechanic_base.adapter.processnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessNameHistoryAdapter extends RecyclerView.Adapter<ProcessNameHistoryAdapter.HomeSearchHolder> {

    private List<String> mList;
    private Context context;

    public ProcessNameHistoryAdapter(Context context) {
        this.context = context;
        // The list starts empty, so the view shows nothing until changeSearch is called.
        mList = new ArrayList<>();
    }

    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ProcessNameHistoryAdapter.HomeSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProcessNameHistoryAdapter.HomeSearchHolder(LayoutInflater.from(context).inflate(R.layout.x3_bottom_process_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ProcessNameHistoryAdapter.HomeSearchHolder holder, int position) {
        holder.tv_context.setText(mList.get(position));
        holder.itemView.setOnClickListener(view -> {
            // The two listeners are independent; either may be unset, and both receive the same
            // text when set.
            if (itemClickListener != null) itemClickListener.itemClick(mList.get(position));
            if (iOnSaveClick != null) iOnSaveClick.iOnSaveClick(mList.get(position));
        });
    }

    public void changeSearch(List<String> list) {
        // The reference is stored, not copied. A null list would make getItemCount throw.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HomeSearchHolder extends RecyclerView.ViewHolder {
        private TextView tv_context;

        public HomeSearchHolder(View itemView) {
            super(itemView);
            // The text view uses the layout's tv_tag id.
            tv_context = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface ItemClickListener {
        void itemClick(String text);
    }

    public void setiOnSaveClick(IOnSaveClick iOnSaveClick) {
        this.iOnSaveClick = iOnSaveClick;
    }

    public interface IOnSaveClick {
        void iOnSaveClick(String content);
    }

    IOnSaveClick iOnSaveClick;
}
