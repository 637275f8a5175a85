/*
 * Shows a vertical timeline of receive-status entries, each with a formatted time and a
 * description, collapsed to the first three entries until changeExpand(true) is called.
 * changeStatusList replaces the list and collapses it again, and getItemCount applies the limit,
 * so onBindViewHolder binds only visible rows. Rows whose viewReportStatus is set show an arrow
 * and, on click, open a web page through Router; hasDetection picks the detection report or the
 * construction detail.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.create.MapReceiveStatusBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 预约详情状态
 */

public class ServiceStatusAdapter extends RecyclerView.Adapter<ServiceStatusAdapter.ServiceStatusHolder> {

    private Context mContext;
    private List<MapReceiveStatusBean.ReceiveGraphEntityBean> mList;//list
    //是否展开
    private boolean isExpand = false;

    public ServiceStatusAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Swaps in the list by reference and resets to collapsed, so a new list always starts with at
     * most three rows shown.
     */
    public void changeStatusList(List<MapReceiveStatusBean.ReceiveGraphEntityBean> list) {
        this.mList = list;
        isExpand = false;
        notifyDataSetChanged();
    }

    public void changeExpand(boolean isExpand) {
        this.isExpand = isExpand;
        notifyDataSetChanged();
    }

    @Override
    public ServiceStatusHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServiceStatusHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_service_status_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ServiceStatusHolder holder, final int position) {
        MapReceiveStatusBean.ReceiveGraphEntityBean data = mList.get(position);
        // The connector above is hidden on the first row and the one below on the last visible
        // row, found through getItemCount. With 5 entries collapsed, row 2 hides tv_bottom;
        // expanded, row 4 does.
        holder.tv_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.tv_bottom.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(X3DateUtils.LongDateWithTime(data.phasePositionTime));
        holder.tv_content.setText(data.descriptionAPP);
        boolean showIcon = data.viewReportStatus;
        holder.iv_right.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        // The lambda captures the bound position and reads mList only when clicked, so the flags
        // it checks are those of the current list at that index.
        holder.itemView.setOnClickListener(v -> {
            if (!mList.get(position).viewReportStatus) {
                return;
            }
            // Detection entries open the report page with workBaseId and carNum in the query;
            // other entries open the construction detail page with workBaseId passed as id.
            if (mList.get(position).hasDetection) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title", "查看检测报告页");
                bundle.putString("path", "report/report-index.html?workBaseId=" + mList.get(position).workBaseId + "&carNum=" + mList.get(position).carNum);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title", "查看施工报告页");
                bundle.putString("path", "construction/detail/detail.html?id=" + mList.get(position).workBaseId);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Collapsed mode caps the count at three: 2 entries show 2 rows, and 7 entries show 3.
        if (isExpand) {
            return mList.size();
        } else {
            return mList.size() < 3 ? mList.size() : 3;
        }
    }

    class ServiceStatusHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_content;
        ImageView iv_right;
        TextView tv_top;
        TextView tv_bottom;

        public ServiceStatusHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_right = itemView.findViewById(R.id.iv_right);
            tv_top = itemView.findViewById(R.id.tv_top);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
        }
    }
}
