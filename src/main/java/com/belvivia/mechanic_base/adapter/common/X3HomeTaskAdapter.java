/*
 * Drives a RecyclerView of to-do tasks in one of three states chosen for the whole list by
 * mEmptyType: task rows (0), a single empty placeholder (1) or a single loading row (2). The
 * adapter starts in the loading state until changeHomeTask supplies data. changeHomeTask replaces
 * the list, stamps the current time used to judge reminders, and collapses the rows after
 * addIndex; changeExpand later toggles those rows and re-binds only that tail range. Bound rows
 * forward taps to the optional IOnShowTask listener, and isGroupHead, getGroupName and isComplete
 * read the same list by position.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class X3HomeTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SaveTodoBean> mList;
    /**
     * 数据0，空布局1，加载中2
     */
    private int mEmptyType;
    /**
     * Timestamp formatted at the last changeHomeTask call; reminder times are compared against it,
     * so it does not move forward until the data is replaced again.
     */
    private String today;

    /**
     * Bounds are set once in the constructor because setCompoundDrawables draws nothing for a
     * drawable whose bounds are not set.
     */
    private final Drawable notComplete;
    private final Drawable complete;
    private boolean isWhite;

    /**
     * Position of the row that shows the add-task entry; rows up to it show when they have
     * content, rows after it only while isExpand is true.
     */
    private int addIndex;
    private boolean isExpand;

    /**
     * Every click handler checks this for null, so taps do nothing until setiOnShowTask is called.
     */
    IOnShowTask iOnShowTask;

    /**
     * The list starts empty with type 2, so getItemCount returns 1 and a single loading row shows
     * before any data arrives.
     */
    public X3HomeTaskAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();

        notComplete = mContext.getResources().getDrawable(R.mipmap.x3_task_not_complete_time);
        notComplete.setBounds(0, 0, notComplete.getMinimumWidth(), notComplete.getMinimumHeight());
        complete = mContext.getResources().getDrawable(R.mipmap.x3_task_complete_time);
        complete.setBounds(0, 0, complete.getMinimumWidth(), complete.getMinimumHeight());

        mEmptyType = 2;
    }

    /**
     * 改变任务布局
     *
     * @param list
     * @param isWhite
     */
    public void changeHomeTask(List<SaveTodoBean> list, boolean isWhite, int addIndex) {
        // The caller's list is kept by reference, so a later addHomeTask appends into that same
        // list.
        mList = list;
        this.isWhite = isWhite;
        this.addIndex = addIndex;

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.today = df.format(date);

        // A list that isListEmpty reports as empty switches to the placeholder type 1; anything
        // else shows data rows.
        mEmptyType = X3StringUtils.isListEmpty(list) ? 1 : 0;
        notifyDataSetChanged();

        // Runs after the full refresh so each new data set starts collapsed; it also notifies the
        // range from addIndex to the end a second time.
        changeExpand(false);
    }

    public int getAddIndex() {
        return addIndex;
    }


    /**
     * 刷新任务布局
     *
     * @param list
     */
    public void addHomeTask(List<SaveTodoBean> list) {
        // Appends into the current list and then re-derives the empty or data state from the
        // combined contents.
        mList.addAll(list);

        mEmptyType = X3StringUtils.isListEmpty(mList) ? 1 : 0;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0, and any type not matched here, inflates the task row layout.
        switch (viewType) {
            case 1:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_home_task_item, parent, false));
            case 2:
                return new X3LoadingHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_loading_item, parent, false));
        }
        return new HomeTaskHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_task_item_layout, parent, false));
    }

    /**
     * Only the tail is re-bound because onBindViewHolder reads isExpand only for positions past
     * addIndex; with 10 items and addIndex 3, positions 3 to 9 (7 items) are notified.
     */
    public void changeExpand(boolean isExpand) {
        this.isExpand = isExpand;
        if (mList == null) {
            return;
        }
        notifyItemRangeChanged(addIndex, mList.size() - addIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every position shares the type mEmptyType, so a bind either renders a task or wires the
        // placeholder; the loading row gets no binding.
        switch (getItemViewType(position)) {
            /**
             * 数据
             */
            case 0:
                HomeTaskHolder homeTaskHolder = (HomeTaskHolder) holder;
                homeTaskHolder.itemView.setBackgroundColor(isWhite ? Color.WHITE : Color.TRANSPARENT);

                // Rows up to and including addIndex show whenever their content is non-empty;
                // later rows follow the expand flag whatever their content.
                if (position <= addIndex) {
                    homeTaskHolder.rl_task.setVisibility(X3StringUtils.isEmpty(mList.get(position).content) ? View.GONE : View.VISIBLE);
                } else {
                    homeTaskHolder.rl_task.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                }

                homeTaskHolder.tv_content.setTextColor(Color.parseColor(
                        mList.get(position).isComplete ? "#B1B3BD" : "#313340"));
                // setFlags replaces all paint flags, so completed rows carry only strike-through
                // and other rows have every flag cleared, which also drops strike-through left on
                // a recycled holder.
                homeTaskHolder.tv_content.getPaint().setFlags(
                        mList.get(position).isComplete ? Paint.STRIKE_THRU_TEXT_FLAG : 0);

                // Only the addIndex row shows the add entry, and that row hides its divider
                // instead.
                homeTaskHolder.ll_add.setVisibility(position == addIndex ? View.VISIBLE : View.GONE);
                homeTaskHolder.v_line.setVisibility(position == addIndex ? View.GONE : View.VISIBLE);

                /**
                 * 任务内容
                 */
                if (!X3StringUtils.isEmpty(mList.get(position).content)) {
                    String kuang = mList.get(position).content;

                    // Highlight markers become font tags so Html.fromHtml colours the marked text;
                    // "oil <em>change</em>" shows "change" in the highlight colour.
                    kuang = kuang.replaceAll("<em>", "<font color='#0077FF'>");
                    kuang = kuang.replaceAll("</em>", "</font>");

                    // The flags overload of fromHtml exists only from API 24 (N); older devices
                    // use the single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        homeTaskHolder.tv_content.setText(Html.fromHtml(kuang, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        homeTaskHolder.tv_content.setText(Html.fromHtml(kuang));
                    }
                } else {
                    // Empty content is set as plain text without HTML processing.
                    homeTaskHolder.tv_content.setText("" + mList.get(position).content);
                }

                // Completion outranks priority: a completed task always gets the complete icon,
                // otherwise LEVEL_MI and LEVEL_HI get their own icons and any other value, null
                // included, gets the normal one.
                String level = mList.get(position).priorityLevel;
                /**
                 * 任务完成
                 */
                if (mList.get(position).isComplete) {
                    homeTaskHolder.iv_status.setImageResource(R.mipmap.x3_task_complete);
                } else {
                    if ("LEVEL_MI".equals(level)) {
                        homeTaskHolder.iv_status.setImageResource(R.mipmap.x3_task_mi);
                    } else if ("LEVEL_HI".equals(level)) {
                        homeTaskHolder.iv_status.setImageResource(R.mipmap.x3_task_hi);
                    } else {
                        homeTaskHolder.iv_status.setImageResource(R.mipmap.x3_task_normal);
                    }
                }

                /**
                 * 任务时间
                 */
                String time = mList.get(position).remindTime;

                // Rows without a reminder time hide the time line entirely.
                homeTaskHolder.tv_time.setVisibility(X3StringUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
                if (!X3StringUtils.isEmpty(time)) {
                    String showTime = X3DateUtils.HomeLongDateWithTime(time, mContext);
                    homeTaskHolder.tv_time.setText(String.format(mContext.getString(R.string.task_remind_time), showTime));

                    // Completed tasks use the muted colour; incomplete ones for which
                    // getNewTimeCompareSize(today, time) returns false get the alert colour with
                    // the complete drawable, and the rest look like completed rows.
                    if (mList.get(position).isComplete) {
                        homeTaskHolder.tv_time.setTextColor(Color.parseColor("#B1B3BD"));
                        homeTaskHolder.tv_time.setCompoundDrawables(notComplete, null, null, null);
                    } else if (!X3TimeUtils.getNewTimeCompareSize(today, time)) {
                        homeTaskHolder.tv_time.setTextColor(Color.parseColor("#F64458"));
                        homeTaskHolder.tv_time.setCompoundDrawables(complete, null, null, null);
                    } else {
                        homeTaskHolder.tv_time.setTextColor(Color.parseColor("#B1B3BD"));
                        homeTaskHolder.tv_time.setCompoundDrawables(notComplete, null, null, null);
                    }
                }

                //服务的车主
                String user = mList.get(position).carOwnerUserName;
                // A null or empty owner name becomes "" so the view is hidden and a recycled
                // holder never keeps an older name.
                if (X3StringUtils.isEmpty(user)) {
                    user = "";
                }

                homeTaskHolder.tv_user.setVisibility(X3StringUtils.isEmpty(user) ? View.GONE : View.VISIBLE);
                homeTaskHolder.tv_user.setText(user);

                // A row tap passes the task id; the add entry and the empty placeholder pass 0 to
                // the same callback instead.
                holder.itemView.setOnClickListener(v -> {
                    if (null != iOnShowTask) {
                        iOnShowTask.iOnShowOrCreateTask(mList.get(position).id);
                    }
                });

                homeTaskHolder.ll_add.setOnClickListener(v -> {
                    if (null != iOnShowTask) {
                        iOnShowTask.iOnShowOrCreateTask(0);
                    }
                });

                // Reports the current completion flag with the id; the adapter does not flip the
                // flag itself, so the list has to be supplied again to show the new state.
                homeTaskHolder.rl_status.setOnClickListener(v -> {
                    if (null != iOnShowTask) {
                        iOnShowTask.iOnIsCompleteTask(mList.get(position).isComplete, mList.get(position).id);
                    }
                });

                break;
            /**
             * 空布局
             */
            case 1:
                ((EmptyHolder) holder).rl_create.setOnClickListener(v -> {
                    if (null != iOnShowTask) {
                        iOnShowTask.iOnShowOrCreateTask(0);
                    }
                });
                break;
        }
    }

    /**
     * Looks up the task row's views once per inflated layout so each bind only sets values.
     */
    public class HomeTaskHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_add;
        View v_line;

        RelativeLayout rl_status;
        ImageView iv_status;

        TextView tv_content;
        TextView tv_time;
        TextView tv_user;

        RelativeLayout rl_task;

        public HomeTaskHolder(@NonNull View itemView) {
            super(itemView);

            ll_add = itemView.findViewById(R.id.ll_add);
            v_line = itemView.findViewById(R.id.v_line);

            rl_status = itemView.findViewById(R.id.rl_status);
            iv_status = itemView.findViewById(R.id.iv_status);

            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_user = itemView.findViewById(R.id.tv_user);
            rl_task = itemView.findViewById(R.id.rl_task);
        }
    }

    /**
     * Holds the create area of the empty placeholder, whose click is wired in onBindViewHolder.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_create;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);

            rl_create = itemView.findViewById(R.id.rl_create);
        }
    }

    /**
     * True at position 0 and wherever groupHeader differs from the previous row, so headers A, A,
     * B give true, false, true; positions past the end give false.
     */
    public boolean isGroupHead(int pos) {
        if (X3StringUtils.isListEmpty(mList)) {
            return false;
        }
        if (pos >= mList.size()) return false;
        if (pos == 0) return true;
        return !getGroupName(pos).equals(getGroupName(pos - 1));
    }

    /**
     * Positions past the end read as not complete.
     */
    public boolean isComplete(int pos) {
        if (pos >= mList.size()) return false;
        return mList.get(pos).isComplete;
    }

    /**
     * Returns "" for an empty list or an index outside 0 to size-1, so isGroupHead can compare
     * neighbours without range checks.
     */
    public String getGroupName(int pos) {
        if (X3StringUtils.isListEmpty(mList)) {
            return "";
        }
        if (pos < mList.size() && pos >= 0) {
            return mList.get(pos).groupHeader;
        }
        return "";
    }

    /**
     * The toggle label follows isExpand, with one string while expanded and another while
     * collapsed.
     */
    public String getCompleteName() {
        if (isExpand) {
            return mContext.getString(R.string.task_gone);
        } else {
            return mContext.getString(R.string.task_list_show);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Reports the full screen width, not the width of the RecyclerView.
     */
    public int getWidth() {
        return X3ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder or loading view.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The position is ignored because the whole list takes one type at a time.
        return mEmptyType;
    }

    public void setiOnShowTask(IOnShowTask iOnShowTask) {
        this.iOnShowTask = iOnShowTask;
    }

    /**
     * 查看、添加及完成任务的回调
     */
    public interface IOnShowTask {
        /**
         * Called with a task id to open, or with 0 from the add entry and the placeholder.
         */
        void iOnShowOrCreateTask(long id);

        void iOnIsCompleteTask(boolean is, long id);
    }
}
