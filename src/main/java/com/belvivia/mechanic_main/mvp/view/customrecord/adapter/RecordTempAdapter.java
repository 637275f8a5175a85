/*
 * Shows one row per RecordTempBean with its name, and tapping a row passes that record's name to
 * the OnClickSureListener. The list comes from the constructor or from setRecords, which redraws
 * every row. onCreateViewHolder and onBindViewHolder simply hand off to the public create and bind
 * methods, using a single row layout for all items.
 */
package com.belvivia.mechanic_main.mvp.view.customrecord.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.List;

/**
 * 自定义工项的部分
 */
public class RecordTempAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<RecordTempBean> records;

    public RecordTempAdapter(Context context, List<RecordTempBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecordViewHolder((RecordTempViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRecordViewHolder(viewGroup, i);
    }

    /**
     * The view type is ignored because every row uses the same layout.
     */
    public RecordTempViewHolder createRecordViewHolder(ViewGroup viewGroup, int i) {
        View item = LayoutInflater.from(context).inflate(R.layout.custom_most_sive_adapter,viewGroup,false);
        return new RecordTempViewHolder(item);
    }

    public void setRecords(List<RecordTempBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceType")
    public void bindRecordViewHolder(RecordTempViewHolder RecordTempViewHolder, final int position) {
        // Rows are bound only when the list has entries. A recycled row bound with an empty list
        // would keep its old text and listener.
        if (!X3StringUtils.isListEmpty(records)) {
            RecordTempViewHolder.nameText.setText(records.get(position).getName());

            //点击事件
            RecordTempViewHolder.container.setOnClickListener(view -> onItemClickSure(position,view));
        }

    }

    /**
     * 点击按钮
     */
    private void onItemClickSure(int i, View view) {
        if (listener != null) {
            listener.iOnClickSure(records.get(i).getName());
        }
    }

    @Override
    public int getItemCount() {
        // This dereferences the list, so neither the constructor nor setRecords may be given null.
        return records.size();
    }

    /**
     * Null until setOnClickSureListener is called; taps are ignored while it is unset.
     */
    OnClickSureListener listener;
    public interface OnClickSureListener{
        void iOnClickSure(String content);
    }

    public void setOnClickSureListener(OnClickSureListener listener){
        this.listener = listener;
    }

    class RecordTempViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private LinearLayout container;

        public RecordTempViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView)itemView.findViewById(R.id.tv);
            container = (LinearLayout)itemView.findViewById(R.id.ll);
        }
    }
}
