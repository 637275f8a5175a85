/*
 * Shows AddTagBean tags as a RecyclerView list of text items and reports a tapped tag's text to a
 * TagSelectListener. setTags replaces the list and refreshes all items. Each bound row gets a
 * click handler that looks up the tag by its position and passes its getTag text to the listener,
 * if one is set.
 */
package com.belvivia.mechanic_main.mvp.view.phototag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.greendao.AddTagBean;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private Context context;

    /**
     * Starts empty so getItemCount returns 0 before setTags. setTags must not be given null,
     * because getItemCount calls size on this list.
     */
    private List<AddTagBean> tags;

    private TagSelectListener listener;

    public TagAdapter(Context context) {
        this.context = context;
        this.tags = new ArrayList<>();
    }

    public void setTags(List<AddTagBean> tags) {
        // Keeps the caller's list object rather than a copy, so changes the caller makes to it
        // appear after the next notify.
        this.tags = tags;
        this.notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_tag_adapter, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, final int position) {
        holder.tagText.setText(tags.get(position).getTag());
        holder.itemView.setOnClickListener(view -> onItemClick(position,view));
    }

    private void onItemClick(int pos, View view) {
        // Taps made before setListener is called are ignored.
        if (listener != null) {
            listener.onTagSelected(tags.get(pos).getTag());
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    public interface TagSelectListener {
        void onTagSelected(String tag);
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_context);
        }
    }
}
