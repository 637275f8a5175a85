/*
 * Shows a read-only list of unfinished steps, one text row per step, naming it and labelling it as
 * a standard chemical procedure or a custom record. The list is fixed at construction, with no
 * method to replace it, and rows have no click handling.
 */
package com.belvivia.mechanic_base.adapter.intensivetain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.maintain.UnFinishStepBean;

import java.util.List;

public class X3UnFinishStepAdapter extends RecyclerView.Adapter<X3UnFinishStepAdapter.MyViewHolder> {
    private Context context;
    private List<UnFinishStepBean> list;

    /**
     * Holds the passed list by reference; it must not be null, since getItemCount and
     * onBindViewHolder call methods on it.
     */
    public X3UnFinishStepAdapter(Context context, List<UnFinishStepBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public X3UnFinishStepAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.x3_unfinish_step_tip, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(X3UnFinishStepAdapter.MyViewHolder holder, int position) {
        // Both branches join the step name and the label with two spaces.
        if(list.get(position).isStandardOrNot()){
            holder.tv_context.setText(list.get(position).getName()+ "  " + context.getString(R.string.x3_standard_chemical_procedure));
        }else {
            holder.tv_context.setText(list.get(position).getName()+ "  " + context.getString(R.string.x3_custom_record));
        }

    }

    @Override
    public int getItemCount() {
        // Either branch yields the list size, so an empty list gives zero rows.
        return list.size()!=0?list.size():0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_context;
        private TextView tv_tip;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_context = itemView.findViewById(R.id.tv_context);
            tv_tip = itemView.findViewById(R.id.tv_tip);

        }
    }
}
