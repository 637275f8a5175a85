/*
 * Shows exactly two fixed rows built from one ServiceInfoBean: row 0 the car (brand, style, plate,
 * plan and question counts) and row 1 its owner (avatar, name, mobile, to-do and interaction
 * counts). changeServiceInfo swaps the bean and rebinds both rows. The adapter is itself the click
 * listener for row 0's first label and count, forwarding those taps to onSubViewClick(0), while a
 * tap anywhere on a row reaches iOnClickCarUser with that row's position.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3ModifyHeaderView;
import com.kproduce.roundcorners.RoundImageView;

/**
 * 车辆用户信息
 */
public class ServiceInfoCarUserAdapter extends RecyclerView.Adapter<ServiceInfoCarUserAdapter.ServiceInfoCarUserHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Starts as a new bean so onBindViewHolder has an object to read before changeServiceInfo is
     * called.
     */
    private ServiceInfoBean infoBean;

    public ServiceInfoCarUserAdapter(Context context) {
        mContext = context;
        infoBean = new ServiceInfoBean();
    }

    /**
     * The argument must not be null, since onBindViewHolder reads its fields directly.
     */
    public void changeServiceInfo(ServiceInfoBean infoUser) {
        infoBean = infoUser;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ServiceInfoCarUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceInfoCarUserHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_service_info_car_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceInfoCarUserHolder holder, int position) {
        // Position 0 is the car row; the only other position, 1, is the owner row.
        if (position == 0) {
            //车辆信息
            holder.iv_img.setRadius(0f);
            // Square corners for the brand logo, with the no-car icon as fallback.
            X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(infoBean.carBrandUrl), holder.iv_img, R.mipmap.x3_car_icon_no);
            // A missing part shows as "-", so a brand with no style reads "Brand -".
            String brandName = X3StringUtils.isEmpty(infoBean.carBrandName) ? "-" : infoBean.carBrandName;
            String styleName = X3StringUtils.isEmpty(infoBean.carStyleName) ? "-" : infoBean.carStyleName;
            holder.tv_name.setText(brandName + " " + styleName);
            holder.tv_car_num.setText(X3StringUtils.isEmpty(infoBean.carNum) ? "" : infoBean.carNum);
            holder.tv_car_num.setTextColor(ContextCompat.getColor(mContext, R.color.bg_707380));
            holder.iv_icon.setImageResource(R.mipmap.service_order_car_icon);

            holder.tv_one.setText(mContext.getString(R.string.service_plan));
            // Set on each bind because the owner row clears these listeners on the same kind of
            // recycled holder.
            holder.tv_one.setOnClickListener(this);
            holder.tv_content_one.setOnClickListener(this);

            holder.tv_two.setText(mContext.getString(R.string.x3_car_question));
            // Concatenating with "" hands setText a String, so the count is shown as text.
            holder.tv_content_one.setText("" + infoBean.maintenancePlanAmount);
            holder.tv_content_two.setText("" + infoBean.questionAmount);

        } else {
            //代办跟交互
            holder.iv_img.setRadius(40f);
            String imgUrl = infoBean.imgUrl;
            // With no photo URL, the value setName builds from the owner name is loaded in its
            // place.
            if (X3StringUtils.isEmpty(imgUrl)) {
                imgUrl = X3ModifyHeaderView.setName(infoBean.carOwnerName, "", mContext);
                X3GlideNewUtils.loadCircleImage(mContext, imgUrl, holder.iv_img, R.mipmap.x3_car_owner_header);
            } else {
                X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(imgUrl), holder.iv_img, R.mipmap.x3_car_owner_header);
            }

            holder.tv_name.setText(X3StringUtils.isEmpty(infoBean.carOwnerName) ? "" : infoBean.carOwnerName);
            // A missing mobile shows the not-bound message in red instead of the grey number.
            holder.tv_car_num.setText(X3StringUtils.isEmpty(infoBean.mobile) ? mContext.getString(R.string.car_not_bind_user) : infoBean.mobile);
            holder.tv_car_num.setTextColor(ContextCompat.getColor(mContext, X3StringUtils.isEmpty(infoBean.mobile) ? R.color.bg_F64444 : R.color.bg_707380));
            holder.iv_icon.setImageResource(R.mipmap.service_order_user_icon);

            holder.tv_one.setText(mContext.getString(R.string.x3_todo_record));
            // Listeners and clickability are cleared so a holder recycled from row 0 does not
            // forward taps from the owner row.
            holder.tv_one.setOnClickListener(null);
            holder.tv_one.setClickable(false);
            holder.tv_content_one.setOnClickListener(null);
            holder.tv_content_one.setClickable(false);
            holder.tv_two.setText(mContext.getString(R.string.x3_user_interactive));
            holder.tv_content_one.setText("" + infoBean.todoAmount);
            holder.tv_content_two.setText("" + infoBean.communicationAmount);
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ServiceInfoCarUserAdapter setiOnClickCarUser(IOnClickCarUser iOnClickCarUser) {
        this.iOnClickCarUser = iOnClickCarUser;
        return this;
    }

    public interface IOnClickCarUser {
        void iOnClickCarUser(int position);

        void onSubViewClick(int pos);
    }

    IOnClickCarUser iOnClickCarUser;

    /**
     * Only row 0's first label and count register this listener; the id check forwards their taps
     * as sub-view 0.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_one || v.getId() == R.id.tv_content_one) {
            if (iOnClickCarUser != null) {
                iOnClickCarUser.onSubViewClick(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows: car and owner.
        return 2;
    }

    class ServiceInfoCarUserHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_img;
        X3MarqueeText tv_name, tv_car_num;
        TextView tv_one, tv_two, tv_content_one, tv_content_two;
        ImageView iv_icon;

        public ServiceInfoCarUserHolder(@NonNull View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            tv_name = view.findViewById(R.id.tv_name);
            tv_car_num = view.findViewById(R.id.tv_car_num);
            tv_one = view.findViewById(R.id.tv_one);
            tv_two = view.findViewById(R.id.tv_two);
            tv_content_one = view.findViewById(R.id.tv_content_one);
            tv_content_two = view.findViewById(R.id.tv_content_two);
            iv_icon = view.findViewById(R.id.iv_icon);

            // The position is read at tap time and is 0 for the car row or 1 for the owner row.
            view.setOnClickListener(v -> {
                int pos = getAbsoluteAdapterPosition();
                if (iOnClickCarUser != null) {
                    iOnClickCarUser.iOnClickCarUser(pos);
                }
            });
        }
    }
}
