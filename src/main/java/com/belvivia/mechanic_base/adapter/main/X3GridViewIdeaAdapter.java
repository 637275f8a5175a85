/*
 * Feeds a grid of text labels from a string list and highlights at most one of them. The highlight
 * is picked by index through changeStatus or by matching text through changeSelectStatus, and both
 * redraw the grid.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

import java.util.List;

public class X3GridViewIdeaAdapter extends BaseAdapter {
    /**
     * Index of the highlighted item. The start value, -1, matches no position, so nothing is
     * highlighted at first.
     */
    private int selection = -1;
    private List<String> list;
    private Context context;
    private LayoutInflater layoutInflater;

    public X3GridViewIdeaAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView.
        convertView = layoutInflater.inflate(R.layout.x3_gv_idea_item_adapter, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.text = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.setTag(viewHolder);
        viewHolder.text.setText(list.get(position));
        if (selection == position) {
            viewHolder.text.setBackgroundResource(R.drawable.x3_shape_idea_select_item);
            viewHolder.text.setTextColor(Color.parseColor("#0077FF"));
        } else {
            viewHolder.text.setBackgroundResource(R.drawable.x3_shape_idea_unselect_item);
            viewHolder.text.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }

    /**
     * Any int is stored, and a value outside 0..count-1 clears the highlight because no row
     * matches it.
     */
    public void changeStatus(int select) {
        this.selection = select;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list, so with duplicates the last match wins: code "B" in ["B","C","B"]
     * selects index 2. If nothing matches, the previous selection stays.
     */
    public void changeSelectStatus(String code) {
        for (int i = 0; i < list.size(); i++) {
            if (code.equals(list.get(i))) {
                this.selection = i;
            }
        }
        notifyDataSetChanged();
    }
}
