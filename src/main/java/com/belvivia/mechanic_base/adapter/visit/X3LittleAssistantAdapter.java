/*
 * Drives a RecyclerView that shows LittleAssistantBean entries as title-and-content rows, or a
 * single placeholder row when there is no data. The three change methods replace or extend mList
 * and recompute mEmptyType. getItemCount and getItemViewType both read mEmptyType, so the row
 * count and the row type always agree. With data, every row reports the default view type 0 and
 * binds as an AssistantHolder; without data, one row of type EMPTY_VIEW binds as an EmptyHolder.
 */
package com.belvivia.mechanic_base.adapter.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 小助手列表Adapter
 */
public class X3LittleAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<LittleAssistantBean> mList;
    /**
     * Glide options built once per adapter: centre crop, no animation, disk caching of the
     * transformed resource, and an X3GlideRoundTransform created with the value 4.
     */
    private final RequestOptions myOptions;
    //空状态
    private final int EMPTY_VIEW = 1;
    /**
     * Holds 0 when rows exist and EMPTY_VIEW (1) otherwise. It serves as both the placeholder row
     * count in getItemCount and the switch in getItemViewType.
     */
    private int mEmptyType = 0;
    private int refreshIndex = -1;

    public X3LittleAssistantAdapter(Context context) {
        super();
        mContext = context;
        mList = new ArrayList<>();
        // Starting at EMPTY_VIEW means the placeholder shows before any data has been delivered.
        mEmptyType = EMPTY_VIEW;
        //缓存样式
        myOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new X3GlideRoundTransform(context, 4));
    }


    /**
     * 更新数据列表
     */
    public void changeTopData(List<LittleAssistantBean> mList, int index) {
        // The caller's list is stored as passed. A later changeBottomData therefore appends into
        // that same list object.
        this.mList = mList;
        this.refreshIndex = index;
        if (this.mList != null && this.mList.size() > 0)
            mEmptyType = 0;
        else
            mEmptyType = EMPTY_VIEW;
        // An index of -1 redraws every row; any other index redraws only that one position.
        if (index == -1) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(index);
        }
    }
    /**
     * 更新数据列表
     */
    public void changeData(List<LittleAssistantBean> mList) {
        this.mList = mList;
        if (this.mList != null && this.mList.size() > 0)
            mEmptyType = 0;
        else
            mEmptyType = EMPTY_VIEW;
        notifyDataSetChanged();
    }


    /**
     * 更新数据列表
     */
    public void changeBottomData(List<LittleAssistantBean> mList) {
        // A null list left by changeData or changeTopData is replaced with a fresh one so addAll
        // has a target.
        if (this.mList == null)
            this.mList = new ArrayList<>();
        this.mList.addAll(mList);
        // After appending, the placeholder is chosen only when both the old and the new rows were
        // empty.
        if (this.mList != null && this.mList.size() > 0)
            mEmptyType = 0;
        else
            mEmptyType = EMPTY_VIEW;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int type) {
        // The type comes from getItemViewType. EMPTY_VIEW inflates the empty layout; anything else
        // inflates an assistant row.
        if (type == EMPTY_VIEW) {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_post_son_item, viewGroup, false));
        }

        return new AssistantHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_little_assistant_adapter, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // View type 0 occurs only when mList has rows, so the holder is an AssistantHolder and
        // position indexes mList directly.
        if (getItemViewType(position) == 0) {
            AssistantHolder myHolder = (AssistantHolder) holder;
            myHolder.content_tv.setText(mList.get(position).getContent());
            myHolder.little_title_tv.setText(mList.get(position).getName());
        } else {
            EmptyHolder myHolder = (EmptyHolder) holder;
            // The placeholder row gets no click behaviour, including when it is recycled.
            myHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 items give 3 rows. A null or empty list gives mEmptyType, which is 1
        // after any change method, so exactly one placeholder row appears.
        return mList != null && mList.size() > 0 ? mList.size() : mEmptyType;
    }

    class AssistantHolder extends RecyclerView.ViewHolder {

        private TextView content_tv;
        private TextView little_title_tv;

        public AssistantHolder(View itemView) {
            super(itemView);
            content_tv = (TextView) itemView.findViewById(R.id.content_tv);
            little_title_tv = (TextView) itemView.findViewById(R.id.little_title_tv);
        }
    }



    IOnClickCustom iOnClickCustom;

    public void setiOnClickCustom(IOnClickCustom iOnClickCustom) {
        this.iOnClickCustom = iOnClickCustom;
    }

    public interface IOnClickCustom {
        void iOnClickVisit(GroundPushBean bean);
    }

    @Override
    public int getItemViewType(int position) {
        // While empty, every position reports EMPTY_VIEW. Otherwise the base adapter's default of
        // 0 is returned, which is the value onBindViewHolder checks.
        if (mEmptyType == EMPTY_VIEW) {
            return EMPTY_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
