/*
 * Lists customers for single selection, or one empty-search row when the list is null or empty.
 * changeUser replaces the list and clears the selection, while changeAddUser appends a page; both
 * keep bList, one selection flag per customer at the same index. A row tap makes that row the only
 * selected one, or clears it if it was already selected, and reports the chosen customer or null
 * to the IOnTaskUserSelect listener. Tapping an avatar opens that customer's detail page through
 * Router.
 */
package com.belvivia.mechanic_base.adapter.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.task.FollowCarAllBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3TaskUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<FollowCarAllBean.ListBean> mList;
    private final Drawable noDraw;
    /**
     * Selection flag for the customer at the same index. At most one is true after a row tap.
     */
    private List<Boolean> bList;
    public X3TaskUserAdapter(Context mContext) {
        this.mContext = mContext;
        bList = new ArrayList<>();
        mList = new ArrayList<>();
        // Bounds are set so setCompoundDrawables can draw this icon above the empty-state text.
        noDraw = mContext.getResources().getDrawable(R.mipmap.x3_no_search_result_icon);
        noDraw.setBounds(0, 0, noDraw.getMinimumWidth(),noDraw.getMinimumHeight());
    }

    public void changeUser(List<FollowCarAllBean.ListBean> mList){
        this.mList = mList;
        // Every flag is reset, so a fresh list starts with nothing selected. A null list leaves
        // bList empty.
        bList.clear();
        for (int i=0; this.mList != null && i<this.mList.size(); i++){
            bList.add(i,false);
        }
        notifyDataSetChanged();
    }

    public List<FollowCarAllBean.ListBean> getmList(){
        return mList;
    }

    /**
     * Appends a page of results; a selection made before loading more stays.
     */
    public void changeAddUser(List<FollowCarAllBean.ListBean> mList){
        // A null list is replaced first, so appending still works after changeUser(null).
        if (this.mList == null){
            this.mList = new ArrayList<>();
        }
        this.mList.addAll(mList);
        // Only the new entries get flags, starting at the old size. For example, 10 existing plus
        // 10 appended adds flags at indexes 10 to 19.
        for (int i=bList.size(); i<this.mList.size(); i++){
            bList.add(i,false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the single empty-state row.
        if (viewType == 0){
            return new EmptyHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.x3_empty_home_item, parent, false));
        }else {
            return new TaskUserHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.x3_task_user_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0){
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Hides the create and quick-action panels of the shared empty layout and shows the
            // no-search-result text with its icon above it.
            emptyHolder.rl_create.setVisibility(View.GONE);
            emptyHolder.rl_quick.setVisibility(View.GONE);
            emptyHolder.tv_empty.setText(mContext.getString(R.string.x3_no_search_data));
            emptyHolder.tv_empty.setCompoundDrawables(null, noDraw, null, null);
        }else {
            TaskUserHolder userHolder = (TaskUserHolder) holder;
            X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(mList.get(position).getImgUrl()), userHolder.iv_header, R.mipmap.x3_car_owner_header);
            String name = "";
            String mobile = "";
            if (!X3StringUtils.isEmpty(mList.get(position).getName())){
                name = mList.get(position).getName();
            }
            if (!X3StringUtils.isEmpty(mList.get(position).getMobile())){
                mobile = mList.get(position).getMobile();
            }
            // A missing name or mobile becomes an empty string, so the text still reads "name
            // (mobile)" with a blank part.
            userHolder.tv_name.setText(name+" ("+mobile+")");

            List<String> carNumList = mList.get(position).getCarNumList();
            if (X3StringUtils.isListEmpty(carNumList)){
                userHolder.tv_car.setText("");
            }else {
                String str = "";
                // Joins plate numbers with commas, so [A, B] gives "A, B".
                for (int i=0; i<carNumList.size(); i++){
                    if (i == 0){
                        str = carNumList.get(i);
                    }else {
                        str = str + ", "+carNumList.get(i);
                    }
                }
                userHolder.tv_car.setText(str);
            }

            if (bList.get(position)){
                userHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_select);
            }else {
                userHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_unsele);
            }

            userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rewrites every flag: the tapped index toggles and all others turn false.
                    // With [false, true, false], tapping index 1 gives all false and reports null;
                    // tapping index 0 gives [true, false, false] and reports entry 0.
                    for (int i=0; i<bList.size(); i++){
                        if (i == position){
                            if (bList.get(i)){
                                bList.remove(i);
                                bList.add(i,false);
                            }else {
                                bList.remove(i);
                                bList.add(i,true);
                            }
                        }else {
                            bList.remove(i);
                            bList.add(i,false);
                        }
                    }
                    notifyDataSetChanged();
                    if (iOnTaskUserSelect != null){
                        // Reads the flag after the loop, so the listener gets the state just set.
                        iOnTaskUserSelect.iOnTaskSlelect(bList.get(position) ? mList.get(position) : null);
                    }
                }
            });

            userHolder.iv_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the customer detail web page, passing this entry's id in the path's
                    // query string.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDark", true);
                    bundle.putString("title", "客户详情页");
                    bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + mList.get(position).getId());
                    Router.navigate("/webview/ground/GroundPushActivity", bundle);
                }
            });
        }
    }

    class TaskUserHolder extends RecyclerView.ViewHolder{
        ImageView iv_header, iv_select;
        TextView tv_name, tv_car;

        public TaskUserHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_car = itemView.findViewById(R.id.tv_car);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_create, rl_quick;
        TextView tv_empty;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            rl_create = itemView.findViewById(R.id.rl_create);
            rl_quick = itemView.findViewById(R.id.rl_quick);
        }
    }

    IOnTaskUserSelect iOnTaskUserSelect;
    public void setiOnTaskUserSelect(IOnTaskUserSelect iOnTaskUserSelect){
        this.iOnTaskUserSelect = iOnTaskUserSelect;
    }
    public interface IOnTaskUserSelect{
        void iOnTaskSlelect(FollowCarAllBean.ListBean bean);
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty list maps to type 0, the empty state.
        if (X3StringUtils.isListEmpty(mList)){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, so the empty state is shown.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }
}
