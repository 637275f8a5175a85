/*
 * Shows a list of recommendation names, and a tap on a row sends that row's `TestRecommendBean` to
 * a registered listener. The bind step stores each row's position in its view tag. The click
 * listener, set up once per holder, reads that tag back to find the item in `mList`.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class X3RecommendForYouAdapter extends RecyclerView.Adapter<X3RecommendForYouAdapter.RecommendViewHolder> {
    private List<TestRecommendBean> mList;
    private Context mContext;

    IonItemClick ionItemClick;

    public X3RecommendForYouAdapter(Context mContext){
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh
     * afterwards.
     */
    public void setData(List<TestRecommendBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_item_recommend_foryou,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {
        // Saves the position that the holder's click listener reads back, so a recycled holder
        // always points at its current row.
        holder.itemView.setTag(position);
        holder.tv_name.setText(mList.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_content;
        private TextView tv_name;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_content = itemView.findViewById(R.id.rl_content);
            // Registered once when the holder is created, not on every bind. It finds the current
            // item by parsing the tag that `onBindViewHolder` set.
            itemView.setOnClickListener(v -> {
                if (getAdapter().ionItemClick != null){
                    String str = v.getTag().toString();
                    System.out.println("位置" +str);
                    getAdapter().ionItemClick.onItemClick(getAdapter().mList.get(Integer.parseInt(str)));
                }
            });
        }

        /**
         * Gives the holder access to the outer adapter's listener and list.
         */
        private X3RecommendForYouAdapter getAdapter(){
            return X3RecommendForYouAdapter.this;
        }
    }

    public void setOnItemClick(IonItemClick ionItemClick){
        this.ionItemClick = ionItemClick;
    }

    public interface IonItemClick{
        void onItemClick(TestRecommendBean testRecommendBean);
    }
}
