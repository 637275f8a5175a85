/*
 * Shows one row per staff entry from the list given to setData, each with a rounded portrait, the
 * staff name, and a marker when isContaintMe is true. Rows without a portrait have their whole
 * content container hidden.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.HomeListWorkBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.List;

public class X3HomeNewJSAdapter extends RecyclerView.Adapter<X3HomeNewJSAdapter.HomeNewVpHolder> {

    private Context mContext;
    /**
     * Starts as null and getItemCount reads its size directly, so setData has to supply a list
     * before RecyclerView asks for the count.
     */
    private List<HomeListWorkBean.ResultWorkBaseCompleteBean.StaffBaseVOListBean> staffBaseVOList = null;

    public void setData(List<HomeListWorkBean.ResultWorkBaseCompleteBean.StaffBaseVOListBean> data) {
        this.staffBaseVOList = data;
        notifyDataSetChanged();
    }

    /**
     * Glide options built once in the constructor: centre crop, no animation, disk caching of the
     * transformed resource, and X3GlideRoundTransform with 4 as its argument.
     */
    private final RequestOptions myOptions;

    public X3HomeNewJSAdapter(Context mContext) {
        this.mContext = mContext;
        myOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new X3GlideRoundTransform(mContext, 4));

    }

    @Override
    public HomeNewVpHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HomeNewVpHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_header_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HomeNewVpHolder holder, int position) {
        // An empty portrait hides the whole container and skips setting the name and marker, so
        // values left from a recycled row stay hidden.
        if (TextUtils.isEmpty(staffBaseVOList.get(position).getPortrait())) {
            holder.rl_bj_vis.setVisibility(View.GONE);
        } else {
            holder.rl_bj_vis.setVisibility(View.VISIBLE);
            // The corner radius is 4dp converted to pixels, and the mipmap is the fallback image.
            X3GlideNewUtils.loadRoundCornerImage(mContext, X3StringUtils.getImageUrl(staffBaseVOList.get(position).getPortrait()), holder.iv_header, X3ScreenUtils.dipToPx(4, mContext), R.mipmap.x3_car_owner_header);
            holder.tv_name.setText("" + staffBaseVOList.get(position).getStaffBaseName());
            // Toggled both ways on each bind, so a recycled holder never keeps the marker from a
            // previous entry.
            if (staffBaseVOList.get(position).isContaintMe()) {
                holder.iv_me.setVisibility(View.VISIBLE);
            } else {
                holder.iv_me.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return staffBaseVOList.size();
    }


    class HomeNewVpHolder extends RecyclerView.ViewHolder {

        ImageView iv_header;
        TextView tv_name;
        ImageView iv_me;
        RelativeLayout rl_bj_vis;

        public HomeNewVpHolder(View view) {
            super(view);

            iv_header = view.findViewById(R.id.iv_header);
            tv_name = view.findViewById(R.id.tv_name);
            iv_me = view.findViewById(R.id.iv_me);
            rl_bj_vis = view.findViewById(R.id.rl_bj_vis);
        }
    }


}
