/*
 * Shows AloneThingBean names as a toggle list and reports the selected names to an optional
 * listener. sList holds one selected flag for each entry of mList at the same index. Every method
 * that changes either list rebuilds the selected names in list order and passes them to
 * IOnSelectThing. changeAloneThing replaces the data and preselects the names found in a
 * comma-separated string, addAloneThing appends a selected entry, and a row click flips one flag.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.AloneThingBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3BottomAloneThingAdapter extends RecyclerView.Adapter<X3BottomAloneThingAdapter.BottomAloneThingHolder> {
    private Context mContext;
    private List<AloneThingBean> mList;
    /**
     * Selection flags, kept the same length and order as mList.
     */
    private List<Boolean> sList;

    public X3BottomAloneThingAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
    }

    public void changeAloneThing(List<AloneThingBean> list, String alone) {
        // The caller's list is kept as it is, so addAloneThing later appends to that same list.
        mList = list;
        sList.clear();
        // comma separated names of the already selected things
        String[] sArray = null;
        if (!X3StringUtils.isEmpty(alone)) {
            sArray = alone.split(",");
        }
        for (int i = 0; i < list.size(); i++) {
            // With a null or empty alone string there is nothing to match, so every entry starts
            // unselected.
            if (sArray != null && sArray.length != 0) {
                boolean check = false;
                for (int j = 0; j < sArray.length; j++) {
                    // Names match after both sides are trimmed, so alone "A, B" selects the
                    // entries named "A" and " B "; the first match ends the search.
                    if (list.get(i).thing.trim().equals(sArray[j].trim())) {
                        check = true;
                        break;
                    }
                }
                // Flags are added in index order, so inserting at i appends and keeps sList
                // aligned with list.
                sList.add(i, check);
            } else {
                sList.add(false);
            }
        }
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            if (sList.get(i)) {
                selectList.add(mList.get(i).thing);
            }
        }
        // The listener hears the new selection before the rows are redrawn.
        if (iOnSelectThing != null) {
            iOnSelectThing.iOnSelectThing(selectList);
        }
        notifyDataSetChanged();
    }

    public void addAloneThing(String alone) {
        // The new entry gets id 0L and starts selected, so it is reported as chosen right away.
        mList.add(new AloneThingBean(0L, alone));
        sList.add(true);
        notifyItemInserted(mList.size() - 1);
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < sList.size(); i++) {
            if (sList.get(i)) {
                selectList.add(mList.get(i).thing);
            }
        }
        if (iOnSelectThing != null) {
            iOnSelectThing.iOnSelectThing(selectList);
        }
    }

    @Override
    public BottomAloneThingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottomAloneThingHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_thing_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BottomAloneThingHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).thing + "");
        holder.iv_select.setVisibility(sList.get(position) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // The click flips the flag at the position bound here by removing it and inserting its
            // opposite, then redraws every row and reports the full selection.
            Boolean select = sList.get(position);
            sList.remove(position);
            sList.add(position, !select);
            notifyDataSetChanged();
            List<String> selectList = new ArrayList<>();
            for (int i = 0; i < sList.size(); i++) {
                if (sList.get(i)) {
                    selectList.add(mList.get(i).thing);
                }
            }
            if (iOnSelectThing != null) {
                iOnSelectThing.iOnSelectThing(selectList);
            }
        });
    }

    /**
     * Optional; while it is null, selection changes are not reported.
     */
    IOnSelectThing iOnSelectThing;

    public void setiOnSelectThing(IOnSelectThing iOnSelectThing) {
        this.iOnSelectThing = iOnSelectThing;
    }

    public interface IOnSelectThing {
        void iOnSelectThing(List<String> list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BottomAloneThingHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView iv_select;

        public BottomAloneThingHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
