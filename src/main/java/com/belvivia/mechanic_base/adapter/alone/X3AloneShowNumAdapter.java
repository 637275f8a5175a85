/*
 * Lists the question groups of an inspection item. Each row shows its title and a nested list
 * built by X3NumAdapter from that group's questions, status strings and recorded contents.
 * changeData supplies the three parallel lists together. Taps from the nested adapter and from the
 * pass-all icon are forwarded to the single IOnClickJump listener.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;

import java.util.ArrayList;
import java.util.List;

public class X3AloneShowNumAdapter extends RecyclerView.Adapter<X3AloneShowNumAdapter.AloneShowNumHolder> {
    private Context mContext;
    private List<AloneNewBean.ItemQuestionListBean> mList;
    private List<List<String>> isStatus;
    /**
     * contentList stays null until changeData. No row is bound before then because mList starts
     * empty.
     */
    private List<List<String>> contentList;

    IOnClickJump iOnClickJump;

    public X3AloneShowNumAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        isStatus = new ArrayList<>();
    }


    public void changeData(List<List<String>> isStatus, List<AloneNewBean.ItemQuestionListBean> mList, List<List<String>> contentList) {
        this.mList = mList;
        this.isStatus = isStatus;
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    @Override
    public AloneShowNumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AloneShowNumHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_show_num_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AloneShowNumHolder holder, final int position) {
        //初始化状态 和内容
        holder.tv_title.setText(mList.get(position).toItemDesc + "");
        // Each bind creates a new layout manager and a new X3NumAdapter for the nested list, so a
        // recycled row never shows the previous group's questions.
        holder.rlv_num.setLayoutManager(new LinearLayoutManager(mContext));
        // contentList may be shorter than mList, and rows beyond its end get null contents.
        // isStatus, by contrast, must have an entry for every position.
        List<String> strings = null;
        if (position < contentList.size()) {
            strings = contentList.get(position);
        }
        X3NumAdapter adapter = new X3NumAdapter(mContext, isStatus.get(position), mList.get(position).questionDetectionTempletQuestionList, strings, position);
        holder.rlv_num.setAdapter(adapter);
        // Forwards the nested list's jump request unchanged to this adapter's listener, if one is
        // set.
        adapter.setiOnClickJump((itemCode, codeAlone) -> {
            if (iOnClickJump != null) {
                iOnClickJump.iOnClickJumpToIndex(itemCode, codeAlone);
            }
        });
        holder.iv_pass_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickJump != null) {
                    // The group's position is sent as itemCode with -1 as codeAlone, since the tap
                    // concerns the whole group rather than one entry of the nested list.
                    iOnClickJump.iOnClickItemPass(position, -1);
                }
            }
        });
    }

    public void setiOnClickJump(IOnClickJump iOnClickJump) {
        this.iOnClickJump = iOnClickJump;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneShowNumHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rlv_num;

        ImageView iv_pass_all;

        public AloneShowNumHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rlv_num = itemView.findViewById(R.id.rlv_num);
            iv_pass_all = itemView.findViewById(R.id.iv_pass_all);
        }
    }

    public interface IOnClickJump {
        //itemCode:父item 的code
        void iOnClickJumpToIndex(int itemCode, int codeAlone);

        //一键pass接口
        void iOnClickItemPass(int itemCode, int codeAlone);
    }
}
