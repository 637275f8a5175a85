/*
 * Shows a list of work orders in a RecyclerView, or a single empty-state row when there are none.
 * changeServiceList swaps in the list and the detection flag and recomputes mEmptyType, which
 * getItemViewType returns for every position, so all rows share one type: 0 for order rows, 1 for
 * the placeholder. onBindViewHolder fills each order row with its joined item names, status text
 * and colour, and assigned staff. The holder's listeners read mList at tap time and route each tap
 * to one IOnClickOrder callback, chosen by workBaseId and status. Touch listeners tint a row grey
 * while it is pressed.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kproduce.roundcorners.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务信息项目
 */
public class ServiceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by reference in changeServiceList; the holders' click listeners index into whatever
     * list is current when the tap happens.
     */
    private List<ServiceInfoBean.WorkBaseBean> mList;
    private Context mContext;
    /**
     * Set with each list; shows the op icon on finished orders, picks the empty-row text, and is
     * passed to the open and report callbacks.
     */
    private boolean isDetection;
    /**
     * 1 when X3StringUtils.isListEmpty reports the list empty, otherwise 0, and used as the view
     * type of every row.
     */
    private int mEmptyType;

    public ServiceInfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        // Uses the same rule as changeServiceList, so the view type and getItemCount agree before
        // any list is set.
        mEmptyType = X3StringUtils.isListEmpty(mList) ? 1 : 0;
    }

    /**
     * When isListEmpty reports the new list empty, getItemCount returns 1 and that single row
     * binds as the placeholder.
     */
    public void changeServiceList(List<ServiceInfoBean.WorkBaseBean> list, boolean isDetectionCenter) {
        mList = list;
        isDetection = isDetectionCenter;
        mEmptyType = X3StringUtils.isListEmpty(mList) ? 1 : 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is mEmptyType: 0 inflates an order row, any other value inflates the empty
        // layout.
        if (viewType == 0) {
            return new ServiceInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_service_info_item, parent, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Every position gets the same value here, so rows never mix types within one list.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            final ServiceInfoHolder infoHolder = (ServiceInfoHolder) holder;
            View vLine = infoHolder.v_line;
            // Only the last row hides its divider; with 3 orders lastIndex is 2, so row 2 hides it
            // and rows 0 and 1 show it.
            int lastIndex = mList.size() - 1;
            if (position == lastIndex) {
                vLine.setVisibility(View.INVISIBLE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            // Holders are recycled, so a grey tint left by an op-icon tap or a press is reset to
            // white on every bind.
            infoHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            // The position captured at bind time goes to iOnClickReAlone with type 1; the row
            // stays grey until the next bind or touch release.
            infoHolder.iv_op.setOnClickListener(v -> {
                if (iOnClickOrder != null) {
                    infoHolder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    iOnClickOrder.iOnClickReAlone(infoHolder.iv_op, 1, position);
                }
            });

            // The field holds a JSON array of strings that Gson parses and joins with ", ", so
            // ["A","B"] becomes "A, B".
            String serviceBaseNameItem = mList.get(position).serviceBaseNameItem;
            if (!X3StringUtils.isEmpty(serviceBaseNameItem)) {
                Gson gson = new Gson();
                List<String> itemList = gson.fromJson(serviceBaseNameItem, new TypeToken<List<String>>() {
                }.getType());
                // Starts empty, so a parsed array with no entries sets an empty title.
                String allItemStr = "";
                if (!X3StringUtils.isListEmpty(itemList)) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (i == 0) {
                            allItemStr = itemList.get(i);
                        } else {
                            allItemStr = allItemStr + ", " + itemList.get(i);
                        }
                    }
                }
                infoHolder.tv_title.setText(allItemStr);
            }
            //工单工单状态
            if (mList.get(position).workBaseId == 0) {
                //工单还未创建
                infoHolder.tv_status.setText(mContext.getString(R.string.not_arrange_work));
                // The op icon shows for orders not yet created, and otherwise only for finished
                // orders when isDetection is true.
                infoHolder.iv_op.setVisibility(View.VISIBLE);
                infoHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.bg_F64444));
            } else {
                // status is a long cast to int: 0 not started, 1 ongoing, 2 finished, and any
                // other value is shown as cancelled.
                long status = mList.get(position).status;
                // Hidden first; only case 2 shows it again, and only in detection mode.
                infoHolder.iv_op.setVisibility(View.GONE);
                switch ((int) status) {
                    case 0:
                        infoHolder.tv_status.setText(mContext.getString(R.string.x3_no_start));
                        infoHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.bg_B1B3BD));
                        break;
                    case 1:
                        infoHolder.tv_status.setText(mContext.getString(R.string.x3_ongoing));
                        infoHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.bg_0077FF));
                        break;
                    case 2:
                        infoHolder.tv_status.setText(mContext.getString(R.string.x3_finish));
                        infoHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.c18));
                        if (isDetection) {
                            infoHolder.iv_op.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        infoHolder.tv_status.setText(mContext.getString(R.string.x3_already_cancel));
                        infoHolder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.bg_B1B3BD));
                        break;
                }
            }
            //分配技师
            List<ServiceInfoBean.StaffBaseBean> staffBaseList = mList.get(position).staffBaseList;
            // Each pass writes to the same avatar and name views, so with staff A then B the row
            // ends up showing B.
            if (!X3StringUtils.isListEmpty(staffBaseList)) {
                infoHolder.ll_staff_num.setVisibility(View.VISIBLE);
                for (int i = 0; i < staffBaseList.size(); i++) {
                    X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(staffBaseList.get(i).imgUrl), infoHolder.rv_staff, R.mipmap.x3_car_owner_header);
                    infoHolder.tv_staff_name.setText("" + staffBaseList.get(i).name);
                    infoHolder.tv_staff.setText(R.string.set_work_staff);
                }
            } else {
                // With no staff, the avatar becomes the add-technician icon and the name is
                // cleared.
                infoHolder.rv_staff.setImageResource(R.mipmap.x3_alone_add_tech);
                infoHolder.tv_staff.setText(R.string.x3_alone_add_person);
                infoHolder.tv_staff_name.setText("");
            }

        } else {
            // The placeholder image and message depend on isDetection, which is set along with the
            // list.
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.iv_empty.setImageResource(R.mipmap.x3_home_no_order);
            emptyHolder.tv_empty.setText(isDetection ? mContext.getString(R.string.not_have_alone_order) : mContext.getString(R.string.not_have_work_order));
            // A 100dp square image, 30dp below the top and centred horizontally; -1 is the value
            // RelativeLayout treats as true for a rule.
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(X3ScreenUtils.dipToPx(100, mContext), X3ScreenUtils.dipToPx(100, mContext));
            imgParams.topMargin = X3ScreenUtils.dipToPx(30, mContext);
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            emptyHolder.iv_empty.setLayoutParams(imgParams);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
        }
    }

    /**
     * Null until setiOnClickOrder is called; every call site checks for null first.
     */
    IOnClickOrder iOnClickOrder;

    /**
     * Callbacks: open an order by id, the op icon's tap, report for finished orders, staff
     * reassignment, and creating an order not yet saved.
     */
    public interface IOnClickOrder {
        void iOnClickOrder(long workBaseId, boolean isDetection);

        void iOnClickReAlone(View parent, long type, int position);

        void iOnJumpToReport(ServiceInfoBean.WorkBaseBean bean, boolean isDetection);

        void iOnAssignStaff(ServiceInfoBean.WorkBaseBean bean);

        void iOnSaveWork(ServiceInfoBean.WorkBaseBean bean);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ServiceInfoAdapter setiOnClickOrder(IOnClickOrder iOnClickOrder) {
        this.iOnClickOrder = iOnClickOrder;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position; the whole list is either order rows or one placeholder.
        return mEmptyType;
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder row exists.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    /**
     * Views are looked up once per holder; the listeners set here resolve the bean from mList at
     * tap time through getAbsoluteAdapterPosition.
     */
    class ServiceInfoHolder extends RecyclerView.ViewHolder {
        TextView tv_status, tv_title;

        ImageView iv_op;

        RoundImageView rv_staff;
        View v_line;

        LinearLayout ll_staff_num;

        TextView tv_staff_name;
        TextView tv_staff;

        public ServiceInfoHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_staff_num = itemView.findViewById(R.id.ll_staff_num);
            tv_staff = itemView.findViewById(R.id.tv_staff);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_op = itemView.findViewById(R.id.iv_op);
            v_line = itemView.findViewById(R.id.v_line);
            tv_staff = itemView.findViewById(R.id.tv_staff);
            rv_staff = itemView.findViewById(R.id.rv_staff);
            tv_staff_name = itemView.findViewById(R.id.tv_staff_name);
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires; grey on press, white on release or cancel.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            break;
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(v -> {
                // Checks run in order: status 3 is ignored, then workBaseId 0 goes to iOnSaveWork,
                // status 2 to iOnJumpToReport, and anything else to iOnClickOrder; an order with
                // id 0 and status 3 does nothing.
                ServiceInfoBean.WorkBaseBean infoBean = mList.get(getAbsoluteAdapterPosition());
                if (infoBean.status == 3) {
                    return;
                }
                if (infoBean.workBaseId == 0) {
                    //工单未创建
                    if (iOnClickOrder != null) {
                        iOnClickOrder.iOnSaveWork(infoBean);
                    }
                    return;
                }
                if (infoBean.status == 2) {
                    //工单已结束--跳转报告页面
                    if (iOnClickOrder != null) {
                        iOnClickOrder.iOnJumpToReport(mList.get(getAbsoluteAdapterPosition()), isDetection);
                    }
                    return;
                }
                if (iOnClickOrder != null) {
                    iOnClickOrder.iOnClickOrder(infoBean.workBaseId, isDetection);
                }
            });

            // Having its own click listener, the staff area takes its touches itself, so the row's
            // tint is repeated here to show the press.
            ll_staff_num.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            break;
                    }
                    return false;
                }
            });

            ll_staff_num.setOnClickListener(v -> {
                ServiceInfoBean.WorkBaseBean infoBean = mList.get(getAbsoluteAdapterPosition());
                // Staff reassignment is offered only for orders not started or ongoing; taps on
                // any other status do nothing.
                if (infoBean.status == 0 || infoBean.status == 1) {
                    //重新分配按钮
                    if (iOnClickOrder != null) {
                        iOnClickOrder.iOnAssignStaff(infoBean);
                    }
                }

            });


        }
    }

    /**
     * Holds the placeholder's image and text, which onBindViewHolder sizes and fills.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;
        ImageView iv_empty;


        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            iv_empty = itemView.findViewById(R.id.iv_empty);
        }
    }

}
