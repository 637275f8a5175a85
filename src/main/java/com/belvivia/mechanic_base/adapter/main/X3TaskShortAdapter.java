/*
 * Shows short text snippets as rows, or a single add row when there are none. View type 0 is the
 * add row and 1 a snippet row, chosen for every row by whether mList is empty. In a snippet row,
 * the clear icon passes the string to iOnClearShortStr and tapping the text passes it to
 * iOnSelectShortStr. The add row calls iOnAddShortStr. changeShort replaces the list and redraws.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3TaskShortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    IOnClearStr iOnClearStr;

    public X3TaskShortAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object. An empty list switches the display to the single add row.
     */
    public void changeShort(List<String> nlist) {
        mList = nlist;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0, the add row, occurs only when the list is empty.
        if (viewType == 0) {
            return new TaskShortAddHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_task_short_add_item, parent, false));
        } else {
            return new TaskShortHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_task_short_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            TaskShortAddHolder addHolder = (TaskShortAddHolder) holder;
            addHolder.tv_add.setOnClickListener(v -> {
                if (iOnClearStr != null) {
                    iOnClearStr.iOnAddShortStr();
                }
            });
        } else {
            TaskShortHolder shortHolder = (TaskShortHolder) holder;
            shortHolder.tv_content.setText(mList.get(position));
            shortHolder.iv_clear.setOnClickListener(v -> {
                if (iOnClearStr != null) {
                    // The listener receives the string itself, not its index, so equal snippets
                    // cannot be told apart.
                    iOnClearStr.iOnClearShortStr(mList.get(position));
                }
            });
            shortHolder.tv_content.setOnClickListener(v -> {
                if (iOnClearStr != null) {
                    iOnClearStr.iOnSelectShortStr(mList.get(position));
                }
            });
        }
    }

    class TaskShortHolder extends RecyclerView.ViewHolder {
        ImageView iv_clear;
        TextView tv_content;

        public TaskShortHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_clear = itemView.findViewById(R.id.iv_clear);
        }
    }

    class TaskShortAddHolder extends RecyclerView.ViewHolder {
        TextView tv_add;

        public TaskShortAddHolder(@NonNull View itemView) {
            super(itemView);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives one add row. Once snippets exist there is no add row, so three
        // snippets give three rows.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every row, decided by emptiness alone.
        return X3StringUtils.isListEmpty(mList) ? 0 : 1;
    }

    public void setiOnClearStr(IOnClearStr iOnClearStr) {
        this.iOnClearStr = iOnClearStr;
    }

    /**
     * Callbacks for the clear icon, the add row and a tap on a snippet's text.
     */
    public interface IOnClearStr {
        void iOnClearShortStr(String str);

        void iOnAddShortStr();

        void iOnSelectShortStr(String str);
    }
}
