/*
 * Shows a list of fault groups, each with its description and a nested list of service entries
 * drawn by its own X3AloneServiceSecondAdapter. When the list is empty it shows a single
 * full-screen empty message instead. Each bind creates the child adapter and stores it on the
 * group bean, which is how delItem later reaches the child to remove one entry. Child clicks and
 * deletes are re-raised through IOnClickModify with the parent position added, so the host
 * receives both positions that delItem takes.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AloneServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AloneServiceNewBean> mList;
    private final String mileageUnit;
    /**
     * View type for the empty placeholder; 0 is the type of a normal group row.
     */
    private final int EMPTY_VIEW = 1;
    /**
     * Set to EMPTY_VIEW whenever the list is found empty. getItemCount returns it as the row count
     * in that case, so an empty list yields exactly one placeholder row.
     */
    private int mEmptyType = 0;
    private X3AloneServiceSecondAdapter aloneServiceSecondAdapter;
    private int afterDay;
    IOnClickModify iOnClickModify;
    public X3AloneServiceAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
    }


    /**
     * Recomputes the empty state before redrawing, so getItemCount and getItemViewType agree with
     * the new list.
     */
    public void setData(List<AloneServiceNewBean> data) {
        this.mList = data;
        if (X3StringUtils.isListEmpty(data)) {
            mEmptyType = EMPTY_VIEW;
        } else {
            mEmptyType = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * When the group holds exactly one child, deleting that child removes the whole group row;
     * otherwise only child deleteChild is removed through the adapter saved on the bean. Example:
     * with three groups, removing group 1 leaves two. The range call then asks for 2 rows from
     * position 1 (2 + 1 - 1), so the shifted rows rebind and their listeners capture their new
     * positions.
     */
    public void delItem(int position, int deleteChild) {

        if (!X3StringUtils.isListEmpty(mList.get(position).detectionTouchServiceEntityList) && mList.get(position).detectionTouchServiceEntityList.size() == 1) {
            mList.remove(position);
            notifyItemRemoved(position);
            if (X3StringUtils.isListEmpty(mList)) {
                mEmptyType = EMPTY_VIEW;
            } else {
                mEmptyType = 0;
            }
            notifyItemRangeChanged(position, mList.size() + 1 - position);
        }else {
            // Skipped when no child adapter has been stored on this bean.
            if (mList.get(position).adapter != null) {
                mList.get(position).adapter.delItem(deleteChild);
            }
        }

    }

    /**
     * Returns the live list, so changes made by the caller affect what the adapter draws.
     */
    public List<AloneServiceNewBean> getmList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item_text, parent, false));
        } else {
            return new AloneServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_system_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            AloneServiceHolder aloneServiceHolder = (AloneServiceHolder) holder;
            aloneServiceHolder.tv_name.setText(mList.get(position).questionBaseDescription);
            // A new layout manager and child adapter are made on every bind, and the adapter is
            // stored on the bean for delItem. The aloneServiceSecondAdapter field therefore holds
            // only the most recently bound child.
            aloneServiceHolder.recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            aloneServiceSecondAdapter = new X3AloneServiceSecondAdapter(mContext);
            aloneServiceHolder.recyclerview.setAdapter(aloneServiceSecondAdapter);
            mList.get(position).adapter = aloneServiceSecondAdapter;
            aloneServiceSecondAdapter.setData(mList.get(position).detectionTouchServiceEntityList, mList.get(position).questionBaseId);
            // These wrappers capture this bind's parent position and add it to the child's
            // callbacks before passing them on.
            aloneServiceSecondAdapter.setiOnClickModify(new X3AloneServiceSecondAdapter.IOnClickSecondSer() {

                @Override
                public void iOnClickSecondSerDel(AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceEntityListBean, long questionBaseId, int childPosition) {
                    if (iOnClickModify != null) {
                        iOnClickModify.iOnClickModifyDel(serviceEntityListBean, questionBaseId, position, childPosition);
                    }
                }

                @Override
                public void iOnClickItem(AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceEntityListBean, long questionBaseId) {
                    if (iOnClickModify != null) {
                        iOnClickModify.iOnClickModify(serviceEntityListBean, questionBaseId);
                    }
                }
            });
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The placeholder is stretched to the full screen width and height.
            layoutParams.width = X3ScreenUtils.getScreenWidth(mContext);
            layoutParams.height = X3ScreenUtils.getScreenHeight(mContext);
            holder.itemView.setLayoutParams(layoutParams);
            ((EmptyHolder) holder).tv_empty.setText(mContext.getString(R.string.no_have_recommend));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mEmptyType == EMPTY_VIEW ? EMPTY_VIEW : 0;
    }

    public void setiOnClickModify(IOnClickModify iOnClickModify) {
        this.iOnClickModify = iOnClickModify;
    }

    @Override
    public int getItemCount() {
        // With a non-empty list this is the list size; otherwise it is mEmptyType, which is 1 for
        // the placeholder or 0.
        return X3StringUtils.isListEmpty(mList) ? mEmptyType : mList.size();
    }

    class AloneServiceHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RecyclerView recyclerview;

        public AloneServiceHolder(@NonNull View itemView) {
            super(itemView);
            recyclerview = itemView.findViewById(R.id.recyclerview);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Callbacks to the host: one opens a service entry, and one deletes it with both parent and
     * child positions.
     */
    public interface IOnClickModify {
        /**
         * @param QuestionBaseId 故障唯一id
         */
        void iOnClickModify(AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceEntityListBean, long QuestionBaseId);


        /**
         * @param QuestionBaseId   故障唯一id
         */
        void iOnClickModifyDel(AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceEntityListBean, long QuestionBaseId, int parentPoisiton, int childPoisiton);
    }


}
