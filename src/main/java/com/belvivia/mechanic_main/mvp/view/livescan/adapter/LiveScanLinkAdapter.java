/*
 * Shows a list of named links in a RecyclerView, one row per entry, and reports which entry the
 * user tapped. setLinks swaps in the data and redraws every row. Each bound row shows the entry's
 * name and forwards a tap on its link view to the registered listener along with the matching
 * bean.
 */
package com.belvivia.mechanic_main.mvp.view.livescan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.live.LiveScanLinkBean;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class LiveScanLinkAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LiveScanLinkBean> links;
    OnLinkClickListener listener;

    public LiveScanLinkAdapter(Context context) {
        this.context = context;
        this.links = new ArrayList<>();
    }

    /**
     * Keeps the passed list itself rather than a copy and redraws every row; a null list would
     * make getItemCount throw.
     */
    public void setLinks(List<LiveScanLinkBean> links) {
        this.links = links;
        notifyDataSetChanged();
    }

    class LinkHolder extends RecyclerView.ViewHolder{

        TextView nameView, linkView;
        public LinkHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            linkView = itemView.findViewById(R.id.tv_link);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLinkHolder(parent, viewType);
    }

    public LinkHolder createLinkHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(LayoutInflater.from(context).inflate(R.layout.live_scan_link_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLinkHolder((LinkHolder)holder, position);
    }

    public void bindLinkHolder(LinkHolder holder, int position) {
        holder.nameView.setText(links.get(position).name);
        // The position is captured when the row is bound, and only the link view reacts to taps,
        // not the whole row.
        holder.linkView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        // With no listener registered, taps are ignored.
        if (listener != null) {
            listener.onLinkClick(links.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public interface OnLinkClickListener{
        void onLinkClick(LiveScanLinkBean link);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.listener = listener;

    }
}
