/*
 * Backs a RecyclerView with a list of strings and produces one row per string from the
 * x3_car_question_item layout. The list starts empty and setDataList swaps it out as a whole, then
 * redraws every row, so the row count follows whichever list was set last.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

public class X3MaintenancePlanAdapter extends RecyclerView.Adapter<X3MaintenancePlanAdapter.MaintenancePlanHolder> {


    private Context mContext;
    private List<String> mList;

    public X3MaintenancePlanAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so the row count follows that
     * list, and notifyDataSetChanged rebinds every visible row.
     */
    public void setDataList(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaintenancePlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaintenancePlanHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_car_question_item,parent,false));
    }

    /**
     * Callback set through setiOnSelectStyle; it stays null until a caller supplies one.
     */
    IOnSelectStyle iOnSelectStyle;

    public void setiOnSelectStyle(IOnSelectStyle iOnSelectStyle) {
        this.iOnSelectStyle = iOnSelectStyle;
    }

    @Override
    public void onBindViewHolder(@NonNull MaintenancePlanHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MaintenancePlanHolder extends RecyclerView.ViewHolder{
        public MaintenancePlanHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    public interface IOnSelectStyle {
    }
}
