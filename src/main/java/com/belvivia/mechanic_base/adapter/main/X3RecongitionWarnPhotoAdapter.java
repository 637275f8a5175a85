/*
 * Supplies one photo row per string in its list and inflates the x3_main_recognition_photo_item
 * layout for each one. The adapter owns the list, and setList replaces its contents and redraws,
 * so the row count follows the latest strings.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

import java.util.ArrayList;
import java.util.List;

public class X3RecongitionWarnPhotoAdapter extends RecyclerView.Adapter<X3RecongitionWarnPhotoAdapter.RecongitionWarnPhotoHolder> {


    private Context mContext;
    private List<String> mList;


    public X3RecongitionWarnPhotoAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }


    /**
     * Copies the given strings into the existing list rather than keeping the argument, so an
     * empty argument clears all rows and the caller may reuse its own list afterwards.
     */
    public void setList(List<String> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecongitionWarnPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecongitionWarnPhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_main_recognition_photo_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecongitionWarnPhotoHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecongitionWarnPhotoHolder extends RecyclerView.ViewHolder{

        ImageView iv_photo;

        /**
         * Finds the photo view once, when the holder is created.
         */
        public RecongitionWarnPhotoHolder(@NonNull View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
        }
    }



}
