/*
 * Lists unfinished entries by their description, each with a check button. The button passes that
 * row's `UnCompleteBean` to the `IOnClickToAlone` listener. `changeUnComplete` swaps in a new list
 * and redraws all rows.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class X3UnCompleteAdapter extends RecyclerView.Adapter<X3UnCompleteAdapter.X3UnCompleteHolder> {
    private List<UnCompleteBean> mList;
    private Context mContext;
    IOnClickToAlone iOnClickToAlone;

    public X3UnCompleteAdapter(Context mContext){
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the given list object as it is and refreshes every row.
     */
    public void changeUnComplete(List<UnCompleteBean> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public X3UnCompleteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new X3UnCompleteHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_uncomplete_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull X3UnCompleteHolder holder, int position) {
        // Adding "" turns a null description into the text "null" instead of failing.
        holder.tv_title.setText(mList.get(position).description + "");
        // A new listener is set on each bind, and it captures the position being bound here.
        holder.rv_check.setOnClickListener(v -> {
            if (iOnClickToAlone != null){
                iOnClickToAlone.iOnClickToAlone(mList.get(position));
            }
        });
    }

    /**
     * Returns the adapter so creation and listener registration can be chained.
     */
    public X3UnCompleteAdapter setiOnClickToAlone(IOnClickToAlone iOnClickToAlone) {
        this.iOnClickToAlone = iOnClickToAlone;
        return this;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class X3UnCompleteHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        RoundTextView rv_check;
        public X3UnCompleteHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_check = itemView.findViewById(R.id.rv_check);
        }
    }

    public interface IOnClickToAlone{
        void iOnClickToAlone(UnCompleteBean data);
    }
}
