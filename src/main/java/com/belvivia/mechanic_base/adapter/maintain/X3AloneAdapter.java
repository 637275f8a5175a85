/*
 * Renders a numbered list of AloneTitleBean rows and forwards row clicks to an IOnItemClick
 * listener. Each row shows a title, a progress count and a finished or unfinished marker. Progress
 * is read per row from SpHelper, using keys built from the bean fields and the workBaseId given at
 * construction. ChangeAloneTitle swaps the whole list and redraws it. A click listener can be set
 * at any time, because each click checks for it first.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AloneAdapter extends RecyclerView.Adapter<X3AloneAdapter.AloneContentHolder> {
    private List<AloneTitleBean> aloneTitleBeans;
    private Context mContext;
    private long workBaseId;
    private IOnItemClick iOnClickItem;


    public X3AloneAdapter(Context context, long workBaseId) {
        mContext = context;
        this.workBaseId = workBaseId;
        aloneTitleBeans = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row. Passing
     * null would make getItemCount fail when it calls size().
     */
    public void ChangeAloneTitle(List<AloneTitleBean> aloneTitleBeans) {
        this.aloneTitleBeans = aloneTitleBeans;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public AloneContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.x3_sive_alone_item, parent, false);
        return new AloneContentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AloneContentHolder holder, @SuppressLint("RecyclerView") final int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the last row gets a 15dp bottom margin and a hidden divider. The else branch resets
        // both, because holders are recycled between positions.
        if (position == aloneTitleBeans.size() - 1) {
            layoutParams.bottomMargin = X3ScreenUtils.dipToPx(15, mContext);
            holder.v_line.setVisibility(View.INVISIBLE);
        } else {
            layoutParams.bottomMargin = 0;
            holder.v_line.setVisibility(View.VISIBLE);
        }
        holder.itemView.setLayoutParams(layoutParams);
        // Reads the saved answer count, defaulting to 0, under a key made by concatenating
        // mgtCreate, workBaseId and questionToSystemId with the AnswerAmount suffix.
        int oldAnswerAmount = (int) SpHelper.getData(aloneTitleBeans.get(position).getMgtCreate() + workBaseId + aloneTitleBeans.get(position).getQuestionToSystemId() + "AnswerAmount", 0);
        int questionAmount = (int) aloneTitleBeans.get(position).getQuestionAmount();
        int answerAmount = oldAnswerAmount;
        // This flag is read from SpHelper with default false, and it is only checked in the first
        // branch below.
        boolean isConfirRed = (boolean) SpHelper.getData(workBaseId + aloneTitleBeans.get(position).getQuestionToSystemId() + "ISRED", false);
        // Whatever the saved count and flag, a submitted row ends up showing questionAmount with
        // the finished icon. An unsubmitted row shows the saved count with the unfinished icon.
        // For example, 2 saved of 5 shows 5/5 once submitted and 2/5 before.
        if (oldAnswerAmount >= questionAmount && aloneTitleBeans.get(position).isIfSubmit() && !isConfirRed) {
            answerAmount = questionAmount;
            holder.iv_point.setImageResource(R.mipmap.x3_alone_finish);
        } else {
            if (!aloneTitleBeans.get(position).isIfSubmit()) {
                answerAmount = oldAnswerAmount;
                holder.iv_point.setImageResource(R.mipmap.x3_alone_not_finish);
            } else {
                answerAmount = questionAmount;
                holder.iv_point.setImageResource(R.mipmap.x3_alone_finish);
            }
        }
        // A questionAmount of exactly 1 picks the singular string resource and any other amount
        // picks the plural one; both are filled with the answered/total text.
        if (questionAmount == 1) {
            holder.tv_num.setText(String.format(mContext.getString(R.string.x3_main_tain_num_string), answerAmount + "/" + aloneTitleBeans.get(position).getQuestionAmount()));
        } else {
            holder.tv_num.setText(String.format(mContext.getString(R.string.x3_main_tain_nums_string), answerAmount + "/" + aloneTitleBeans.get(position).getQuestionAmount()));
        }
        // Numbering is 1-based, so position 0 is shown as "1." followed by the description.
        holder.tv_title.setText((position + 1) + "." + aloneTitleBeans.get(position).getToSystemDesc());

        // The listener captures the position from this bind and reports that row's description,
        // its questionToSystemId as askId, its id and its mgtCreate.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickItem != null) {
                    iOnClickItem.iOnItemClickListener(position, aloneTitleBeans.get(position).getToSystemDesc(), aloneTitleBeans.get(position).getQuestionToSystemId(), aloneTitleBeans.get(position).getId(), aloneTitleBeans.get(position).getMgtCreate());
                }
            }
        });
    }

    public void setIOnClickItem(IOnItemClick iOnClickItem) {
        this.iOnClickItem = iOnClickItem;
    }

    public interface IOnItemClick {
        void iOnItemClickListener(int position, String toSystemDesc, long askId, long id, String mgtCreate);
    }

    @Override
    public int getItemCount() {
        return aloneTitleBeans.size();
    }

    class AloneContentHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_point;
        private TextView tv_num;
        private View v_line;

        public AloneContentHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_num = itemView.findViewById(R.id.tv_num);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
