/*
 * Shows a list of car rows in a RecyclerView, with a loading state and an empty state. The field
 * viewState picks the mode: 2 shows loading rows, 1 shows a single empty row, and 0 shows one row
 * per HomeCarBean.ListBean. getItemCount and getItemViewType both read viewState, and
 * onCreateViewHolder and onBindViewHolder branch on the resulting view type. The constructor
 * starts in the loading state, and setData or appendData later switches to items or empty. Row
 * taps are sent to an optional CarListListener, which every click handler checks for null first.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeCarBean.ListBean> list;
    private final int emptyViewType = 1;
    /**
     * Shared Glide options: center crop, no fade animation, transformed result cached on disk, and
     * rounded corners through X3GlideRoundTransform. Per-row loads copy these and add their own
     * placeholder.
     */
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    /**
     * Read from SpHelper with "km" as the default. It is read again in setData and appendData, so
     * a changed unit appears only after the next data load.
     */
    private String mileageUnit;
    CarListListener listener;
    // 0 = show items, 1 = empty view, 2 = loading view
    private int viewState=0;

    public CarListAdapter2(Context context) {
        this.context = context;
        list = new ArrayList<>();
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        // Starting in the loading state makes getItemCount return 2 while the list is empty, so
        // two loading rows show until data arrives.
        viewState = 2;
        requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new X3GlideRoundTransform(context, 4));
    }

    /**
     * Keeps the caller's list instance rather than a copy. A null or empty list sets viewState 1,
     * which gives one empty row.
     */
    public void setData(List<HomeCarBean.ListBean> list) {
        this.list = list;
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        if (this.list != null && this.list.size() > 0) {
            viewState = 0;
        } else {
            viewState = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the new items to whatever list setData stored. Appending an empty list to an empty list
     * leaves viewState at 1, so the empty row shows.
     */
    public void appendData(List<HomeCarBean.ListBean> list) {
        // A null argument throws.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        if (this.list != null && this.list.size() > 0) {
            viewState = 0;
        } else {
            viewState = 1;
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view type 1 to the empty layout, 2 to the shared loading layout, and anything else
        // (type 0) to the car row layout.
        if (viewType == emptyViewType) {
            return new CarEmptyHolder(LayoutInflater.from(context).inflate(R.layout.x3_empty_post_son_item, parent, false));
        } else if (viewType == 2) {
            return new X3LoadingHolder(LayoutInflater.from(context).inflate(com.belvivia.mechanic_base.R.layout.x3_home_loading_item, parent, false));
        } else {
            return new CarItemHolder(LayoutInflater.from(context).inflate(R.layout.crm_new_car_right_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 only occurs while viewState is 0, so this branch binds a real car row.
        if (getItemViewType(position) == 0) {
            if (list == null || list.size() == 0) return;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Position 0 is given a 1 dp top margin. Other positions keep whatever top margin
            // their params already hold.
            if (position == 0) {
                params.topMargin = X3ScreenUtils.dipToPx(1, context);
            }
            holder.itemView.setLayoutParams(params);
            CarItemHolder holder1 = (CarItemHolder) holder;

            if (position == list.size()) {
                holder1.bottomLine.setVisibility(View.GONE);
            }

            // Topped rows get the cf5 background with the x3_select_qx_top label and icon. Other
            // rows get a white background with the x3_select_top label and icon.
            if (list.get(position).isTopStatus()) {
                holder1.bgColor.setBackgroundResource(R.color.cf5);
                holder1.topText.setText(context.getString(R.string.x3_select_qx_top));
                holder1.topIcon.setImageResource(R.mipmap.x3_select_zdqx_top);
            } else {
                holder1.bgColor.setBackgroundColor(Color.WHITE);
                holder1.topText.setText(context.getString(R.string.x3_select_top));
                holder1.topIcon.setImageResource(R.mipmap.x3_select_zd_top);
            }

            // With no avatar URL, the image is hidden and the owner's last name shows as text on a
            // drawable chosen by top status. Otherwise the image loads through Glide.
            if (TextUtils.isEmpty(list.get(position).getUserImgUrl())) {
                holder1.headImage.setVisibility(View.GONE);
                holder1.headText.setVisibility(View.VISIBLE);
                holder1.headText.setText(list.get(position).getLastName());
                if (list.get(position).isTopStatus()) {
                    holder1.headText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg_top));
                } else {
                    holder1.headText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg));
                }
            } else {
                holder1.headImage.setVisibility(View.VISIBLE);
                holder1.headText.setVisibility(View.GONE);
                // Building a fresh RequestOptions and applying the shared one into it adds the
                // placeholder and error image to a copy, so requestOptions itself is not changed
                // per row.
                Glide.with(context).load(X3StringUtils.getImageUrl(list.get(position).getUserImgUrl()))
                        .apply(new com.bumptech.glide.request.RequestOptions().apply(requestOptions).error(R.mipmap.x3_car_owner_header).placeholder(R.mipmap.x3_car_owner_header))
                        .into(holder1.headImage);
            }

            Glide.with(context).load(X3StringUtils.getImageUrl(list.get(position).getCarBrandImgUrl()))
                    .apply(new com.bumptech.glide.request.RequestOptions().apply(requestOptions).error(R.mipmap.x3_car_icon_no).placeholder(R.mipmap.x3_car_icon_no))
                    .into(holder1.icon);

            // A missing arrive time hides the date view. Otherwise the relative time from
            // X3DateUtils.RelativeTime is placed into the x3_todo_shop format string.
            if (TextUtils.isEmpty(list.get(position).getArriveTime())) {
                holder1.date.setText("");
                holder1.date.setVisibility(View.GONE);
            } else {
                holder1.date.setVisibility(View.VISIBLE);
                String arriveTime = X3DateUtils.RelativeTime(list.get(position).getArriveTime(), context);
                holder1.date.setText(String.format(context.getString(R.string.x3_todo_shop), arriveTime));
            }

            // Each missing part becomes "-". For example, plate "A123", empty brand and style "X"
            // give "A123（--X）".
            String carBrand = X3StringUtils.isEmpty(list.get(position).getCarBrandName()) ? "-" : list.get(position).getCarBrandName();
            String carNum = X3StringUtils.isEmpty(list.get(position).getCarNum()) ? "-" : list.get(position).getCarNum();
            String carSort = X3StringUtils.isEmpty(list.get(position).getCarStyleName()) ? "-" : list.get(position).getCarStyleName();
            holder1.title.setText(carNum + "（" + carBrand + "-" + carSort + "）");

            // A count of 0 or 1 uses the single-visit string and 2 uses the two-visit string. Any
            // other value, including negatives, goes into the x3_crm_car_visit_times_simple
            // format; 5, for example, is formatted with 5.
            long times = list.get(position).getTimes();
            String visit;
            if (times == 0 || times == 1) {
                visit = context.getString(R.string.x3_crm_car_visit_once_simple);
            } else if (times == 2) {
                visit = context.getString(R.string.x3_crm_car_visit_twice_simple);
            } else {
                visit = String.format(context.getString(R.string.x3_crm_car_visit_times_simple), times);
            }

            // Both mileage values go through X3StringUtils.formatTwoDouble and get mileageUnit
            // appended. They are joined with the visit text using full-width bars.
            holder1.name.setText(X3StringUtils.formatTwoDouble(list.get(position).getPerMiles()) + mileageUnit
                    + " ｜ " + X3StringUtils.formatTwoDouble(list.get(position).getCurrentMiles()) + mileageUnit
                    + " ｜ " + visit);

            // Each click lambda captures the position from bind time and reads list.get(position)
            // when the tap happens.
            holder1.bgColor.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCarClick(list.get(position).getCarId());
                }
            });
            holder1.rightOne.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes the row's current top status, not a toggled value, so the listener
                    // decides the new state.
                    listener.onTopChanged2(list.get(position).getCarId(), list.get(position).isTopStatus());
                }
            });
            holder1.rightTwo.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOwnerClick(list.get(position).getCarOwnerUserId(), list.get(position).getCarId());
                }
            });
            holder1.visitLayout.setOnClickListener(v -> {
                // The contact bean is built on every tap, even with no listener set. The owner
                // user id is turned into a String through concatenation with "".
                GroundPushBean bean = new GroundPushBean();
                bean.setCarListId("" + list.get(position).getCarOwnerUserId());
                bean.setCarNum(list.get(position).getCarNum());
                bean.setCarOwnerName(list.get(position).getCarOwnerName());
                bean.setMobile(list.get(position).getMobile());
                bean.setAreaCode(list.get(position).getAreaCode());

                if (listener != null) {
                    listener.onContactClick(bean);
                }
            });
        } else if (getItemViewType(position) != 2) {
            CarEmptyHolder holder2 = (CarEmptyHolder) holder;
            holder2.emptyText.setText(context.getString(R.string.x3_no_car_info));
            // Clears any click listener so tapping the empty row does nothing.
            holder2.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Uses the list size when the list has items, and viewState otherwise. For example, a null
        // list gives 2 while loading, 1 when empty, and 0 in item mode.
        return list != null && list.size() > 0 ? list.size() : viewState;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type while viewState is 1 or 2. In item mode the default
        // type 0 is returned.
        if (viewState == 1) {
            return emptyViewType;
        } else if (viewState == 2) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Looks up the row's views once per holder, so onBindViewHolder only sets content and
     * listeners.
     */
    class CarItemHolder extends RecyclerView.ViewHolder {

        ImageView icon, headImage, topIcon;
        RelativeLayout rightOne, rightTwo, bgColor, visitLayout;
        TextView title, name, date, topText, headText;
        View bottomLine;

        public CarItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            name = itemView.findViewById(R.id.tv_name);
            date = itemView.findViewById(R.id.tv_car_date);
            headImage = itemView.findViewById(R.id.rl_car_right_two_head);
            bottomLine = itemView.findViewById(R.id.view_line_boot);
            rightOne = itemView.findViewById(R.id.rl_right_one);
            rightTwo = itemView.findViewById(R.id.rl_right_two);
            bgColor = itemView.findViewById(R.id.rl_bg_color);
            topText = itemView.findViewById(R.id.tv_car_top);
            topIcon = itemView.findViewById(R.id.rl_right_one_zd);
            visitLayout = itemView.findViewById(R.id.rl_visit);
            headText = itemView.findViewById(R.id.tv_right_two_head);
        }

    }

    class CarEmptyHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        public CarEmptyHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }

    }

    /**
     * Passing null is allowed, because every click handler checks the listener before calling it.
     */
    public void setListener(CarListListener listener) {
        this.listener = listener;
    }

    public interface CarListListener {
        void onCarClick(long carId);

        void onTopChanged2(long carId, boolean hasTop);

        void onOwnerClick(long ownerId,long carId);

        void onContactClick(GroundPushBean bean);
    }

}
