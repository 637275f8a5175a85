/*
 * Shows service orders as cards in a RecyclerView, with a single placeholder row while no cards
 * are shown. One mode field, mEmptyType, sets the view type of every row: 2 for a loading row from
 * construction until data is first supplied, 1 for an empty-status message when the supplied list
 * is empty, and 0 for order cards otherwise. changeAdapter replaces the data and changeAddAdapter
 * appends to it. Both recompute the mode and redraw the whole list. Tapping a card passes that
 * order's id to the listener set through setiOnClickHomeWork.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MarqueeText;

import java.util.ArrayList;
import java.util.List;

public class X3ServiceListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<HomeBodyItemBean.ListBean> mList;
    /**
     * Shared view type for all rows: 0 means order cards, 1 the empty message and 2 the loading
     * row. It starts at 2 so the list shows loading until one of the change methods runs.
     */
    private int mEmptyType;
    /**
     * Inserted into the x3_no_status_order format string shown by the empty row.
     */
    private String statusName;
    IOnClickHomeWork iOnClickHomeWork;

    public X3ServiceListItemAdapter(Context mContext, String statusName) {
        this.mContext = mContext;
        this.statusName = statusName;
        mList = new ArrayList<>();
        mEmptyType = 2;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then picks empty mode (1) or card
     * mode (0) from it.
     */
    public void changeAdapter(List<HomeBodyItemBean.ListBean> mlist) {
        this.mList = mlist;
        mEmptyType = X3StringUtils.isListEmpty(mlist) ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page to the current data, creating the list first if the field is null.
     * The mode is recomputed from the combined list, so appending an empty page to existing cards
     * keeps card mode.
     */
    public void changeAddAdapter(List<HomeBodyItemBean.ListBean> mlist) {
        if (mList == null) mList = new ArrayList<>();
        mList.addAll(mlist);
        mEmptyType = X3StringUtils.isListEmpty(mList) ? 1 : 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type always comes from mEmptyType, and any value other than 1 or 2 falls through to
        // the order card layout.
        switch (viewType) {
            case 1:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_home_item, parent, false));
            case 2:
                return new X3LoadingHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_loading_item, parent, false));
            case 0:
            default:
                return new HomeNewVpHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_service_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;

        // The type ignores position, so within one pass every row takes the same branch.
        switch (getItemViewType(position)) {
            case 0:
                HomeNewVpHolder homeVpHolder = (HomeNewVpHolder) holder;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) homeVpHolder.itemView.getLayoutParams();
                // Every card gets a 12dp top margin and only the last one a 20dp bottom margin.
                // The else branch resets the bottom to 0 because recycled holders would otherwise
                // keep the last card's margin.
                if (position == mList.size() - 1) {
                    params.topMargin = X3ScreenUtils.dipToPx(12, mContext);
                    params.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
                } else {
                    params.topMargin = X3ScreenUtils.dipToPx(12, mContext);
                    params.bottomMargin = 0;
                }
                holder.itemView.setLayoutParams(params);

                String id = mList.get(position).receiveBaseKey;
                // Shows "#" followed by the last four characters of receiveBaseKey, so
                // "RK00571234" gives "#1234". An empty key, or one shorter than four characters,
                // shows just "#".
                homeVpHolder.tv_order_id.setText("#" +(X3StringUtils.isEmpty(id) || id.length() < 4 ? "" : id.substring(id.length() - 4)));

                List<String> nameList = mList.get(position).serviceNameList;
                if (!X3StringUtils.isListEmpty(nameList)) {
                    // A single service shows "#name". Several services use service_name_more with
                    // the first name and the total count, so three names give "#first" and 3.
                    if (nameList.size() == 1) {
                        homeVpHolder.tv_service_name.setText("#"+ nameList.get(0));
                    } else {
                        homeVpHolder.tv_service_name.setText(String.format(mContext.getString(R.string.service_name_more), "#"+nameList.get(0), nameList.size()));
                    }
                } else {
                    homeVpHolder.tv_service_name.setText(mContext.getString(R.string.x3_no_create_service));
                }
                X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).carBrandResourceUrl), homeVpHolder.iv_car, R.mipmap.x3_car_icon_no);
                // A missing brand shows a full-width dash. A missing style leaves the brand
                // followed by a trailing space.
                String brandStr = X3StringUtils.isEmpty(mList.get(position).carBrandName) ? "－" : mList.get(position).carBrandName;
                String styleStr = X3StringUtils.isEmpty(mList.get(position).carStyleName) ? "" : mList.get(position).carStyleName;
                homeVpHolder.tv_car.setText(brandStr + " " + styleStr);
                homeVpHolder.tv_car_num.setText(mList.get(position).carNum + "");
                String startTime = mList.get(position).mgtCreate;
                homeVpHolder.tv_time.setText(mContext.getString(R.string.x3_arrive_store_time) + ": " + X3DateUtils.HomeRelativeTime(startTime, mContext));

                // The position is captured at bind time and read again on click. Every data change
                // calls notifyDataSetChanged, which rebinds the rows and refreshes the captured
                // index.
                homeVpHolder.itemView.setOnClickListener(view -> {
                    if (iOnClickHomeWork != null) {
                        iOnClickHomeWork.iOnClickWorkGetCar(mList.get(position).id);
                    }
                });
                break;
            case 1:
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                // The empty row names the current status and hides both the create area and the
                // quick area.
                emptyHolder.tv_empty.setText(String.format(mContext.getString(R.string.x3_no_status_order), statusName));
                emptyHolder.rl_create.setVisibility(View.GONE);
                emptyHolder.rl_quick.setVisibility(View.GONE);
                break;
            // The loading row needs no binding.
            case 2:
                break;
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty, tv_quick;
        RelativeLayout rl_create, rl_quick;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            rl_create = itemView.findViewById(R.id.rl_create);
            rl_quick = itemView.findViewById(R.id.rl_quick);
            tv_quick = itemView.findViewById(R.id.tv_quick);
        }
    }

    class HomeNewVpHolder extends RecyclerView.ViewHolder {
        X3MarqueeText tv_order_id;
        TextView tv_service_name, tv_car, tv_car_num, tv_time, v_stoke;
        RelativeLayout rl_car;
        ImageView iv_car;

        public HomeNewVpHolder(@NonNull View itemView) {
            super(itemView);
            tv_order_id = itemView.findViewById(R.id.tv_order_id);
            tv_service_name = itemView.findViewById(R.id.tv_service_name);
            rl_car = itemView.findViewById(R.id.rl_car);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            iv_car = itemView.findViewById(R.id.iv_car);
            tv_car = itemView.findViewById(R.id.tv_car);
            v_stoke = itemView.findViewById(R.id.v_stoke);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Every row reports the current mode, whatever its position.
     */
    @Override
    public int getItemViewType(int position) {
        return mEmptyType;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, which is the loading or empty placeholder; otherwise
        // there is one row per order.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    public void setiOnClickHomeWork(IOnClickHomeWork iOnClickHomeWork) {
        this.iOnClickHomeWork = iOnClickHomeWork;
    }

    /**
     * Receives the id of the tapped order card.
     */
    public interface IOnClickHomeWork {
        void iOnClickWorkGetCar(long id);
    }
}
