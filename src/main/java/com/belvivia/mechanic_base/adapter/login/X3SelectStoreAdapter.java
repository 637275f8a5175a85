/*
 * Lists brand entries as selectable cards, each with its brand name and joined car numbers. A
 * parallel list of flags decides which cards are highlighted. changeStore loads the entries and
 * flags every entry whose brand id matches the given one. Tapping a card moves a single highlight
 * to it, redraws all rows and passes its brand id to the registered IOnClickStore. Binding reads
 * the flag at its own position, so bList must keep the same length and order as mList.
 */
package com.belvivia.mechanic_base.adapter.login;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.login.SelectStoreBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3SelectStoreAdapter extends RecyclerView.Adapter<X3SelectStoreAdapter.SelectStoreHolder> {
    private int default_brand_id;
    private Context mContext;
    private List<SelectStoreBean> mList;
    private List<Boolean> bList;

    public X3SelectStoreAdapter(Context context){
        mContext = context;
        mList = new ArrayList<>();
        bList = new ArrayList<>();

    }


    /**
     * Flags follow the list's order and every entry whose brand id equals brandId is flagged, so
     * duplicate ids can leave several cards highlighted: ids 5, 7, 5 with brandId 5 give true,
     * false, true.
     */
    public void changeStore(List<SelectStoreBean> list , int brandId){
        mList = list;
        bList.clear();
        for(int i = 0;i<list.size();i++){
            if(list.get(i).getBrandId()==brandId) {
                bList.add(true);
            }
            else {
                bList.add(false);
            }
        }

        notifyDataSetChanged();
    }


    public interface IOnClickStore{
        void iOnClickStoreSelect(long id);
    }

    IOnClickStore iOnClickStore;

    public void setiOnClickStore(IOnClickStore onClickStore) {
        iOnClickStore = onClickStore;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SelectStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectStoreHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_store_item, parent , false));
    }

    @Override
    public void onBindViewHolder(SelectStoreHolder holder, int position) {
        // A flagged card gets the selected background, darker label text, a visible label and the
        // selected icon; the others get the unselected set, with the label hidden but still taking
        // its space.
        if(bList.get(position)){
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_store_select));
            holder.tv_set.setTextColor(Color.parseColor("#333333"));
            holder.tv_set.setVisibility(View.VISIBLE);
            holder.iv_icon.setImageResource(R.mipmap.x3_car_select);
        }else {
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_store_no_select));
            holder.tv_set.setTextColor(Color.parseColor("#999999"));
            holder.tv_set.setVisibility(View.INVISIBLE);
            holder.iv_icon.setImageResource(R.mipmap.x3_car_no_select);
        }
        String brand = X3StringUtils.replaceBlank(mList.get(position).getBrandName());
        holder.tv_brand.setText(brand);
        List<String> carNum = mList.get(position).getCarNumList();
        // With no car numbers the line is removed from the layout; otherwise the numbers are
        // joined with a comma and a space, so A, B and C read A, B, C.
        if(X3StringUtils.isListEmpty(carNum)){
            holder.tv_car_num.setVisibility(View.GONE);
        }else {
            holder.tv_car_num.setVisibility(View.VISIBLE);
            String brandName = "";
            for(int i= 0;i<carNum.size();i++){
                if(i == 0){
                    brandName = carNum.get(i);
                }else {
                    brandName = brandName +", " +carNum.get(i);
                }
            }
            holder.tv_car_num.setText(brandName);
        }
        holder.itemView.setOnClickListener(v -> {
            // Rewrites each flag in place by removing and reinserting at the same index, so the
            // size stays equal and only the tapped position ends true; three cards and a tap on
            // the second give false, true, false.
            for(int i = 0;i<bList.size();i++){
                bList.remove(i);
                bList.add(i,i == position);
            }
            // The full redraw clears the old highlight and paints the new one before the callback
            // runs.
            notifyDataSetChanged();
            if(iOnClickStore!=null){
                iOnClickStore.iOnClickStoreSelect(mList.get(position).getBrandId());
            }
        });

    }


    class SelectStoreHolder extends RecyclerView.ViewHolder {
        TextView tv_brand,tv_car_num,tv_set;
        ImageView iv_icon;
        public SelectStoreHolder(View itemView) {
            super(itemView);
            tv_brand = itemView.findViewById(R.id.tv_brand);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_set = itemView.findViewById(R.id.tv_set);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
