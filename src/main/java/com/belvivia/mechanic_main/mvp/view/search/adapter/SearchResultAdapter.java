/*
 * Shows one card per search-result group, each holding a title, a nested limited CarOwnerAdapter
 * with up to three hits, and a "more" link. The link is visible only when the group has more than
 * three hits. Tapping it starts X3HomeSearchMoreActivity with the group's type and title and the
 * current keyword, which lets that screen page through the whole category. Taps inside the nested
 * lists are sent to OnCarOwnerClickListener as owner or car requests, depending on the group type.
 */
package com.belvivia.mechanic_main.mvp.view.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmSearchAfterBean;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.search.X3HomeSearchMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    OnCarOwnerClickListener listener;
    private Context context;
    private List<CrmSearchAfterBean> groups;
    /**
     * Set together with the groups in setData and passed on unchanged to the more screen.
     */
    private String keyWord;

    public SearchResultAdapter(Context context) {
        this.context = context;
        this.groups = new ArrayList<>();
    }

    /**
     * The list must not be null, because getItemCount reads its size.
     */
    public void setData(List<CrmSearchAfterBean> groups, String keyWord) {
        this.groups = groups;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    public GroupViewHolder inflateGroupHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_home_new_search_item, parent, false));
    }

    public void bindGroupView(GroupViewHolder holder, int position) {
        holder.titleView.setText(groups.get(position).title);

        List<CrmCustomSearchBean.CarOwnerUserMobile> items = groups.get(position).crmList;
        // A group of 4 hits shows the link and 3 nested rows; a group of exactly 3 hides the link.
        holder.moreView.setVisibility(items.size() > 3 ? View.VISIBLE : View.GONE);

        // A fresh layout manager and nested adapter are made on every bind, so a recycled card
        // never keeps the previous group's rows.
        holder.listView.setLayoutManager(new LinearLayoutManager(context));
        // The group's type is narrowed to int, and the true flag puts the nested list in limited
        // mode.
        CarOwnerAdapter adapter = new CarOwnerAdapter(items, context, (int) groups.get(position).type, true);
        holder.listView.setAdapter(adapter);
        adapter.setListener((bean, type) -> onCarOwnerClick(bean, type));

        // The lambda captures this bind's position, and openMore uses it to look up the group.
        holder.moreView.setOnClickListener(view -> openMore(position, view));
    }

    private void onCarOwnerClick(CrmCustomSearchBean.CarOwnerUserMobile bean, int type) {
        // Types 0 and 1 become owner requests and all other types become car requests; nothing
        // happens if no listener is set.
        if (type == 0 || type == 1) {
            if (listener != null) {
                listener.onOwnerDetail(bean);
            }
        } else {
            if (listener != null) {
                listener.onCarDetail(bean);
            }
        }
    }

    private void openMore(int position, View view) {
        Intent intent = new Intent(context, X3HomeSearchMoreActivity.class);
        // These extra keys must match the names read in X3HomeSearchMoreActivity.initView, or that
        // screen gets a null title or keyword and type 0.
        intent.putExtra("type", (int) groups.get(position).type);
        intent.putExtra("title", groups.get(position).title);
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setListener(OnCarOwnerClickListener listener) {
        this.listener = listener;
    }

    public interface OnCarOwnerClickListener {
        void onOwnerDetail(CrmCustomSearchBean.CarOwnerUserMobile bean);
        void onCarDetail(CrmCustomSearchBean.CarOwnerUserMobile bean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupView((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateGroupHolder(parent, viewType);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView moreView;
        RecyclerView listView;
        View lineView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.tv_more);
            listView = itemView.findViewById(R.id.rlv_data);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
