/*
 * Shows car owners as rows with an avatar or last-name badge, pin state, owner name with phone,
 * last arrival time and car count. Taps on a row's parts become CarOwnerListener calls. Without
 * data the list shows the empty-message row or the loading view instead, chosen by footerState.
 * updateData, appendData and removeItem set footerState to 0 when rows exist and 1 when none do,
 * and the constructor starts it at 2. getItemViewType and getItemCount both read footerState and
 * dataList, so each mutating method updates them before notifying the RecyclerView. Click handlers
 * read dataList at the position captured at bind time.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarOwnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Each click handler checks this for null, so taps have no effect until setListener is called.
     */
    CarOwnerListener listener;
    private List<HomeUserBean.ListBean> dataList;
    /**
     * Overwritten on every data-row bind with that row's car count.
     */
    private int carInfoCount = 0;
    /**
     * These two values serve as both view types and footerState values, and getItemCount returns
     * footerState when there is no data, so the empty state yields exactly one row.
     */
    private final int emptyType = 1;
    private final int loadingType = 2;
    private int footerState = 0; // 当前加载状态，0:正常，1：空视图,2:加载中
    /**
     * glide图片加载
     */
    private final RequestOptions imageOptions;
    /**
     * Row index last passed to updateData or setMark; -1 means no single row is targeted.
     */
    private int selectedPosition = -1;

    public CarOwnerAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Begins in the loading state so the loading view shows until the first updateData or
        // appendData call.
        footerState = loadingType;
        // Shared avatar options: center crop, no animation, disk caching of the transformed
        // resource, and an X3GlideRoundTransform with argument 4.
        imageOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new X3GlideRoundTransform(context, 4));
    }

    /**
     * Replaces the list, keeping the caller's reference, and sets footerState from whether it has
     * rows. With selectPosition -1 every row is redrawn. Otherwise only that row is redrawn, so a
     * caller passing an index must know the other rows are unchanged.
     */
    public void updateData(List<HomeUserBean.ListBean> list, int selectPosition) {
        this.dataList = list;
        this.selectedPosition = selectPosition;
        if (dataList != null && dataList.size() > 0) {
            footerState = 0;
        } else {
            footerState = 1;
        }
        if (selectPosition == -1) {
            this.notifyDataSetChanged();
        } else {
            notifyItemChanged(selectPosition);
        }
    }

    /**
     * Sets the mark flag on the bean at selectPosition, which must be a valid index, and redraws
     * only that row; with no list it returns at once.
     */
    public void setMark(int selectPosition, boolean markStatus) {
        if (dataList == null)
            return;
        selectedPosition = selectPosition;
        dataList.get(selectPosition).setHasMark(markStatus);
        notifyItemChanged(selectPosition);
    }

    /**
     * Indices outside 0..size-1 are ignored. If rows remain, the row is animated out. If the last
     * one goes, footerState becomes 1 and the same position is redrawn as the empty row.
     */
    public void removeItem(int position) {
        if (position >= dataList.size() || position < 0)
            return;
        dataList.remove(position);
        if (dataList != null && dataList.size() > 0) {
            footerState = 0;
            // Rows after the removed one are then rebound by the range change below, so their
            // click lambdas capture their new positions; removing index 2 of 5 leaves 4 rows and
            // rebinds indices 2 and 3.
            notifyItemRemoved(position);
        } else {
            footerState = 1;
            notifyItemChanged(position);
        }
        // With the last row removed this is a zero-length range, and the empty row takes the
        // removed row's place.
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    /**
     * Adds to the current list, creating one if there is none, and redraws everything; footerState
     * is 0 whenever the combined list has rows. appendList must not be null, since addAll would
     * throw on it.
     */
    public void appendData(List<HomeUserBean.ListBean> appendList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(appendList);
        if (dataList != null && dataList.size() > 0) {
            footerState = 0;
        } else {
            footerState = 1;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 only come back while footerState says there is no data, so data rows
        // always get type 0 and the item layout.
        if (viewType == emptyType) {
            // 这个是展示数据为空的时候的样式
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_empty_post_son_item, parent, false));
        } else if (viewType == loadingType) {
            // 这个是展示加载中的样式，也就是没有数据的时候开始创建本页面，这是一个转圈
            return new X3LoadingHolder(LayoutInflater.from(context).inflate(com.belvivia.mechanic_base.R.layout.x3_home_loading_item, parent, false));
        } else {
            return new CarOwnerViewHolder(LayoutInflater.from(context).inflate(R.layout.crm_new_vp_right_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position1) {
        final int position = position1;
        // Type 0 means footerState is 0, so this is a data row.
        if (getItemViewType(position1) == 0) {
            if (dataList == null || dataList.size() == 0)
                return;
            //设置间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // The first row gets a top margin of 1dp converted to pixels.
            if (position1 == 0) {
                layoutParams.topMargin = X3ScreenUtils.dipToPx(1, context);
            }
            holder.itemView.setLayoutParams(layoutParams);
            CarOwnerViewHolder itemHolder = (CarOwnerViewHolder) holder;
            if (position1 == dataList.size()) {
                itemHolder.dividerView.setVisibility(View.GONE);
            }
            dataList.get(position1).getGender();
            boolean isTop = dataList.get(position1).isTopStatus();
            // Both branches set background, label and icon, so a recycled row never keeps the
            // previous owner's pin look.
            if (isTop){
                itemHolder.topBgLayout.setBackgroundResource(R.color.cf5);
                itemHolder.topLabelView.setText(context.getString(R.string.x3_select_qx_top));
                itemHolder.topIconView.setImageResource(R.mipmap.x3_select_zdqx_top);
            }else {
                itemHolder.topBgLayout.setBackgroundColor(Color.WHITE);
                itemHolder.topLabelView.setText(context.getString(R.string.x3_select_top));
                itemHolder.topIconView.setImageResource(R.mipmap.x3_select_zd_top);
            }
            // Without an image URL the avatar is replaced by a text badge showing the last name,
            // whose background also follows the pin state. Both visibilities are set each time
            // because rows are recycled.
            if (TextUtils.isEmpty(dataList.get(position1).getImgUrl())) {
                itemHolder.avatarView.setVisibility(View.GONE);
                itemHolder.avatarTextView.setVisibility(View.VISIBLE);
                itemHolder.avatarTextView.setText(dataList.get(position1).getLastName());
                if (isTop){
                    itemHolder.avatarTextView.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg_top));
                }else {
                    itemHolder.avatarTextView.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg));
                }
            } else {
                itemHolder.avatarView.setVisibility(View.VISIBLE);
                itemHolder.avatarTextView.setVisibility(View.GONE);
                // Loads the processed URL with the shared options, showing x3_car_owner_header
                // while loading and when the load fails.
                Glide.with(context).load(X3StringUtils.getImageUrl(dataList.get(position1).getImgUrl())).apply(new RequestOptions().apply(imageOptions)).
                        placeholder(R.mipmap.x3_car_owner_header).error(R.mipmap.x3_car_owner_header).into(itemHolder.avatarView);
            }
            // Arrival time is shown as relative time inside the x3_todo_shop template. Without it,
            // the view is hidden and its text cleared so a recycled row shows nothing stale.
            if (TextUtils.isEmpty(dataList.get(position1).getArriveTime())) {
                itemHolder.arriveTimeView.setVisibility(View.GONE);
                itemHolder.arriveTimeView.setText("");
            } else {
                itemHolder.arriveTimeView.setVisibility(View.VISIBLE);
                String arriveTime = X3DateUtils.RelativeTime(dataList.get(position1).getArriveTime(), context);
                itemHolder.arriveTimeView.setText(String.format(context.getString(R.string.x3_todo_shop), arriveTime));
            }
            // A missing name, mobile or area code each becomes "-", so the line always reads "name
            // (area mobile)"; with all three empty it reads "- (- -)".
            String carUserName;
            if (X3StringUtils.isEmpty(dataList.get(position1).getCarOwnerName())) {
                carUserName = "-";
            } else {
                carUserName = dataList.get(position1).getCarOwnerName();
            }
            String mobile;
            if (X3StringUtils.isEmpty(dataList.get(position1).getMobile())) {
                mobile = "-";
            } else {
                mobile = dataList.get(position1).getMobile();
            }
            String areaCode;
            if (X3StringUtils.isEmpty(dataList.get(position1).getAreaCode())) {
                areaCode = "-";
            } else {
                areaCode = dataList.get(position1).getAreaCode();
            }

            itemHolder.ownerInfoView.setText(carUserName + " " + "(" + areaCode + " " + mobile + ")");
            dataList.get(position1).getExpirationTime();
            // 车辆信息
            List<String> carInfoList;
            // A null car list counts as zero cars.
            if(dataList.get(position1).getCarInfoList() == null) {
                 carInfoList = new ArrayList<>();
            } else {
                carInfoList = dataList.get(position1).getCarInfoList();
            }
            carInfoCount = carInfoList.size();
            String carCountStr = "";
            // Zero cars leave the count text empty. One car uses x3_car_nums and more use
            // x3_car_nums_more, each formatted with the count.
            if (carInfoCount == 0)
                carCountStr = "";
            else if (carInfoCount == 1)
                carCountStr = String.format(context.getString(R.string.x3_car_nums), carInfoCount);
            else
                carCountStr = String.format(context.getString(R.string.x3_car_nums_more), carInfoCount);
            // A non-empty count gets a " ｜ " prefix to separate it from the text before it; an
            // empty count stays empty.
            if (X3StringUtils.isEmpty(carCountStr)){
                carCountStr = "";
            }else {
                carCountStr = " ｜ " + carCountStr;
            }
            itemHolder.carCountView.setText(carCountStr);

            // Tapping the count reports the owner id, name and row position through
            // onCarInfoClick.
            itemHolder.carCountView.setOnClickListener((view) -> onCarCountClick(position, view));
            List<String> carList = dataList.get(position1).getCarInfoList();
            String carLicenseInfo = "";
            if (!X3StringUtils.isListEmpty(carList)) {
                for (int i = 0; i < carList.size(); i++) {
                    String carInfo = carList.get(i);
                    if (!X3StringUtils.isEmpty(carInfo)) {
                        String[] carinfoArray = carInfo.split(":");
                        String licensePlate;
                        if (X3StringUtils.isEmpty(0 < carinfoArray.length ? carinfoArray[0] : "")){
                            licensePlate = "-";
                        }else {
                            licensePlate= carinfoArray[0];
                        }
                        String carName;
                        if (X3StringUtils.isEmpty(1 < carinfoArray.length ? carinfoArray[1] : "")){
                            carName = "-";
                        }else {
                            carName= carinfoArray[1];
                        }

                        String carStyleName;
                        if (X3StringUtils.isEmpty(2 < carinfoArray.length ? carinfoArray[2] : "")){
                            carStyleName = "-";
                        }else {
                            carStyleName= carinfoArray[2];
                        }

                        if (i == 0) {
                            carLicenseInfo = carName + "-" + carStyleName + " " + "(" + licensePlate + ")";
                        } else {
                            carLicenseInfo = carLicenseInfo + " , " + carName + "-" + carStyleName + " " + "(" + licensePlate + ")";
                        }
                    } else {
                        if (i == 0) {
                            carLicenseInfo = "-";
                        } else {
                            carLicenseInfo = carLicenseInfo + " , " + "-";
                        }
                    }
                }
            }
            // The row background opens the item, the pin area reports a pin change, and the visit
            // area starts a contact. Each handler uses the bind-time position.
            itemHolder.topBgLayout.setOnClickListener((view)->onItemClick(position,view));
            itemHolder.topLayout.setOnClickListener((view)->onTopClick(position,view));
            itemHolder.visitLayout.setOnClickListener((view)->onVisitClick(position,view));
        } else if (getItemViewType(position1) != 2) {
            EmptyViewHolder itemHolder = (EmptyViewHolder) holder;
            itemHolder.emptyText.setText("" + context.getString(R.string.x3_no_user_info));
            // Clears any click listener left on the recycled view so the empty row does not
            // respond to taps.
            itemHolder.itemView.setOnClickListener(null);
        }
    }

    private void onCarCountClick(int position, View view) {
        if (listener != null) {
            listener.onCarInfoClick(dataList.get(position).getCarOwnerUserId(),
                    dataList.get(position).getCarOwnerName(), position);
        }
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(dataList.get(position).getCarOwnerUserId(), position);
        }
    }

    /**
     * Passes the row's current pin state as read from the bean, not a toggled value.
     */
    private void onTopClick(int position, View view) {
        if (listener != null) {
            listener.onTopChanged(dataList.get(position).getCarOwnerUserId(), dataList.get(position).isTopStatus());
        }
    }


    /**
     * Copies the owner's id as a string, the split car numbers, name, mobile and area code into a
     * new GroundPushBean, and hands it to onContactClick if a listener is set.
     */
    private void onVisitClick(int position, View view) {
        GroundPushBean homeData = new GroundPushBean();
        homeData.setCarListId(dataList.get(position).getCarOwnerUserId() + "");
        homeData.setCarNum(dataList.get(position).getCarNumSplit());
        homeData.setCarOwnerName(dataList.get(position).getCarOwnerName());
        homeData.setMobile(dataList.get(position).getMobile());
        homeData.setAreaCode(dataList.get(position).getAreaCode());
        if (listener != null) {
            listener.onContactClick(homeData);
        }
    }


    @Override
    public int getItemCount() {
        // With data the count is the list size; otherwise it is footerState, so the empty state
        // gives 1.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : footerState;
    }

    public void setListener(CarOwnerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, chosen by footerState; with data it falls through to
        // the default type 0.
        if (footerState == emptyType) {
            return emptyType;
        } else if (footerState == loadingType) {
            return loadingType;
        } else {
            return super.getItemViewType(position);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyText = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Looks up the data row's views once at creation so each bind only sets content.
     */
    class CarOwnerViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView, topIconView;
        TextView ownerInfoView, carCountView, arriveTimeView, topLabelView,avatarTextView;
        RelativeLayout visitLayout,topLayout,topBgLayout;
        View dividerView;

        public CarOwnerViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_icon);
            ownerInfoView = itemView.findViewById(R.id.tv_title);
            carCountView = itemView.findViewById(R.id.tv_name);
            dividerView = itemView.findViewById(R.id.view_line_boot);
            arriveTimeView = itemView.findViewById(R.id.tv_car_date);
            topLabelView = itemView.findViewById(R.id.tv_right_one_zd);
            topIconView = itemView.findViewById(R.id.img_right_one_zd);
            topBgLayout = itemView.findViewById(R.id.rl_bg_color);
            topLayout = itemView.findViewById(R.id.rl_right_one);
            avatarTextView = itemView.findViewById(R.id.tv_ico);
            visitLayout = itemView.findViewById(R.id.rl_visit);
        }
    }

    /**
     * Callbacks fired from a data row's click areas; each receives the owner's user id or a bean
     * built from the row.
     */
    public interface CarOwnerListener {
        void onCarInfoClick(long userId, String userName, int position);

        void onItemClick(long userId, int position);
        //置顶
        void onTopChanged(long carOwnerUserId, boolean topStatus);
        //回访
        void onContactClick(GroundPushBean bean);
    }
}
