/*
 * Renders plan entries in a RecyclerView in one of three shapes: a single loading row, a single
 * empty row, or one row per entry. A single contentState field decides both the item count and the
 * view type of every position, so all rows on screen share one shape at a time. The activity shows
 * loading with setContentState and hands over results with updateData, which picks content or
 * empty from the list. Row content depends on planType. Clicks go back through OnPlanItemListener
 * with the entry at the clicked position.
 */
package com.belvivia.mechanic_main.mvp.view.plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.adapter.record.X3RecordListAdapter;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养、服务、建议项目
 */
public class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference as passed to updateData; the adapter does not copy it.
     */
    private List<PlanListBean> planList;
    private int planType;//1、保养项目 2、服务项目 3、建议项目
    private int contentState;// 0: content, 1: empty, 2: loading

    public PlanListAdapter(Context context, int planType) {
        this.context = context;
        this.planType = planType;
        planList = new ArrayList<>();
        // Starts in loading state, so the first layout shows one loading row before any data
        // arrives.
        contentState = 2;
    }

    public void updateData(List<PlanListBean> planList, int planType) {
        this.planList = planList;
        this.planType = planType;
        // An empty list, as judged by X3StringUtils.isListEmpty, gives state 1 and one empty row;
        // otherwise state 0 gives one row per entry.
        contentState = X3StringUtils.isListEmpty(planList) ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Any state can be forced; the activity uses 2 to show loading while a new request is pending.
     */
    public void setContentState(int contentState) {
        this.contentState = contentState;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals contentState: 1 builds the empty holder, 2 the loading holder, and any
        // other value a plan row.
        switch (viewType) {
            case 1://空内容
                return new X3RecordListAdapter.EmptyHolder(LayoutInflater.from(context)
                        .inflate(R.layout.x3_empty_record_item, parent, false));
            case 2://加载中
                return new X3LoadingHolder(LayoutInflater.from(context).inflate(R.layout.x3_home_loading_item, parent, false));
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.plan_list_item, parent, false);
                return new PlanViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        //item间距及末位间距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
        // Margins are set on every bind because holders are recycled with their old params. The
        // first row gets none, the last gets 10dp above and below, and the others get 10dp above;
        // with 3 rows that is 0/0, 10/0 and 10/10. A single row counts as first, so it gets no
        // bottom margin.
        if (position == 0) {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        } else if (position == planList.size() - 1) {
            lp.topMargin = X3ScreenUtils.dipToPx(10, context);
            lp.bottomMargin = X3ScreenUtils.dipToPx(10, context);
        } else {
            lp.topMargin = X3ScreenUtils.dipToPx(10, context);
            lp.bottomMargin = 0;
        }
        h.itemView.setLayoutParams(lp);

        int type = getItemViewType(position);
        switch (type) {
            case 0://默认内容显示
                PlanViewHolder holder = (PlanViewHolder) h;
                // planType 1 and any unlisted type, including the 0 given at construction, show a
                // car row; types 2 and 3 show a service row with a round-corner image.
                if (planType == 1) {//车
                    X3GlideNewUtils.loadNormalImage(context,
                            X3StringUtils.getImageUrl(planList.get(position).carBrandImgUrl),
                            holder.icon, R.mipmap.x3_car_icon_no);
                    String brand = X3StringUtils.isEmpty(planList.get(position).carBrandName) ? ""
                            : planList.get(position).carBrandName;
                    String style = X3StringUtils.isEmpty(planList.get(position).carStyleName) ? ""
                            : planList.get(position).carStyleName;
                    String num = X3StringUtils.isEmpty(planList.get(position).carNum) ? ""
                            : planList.get(position).carNum;
                    // With no brand or style only the car number is shown; otherwise brand "X",
                    // style "Y" and number "Z" give "X Y (Z)".
                    holder.titleView.setText(X3StringUtils.isEmpty(brand + style) ? num : (brand + " " + style + " (" + num + ")"));

                    long items = planList.get(position).carMaintenceAmount;
                    holder.contentView.setVisibility(View.VISIBLE);
                    // 0 and 1 use the singular string; larger counts use the plural one.
                    if (items == 0 || items == 1) {
                        holder.contentView.setText(String.format(context.getString(R.string.main_tance_num), items));
                    } else {
                        holder.contentView.setText(String.format(context.getString(R.string.main_tance_nums), items));
                    }
                } else if (planType == 2) {//服务
                    X3GlideNewUtils.loadRoundCornerImage(context,
                            X3StringUtils.getImageUrl(planList.get(position).serviceBaseImgUrl),
                            holder.icon, X3ScreenUtils.dipToPx(6, context), R.mipmap.x3_car_img_bg);
                    String name = X3StringUtils.isEmpty(planList.get(position).serviceBaseName) ? ""
                            : planList.get(position).serviceBaseName;
                    holder.titleView.setText(name);

                    // Here the count is of cars, not of maintenance items.
                    long carNum = planList.get(position).carAmount;
                    holder.contentView.setVisibility(View.VISIBLE);
                    if (carNum == 0 || carNum == 1) {
                        holder.contentView.setText(String.format(context.getString(R.string.car_plan_num), carNum));
                    } else {
                        holder.contentView.setText(String.format(context.getString(R.string.car_plan_nums), carNum));
                    }
                } else if (planType == 3) {//建议
                    X3GlideNewUtils.loadRoundCornerImage(context,
                            X3StringUtils.getImageUrl(planList.get(position).serviceBaseImgUrl),
                            holder.icon, X3ScreenUtils.dipToPx(6, context), R.mipmap.x3_car_img_bg);
                    String name = X3StringUtils.isEmpty(planList.get(position).serviceBaseName) ? ""
                            : planList.get(position).serviceBaseName;
                    holder.titleView.setText(name);

                    List<String> descriptions = planList.get(position).questionBaseDescriptionList;
                    // Visibility is set on every bind because a recycled holder may have been
                    // hidden by an earlier row.
                    holder.contentView.setVisibility(X3StringUtils.isListEmpty(descriptions) ? View.GONE : View.VISIBLE);
                    if (!X3StringUtils.isListEmpty(descriptions)) {
                        String des = "";
                        for (int i = 0; i < descriptions.size(); i++) {
                            // Each description is wrapped in corner brackets and joined with no
                            // separator; for example, ["a","b"] gives "「a」「b」".
                            des += ("「" + descriptions.get(i) + "」");
                        }
                        holder.contentView.setText(String.format(context.getString(R.string.service_recommend), des));
                    }
                } else {//车
                    X3GlideNewUtils.loadNormalImage(context,
                            X3StringUtils.getImageUrl(planList.get(position).carBrandImgUrl),
                            holder.icon, R.mipmap.x3_car_icon_no);
                    String brand = X3StringUtils.isEmpty(planList.get(position).carBrandName) ? ""
                            : planList.get(position).carBrandName;
                    String style = X3StringUtils.isEmpty(planList.get(position).carStyleName) ? ""
                            : planList.get(position).carStyleName;
                    String num = X3StringUtils.isEmpty(planList.get(position).carNum) ? ""
                            : planList.get(position).carNum;
                    holder.titleView.setText(X3StringUtils.isEmpty(brand + style) ? num : (brand + " " + style + " (" + num + ")"));

                    List<String> descriptions = planList.get(position).questionBaseDescriptionList;
                    holder.contentView.setVisibility(X3StringUtils.isListEmpty(descriptions) ? View.GONE : View.VISIBLE);
                    if (!X3StringUtils.isListEmpty(descriptions)) {
                        String des = "";
                        for (int i = 0; i < descriptions.size(); i++) {
                            des += ("「" + descriptions.get(i) + "」");
                        }
                        holder.contentView.setText(String.format(context.getString(R.string.service_recommend), des));
                    }
                }
                // The position is read at click time. It is NO_POSITION while a data change waits
                // for layout, and the click is ignored then.
                holder.itemLayout.setOnClickListener(view -> dispatchItemClick(holder.getAdapterPosition(), view));
                break;
            // The empty state shows one row with a fixed message; the loading row needs no
            // binding.
            case 1:
                ((X3RecordListAdapter.EmptyHolder) h).tv_empty.setText(context
                        .getString(R.string.x3_home_no_select));
                break;
        }
    }

    /**
     * item点击
     */
    private void dispatchItemClick(final int position, View view) {
        // Clicks are skipped when there is no listener or no current position. The adapter's
        // planType is passed along so the receiver knows which shape the row had.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(planList.get(position), planType);
        }
    }

    @Override
    public int getItemCount() {
        // Loading always shows one row. Other states with a non-empty list show one row per entry;
        // otherwise one row.
        int count = 1;
        if (contentState != 2 && !X3StringUtils.isListEmpty(planList)) {
            count = planList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so one list never mixes shapes.
        return contentState;
    }

    class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleView, contentView;
        View divider;
        RelativeLayout visitLayout, itemLayout;

        public PlanViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.v_line);
            visitLayout = (RelativeLayout) itemView.findViewById(R.id.rl_visit);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);

            // Bound once per holder; the entry is looked up at click time, so a recycled holder
            // reports its current row.
            visitLayout.setOnClickListener(view -> onVisitClicked(view));
        }

        private void onVisitClicked(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition can be NO_POSITION, which is -1, during layout changes.
                // The click is ignored then.
                listener.onVisitClick(planList.get(getAdapterPosition()));
            }
        }
    }


    /**
     * Null until setListener is called; while null, row and visit clicks do nothing.
     */
    OnPlanItemListener listener;

    public void setListener(OnPlanItemListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by X3PlanListActivity. onVisitClick fires from the rl_visit area and onItemClick
     * from rl_item.
     */
    public interface OnPlanItemListener {
        //计划项目
        void onItemClick(PlanListBean planBean, int planType);

        //预约回访
        void onVisitClick(PlanListBean planBean);

    }
}
