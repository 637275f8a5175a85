/*
 * Lays out a list of name chips from a list of strings and reports a tapped name through a
 * callback. The constructor takes the list by reference and refreshSunName swaps it out. On each
 * bind the row's margins are set from its position: the first chip gets a wider leading margin and
 * the last gets a trailing one.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.util.List;

public class X3SelectSunNameAdapter extends RecyclerView.Adapter<X3SelectSunNameAdapter.SelectSunNameHolder> {

    private Context mContext;
    private List<String> mList;

    /**
     * The list must not be null, since getItemCount reads its size directly.
     */
    public X3SelectSunNameAdapter(List<String> sunName, Context mContext) {
        this.mList = sunName;
        this.mContext = mContext;
    }

    public void refreshSunName(List<String> sunName) {
        this.mList = sunName;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public SelectSunNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectSunNameHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_sunname_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSunNameHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With three names, the margins in dp are left 16 and right 0, then left 10 and right 0,
        // then left 10 and right 10. A single name is both first and last, but the first branch
        // wins, giving left 16 and right 0.
        if (position == 0) {
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
            layoutParams.rightMargin = 0;
        } else if (position == mList.size() - 1) {
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(10, mContext);
            layoutParams.rightMargin = X3ScreenUtils.dipToPx(10, mContext);
        } else {
            layoutParams.leftMargin = X3ScreenUtils.dipToPx(10, mContext);
            layoutParams.rightMargin = 0;
        }
        // Margins are written for every position because a recycled view would otherwise keep the
        // margins of the row it showed before.
        holder.itemView.setLayoutParams(layoutParams);

        holder.tv_name.setText(mList.get(position)+"");

        // Passes the name at the position bound when the listener was set; nothing happens if no
        // callback is registered.
        holder.itemView.setOnClickListener(v -> {
            if (iOnClickSelect != null){
                iOnClickSelect.iOnClickSelectSunName(mList.get(position));
            }
        });
    }


    IOnClickSelect iOnClickSelect;

    public void setiOnClickSelect(IOnClickSelect iOnClickSelect) {
        this.iOnClickSelect = iOnClickSelect;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SelectSunNameHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;

        public SelectSunNameHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    public interface IOnClickSelect {
        void iOnClickSelectSunName(String mData);
    }
}
