/*
 * Shows a list of work items, each row with a brand image, a comma-joined list of service names, a
 * car number and a status button. Rows with status 0, and rows with status 1 that are not
 * overtime, run a one-second Handler loop that polls X3DateUtils until it answers "refresh". The
 * loop then updates the item's status or overtime flag in place, redraws that row and calls the
 * registered IOnClickRefresh. Each Handler and Runnable started is recorded in two SparseArrays so
 * cancelAllTimers can stop them, and changeBottomList calls it before swapping lists. The button
 * opens one of two routes through Router, picked by isIfDetection.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.BottomShowBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3HomeBottomAdapter extends RecyclerView.Adapter<X3HomeBottomAdapter.HomeBottomHolder> {
    private List<BottomShowBean> mList;
    private Context mContext;
    /**
     * Holds the handlers and runnables started by binds, keyed by their own hashCode.
     * cancelAllTimers is their only reader.
     */
    private SparseArray<Handler> handlerArray;
    private SparseArray<Runnable> runArray;
    /**
     * Called after a timer changes an item's state. It may be null, which each caller checks.
     */
    IOnClickRefresh iOnClickRefresh;

    public X3HomeBottomAdapter(Context context) {
        this.mList = new ArrayList<>();
        this.mContext = context;
        handlerArray = new SparseArray<>();
        runArray = new SparseArray<>();
    }

    /**
     * The new list replaces the old one. Timers started for the old list are cancelled, and rows
     * bound from the new list start their own.
     */
    public void changeBottomList(List<BottomShowBean> mList) {
        cancelAllTimers();
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public HomeBottomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x3_home_bottom_view, parent, false);
        return new HomeBottomHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeBottomHolder holder, int position) {

        X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).getCarBrandImgUrl()), holder.iv_brand, R.mipmap.x3_car_icon_no);
        List<String> serviceBaseNameList = mList.get(position).getServiceBaseNameList();
        if (!X3StringUtils.isListEmpty(serviceBaseNameList)) {
            // Joins the names with commas and no spaces, so ["Oil","Wash"] gives "Oil,Wash". When
            // isListEmpty holds, the text is cleared instead.
            String str = "";
            for (int i = 0; i < serviceBaseNameList.size(); i++) {
                if (i == 0) {
                    str = serviceBaseNameList.get(i);
                } else {
                    str += ("," + serviceBaseNameList.get(i));
                }
            }
            holder.tv_car_num.setText(str);
        } else {
            holder.tv_car_num.setText("");
        }
        // The car number is shown in tv_time.
        holder.tv_time.setText(mList.get(position).getCarNum());
        long status = mList.get(position).getStatus();
        String completeTime = mList.get(position).getCompleteTime();
        String nowTime = mList.get(position).getStartTime();
        // Status 0 gets a grey look button and a timer driven by the start time. Status 1 is
        // handled below, and any other status gets no styling or timer here.
        if (status == 0) {
            holder.btn_show.setTextColor(Color.parseColor("#B1B3BD"));
            holder.btn_show.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_bottom_status_one));
            holder.btn_show.setText(mContext.getString(R.string.x3_look));
            // A recycled holder may still carry the loop from its last bind. Removing it first
            // keeps one loop per holder; otherwise the old loop would keep ticking for the row's
            // earlier position.
            if (holder.mHandler != null) {
                holder.mHandler.removeCallbacks(holder.runnable);
            }
            holder.mHandler = new Handler();
            holder.runnable = new Runnable() {
                @Override
                public void run() {
                    String time = X3DateUtils.getHomeTimeIn(nowTime, mContext);
                    // Only the exact string "refresh" ends the loop. Any other answer just leads
                    // to the next tick being scheduled.
                    if ("refresh".equals(time)) {
                        // Setting status 1 and putting the bean back at the same index keeps size
                        // and order. The rebind from notifyItemChanged then takes the status 1
                        // branch and starts the countdown timer.
                        BottomShowBean bottomShowBean = mList.get(position);
                        bottomShowBean.setStatus(1L);
                        mList.remove(position);
                        mList.add(position, bottomShowBean);
                        notifyItemChanged(position);
                        // Clears any pending copy of this runnable. Since this branch does not
                        // post again, the loop ends here.
                        holder.mHandler.removeCallbacks(this);
                        if (iOnClickRefresh != null) {
                            iOnClickRefresh.iOnClickRefresh();
                        }
                    } else {
                        // The re-post stops once the list has shrunk below this position; a new
                        // list from changeBottomList cancels this timer first.
                        if (position < mList.size()) {
                            holder.mHandler.postDelayed(this, 1000);
                        }
                    }
                }
            };
            // new Handler() uses the looper of the binding thread, and post runs the first tick on
            // it right away rather than after a second.
            holder.mHandler.post(holder.runnable);
            // Recorded so cancelAllTimers can still reach this pair after the holder is rebound to
            // another item.
            handlerArray.put(holder.mHandler.hashCode(), holder.mHandler);
            runArray.put(holder.runnable.hashCode(), holder.runnable);
        } else if (status == 1) {
            // Overtime rows get the red style and no timer, so nothing changes until the list is
            // replaced or the row is rebound.
            if (mList.get(position).isOverTimeOrNot()) {
                holder.btn_show.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_bottom_status_two));
                holder.btn_show.setTextColor(Color.parseColor("#F64444"));
                holder.btn_show.setText(mContext.getString(R.string.x3_continue_work));
            } else {
                holder.btn_show.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_bottom_status_three));
                holder.btn_show.setTextColor(Color.parseColor("#0077FF"));
                holder.btn_show.setText(mContext.getString(R.string.x3_continue_work));
                if (holder.mHandler != null) {
                    holder.mHandler.removeCallbacks(holder.runnable);
                }
                holder.mHandler = new Handler();
                holder.runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stops the loop, without touching the list, once the list size is no
                        // greater than this position.
                        if (position < mList.size()) {
                            String time = X3DateUtils.getHomeTimeLeft(completeTime, mContext);
                            if ("refresh".equals(time)) {
                                BottomShowBean bottomShowBean = mList.get(position);
                                // With the overtime flag set, the rebind takes the red branch
                                // above and starts no new timer.
                                bottomShowBean.setOverTimeOrNot(true);
                                mList.remove(position);
                                mList.add(position, bottomShowBean);
                                notifyItemChanged(position);
                                holder.mHandler.removeCallbacks(this);
                                if (iOnClickRefresh != null) {
                                    iOnClickRefresh.iOnClickRefresh();
                                }
                            } else {
                                if (position < mList.size()) {
                                    holder.mHandler.postDelayed(this, 1000);
                                }
                            }
                        }
                    }
                };
                holder.mHandler.post(holder.runnable);
                handlerArray.put(holder.mHandler.hashCode(), holder.mHandler);
                runArray.put(holder.runnable.hashCode(), holder.runnable);
            }
        }
        // position is captured at bind time. Both routes get the same id and receiveBaseId extras,
        // and isIfDetection only picks the destination.
        holder.btn_show.setOnClickListener(v -> {
            if (mList.get(position).isIfDetection()) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mList.get(position).getId());
                bundle.putLong("receiveBaseId", mList.get(position).getReceiveBaseId());
                Router.navigate("/newtain/alone/MainNewTainActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mList.get(position).getId());
                bundle.putLong("receiveBaseId", mList.get(position).getReceiveBaseId());
                Router.navigate("/mechanic/alone/MainNewSiveTainActivity", bundle);
            }
        });

    }

    /**
     * Only removes pending callbacks. The arrays are not emptied, so entries from earlier lists
     * stay and are visited again on every later call.
     */
    public void cancelAllTimers() {
        if (handlerArray != null) {
            int size = handlerArray.size();
            for (int i = 0; i < size; i++) {
                Handler mHandler = handlerArray.get(handlerArray.keyAt(i));
                if (mHandler == null) {
                    continue;
                }
                // Both arrays are keyed by hash codes, so their indices do not line up;
                // remove every known runnable from each handler.
                for (int j = 0; j < runArray.size(); j++) {
                    Runnable mRunnable = runArray.get(runArray.keyAt(j));
                    if (mRunnable != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mHandler and runnable hold the loop of the current bind, so the next bind of this holder can
     * cancel it.
     */
    class HomeBottomHolder extends RecyclerView.ViewHolder {
        ImageView iv_brand;
        TextView tv_car_num;
        TextView tv_time;
        Button btn_show;
        private Handler mHandler;
        private Runnable runnable;

        public HomeBottomHolder(View itemView) {
            super(itemView);
            iv_brand = itemView.findViewById(R.id.iv_brand);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_show = itemView.findViewById(R.id.btn_show);
        }
    }

    /**
     * A single callback, fired after a timer changes an item's status or overtime flag.
     */
    public interface IOnClickRefresh {
        void iOnClickRefresh();
    }

    public void setiOnClickRefresh(IOnClickRefresh iOnClickRefresh) {
        this.iOnClickRefresh = iOnClickRefresh;
    }
}
