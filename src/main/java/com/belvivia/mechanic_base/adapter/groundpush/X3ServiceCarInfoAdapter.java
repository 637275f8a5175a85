/*
 * Lists a user's cars as brand-logo rows with a count and a "brand-style" name, and lets one row
 * be selected. groupList keeps one selection flag per car, and changeGroup replaces the cars and
 * clears every flag. A tap sets only the tapped flag, tells the listener the car's brand id, style
 * id, car id and display name, then redraws. Logos load through Glide with a shared base of
 * options plus a fallback image.
 */
package com.belvivia.mechanic_base.adapter.groundpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3ServiceCarInfoAdapter extends RecyclerView.Adapter<X3ServiceCarInfoAdapter.ServiceCarInfoHolder>{
    private List<UserCarInfoBean> infoBeans;
    private Context mContext;
    IOnClickCar iOnClickCar;
    /**
     * Runs parallel to infoBeans, with the same size and order; only changeGroup builds it, so
     * onBindViewHolder relies on each list having come through changeGroup.
     */
    private List<Boolean> groupList;
    /**
     * Built once and reused for every row: center-crop, no animation, disk caching of the
     * transformed resource, and corners rounded by X3GlideRoundTransform with radius argument 4.
     */
    private final RequestOptions myOptions;
    public X3ServiceCarInfoAdapter(Context mContext) {
        this.infoBeans = new ArrayList<>();
        this.mContext = mContext;
        groupList = new ArrayList<>();
        // 加通用选项
        myOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                // 圆角 Transformation
                .transform(new X3GlideRoundTransform(mContext, 4));
    }
    public void changeGroup(List<UserCarInfoBean> groups){
        this.infoBeans = groups;
        groupList.clear();
        for (int i = 0 ; i < infoBeans.size() ; i++){
            groupList.add(i,false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ServiceCarInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceCarInfoHolder(LayoutInflater.from(mContext).inflate(
                R.layout.x3_service_car_info_item,parent,false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ServiceCarInfoHolder holder, int position1) {
        if (groupList.get(position1)){
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_group_or_time_bg));
        }else{
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.x3_shape_idea_unselect_item));
        }
        // A fresh RequestOptions is layered over myOptions for each load, so adding the
        // placeholder and error image leaves the shared instance unchanged; x3_car_no_img shows
        // while loading and on failure.
        Glide.with(mContext)
                .load(X3StringUtils.getImageUrl(infoBeans.get(position1).getCarBrandImgUrl()))
                .apply(new RequestOptions().apply(myOptions).error(R.mipmap.x3_car_no_img)
                        .placeholder(R.mipmap.x3_car_no_img)).into(holder.iv_brand);
        holder.tv_num.setText(infoBeans.get(position1).getNum()+"");
        // The display name is brand name and style name joined by a hyphen, and the same string is
        // sent to the listener on tap.
        holder.tv_style.setText(infoBeans.get(position1).getCarBrandName() + "-" +infoBeans.get(position1).getCarStyleName());
        holder.itemView.setOnClickListener(v1 -> {
            // Only flags that differ from the target are replaced, each by a remove and an insert
            // at the same index, so size and order stay fixed; flags [false, true, false] with a
            // tap on row 0 end as [true, false, false].
            for (int po = 0 ; po < groupList.size() ; po++){
                if (po == (position1)){
                    if (!groupList.get(position1)){
                        groupList.remove(position1);
                        groupList.add(position1,true);
                    }
                }else{
                    if (groupList.get(po)) {
                        groupList.remove(po);
                        groupList.add(po, false);
                    }
                }
            }
            // The listener is called before the redraw, so it runs while the old highlight is
            // still on screen.
            if (null!=iOnClickCar){
                iOnClickCar.iOnClickCarNext(infoBeans.get(position1).getBrandId()
                        ,infoBeans.get(position1).getStyleId(),infoBeans.get(position1).getId(),infoBeans.get(position1).getCarBrandName() + "-" +infoBeans.get(position1).getCarStyleName());
            }
            // A full redraw is needed because the previously selected row, wherever it is, must
            // lose its highlight.
            notifyDataSetChanged();
        });

    }

    public void setiOnClickCar(IOnClickCar iOnClickCar) {
        this.iOnClickCar = iOnClickCar;
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }
    class ServiceCarInfoHolder extends RecyclerView.ViewHolder{
        ImageView iv_brand;
        TextView  tv_num,tv_style;
        public ServiceCarInfoHolder(View itemView) {
            super(itemView);
            iv_brand = itemView.findViewById(R.id.iv_brand);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_style = itemView.findViewById(R.id.tv_style);
        }
    }
    public interface IOnClickCar{
        void iOnClickCarNext(long brandId,long stype, long carId,String carName);
    }

}
