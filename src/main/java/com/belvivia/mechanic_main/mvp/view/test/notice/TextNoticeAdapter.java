/*
 * Feeds a list of strings into a list widget, one text row per entry, and offers a filter for that
 * list. getView inflates a row layout only when no recycled row is given and keeps its TextView in
 * a holder stored as the row's tag, so reused rows skip the lookup. The filter built by getFilter
 * always returns the whole backing list, then refreshes or invalidates the adapter depending on
 * whether that list is empty.
 */
package com.belvivia.mechanic_main.mvp.view.test.notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belvivia.mechanic_main.R;

import java.util.List;

public class TextNoticeAdapter extends BaseAdapter
        implements Filterable {
    /**
     * Backing list passed in by the caller; the adapter reads it directly, so count, items and
     * rows follow any later changes made to it.
     */
    private List<String> items;
    private NoticeFilter filter;
    private Context context;



    public TextNoticeAdapter(List<String> mList, Context mContext) {
        this.items = mList;
        this.context = mContext;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are only stable while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.text_notice_item, null);
            holder = new ViewHolder();
            holder.tvContent = view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        holder.tvContent.setText(items.get(i));
        return view;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that, so callers share one filter.
        if (filter == null) filter = new NoticeFilter();
        return filter;
    }

    class NoticeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The constraint is not read; the results always carry the full list and its size.
            filterResults.values = items;
            filterResults.count = items.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty list gives count 0, which invalidates the data set instead of just
            // refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    class ViewHolder {
        TextView tvContent;
    }


}
