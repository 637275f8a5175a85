/*
 * Feeds a RecyclerView of admin notification rows whose title, icon, text fields and tap target
 * all depend on one type code fixed at construction. updateItems either replaces the rows or puts
 * an older page above them, reversing each incoming page, then redraws. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which fill a cached holder from the
 * bean at the bound position. A tap goes to openDetail, which starts X3AdminServiceInfoActivity
 * with the bean id or hands Router.navigate a Bundle holding a dark flag, a title and a relative
 * HTML path.
 */
package com.belvivia.mechanic_main.mvp.view.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.im.AdminServiceBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.im.X3AdminServiceInfoActivity;
import com.kproduce.roundcorners.RoundImageView;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdminServiceAdapter extends RecyclerView.Adapter<AdminServiceAdapter.AdminServiceViewHolder> {

    /**
     * Rows in display order, empty at first; on refresh the field is pointed at the caller's own
     * list object, so later pages are inserted into that same list.
     */
    private List<AdminServiceBean.ListBean> items;
    private Context context;

    /**
     * Any value outside 0 to 5 leaves title and icon unset, shows carNum and content, and makes
     * taps do nothing.
     */
    private int type;       // 0:服务消息 1:预约通知 2:询价审核 3:加入购物车 4:订单未支付 5:经营社圈

    public AdminServiceAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        items = new ArrayList<>();
    }

    /**
     * isRefresh equal to 1 drops the current rows and adopts the given page reversed; any other
     * value keeps the current rows and puts the page above them.
     */
    public void updateItems(List<AdminServiceBean.ListBean> items, int isRefresh) {
        if (isRefresh == 1) {
            this.items.clear();
            // Reverses the caller's list itself, not a copy, so a refresh received as [a, b] is
            // both shown and left in the caller's hands as [b, a].
            Collections.reverse(items);
            this.items = items;
        } else {
            // Older pages are reversed into a copy and inserted at index 0, above the rows already
            // shown. A page received as [c, d] goes in front of [a, b] to give [d, c, a, b].
            List<AdminServiceBean.ListBean> older = new ArrayList<>(items);
            Collections.reverse(older);
            this.items.addAll(0, older);
        }
        // Redraws every row, because either branch can shift every existing position.
        notifyDataSetChanged();
    }


    /**
     * Inflates with the adapter's stored context; passing parent with false uses its layout params
     * without attaching the view.
     */
    public AdminServiceViewHolder createHolder(ViewGroup parent, int viewType) {
        return new AdminServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.admin_service_item, parent, false));
    }


    /**
     * Fills a row in three passes: title and icon chosen by type, then the car-number, time and
     * content texts, then the click listener.
     */
    public void bindHolder(AdminServiceViewHolder holder, int position) {
        // title
        if (type == 0) {
            // Types 0, 4 and 5 use fixed strings from the TUIKit resources through TUIKit's
            // application context, while types 1 to 3 show each bean's typeDesc.
            holder.titleText.setText(TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_msg_title));
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_service_expire));
        } else if (type == 1) {
            // Concatenating with "" turns a null typeDesc into the text "null" rather than passing
            // null to setText.
            holder.titleText.setText("" + items.get(position).typeDesc);
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_appointment_icon));
        } else if (type == 2) {
            holder.titleText.setText("" + items.get(position).typeDesc);
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_svce_nostad_chk_icon));
        } else if (type == 3) {
            holder.titleText.setText("" + items.get(position).typeDesc);
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_add_shopping_cart));
        } else if (type == 4) {
            holder.titleText.setText(TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_order_not_pay));
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_order_not_pay_icon));
        } else if (type == 5) {
            holder.titleText.setText(TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_community_msg));
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_save_commun));
        }

        // content
        holder.contentText.setVisibility(View.VISIBLE);
        // The car-number view carries different data per type: content for 4, operatorName and
        // content joined by ": " for 5 (op and hi give "op: hi"), carNum otherwise.
        if (type == 4) {
            holder.carNumText.setText("" + items.get(position).content);
        } else if (type == 5) {
            holder.carNumText.setText("" + items.get(position).operatorName + ": " + items.get(position).content);
        } else {
            holder.carNumText.setText("" + items.get(position).carNum);
        }
        holder.timeText.setText("" + X3DateUtils.SecondWithDay(items.get(position).mgtCreate));
        if (type == 0) {
            holder.contentText.setText(items.get(position).carNum + " － " + items.get(position).serviceBaseName);
        } else if (type == 3) {
            // The format string receives operatorTypeDesc first and serviceBaseName second.
            holder.contentText.setText(String.format(context.getString(R.string.x3_add_shop_notice_content), items.get(position).operatorTypeDesc, items.get(position).serviceBaseName));
        } else if (type == 4) {
            holder.contentText.setText(context.getString(R.string.x3_order_not_pay_contact));
        } else if (type == 5) {
            // Type 5 shows no content line at all, so the view is hidden and its text blanked.
            holder.contentText.setVisibility(View.GONE);
            holder.contentText.setText("");
        } else {
            holder.contentText.setText("" + items.get(position).content);
        }

        // The lambda captures the position at bind time; openDetail reads items at that index when
        // the row is tapped.
        holder.itemView.setOnClickListener(e -> openDetail(position, e));

    }

    /**
     * Type 0 opens a native screen with extra "id"; types 1 to 5 all navigate to the same web
     * route with the same Bundle keys, differing only in title and path. Type 1 puts appointClueId
     * in the query, types 2 to 4 put id.
     */
    private void openDetail(int position, View view) {
        if (type == 0) { // 服务消息
            Intent i = new Intent(context, X3AdminServiceInfoActivity.class);
            i.putExtra("id", items.get(position).id);
            context.startActivity(i);
        } else if (type == 1) { // 预约消息
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "预约通知详情页");
            bundle.putString("path", "appointment/appointment-detail.html?id=" + items.get(position).appointClueId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (type == 2) { // 询价消息
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "询价审核详情页");
            bundle.putString("path", "msg/inquiry-detail.html?id=" + items.get(position).id);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (type == 3) { // 加购通知
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "加入购物车详情页");
            bundle.putString("path", "msg/recommend-detail.html?id=" + items.get(position).id);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (type == 4) { // 订单未支付消息
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "订单未支付详情页");
            bundle.putString("path", "msg/order-detail.html?id=" + items.get(position).id);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (type == 5) { // 经营社圈消息
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "互动记录留言详情页");
            // With carOwnerUserId 7 and carowneruserCommunicationId 9 the path becomes
            // crm/customer/customer-detail.html?carOwnerUserId=7&source=interact&communicationId=9.
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + items.get(position).carOwnerUserId + "&source=interact&communicationId=" + items.get(position).carowneruserCommunicationId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AdminServiceViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public AdminServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses them without
     * repeated findViewById calls.
     */
    class AdminServiceViewHolder extends RecyclerView.ViewHolder {

        //车牌号
        TextView carNumText;
        //时间
        TextView timeText;
        //内容
        TextView contentText;
        //确认按钮
        TextView affirmText;
        //标题
        TextView titleText;
        //图标
        RoundImageView iconView;

        public AdminServiceViewHolder(View itemView) {
            super(itemView);
            carNumText = itemView.findViewById(R.id.tv_car_num);
            timeText = itemView.findViewById(R.id.tv_time);
            contentText = itemView.findViewById(R.id.tv_content);
            affirmText = itemView.findViewById(R.id.tv_affirm);
            titleText = itemView.findViewById(R.id.tv_title);
            iconView = itemView.findViewById(R.id.iv_icon);

        }
    }
}
