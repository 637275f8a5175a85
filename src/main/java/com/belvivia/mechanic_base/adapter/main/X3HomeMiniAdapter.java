/*
 * Feeds a RecyclerView with one card per BottomShowBean, or with a single placeholder row when the
 * list is empty. changeTop swaps the list and recomputes mEmptyType, which getItemViewType returns
 * for every position, so the list is either all cards or the one placeholder. changeQuickName only
 * swaps the bean whose serviceBaseName labels the quick button. Binding a card can start a
 * per-holder Handler loop that rewrites the time text once a second, and the holder's attach
 * listener pauses and resumes that loop as the row leaves and re-enters the window. Clicks go to
 * an IOnClickHomeWork listener or are routed to a detail screen.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3HomeMiniAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<BottomShowBean> mList;
    /**
     * View type shared by every row: 1 selects the placeholder, 0 the card. It starts at 1 in the
     * constructor, so a fresh adapter shows the placeholder until changeTop supplies a non-empty
     * list.
     */
    private int mEmptyType;
    /**
     * Read only for its serviceBaseName, which labels the quick button on the last card and on the
     * placeholder; a null bean or empty name falls back to a default string.
     */
    private PlanListBean listBean;

    public X3HomeMiniAdapter(Context mContext, int workIndex) {
        this.mContext = mContext;
        this.workIndex = workIndex;
        mList = new ArrayList<>();
        handlerArray = new SparseArray<>();
        runArray = new SparseArray<>();
        mEmptyType = 1;
    }


    /**
     * Rebinds every row because the quick-button label appears on both the last card and the
     * placeholder.
     */
    public void changeQuickName(PlanListBean listBean) {
        this.listBean = listBean;
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list reference, so later changes to that list show up on the next bind.
     * Example: an empty list sets mEmptyType to 1 and makes getItemCount return 1, giving one
     * placeholder row.
     */
    public void changeTop(List<BottomShowBean> topList) {
        this.mList = topList;
        mEmptyType = X3StringUtils.isListEmpty(topList) ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Record each Handler and Runnable created while binding, keyed by the object's hashCode, so
     * putting the same object twice fills one slot.
     */
    private SparseArray<Handler> handlerArray;
    private SparseArray<Runnable> runArray;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 1 gets the card layout; mEmptyType is only ever set to 0 or 1.
        if (i != 1) {
            return new HomeMiniHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_mini_layout, viewGroup, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_home_item, viewGroup, false));
        }
    }

    /**
     * Read only by the placeholder: 0 selects the no-order-today text, any other value the general
     * no-order text.
     */
    private int workIndex;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uHolder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) uHolder.itemView.getLayoutParams();
        // Every row gets 12dp above, and only the last card also gets 20dp below. For the
        // placeholder the list is empty, so lastIndex is -1, position 0 takes the else branch and
        // gets no bottom margin.
        int lastIndex = mList.size() - 1;
        if (position == lastIndex) {
            layoutParams.topMargin = X3ScreenUtils.dipToPx(12, mContext);
            layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
        } else {
            layoutParams.topMargin = X3ScreenUtils.dipToPx(12, mContext);
            layoutParams.bottomMargin = 0;
        }
        uHolder.itemView.setLayoutParams(layoutParams);
        switch (getItemViewType(position)) {
            case 0:
                HomeMiniHolder holder = (HomeMiniHolder) uHolder;
                // The create and quick buttons sit only under the last card, so with three cards
                // only position 2 shows them.
                holder.rl_create.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);
                holder.rl_quick.setVisibility(position == mList.size() - 1 ? View.VISIBLE : View.GONE);

                if(listBean==null||X3StringUtils.isEmpty(listBean.serviceBaseName)){
                    holder.tv_quick.setText(mContext.getString(R.string.x3_quick_alone));
                }else {
                    holder.tv_quick.setText(""+listBean.serviceBaseName);
                }

                //车辆图标
                X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).getCarBrandImgUrl()),
                        holder.iv_icon, R.mipmap.x3_car_icon_no);
                // Set when brand and series are both empty; the title is then the plate alone,
                // without parentheses.
                boolean carText = false;//车牌号是否写入
                //车辆品牌 + 车系
                String brandName = X3StringUtils.isEmpty(mList.get(position).getCarBrandName()) ? "" : mList.get(position).getCarBrandName();
                String carStyleName = X3StringUtils.isEmpty(mList.get(position).getCarStyleName()) ? "" : mList.get(position).getCarStyleName();
                String carPlane = X3StringUtils.isEmpty(mList.get(position).getCarNum()) ? "" : "(" + mList.get(position).getCarNum() + ")";
                if (X3StringUtils.isEmpty(brandName) && X3StringUtils.isEmpty(carStyleName)) {
                    carText = true;
                }
                // Example: brand A, series B and plate X1 give "A B(X1)"; with an empty plate the
                // result is "A B".
                holder.tv_car_brand.setText(carText ? mList.get(position).getCarNum() : brandName + " " + carStyleName + carPlane);
                //维修保修名称
                String serviceName = "";
                List<String> serviceBaseNameList = mList.get(position).getServiceBaseNameList();
                if (X3StringUtils.isListEmpty(serviceBaseNameList)) {
                    serviceName = "";
                } else {
                    // Joins the names with a comma and a space, so [oil, tyre] becomes "oil,
                    // tyre"; an empty list leaves the text blank.
                    for (int i = 0; i < serviceBaseNameList.size(); i++) {
                        if (i == 0) {
                            serviceName = serviceBaseNameList.get(i);
                        } else {
                            serviceName = serviceName + ", " + serviceBaseNameList.get(i);
                        }
                    }
                }
                holder.tv_service_name.setText(serviceName);
                //车辆状态
                mList.get(position).getStatus();
                //显示时间
                String nowTime = mList.get(position).getStartTime();
                // The result picks the time display: 0 and 2 each start a once-a-second refresh,
                // with grey or red text, 1 asks the listener to reload, and any other value leaves
                // the time view as it was.
                int isPkCurrentTime = X3DateUtils.isPkCurrentTime(nowTime);
                switch (isPkCurrentTime) {
                    case 0:
                        holder.tv_time.setTextColor(Color.parseColor("#A5A5A5"));
                        // Cancel the loop left by an earlier bind of this recycled holder first;
                        // otherwise two loops would keep writing into the same TextView.
                        if (holder.mHandler != null) {
                            holder.mHandler.removeCallbacks(holder.runnable);
                        }
                        // The no-argument Handler uses the looper of the binding thread, so every
                        // tick updates the view on that thread.
                        holder.mHandler = new Handler();
                        holder.runnable = new Runnable() {
                            @Override
                            public void run() {
                                String nowTimee = X3DateUtils.RelativeTime(nowTime, mContext);
                                // isAfter is a static flag in X3DateUtils, read right after
                                // RelativeTime; once it is true the loop stops without touching
                                // the text.
                                if (X3DateUtils.isAfter) {  //到达a时间就不再执行了--就不会再执行 a 之后的时间了
                                    holder.mHandler.removeCallbacks(this);
                                } else {
                                    holder.tv_time.setText(mContext.getString(R.string.x3_start_time) + ": " + nowTimee);
                                    holder.mHandler.postDelayed(this, 1000);
                                }
                            }
                        };
                        // post runs the first tick at once instead of after a second; each tick
                        // then reschedules itself.
                        holder.mHandler.post(holder.runnable);
                        handlerArray.put(holder.mHandler.hashCode(), holder.mHandler);
                        runArray.put(holder.runnable.hashCode(), holder.runnable);
                        break;
                    case 1:
                        // No loop is started in this case, and the time text keeps whatever the
                        // holder last showed.
                        if (iOnClickHomeWork != null) {
                            iOnClickHomeWork.iOnClickRefresh();//刷新数据
                        }
                        break;
                    case 2:
                        holder.tv_time.setTextColor(Color.parseColor("#F3465B"));
                        if (holder.mHandler != null) {
                            holder.mHandler.removeCallbacks(holder.runnable);
                        }
                        holder.mHandler = new Handler();
                        holder.runnable = new Runnable() {
                            @Override
                            public void run() {
                                // position and nowTime are captured at bind time; the loop stops
                                // once the list has shrunk to that position or below, otherwise it
                                // rewrites the delay text every 1000 ms.
                                if (position < mList.size()) {
                                    String nowTimee2 = X3DateUtils.getHomeTimeDelay(nowTime, mContext);
                                    holder.tv_time.setText(nowTimee2);
                                    holder.mHandler.postDelayed(this, 1000);
                                }
                            }
                        };
                        holder.mHandler.post(holder.runnable);
                        handlerArray.put(holder.mHandler.hashCode(), holder.mHandler);
                        runArray.put(holder.runnable.hashCode(), holder.runnable);
                        break;
                }
                //展开
                holder.iv_more.setOnClickListener(view -> {
                    if (iOnClickHomeWork != null) {
                        // position is the one captured at bind, but the bean is read from mList as
                        // it stands at click time.
                        iOnClickHomeWork.iOnClickShowDetail(mList.get(position), holder.iv_more);
                    }
                });
                //点击进入详情
                uHolder.itemView.setOnClickListener(view -> {
                    // Cards flagged by isIfDetection open the first route with id and
                    // receiveBaseId; the others open the second route, which also receives carId.
                    if (mList.get(position).isIfDetection()) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putLong("id", mList.get(position).getId());
                        bundle1.putLong("receiveBaseId", mList.get(position).getReceiveBaseId());
                        Router.navigate("/newtain/alone/MainNewTainActivity", bundle1);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", mList.get(position).getId());
                        bundle.putLong("carId", mList.get(position).getCarId());
                        bundle.putLong("receiveBaseId", mList.get(position).getReceiveBaseId());
                        Router.navigate("/mechanic/alone/MainNewSiveTainActivity", bundle);
                    }
                });
                break;
            case 1:
                EmptyHolder emptyHolder = (EmptyHolder) uHolder;
                emptyHolder.tv_empty.setText(workIndex == 0 ? mContext.getString(R.string.not_have_today_order) : mContext.getString(R.string.not_have_order));
                // Unlike a card, the placeholder shows both buttons unconditionally.
                emptyHolder.rl_create.setVisibility(View.VISIBLE);
                emptyHolder.rl_quick.setVisibility(View.VISIBLE);
                if (listBean == null || X3StringUtils.isEmpty(listBean.serviceBaseName)) {
                    emptyHolder.tv_quick.setText(mContext.getString(R.string.x3_quick_alone));
                } else {
                    emptyHolder.tv_quick.setText("" + listBean.serviceBaseName);
                }
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Same type for every position, so cards and the placeholder never mix in one list.
        return mEmptyType;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    /**
     * Callbacks: refresh is requested by a bind whose time check returns 1, detail by the more
     * icon, and the last two by the create and quick buttons.
     */
    public interface IOnClickHomeWork {
        void iOnClickRefresh();//刷新数据

        void iOnClickShowDetail(BottomShowBean showBean, View view);

        void iCreateService();

        void iCreateQuick();

    }

    private IOnClickHomeWork iOnClickHomeWork;

    /**
     * Returns this so the call can be chained after the constructor; with no listener set, every
     * callback is skipped because each use is null-checked.
     */
    public X3HomeMiniAdapter setiOnClickHomeWork(IOnClickHomeWork iOnClickHomeWork) {
        this.iOnClickHomeWork = iOnClickHomeWork;
        return this;
    }


    //VIEW
    class HomeMiniHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;//车辆图标
        TextView tv_car_brand;//车辆品牌
        ImageView iv_more;//详细情况
        TextView tv_service_name;//服务名称
        TextView tv_time;//时间显示

        /**
         * Loop state owned by this holder, replaced on each card bind and reused by the attach
         * listener.
         */
        private Handler mHandler;
        private Runnable runnable;
        RelativeLayout rl_create;
        RelativeLayout rl_quick;
        TextView tv_quick;

        public HomeMiniHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_car_brand = view.findViewById(R.id.tv_car_brand);
            iv_more = view.findViewById(R.id.iv_more);
            tv_service_name = view.findViewById(R.id.tv_service_name);
            tv_time = view.findViewById(R.id.tv_time);
            // On attach the pending tick is removed before re-posting, so the loop restarts at
            // once without running twice; on detach it is removed, so off-screen rows stop
            // updating.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mHandler != null && runnable != null) {
                        mHandler.removeCallbacks(runnable);
                        mHandler.post(runnable);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (mHandler != null && runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                }
            });
            rl_create = view.findViewById(R.id.rl_create);
            rl_quick = view.findViewById(R.id.rl_quick);
            tv_quick = view.findViewById(R.id.tv_quick);
            // These listeners read iOnClickHomeWork only when clicked, so a listener set after the
            // holder was created is still used.
            rl_create.setOnClickListener(v -> {
                if (iOnClickHomeWork != null) {
                    iOnClickHomeWork.iCreateService();
                }
            });
            rl_quick.setOnClickListener(v -> {
                if (iOnClickHomeWork != null) {
                    iOnClickHomeWork.iCreateQuick();
                }
            });

        }
    }

    /**
     * Placeholder row with a message and the same two buttons, wired to the same callbacks as on
     * the card.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty;

        RelativeLayout rl_create;
        RelativeLayout rl_quick;
        TextView tv_quick;

        public EmptyHolder(View view) {
            super(view);
            tv_empty = view.findViewById(R.id.tv_empty);
            rl_create = view.findViewById(R.id.rl_create);
            rl_quick = view.findViewById(R.id.rl_quick);
            tv_quick = view.findViewById(R.id.tv_quick);
            rl_create.setOnClickListener(v -> {
                if (iOnClickHomeWork != null) {
                    iOnClickHomeWork.iCreateService();
                }
            });
            rl_quick.setOnClickListener(v -> {
                if (iOnClickHomeWork != null) {
                    iOnClickHomeWork.iCreateQuick();
                }
            });

        }
    }


}
