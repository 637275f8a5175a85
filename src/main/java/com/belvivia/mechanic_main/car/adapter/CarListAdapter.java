/*
 * Feeds a RecyclerView of car cards and switches between three display states: loading
 * placeholders, a single empty-state row, or one card per HomeCarBean.ListBean. stateType drives
 * both getItemCount and getItemViewType. setData and appendData move the adapter out of the
 * initial loading state once a result arrives. onBindViewHolder fills each card from its bean and
 * wires every clickable area to a private handler, which looks the car up again by the bound
 * position and forwards ids to the OnCarActionListener. updateMark and replaceItem change one
 * entry in place and rebind just that row, and updateMark also arms a one-shot Lottie playback.
 */
package com.belvivia.mechanic_main.car.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.main.HomeCarBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes three holder classes in one adapter, so every cast in onBindViewHolder relies on
 * getItemViewType and onCreateViewHolder agreeing on the same type codes.
 */
public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 空、加载视图类型
    private final int emptyViewType = 1;
    /**
     * Data rows use view type 0, so these two codes must stay non-zero and distinct for
     * onCreateViewHolder to pick the right layout.
     */
    private final int loadingViewType = 2;
    private Context context;
    /**
     * After setData this holds the caller's list itself, not a copy, so appendData, updateMark and
     * replaceItem change that same list; it is null if setData was given null.
     */
    private List<HomeCarBean.ListBean> carList;

    // 可变状态标识符：
    // 0 真实数据
    // 1 空视图状态
    // 2 加载中状态（默认）
    private int stateType = 2;

    // 点击事件接口
    OnCarActionListener listener;
    /**
     * Position passed to updateMark, or -1 when no like animation is pending; the next data row
     * bound while it is set plays its animation and resets it to -1.
     */
    private int animatingPosition = -1;
    /**
     * Unit suffix appended to both mileage figures, read from SpHelper with km as default and
     * refreshed on every setData and appendData, so a changed setting shows on the next reload.
     */
    private String mileageUnit;

    /**
     * Starts in the loading state with an empty list, so getItemCount reports 2 and two loading
     * placeholders show until data arrives.
     */
    public CarListAdapter(Context context) {
        this.context = context;
        carList = new ArrayList<>();
        // 初始默认显示加载中
        stateType = 2;
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
    }

    /**
     * Replaces the whole list; null or an empty list switches to the empty state (one empty row),
     * anything else to data mode. notifyDataSetChanged is used because both the view type and the
     * item count may change.
     */
    public void setData(List<HomeCarBean.ListBean> carList) {
        this.carList = carList;
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        if (this.carList != null && this.carList.size() > 0) {
            stateType = 0;
        } else {
            stateType = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the new page to the end of the current list, creating one if setData was given null.
     * Because carList may be the caller's own list, that list grows too. The state check
     * afterwards only yields 1 if the old and new entries are both empty.
     */
    public void appendData(List<HomeCarBean.ListBean> news) {
        if (this.carList == null) {
            this.carList = new ArrayList<>();
        }
        this.carList.addAll(news);
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        if (this.carList != null && this.carList.size() > 0) {
            stateType = 0;
        } else {
            stateType = 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; anything other than the two placeholder codes falls
        // through to the car card layout.
        if (viewType == emptyViewType) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.x3_empty_post_son_item, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (viewType == loadingViewType) {
            // The loading layout comes from the base module's resources, hence the fully qualified
            // R.
            View loadingView = LayoutInflater.from(context).inflate(com.belvivia.mechanic_base.R.layout.x3_home_loading_item, parent, false);
            return new X3LoadingHolder(loadingView);
        } else {
            // 正常数据视图
            View view = LayoutInflater.from(context).inflate(R.layout.crm_new_car_item, parent, false);
            return new CarViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from stateType instead of read from the holder; this works
        // because the type does not depend on position.
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            // 数据视图
            if (carList == null || carList.size() == 0)
                return;

            // Margins are set on both branches because holders are recycled. For three cars,
            // position 0 gets top 0 and bottom 0, position 1 gets top 10dp, and position 2 gets
            // top 10dp plus bottom 10dp, giving 10dp gaps between cards and below the last one.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == carList.size() - 1) {
                layoutParams.bottomMargin = X3ScreenUtils.dipToPx(10, context);
            } else {
                layoutParams.bottomMargin = 0;
            }
            if (position != 0) {
                layoutParams.topMargin = X3ScreenUtils.dipToPx(10, context);
            } else {
                layoutParams.topMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);

            CarViewHolder carViewHolder = (CarViewHolder) holder;

            // 顶置状态
            if (carList.get(position).isTopStatus()) {
                // Pinned cars get a tinted background and the unpin label and icon. Other cards
                // are reset to white with the pin label, so a recycled pinned card does not keep
                // its style.
                carViewHolder.bgLayout.setBackgroundResource(R.color.c80f5);
                carViewHolder.topText.setText(context.getString(R.string.x3_select_qx_top));
                carViewHolder.topIcon.setImageResource(R.mipmap.x3_select_zdqx_top);
            } else {
                carViewHolder.bgLayout.setBackgroundColor(0xffffffff);
                carViewHolder.topText.setText(context.getString(R.string.x3_select_top));
                carViewHolder.topIcon.setImageResource(R.mipmap.x3_select_zd_top);
            }

            // 车主头像/首字
            if (TextUtils.isEmpty(carList.get(position).getUserImgUrl())) {
                // Without an avatar URL, the owner's last name is shown in a text badge whose
                // background also follows the pinned state. With a URL, the badge is hidden and
                // the image is loaded with 4dp rounded corners, falling back to the default owner
                // picture.
                carViewHolder.ownerHead.setVisibility(View.GONE);
                carViewHolder.ownerInitialText.setVisibility(View.VISIBLE);
                carViewHolder.ownerInitialText.setText(carList.get(position).getLastName());

                if (carList.get(position).isTopStatus()) {
                    carViewHolder.ownerInitialText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg_top));
                } else {
                    carViewHolder.ownerInitialText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg));
                }
            } else {
                carViewHolder.ownerHead.setVisibility(View.VISIBLE);
                carViewHolder.ownerInitialText.setVisibility(View.GONE);
                X3GlideNewUtils.loadRoundCornerImage(context, X3StringUtils.getImageUrl(carList.get(position).getUserImgUrl()),
                        carViewHolder.ownerHead, X3ScreenUtils.dipToPx(4, context), R.mipmap.x3_car_owner_header);
            }

            // 品牌图标
            X3GlideNewUtils.loadNormalImage(context, X3StringUtils.getImageUrl(carList.get(position).getCarBrandImgUrl()),
                    carViewHolder.brandIcon, R.mipmap.x3_car_icon_no);

            // 时间展示
            if (TextUtils.isEmpty(carList.get(position).getArriveTime())) {
                // The text is cleared as well as hidden so a recycled holder shows nothing stale;
                // dataNameText receives the same formatted relative time as dateText.
                carViewHolder.dateText.setVisibility(View.GONE);
                carViewHolder.dateText.setText("");
                carViewHolder.dataNameText.setText("");
            } else {
                carViewHolder.dateText.setVisibility(View.VISIBLE);
                String relativeTimeDay = X3DateUtils.RelativeTime(carList.get(position).getArriveTime(), context);
                carViewHolder.dateText.setText(String.format(context.getString(R.string.x3_todo_shop), relativeTimeDay));
                carViewHolder.dataNameText.setText(String.format(context.getString(R.string.x3_todo_shop), relativeTimeDay));
            }

            String carNum = "";
            if (!X3StringUtils.isEmpty(carList.get(position).getCarNum()))
                carNum = carList.get(position).getCarNum();

            // A missing brand or style name each falls back to "-", so brand "X" with no style
            // renders as "X -".
            String carBrand = "-";
            String carType = "-";
            if (!X3StringUtils.isEmpty(carList.get(position).getCarBrandName()))
                carBrand = carList.get(position).getCarBrandName();
            if (!X3StringUtils.isEmpty(carList.get(position).getCarStyleName()))
                carType = carList.get(position).getCarStyleName();

            carViewHolder.titleText.setText(carBrand + " " + carType);

            long times = carList.get(position).getTimes();
            String comedTimesText = String.format(context.getString(R.string.x3_crm_car_visit_times), times);

            // Each mileage value goes through formatTwoDouble and is followed by a space and
            // mileageUnit before being placed into its localized text.
            carViewHolder.totalMilesText.setText(String.format(context.getString(R.string.x3_add_service_touch_content), X3StringUtils.formatTwoDouble(carList.get(position).getCurrentMiles()) + " " + mileageUnit));
            carViewHolder.dayMilesText.setText(context.getString(R.string.x3_day_mile) + " " + X3StringUtils.formatTwoDouble(carList.get(position).getPerMiles()) + " " + mileageUnit);
            carViewHolder.visitTimesText.setText(comedTimesText);

            List<String> priorityList = carList.get(position).getCycleBaseNameList();

            // An empty service name falls back to the generic work-plan string so the expiry line
            // always has a label.
            String serviceName = carList.get(position).getServiceBaseName();
            if (X3StringUtils.isEmpty(serviceName)) {
                serviceName = context.getString(R.string.x3_main_work_plan);
            }

            String maintenanceExpireDate = carList.get(position).getMaintenanceExpireDate();
            carList.get(position).getNextReplaceCycleKm();

            // The expiry banner needs both a cycle name list and a maintenance expiry date;
            // otherwise it is hidden. The static X3DateUtils.isAfter is read right after
            // RelativeCrmTime, so the blue or red style follows whatever value that flag holds at
            // that moment.
            if (priorityList != null && !X3StringUtils.isEmpty(maintenanceExpireDate)) {
                String relativeTimeHour = X3DateUtils.RelativeCrmTime(maintenanceExpireDate, context);
                if (X3DateUtils.isAfter) {
                    carViewHolder.nameText.setTextColor(Color.parseColor("#0077FF"));
                    carViewHolder.expireIcon.setImageResource(R.mipmap.x3_crm_by_blue);
                    carViewHolder.expireArrow.setImageResource(R.mipmap.x3_crm_right_jt_blue);
                    carViewHolder.expireLayout.setBackgroundResource(R.drawable.x3_bg_crm_by_blue);
                    carViewHolder.nameText.setText(serviceName + " " + String.format(context.getString(R.string.x3_days_expire_ago), relativeTimeHour));
                } else {
                    carViewHolder.nameText.setTextColor(Color.parseColor("#F64458"));
                    carViewHolder.expireIcon.setImageResource(R.mipmap.x3_crm_by);
                    carViewHolder.expireArrow.setImageResource(R.mipmap.x3_crm_right_jt);
                    carViewHolder.expireLayout.setBackgroundResource(R.drawable.x3_bg_crm_by);
                    carViewHolder.nameText.setText(serviceName + " " + String.format(context.getString(R.string.x3_days_expire), relativeTimeHour));
                }
                carViewHolder.expireLayout.setVisibility(View.VISIBLE);
            } else {
                carViewHolder.expireLayout.setVisibility(View.GONE);
            }

            // headImage is loaded from the same owner image URL as ownerHead, here as a circle
            // with the default owner picture as fallback.
            X3GlideNewUtils.loadFixCircleImage(context, X3StringUtils.getImageUrl(carList.get(position).getUserImgUrl()),
                    carViewHolder.headImage, R.mipmap.x3_car_owner_header);

            if (X3StringUtils.isEmpty(carList.get(position).getCarNum()))
                carViewHolder.carNumberText.setText("");
            else
                carViewHolder.carNumberText.setText(carList.get(position).getCarNum());

            boolean hasMark = carList.get(position).getHasMark();
            if (hasMark) {
                // The Lottie file is chosen by the current mark, and progress 1 jumps to its last
                // frame, so a bound card shows the settled state without animating.
                carViewHolder.likeAnimation.setAnimation("like.json");
            } else {
                carViewHolder.likeAnimation.setAnimation("cancel_like.json");
            }
            carViewHolder.likeAnimation.setProgress(1f);

            // The animation plays only when updateMark has armed it. Clearing the flag here means
            // later binds, such as those from scrolling, show the static frame again.
            if (animatingPosition != -1) {
                carViewHolder.likeAnimation.playAnimation();
                animatingPosition = -1;
            }

            // hasMark and position are captured at bind time; the handler sends the opposite of
            // the captured mark as the requested new state.
            carViewHolder.likeAnimation.setOnClickListener(v -> onLikeClicked(hasMark, position, v));

            // The expiry banner opens the car and keeps this listener even while it is hidden.
            carViewHolder.expireLayout.setOnClickListener(v -> onCarClicked(position, v));

            String expireDate = carList.get(position).getExpireDate();
            // The insurance line reads as the plan label, a space, then " - " followed by the
            // month and year from MonthWithYear; with no expiry date the line is hidden.
            if (!X3StringUtils.isEmpty(expireDate)) {
                String title = context.getString(R.string.x3_car_bx_plan) + " ";
                String date = " - " + X3DateUtils.MonthWithYear(expireDate);
                expireDate = title + date;
                carViewHolder.carNumText.setVisibility(View.VISIBLE);
                carViewHolder.carNumText.setText(expireDate);
            } else {
                carViewHolder.carNumText.setVisibility(View.GONE);
            }

            carViewHolder.carNumText.setOnClickListener(v -> onInsuranceClicked(position, v));

            if (X3StringUtils.isListEmpty(carList.get(position).getUnCompleteQuestion())) {
                carViewHolder.questionText.setVisibility(View.GONE);
            } else {
                carViewHolder.questionText.setVisibility(View.VISIBLE);
                // An empty list cannot reach here, so the first string covers exactly one open
                // question and the second covers two or more; both receive the count.
                if (carList.get(position).getUnCompleteQuestion().size() <= 1) {
                    carViewHolder.questionText.setText(String.format(context.getString(R.string.x3_crm_question_repairs), carList.get(position).getUnCompleteQuestion().size()));
                } else {
                    carViewHolder.questionText.setText(String.format(context.getString(R.string.x3_crm_question_repair), carList.get(position).getUnCompleteQuestion().size()));
                }
            }

            carViewHolder.questionText.setOnClickListener(v -> onQuestionClicked(position, v));

            // The owner name, or "-" when empty, goes into both contentText and ownerNameText.
            String carOwnerName = "-";

            if (X3StringUtils.isEmpty(carList.get(position).getCarOwnerName()))
                carOwnerName = "-";
            else
                carOwnerName = carList.get(position).getCarOwnerName();

            String mobile = carList.get(position).getMobile();
            String areaCode = carList.get(position).getAreaCode();
            carViewHolder.contentText.setText(carOwnerName);
            carViewHolder.ownerNameText.setText(carOwnerName);

            // Each click area forwards to a private handler that indexes carList with the captured
            // position at click time, so the list must still hold that index when the tap happens.
            carViewHolder.bgLayout.setOnClickListener(v -> onCarSelected(position, v));

            carViewHolder.rightOneLayout.setOnClickListener(v -> onTopClicked(position, v));
            carViewHolder.rightTwoLayout.setOnClickListener(v -> onOwnerClicked(position, v));
            carViewHolder.visitLayout.setOnClickListener(v -> onContactClicked(position, v));

            // Returning here keeps data rows from falling through to the empty-view cast below.
            return;
        }

        // Loading rows are shown exactly as inflated, with nothing to bind.
        if (viewType == loadingViewType) {
            // 加载中视图
            return;
        }

        // Only the empty view type reaches this cast. Its click listener is cleared so tapping the
        // empty row does nothing.
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        emptyViewHolder.emptyText.setText(context.getString(R.string.x3_no_car_info));
        emptyViewHolder.itemView.setOnClickListener(null);
    }

    /**
     * Drops the tap when X3Utils.isFastClick returns false, then reports the toggled mark, the car
     * id and the position. The adapter does not change hasMark here; the caller does that through
     * updateMark.
     */
    private void onLikeClicked(boolean hasMark, int position, View v) {
        if (listener != null) {
            if (!X3Utils.isFastClick())
                return;
            listener.onLikeClick2(!hasMark, carList.get(position).getCarId(), position);
        }
    }

    private void onCarClicked(int position, View v) {
        if (listener != null) {
            listener.onCarClick(carList.get(position).getCarId(), carList.get(position).getCarNum(), position);
        }
    }

    private void onInsuranceClicked(int position, View v) {
        if (listener != null) {
            listener.onInsuranceClick(carList.get(position).getCarId(), position);
        }
    }

    private void onQuestionClicked(int position, View v) {
        if (listener != null) {
            listener.onQuestionClick(carList.get(position).getCarId(), position);
        }
    }

    private void onCarSelected(int position, View v) {
        if (listener != null) {
            listener.onCarSelected(carList.get(position).getCarId(), position);
        }
    }

    /**
     * Sends the current pinned flag rather than its inverse, unlike onLikeClicked, and leaves the
     * new value to the caller.
     */
    private void onTopClicked(int position, View v) {
        if (listener != null) {
            listener.onTopChanged3(carList.get(position).getCarId(), carList.get(position).isTopStatus());
        }
    }

    /**
     * Passes the owner's user id first, then the position, then the car id, matching
     * onOwnerClick's parameter order.
     */
    private void onOwnerClicked(int position, View v) {
        if (listener != null) {
            listener.onOwnerClick(carList.get(position).getCarOwnerUserId(), position, carList.get(position).getCarId());
        }
    }

    private void onContactClicked(int position, View v) {
        // Copies the owner's contact fields into a GroundPushBean, with the owner user id
        // converted to its string form as carListId. The bean is built even when no listener is
        // set.
        GroundPushBean data = new GroundPushBean();
        data.setCarListId(carList.get(position).getCarOwnerUserId() + "");
        data.setCarNum(carList.get(position).getCarNum());
        data.setCarOwnerName(carList.get(position).getCarOwnerName());
        data.setMobile(carList.get(position).getMobile());
        data.setAreaCode(carList.get(position).getAreaCode());
        if (listener != null) {
            listener.onContactClick(data);
        }
    }

    /**
     * With cars present this is their count. Otherwise stateType itself is the row count, so the
     * empty state shows 1 row, loading shows 2, and data state with an empty list shows 0.
     */
    @Override
    public int getItemCount() {
        // 正常情况
        if (carList != null && carList.size() > 0)
            return carList.size();
        // 空或加载中情况
        return stateType;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type because the type follows stateType, not position; in data
        // state every row is a car card.
        if (stateType == 1) {
            return emptyViewType;
        } else if (stateType == 2) {
            return loadingViewType;
        }
        return 0;
    }

    /**
     * 车辆列表状况回调接口
     */
    public interface OnCarActionListener {

        /**
         * 点赞回调
         *
         * @param isLike
         * @param position 车辆条目位置
         */
        void onLikeClick2(boolean isLike, long carId, int position);

        void onCarClick(long carId, String carNumber, int position);

        void onInsuranceClick(long carId, int position);

        void onQuestionClick(long carId, int position);

        void onCarSelected(long carId, int position);

        /**
         * topStatus is the car's pinned state before the tap.
         */
        void onTopChanged3(long carId, boolean topStatus);

        void onOwnerClick(long carOwnerId, int position, long carId);

        void onContactClick(GroundPushBean data);
    }

    /**
     * The listener may be left unset; each handler checks for null before calling it, but
     * onContactClicked still builds its bean first.
     */
    public void setOnCarActionListener(OnCarActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up every card view once when the holder is created, so binding only sets values.
     */
    class CarViewHolder extends RecyclerView.ViewHolder {
        ImageView brandIcon;
        TextView titleText;
        LottieAnimationView likeAnimation;

        TextView contentText;
        TextView nameText;
        TextView carNumText;
        TextView dateText;
        ImageView ownerHead;
        TextView ownerNameText;
        RelativeLayout rightOneLayout;
        RelativeLayout rightTwoLayout;
        RelativeLayout bgLayout;
        TextView topText;
        ImageView topIcon;
        RelativeLayout visitLayout;
        TextView ownerInitialText;

        TextView dataNameText;
        TextView carNumberText;
        TextView totalMilesText;
        TextView dayMilesText;
        TextView visitTimesText;
        ImageView headImage;
        TextView questionText;

        LinearLayout expireLayout;
        ImageView expireIcon;
        ImageView expireArrow;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            brandIcon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
            likeAnimation = itemView.findViewById(R.id.lv_like);
            nameText = itemView.findViewById(R.id.tv_name);
            carNumText = itemView.findViewById(R.id.tv_car_num);
            contentText = itemView.findViewById(R.id.tv_content);
            dateText = itemView.findViewById(R.id.tv_car_date);

            ownerHead = itemView.findViewById(R.id.rl_car_right_two_head);
            ownerNameText = itemView.findViewById(R.id.rl_car_right_two_name);
            rightOneLayout = itemView.findViewById(R.id.rl_right_one);
            rightTwoLayout = itemView.findViewById(R.id.rl_right_two);
            bgLayout = itemView.findViewById(R.id.rl_bg_color);
            topText = itemView.findViewById(R.id.tv_car_top);
            topIcon = itemView.findViewById(R.id.rl_right_one_zd);
            visitLayout = itemView.findViewById(R.id.rl_visit);
            ownerInitialText = itemView.findViewById(R.id.tv_right_two_head);

            dataNameText = itemView.findViewById(R.id.tv_right_data_name);
            carNumberText = itemView.findViewById(R.id.tv_carnumber);
            totalMilesText = itemView.findViewById(R.id.tv_totail);
            dayMilesText = itemView.findViewById(R.id.tv_perday);
            visitTimesText = itemView.findViewById(R.id.tv_comed);
            headImage = itemView.findViewById(R.id.iv_head);
            questionText = itemView.findViewById(R.id.tv_question);

            expireLayout = itemView.findViewById(R.id.ll_name);
            expireIcon = itemView.findViewById(R.id.iv_name);
            expireArrow = itemView.findViewById(R.id.iv_name_right);
            // A marquee-ellipsized TextView only scrolls while selected, so selecting nameText
            // here lets a long expiry text scroll if its layout enables marquee.
            nameText.setSelected(true);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView emptyText;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Stores the new mark, arms animatingPosition and rebinds only that row, so its Lottie
     * animation plays once. The position must index an existing entry.
     */
    public void updateMark(int position, boolean hasMark) {
        if (this.carList == null) return;
        animatingPosition = position;
        this.carList.get(position).setHasMark(hasMark);
        notifyItemChanged(position);
    }

    /**
     * Swaps in a new bean at an existing index and rebinds that row; the list must already hold
     * that position.
     */
    public void replaceItem(HomeCarBean.ListBean newItem, int position) {
        this.carList.set(position, newItem);
        notifyItemChanged(position);
    }
}
