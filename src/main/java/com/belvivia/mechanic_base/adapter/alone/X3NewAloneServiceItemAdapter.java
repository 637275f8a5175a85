/*
 * Drives a RecyclerView of plan service rows held in mList, or a single placeholder row once
 * changeServiceItem has received an empty list. Callers load rows with changeServiceItem, then
 * update rows in place through the change, delete and refresh methods; each of these mutates the
 * shared list and then notifies the adapter. onBindViewHolder reads each row's seleced flag,
 * mileage and cycle values to choose the icon, colours and due-date or due-mileage text. Taps are
 * reported through IOnClickService, while title and icon taps open a detail web page carrying the
 * row's serviceBaseSn and carId.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3NewAloneServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    IOnClickService iOnClickService;

    /**
     * View type returned for every position while the placeholder is shown; service rows use type
     * 0.
     */
    private final int EMPTY_VIEW = 1;
    /**
     * Holds either 0 or EMPTY_VIEW and doubles as the row count when mList is empty, so the
     * placeholder appears only after changeServiceItem has been given an empty list.
     */
    private int mEmptyType = 0;

    public X3NewAloneServiceItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appended to the detail page path; it stays 0 until changeCarId is called.
     */
    private long carId;

    public void changeCarId(long carId) {
        this.carId = carId;
    }


    /**
     * Keeps a reference to the caller's list rather than a copy, so edits made here also change
     * the caller's list. Each call also rereads the mileage unit stored under "MileageUnit"
     * (default "km"), which the rows append to distances.
     */
    public void changeServiceItem(List<NewServiceHeaderBean.AlreadyInPlanListBean> list) {
        mList = list;
        km = (String) SpHelper.getData("MileageUnit", "km");
        if (X3StringUtils.isListEmpty(list)) {
            mEmptyType = EMPTY_VIEW;
        } else {
            mEmptyType = 0;
        }
        notifyDataSetChanged();
    }


    /**
     * Removing and reinserting at pos replaces the row at that index with the given bean. A null
     * bean leaves the list untouched, and pos must be a valid index.
     */
    public void changeDeleteMiles(NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean, int pos) {
        if (alreadyInPlanListBean == null) return;
        mList.remove(pos);
        mList.add(pos, alreadyInPlanListBean);
        notifyItemChanged(pos);
    }

    public List<NewServiceHeaderBean.AlreadyInPlanListBean> getmList() {
        return mList;
    }

    /**
     * Finds the first row with the same serviceBaseSn, marks it selected and copies warningDate,
     * reductionType and nextReplaceCycleKm from the argument into it. The row's other fields keep
     * their values, and with no match nothing is redrawn.
     */
    public void changeMilesService(NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean) {
        int pos = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (!alreadyInPlanListBean.serviceBaseSn.equals(mList.get(i).serviceBaseSn)) {
                continue;
            } else {
                pos = i;
                NewServiceHeaderBean.AlreadyInPlanListBean bean = mList.get(pos);
                mList.remove(pos);
                bean.seleced = true;
                bean.warningDate = alreadyInPlanListBean.warningDate;
                bean.reductionType = alreadyInPlanListBean.reductionType;
                bean.nextReplaceCycleKm = alreadyInPlanListBean.nextReplaceCycleKm;
                mList.add(pos, bean);
                break;
            }
        }
        if (pos == -1) return;
        notifyItemChanged(pos);
    }

    /**
     * With isFromService false the list is left unchanged and the callback receives the row's
     * current seleced value. Otherwise seleced is flipped, and when isTouch is set the callback
     * receives the value from before the flip; for example, a selected row becomes unselected and
     * is reported with isCut true. Only the affected row is redrawn.
     */
    public void deleteService(int pos, boolean isFromService, boolean isTouch) {
        NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(pos);
        if (!isFromService) {
            if (iOnClickService != null) {
                iOnClickService.iOnCuteService(mList.get(pos).seleced, mList.get(pos), pos);
            }
            return;
        }
        mList.remove(pos);
        alreadyInPlanListBean.seleced = !alreadyInPlanListBean.seleced;
        mList.add(pos, alreadyInPlanListBean);
        if (isTouch) {
            if (iOnClickService != null) {
                iOnClickService.iOnCuteService(!mList.get(pos).seleced, mList.get(pos), pos);
            }
        }
        notifyItemChanged(pos);
    }


    /**
     * Flips seleced at pos the same way deleteService does with isFromService true, but never
     * calls the listener.
     */
    public void deleteAllService(int pos) {
        NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(pos);
        mList.remove(pos);
        alreadyInPlanListBean.seleced = !alreadyInPlanListBean.seleced;
        mList.add(pos, alreadyInPlanListBean);
        notifyItemChanged(pos);
    }

    /**
     * Stamps every row with the same current mileage and daily mileage, so onBindViewHolder
     * recomputes each due date from them. It flips seleced only on the row at notifyPos; a
     * notifyPos outside the list flips nothing.
     */
    public void refreshAddService(int notifyPos, double currentMiles, double kmPerday) {
        for (int i = 0; i < mList.size(); i++) {
            NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(i);
            mList.remove(i);
            alreadyInPlanListBean.perMiles = kmPerday;
            alreadyInPlanListBean.currentMiles = currentMiles;
            if (i == notifyPos) {
                alreadyInPlanListBean.seleced = !alreadyInPlanListBean.seleced;
            }
            mList.add(i, alreadyInPlanListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Does the same as refreshAddService without changing any selection.
     */
    public void refreshMiles(double currentMiles, double kmPerday) {
        for (int i = 0; i < mList.size(); i++) {
            NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(i);
            mList.remove(i);
            alreadyInPlanListBean.perMiles = kmPerday;
            alreadyInPlanListBean.currentMiles = currentMiles;
            mList.add(i, alreadyInPlanListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Mileage unit suffix; it is null until changeServiceItem runs.
     */
    private String km;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY_VIEW:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item, parent, false));
            default:
                return new AloneServiceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_item_select, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType ignores position, so either every row is a service row or the only row
        // is the placeholder.
        if (getItemViewType(position) == 0) {
            AloneServiceItemHolder aloneServiceItemHolder = (AloneServiceItemHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Views are recycled, so other rows reset the margin to 0 and only the last row keeps
            // 40dp of space below it.
            if (position == mList.size() - 1) {
                layoutParams.bottomMargin = X3ScreenUtils.dipToPx(40, mContext);
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);
            X3GlideNewUtils.loadRoundOriginCornerImage(mContext, X3StringUtils.getImageUrl(mList.get(position).pictureResourceUrl), aloneServiceItemHolder.iv_icon, X3ScreenUtils.dipToPx(8, mContext), R.mipmap.x3_service_normal_bg);
            aloneServiceItemHolder.tv_title.setText(mList.get(position).serviceBaseName + "");
            aloneServiceItemHolder.tv_content.setVisibility(mList.get(position).seleced ? View.VISIBLE : View.GONE);
            aloneServiceItemHolder.tv_content_notice.setVisibility(mList.get(position).seleced ? View.VISIBLE : View.GONE);
            if (mList.get(position).seleced) {
                aloneServiceItemHolder.iv_cute.setImageResource(R.mipmap.x3_service_cute_icon);
                //计算刷新何时保养  按时间保养时间
                int kilometreCycle = X3StringUtils.getInt(mList.get(position).nextReplaceCycleKm);//下次保养的公里
                // A zero daily mileage gives afterDay 0, which avoids dividing by zero and shows
                // the row as due now.
                if (mList.get(position).perMiles == 0 || mList.get(position).perMiles == 0d) {
                    afterDay = 0;
                } else {
                    // Days left = (next service km - current km) / km per day, converted by
                    // getInt. For example, (10000 - 8500) / 50 = 30 days. afterDay is a field used
                    // only as scratch space during this bind.
                    afterDay = X3StringUtils.getInt((kilometreCycle - mList.get(position).currentMiles) / mList.get(position).perMiles);
                }
                //判断可归车和去保养
                if (afterDay <= 0) {
                    //立即去保养
                    aloneServiceItemHolder.tv_content_notice.setVisibility(View.GONE);
                    // Rows already due, or with no daily mileage, get red text on the ASAP
                    // background with the notice line hidden.
                    aloneServiceItemHolder.tv_content.setTextColor(Color.parseColor("#F64458"));
                    aloneServiceItemHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_asap_shape));
                    aloneServiceItemHolder.tv_content.setText(mContext.getString(R.string.x3_now_to_work));
                } else {
                    //判断显示
                    aloneServiceItemHolder.tv_content.setTextColor(Color.parseColor("#FFC602"));
                    aloneServiceItemHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_shape));
                    if ("TIME".equals(mList.get(position).reductionType)) {
                        //按时间保养,时间格式化
                        String dateShow = X3DateUtils.getShowAloneTime(mList.get(position).warningDate);
                        // Projected mileage on the due day, for example 50 * 30 + 8500 = 10000.
                        // This local km shadows the unit field, which is why the suffix is read as
                        // this.km.
                        int km = X3StringUtils.getInt(mList.get(position).perMiles * afterDay + mList.get(position).currentMiles);
                        aloneServiceItemHolder.tv_content_notice.setText(String.format(mContext.getString(R.string.x3_add_service_touch_content), km + this.km));
                        aloneServiceItemHolder.tv_content.setText(dateShow);
                    } else {
                        //按里程保养时间格式化
                        String dateShow = X3DateUtils.getAddDaysMonth(afterDay);
                        // Outside the TIME branch, km refers to the unit field again, so the cycle
                        // is shown as, for example, "10000km" inside the format string.
                        aloneServiceItemHolder.tv_content.setText(String.format(mContext.getString(R.string.x3_add_service_touch_content), kilometreCycle + km));
                        aloneServiceItemHolder.tv_content_notice.setText(dateShow);
                    }
                }
                // The listener reads mList at the position captured at bind time. An empty
                // reductionType is sent as "MILE".
                holder.itemView.setOnClickListener(v -> {
                    if (iOnClickService != null) {
                        NewServiceHeaderBean.AlreadyInPlanListBean bean = mList.get(position);
                        //直接传递
                        if (X3StringUtils.isEmpty(bean.reductionType)) {
                            iOnClickService.iOnShowChangeService(bean.serviceBaseSn, "MILE", bean.currentMiles, bean.perMiles);
                        } else {
                            iOnClickService.iOnShowChangeService(bean.serviceBaseSn, bean.reductionType, bean.currentMiles, bean.perMiles);
                        }
                    }
                });
            } else {
                aloneServiceItemHolder.iv_cute.setImageResource(R.mipmap.x3_service_add_icon);
                // Cleared so that a recycled view which was selected earlier does not keep its old
                // tap handler.
                holder.itemView.setOnClickListener(null);
            }
            // A selected row asks the listener to confirm removal through iOnShowDelete. An
            // unselected row goes through deleteService without changing the list, so the listener
            // receives iOnCuteService with isCut false.
            aloneServiceItemHolder.iv_cute.setOnClickListener(v -> {
                if (mList.get(position).seleced) {
                    if (iOnClickService != null) {
                        iOnClickService.iOnShowDelete(position, mList.get(position).serviceBaseSn);
                    }
                } else {
                    deleteService(position, false, true);
                }
            });

            aloneServiceItemHolder.tv_title.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务详情介绍页");
                // The query carries the row's serviceBaseSn and the carId set by changeCarId.
                bundle.putString("path", "serve/serve-detail.html?sn=" + mList.get(position).serviceBaseSn + "&carId=" + carId);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            });
            aloneServiceItemHolder.iv_icon.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("title", "服务详情介绍页");
                bundle.putString("path", "serve/serve-detail.html?sn=" + mList.get(position).serviceBaseSn + "&carId=" + carId);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            });
        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            //处理空布局
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) emptyHolder.tv_empty.getLayoutParams();
            linearParams.topMargin = X3ScreenUtils.dipToPx(50, mContext);
            emptyHolder.tv_empty.setLayoutParams(linearParams);
        }
    }

    class AloneServiceItemHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;
        TextView tv_content;
        TextView tv_content_notice;
        ImageView iv_cute;

        public AloneServiceItemHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_cute = itemView.findViewById(R.id.iv_cute);
            tv_content_notice = itemView.findViewById(R.id.tv_content_notice);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

    public void setiOnClickService(IOnClickService iOnClickService) {
        this.iOnClickService = iOnClickService;
    }

    /**
     * Callbacks through which rows report taps. A listener may be absent, since every call site
     * checks it for null.
     */
    public interface IOnClickService {
        void iOnShowDelete(int pos, String sn);

        void iOnShowChangeService(String sn, String reductionType, double currentMiles, double kmPerDay);

        void iOnCuteService(boolean isCut, NewServiceHeaderBean.AlreadyInPlanListBean bean, int pos);
    }

    private List<NewServiceHeaderBean.AlreadyInPlanListBean> mList = new ArrayList<>();
    private int afterDay;

    /**
     * An empty mList yields mEmptyType rows: one placeholder after changeServiceItem got an empty
     * list, otherwise none.
     */
    @Override
    public int getItemCount() {
        if (X3StringUtils.isListEmpty(mList)) {
            return mEmptyType;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mEmptyType == EMPTY_VIEW) {
            return EMPTY_VIEW;
        }
        return 0;
    }
}
