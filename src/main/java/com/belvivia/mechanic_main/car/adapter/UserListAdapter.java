/*
 * Shows a list of car-owner rows in a RecyclerView, with loading and empty states, a like
 * animation, and a nested row of car chips. The field viewState works as in the car list: 2 shows
 * loading rows, 1 shows a single empty row, and 0 shows one row per HomeUserBean.ListBean. setData
 * and setMark can set pendingPosition so the next bind plays the Lottie like animation once, and
 * removeItem deletes a row and reports the new count. Each row builds its own CarListAdapter3 for
 * car chips, and this adapter is that chip adapter's click listener, passing chip taps on to
 * UserListListener.onCarChipClick. All taps reach the host through an optional UserListListener
 * that is checked for null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CarListAdapter3.CarClickListener so the nested chip adapters in each row can report
 * taps back through onCarSelected.
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarListAdapter3.CarClickListener {

    private Context context;
    private List<HomeUserBean.ListBean> list;
    private final int emptyViewType = 1;
    UserListListener listener;
    // 0 = show items, 1 = empty view, 2 = loading view
    private int viewState=0;

    // when not -1, the next bound item plays its like animation once
    private int pendingPosition = -1;

    public UserListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // Starting in the loading state makes getItemCount return 2 while the list is empty, so
        // two loading rows show until data arrives.
        viewState = 2;
    }

    /**
     * Replaces the list reference. With pendingPosition -1 the whole list is redrawn. Otherwise
     * only that position is notified, so, for example, setData(list, 3) rebinds row 3, which plays
     * its animation and resets the flag.
     */
    public void setData(List<HomeUserBean.ListBean> list,int pendingPosition) {
        this.list = list;
        this.pendingPosition = pendingPosition;
        if (this.list != null && this.list.size() > 0) {
            viewState = 0;
        } else {
            viewState = 1;
        }
        if (pendingPosition == -1) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(pendingPosition);
        }
    }

    /**
     * Ignores a null list or an out-of-range index. Otherwise it updates the row's mark and
     * rebinds only that row, which then plays the like or cancel animation for the new mark.
     */
    public void setMark(int pendingPosition,boolean hasMark) {
        if (list == null || pendingPosition < 0 || pendingPosition >= list.size()) return;

        this.pendingPosition = pendingPosition;
        list.get(pendingPosition).setHasMark(hasMark);

        notifyItemChanged(pendingPosition);
    }

    public void removeItem(int position) {
        // Only the index range is checked.
        if (position >= list.size() || position < 0) return;
        list.remove(position);
        // When the last row is removed, getItemCount falls back to viewState 1, so the empty row
        // takes the removed row's place instead of a removal being notified.
        if (this.list != null && this.list.size() > 0) {
            viewState = 0;
            notifyItemRemoved(position);
        } else {
            viewState = 1;
            notifyItemChanged(position);
        }
        // Rebinds the rows that moved up so their click lambdas capture current positions. For
        // example, removing index 2 of 5 leaves 4 items and rebinds positions 2 and 3.
        notifyItemRangeChanged(position, list.size() - position);
        // The listener hears the new count after every successful removal.
        if (listener != null) {
            listener.onCountChanged(list.size());
        }
    }

    /**
     * Adds the new items to whatever list setData stored. Appending an empty list to an empty list
     * leaves viewState at 1, so the empty row shows.
     */
    public void appendData(List<HomeUserBean.ListBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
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
        // (type 0) to the owner row layout.
        if (viewType == emptyViewType) {
            return new UserEmptyHolder(LayoutInflater.from(context).inflate(R.layout.x3_empty_post_son_item, parent, false));
        } else if (viewType == 2) {
            return new X3LoadingHolder(LayoutInflater.from(context).inflate(com.belvivia.mechanic_base.R.layout.x3_home_loading_item, parent, false));
        } else {
            return new UserItemHolder(LayoutInflater.from(context).inflate(R.layout.crm_new_vp_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            if (list == null || list.size() == 0) return;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            // Both margins are set on every bind, so recycled views drop old values. With 3 rows,
            // row 0 gets no margins, row 1 gets a 10 dp top margin, and row 2 gets 10 dp top and
            // bottom margins.
            if (position == list.size() - 1) {
                params.bottomMargin = X3ScreenUtils.dipToPx(10, context);
            } else {
                params.bottomMargin = 0;
            }

            if (position != 0) {
                params.topMargin = X3ScreenUtils.dipToPx(10, context);
            } else {
                params.topMargin = 0;
            }
            holder.itemView.setLayoutParams(params);

            UserItemHolder itemHolder = (UserItemHolder) holder;

            // Topped rows get the c80f5 background with the x3_select_qx_top label and icon. Other
            // rows get a white background with the x3_select_top label and icon.
            if (list.get(position).isTopStatus()) {
                itemHolder.bgColor.setBackgroundResource(R.color.c80f5);
                itemHolder.rightOneText.setText(context.getString(R.string.x3_select_qx_top));
                itemHolder.rightOneIcon.setImageResource(R.mipmap.x3_select_zdqx_top);
            } else {
                itemHolder.bgColor.setBackgroundColor(Color.WHITE);
                itemHolder.rightOneText.setText(context.getString(R.string.x3_select_top));
                itemHolder.rightOneIcon.setImageResource(R.mipmap.x3_select_zd_top);
            }

            // With no image URL, the owner's last name shows as text on a drawable chosen by top
            // status. Otherwise X3GlideNewUtils loads a circular image with the default header as
            // fallback.
            if (TextUtils.isEmpty(list.get(position).getImgUrl())) {
                itemHolder.icon.setVisibility(View.GONE);
                itemHolder.icoText.setVisibility(View.VISIBLE);
                itemHolder.icoText.setText(list.get(position).getLastName());

                if (list.get(position).isTopStatus()) {
                    itemHolder.icoText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg_top));
                } else {
                    itemHolder.icoText.setBackground(context.getResources().getDrawable(R.drawable.x3_crm_user_bg));
                }
            } else {
                itemHolder.icon.setVisibility(View.VISIBLE);
                itemHolder.icoText.setVisibility(View.GONE);
                X3GlideNewUtils.loadFixCircleImage(context, X3StringUtils.getImageUrl(list.get(position).getImgUrl()), itemHolder.icon, R.mipmap.x3_car_owner_header);
            }

            if (TextUtils.isEmpty(list.get(position).getArriveTime())) {
                itemHolder.date.setText("");
                itemHolder.date.setVisibility(View.GONE);
            } else {
                itemHolder.date.setVisibility(View.VISIBLE);
                String arriveTime = X3DateUtils.RelativeTime(list.get(position).getArriveTime(), context);
                itemHolder.date.setText(String.format(context.getString(R.string.x3_todo_shop), arriveTime));
            }

            // Each missing field becomes "-". For example, an empty name, area code "+1" and empty
            // mobile give "- (+1 -)".
            String title = X3StringUtils.isEmpty(list.get(position).getCarOwnerName()) ? "-" : list.get(position).getCarOwnerName();
            String phone = X3StringUtils.isEmpty(list.get(position).getMobile()) ? "-" : list.get(position).getMobile();
            String areaCode = X3StringUtils.isEmpty(list.get(position).getAreaCode()) ? "-" : list.get(position).getAreaCode();
            itemHolder.title.setText(title + " (" + areaCode + " " + phone + ")");

            String expirationTime = list.get(position).getExpirationTime();
            String equityName = list.get(position).getRightsName();
            // No expiration time shows x3_no_equity. Otherwise the relative time goes into one of
            // two format strings, prefixed by the rights name or by nothing.
            if (X3StringUtils.isEmpty(expirationTime)) {
                itemHolder.name.setText(context.getString(R.string.x3_no_equity));
            } else {
                String expire = X3DateUtils.RelativeCrmTime(expirationTime, context);
                if (X3StringUtils.isEmpty(equityName)) {
                    equityName = "";
                }
                // The static flag X3DateUtils.isAfter is read right after the RelativeCrmTime
                // call. It picks x3_days_expire_ago when true and x3_days_expire when false.
                if (X3DateUtils.isAfter) {
                    itemHolder.name.setText(equityName + String.format(context.getString(R.string.x3_days_expire_ago), expire));
                } else {
                    itemHolder.name.setText(equityName + String.format(context.getString(R.string.x3_days_expire), expire));
                }
            }

            itemHolder.name.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEquityClick(list.get(position).getCarOwnerUserId(), list.get(position).getCarOwnerName(), position);
                }
            });

            // Loads like.json for marked rows and cancel_like.json otherwise. needLike is captured
            // so the click sends the opposite of the mark shown at bind time.
            boolean needLike = list.get(position).getHasMark();
            if (needLike) {
                itemHolder.likeAnimation.setAnimation("like.json");
            } else {
                itemHolder.likeAnimation.setAnimation("cancel_like.json");
            }
            // Jumps to the last frame, so a row without a pending change shows the animation's
            // finished state.
            itemHolder.likeAnimation.setProgress(1.00f);
            // The flag is cleared after one playback, so later binds only show the static last
            // frame.
            if (pendingPosition != -1) {
                itemHolder.likeAnimation.playAnimation();
                pendingPosition = -1;
            }
            itemHolder.likeAnimation.setOnClickListener(view -> {
                if (listener != null) {
                    // Passes the requested new mark, which is the inverse of the current one,
                    // together with the bound position.
                    listener.onLikeClick(!needLike, list.get(position).getCarOwnerUserId(), position);
                }
            });

            String active = list.get(position).getCarOwnerMgtModified();
            // A missing last-modified value shows x3_no_active. Otherwise its relative time goes
            // into x3_day_active.
            if (X3StringUtils.isEmpty(active)) {
                itemHolder.carNum.setText(context.getString(R.string.x3_no_active));
            } else {
                itemHolder.carNum.setText(String.format(context.getString(R.string.x3_day_active), X3DateUtils.RelativeTime(active, context)));
            }
            itemHolder.carNum.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onNameClick(list.get(position).getCarOwnerUserId(), list.get(position).getCarOwnerName(), position);
                }
            });
            itemHolder.bgColor.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onActiveClick(list.get(position).getCarOwnerUserId(), position);
                }
            });
            itemHolder.cyLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTopClick(list.get(position).getCarOwnerUserId(), list.get(position).isTopStatus());
                }
            });

            itemHolder.visitLayout.setOnClickListener(v -> {
                GroundPushBean bean = new GroundPushBean();
                bean.setCarListId("" + list.get(position).getCarOwnerUserId());
                // The contact bean is built on every tap, even with no listener set. It uses
                // getCarNumSplit as the plate value.
                bean.setCarNum(list.get(position).getCarNumSplit());
                bean.setCarOwnerName(list.get(position).getCarOwnerName());
                bean.setMobile(list.get(position).getMobile());
                bean.setAreaCode(list.get(position).getAreaCode());

                if (listener != null) {
                    listener.onContactClick(bean);
                }
            });

            // Each bind installs a new ChipsLayoutManager and a new CarListAdapter3, so the chips
            // never carry data over from a recycled row.
            itemHolder.chipsView.setLayoutManager(ChipsLayoutManager.newBuilder(context)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .build());
            CarListAdapter3 adapter3 = new CarListAdapter3(context);
            itemHolder.chipsView.setAdapter(adapter3);
            // setCarList is only called for a non-empty car list. An empty one leaves the new chip
            // adapter as it was built.
            if (!X3StringUtils.isListEmpty(list.get(position).getCarList())) {
                adapter3.setCarList(list.get(position).getCarList());
            }
            adapter3.setClickListener(this);
        } else if (getItemViewType(position) != 2) {
            UserEmptyHolder emptyHolder = (UserEmptyHolder) holder;
            emptyHolder.emptyText.setText("" + context.getString(R.string.x3_no_user_info));
            // Clears any click listener so tapping the empty row does nothing.
            emptyHolder.itemView.setOnClickListener(null);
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
    class UserItemHolder extends RecyclerView.ViewHolder {

        ImageView icon,rightOneIcon;
        TextView title, name, date, content,rightOneText,carNum,icoText;
        RelativeLayout cyLayout,visitLayout,bgColor;
        LottieAnimationView likeAnimation;
        RecyclerView chipsView;

        public UserItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            likeAnimation = itemView.findViewById(R.id.lv_like);
            name = itemView.findViewById(R.id.tv_name);
            carNum = itemView.findViewById(R.id.tv_car_num);
            content = itemView.findViewById(R.id.tv_content);
            date = itemView.findViewById(R.id.tv_car_date);
            cyLayout = itemView.findViewById(R.id.rl_cy_zd);
            bgColor = itemView.findViewById(R.id.rl_bg_color);
            rightOneText = itemView.findViewById(R.id.tv_right_one_zd);
            rightOneIcon = itemView.findViewById(R.id.img_right_one_zd);
            icoText = itemView.findViewById(R.id.tv_ico);
            visitLayout = itemView.findViewById(R.id.rl_visit);
            chipsView = itemView.findViewById(R.id.recyclerview);

            // A TextView with marquee ellipsizing only scrolls while selected or focused.
            // Selecting it once here keeps it selected for the life of the holder.
            name.setSelected(true);
        }

    }

    class UserEmptyHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        public UserEmptyHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }

    }

    public void setListener(UserListListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the nested CarListAdapter3 of any row. It passes the chosen car id on, or does
     * nothing when no listener is set.
     */
    @Override
    public void onCarSelected(long carId) {
        if (listener != null) {
            listener.onCarChipClick(carId);
        }
    }

    /**
     * onTopClick receives the current top status, onLikeClick receives the requested new mark, and
     * onCountChanged fires after every successful removeItem.
     */
    public interface UserListListener {
        void onCarChipClick(long carId);
        void onNameClick(long ownerId,String ownerName,int position);
        void onEquityClick(long ownerId,String ownerName,int position);
        void onTopClick(long ownerId,boolean hasTop);
        void onLikeClick(boolean hasMark,long ownerId, int position);
        void onActiveClick(long ownerId, int position);
        void onContactClick(GroundPushBean bean);
        void onCountChanged(int count);
    }

}
