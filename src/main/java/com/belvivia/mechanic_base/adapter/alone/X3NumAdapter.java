/*
 * Shows a numbered list of inspection results. Each row combines a status string from `mList` with
 * the question description and the answer stored at the same index in two parallel lists. The
 * status picks a pass, warning or danger icon, and any other status greys the row out and shows
 * N/A in place of the answer. A tap reports the row's index together with the fixed `titleIndex`
 * given at construction, so a caller can jump to that question.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.List;

public class X3NumAdapter extends RecyclerView.Adapter<X3NumAdapter.NumHolder> {

    private List<String> mList;
    private List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> questionList;
    private List<String> answer;
    private Context mContext;
    /**
     * The index of the group this list belongs to. It is sent with every click so the listener
     * knows which group's row was tapped.
     */
    private int titleIndex;
    IOnClickJump iOnClickJump;
    public X3NumAdapter(Context context, List<String> list, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> questionListBeans, List<String> answer,int titleIndex){
        this.mList = list;
        this.mContext = context;
        this.answer = answer;
        this.titleIndex = titleIndex;
        this.questionList = questionListBeans;
    }

    @NonNull
    @Override
    public NumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NumHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_num_alone_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull NumHolder holder, int position) {
        if (X3StringUtils.isListEmpty(mList)){
            return;
        }
        // The divider is hidden only above the first row.
        if (position == 0){
            holder.v_divider.setVisibility(View.GONE);
        }else {
            holder.v_divider.setVisibility(View.VISIBLE);
        }
        holder.tv_num.setText(position + 1 + ".");
        // Icon visibility and text colors are reset on every bind, because the default branch
        // below greys out recycled holders.
        holder.v_status.setVisibility(View.VISIBLE);
        holder.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.c333));
        holder.tv_num.setTextColor(ContextCompat.getColor(mContext,R.color.c333));
        String state = mList.get(position);
        String name = "";
        String result = "";
        // When `questionList` or `answer` is shorter than `mList`, the exception is caught and the
        // missing description and answer stay as empty strings.
        try {
             name = questionList.get(position).description;
             result = answer.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.tv_name.setText(name + ":  " + result);
        // A null or empty status becomes "" and falls into the default case.
        switch (X3StringUtils.isEmpty(state) ? "" : state){
            case "PASS"://合格
                holder.v_status.setImageResource(R.mipmap.x3_alone_item_pass);
                break;
            case "MINOR"://轻微
                holder.v_status.setImageResource(R.mipmap.x3_alone_item_warning);
                break;
            case "MAJOR":
            // MAJOR and DANGEROUS share the danger icon.
            case "DANGEROUS":
                holder.v_status.setImageResource(R.mipmap.x3_alone_item_danger);
                break;
            default:
                holder.tv_name.setTextColor(Color.parseColor("#B1B3BD"));
                holder.tv_num.setTextColor(Color.parseColor("#B1B3BD"));
                holder.v_status.setImageResource(R.mipmap.x3_alone_item_no);
                // Replaces the answer text set above, so unrecognized statuses always show N/A.
                holder.tv_name.setText(name + ":  N/A");
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            if (iOnClickJump != null){
                // Passes the adapter-wide `titleIndex` and this row's position.
                iOnClickJump.iOnClickJumpToIndex(titleIndex,position);
            }
        });
    }

    public void setiOnClickJump(IOnClickJump iOnClickJump) {
        this.iOnClickJump = iOnClickJump;
    }

    @Override
    public int getItemCount() {
        if (X3StringUtils.isListEmpty(mList)){
            return 0;
        }
        return mList.size();
    }

    class NumHolder extends RecyclerView.ViewHolder{
        TextView tv_num;
        ImageView v_status;
        TextView tv_name;
        View v_divider;
        public NumHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            v_status = itemView.findViewById(R.id.v_status);
            tv_name = itemView.findViewById(R.id.tv_name);
            v_divider = itemView.findViewById(R.id.v_divider);
        }
    }

    public interface IOnClickJump{
        void iOnClickJumpToIndex(int titleIndex,int contentIndex);
    }
}
