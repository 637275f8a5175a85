/*
 * Shows a task list in one RecyclerView: pending tasks first, then one toggle row, then completed
 * tasks; the toggle row and completed section appear only when the completed list is non-empty.
 * changeTask swaps in both lists from a MapToDoList, and each row index is mapped back to one of
 * the two lists using noList's size. The shared isShow flag, flipped by the toggle row, decides
 * whether completed rows are laid out or collapsed to zero height. Taps on a task's status icon,
 * delete button or body go to the IOnTaskChange listener with the task id; only delete also
 * changes the lists here.
 */
package com.belvivia.mechanic_base.adapter.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.task.MapToDoList;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class X3MyCrmTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SaveTodoBean> noList;
    private List<SaveTodoBean> finishList;
    /**
     * View type of the single toggle row between pending and completed tasks; every other row uses
     * CUSTOM_TYPE.
     */
    private final int FINISH_TYPE = 1;
    private final int CUSTOM_TYPE = 0;
    /**
     * Whether completed rows are expanded; starts false, so they stay collapsed until the toggle
     * row is tapped.
     */
    private boolean isShow;
    private final Drawable up;
    private final Drawable down;

    public X3MyCrmTaskAdapter(Context mContext) {
        this.mContext = mContext;
        noList = new ArrayList<>();
        finishList = new ArrayList<>();
        // Bounds are set here because setCompoundDrawables draws with the drawable's existing
        // bounds, so arrows without bounds would not show.
        up = ContextCompat.getDrawable(mContext, R.mipmap.x3_up);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        down = ContextCompat.getDrawable(mContext, R.mipmap.x3_down);
        down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());

        // Captures the current time once, as text. The value does not advance while this adapter
        // exists.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat_ymd =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        today = simpleDateFormat_ymd.format(date);
    }

    /**
     * Replaces both lists and rebinds every row. The adapter keeps the list objects it is given,
     * and the delete handler removes entries from them directly.
     */
    public void changeTask(MapToDoList list) {
        this.noList = list.getUnDoList();
        this.finishList = list.getCompleteList();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FINISH_TYPE gets the toggle-row layout. Pending and completed tasks share the task
        // layout.
        if (viewType == FINISH_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.x3_task_finish_item, parent, false);
            return new MyFinishTaskHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.x3_task_visit_adapter, parent, false);
            return new MyTaskViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == FINISH_TYPE) {
            MyFinishTaskHolder myFinishTaskHolder = (MyFinishTaskHolder) holder;
            String title = "";
            // Expanded state shows a blue label, a visible marker view and an up arrow. Collapsed
            // state shows grey text, an invisible marker and a down arrow.
            if (isShow) {
                title = mContext.getString(R.string.x3_task_hide);
                myFinishTaskHolder.tv_finish.setTextColor(Color.parseColor("#0077FF"));
                myFinishTaskHolder.v_show.setVisibility(View.VISIBLE);
                myFinishTaskHolder.tv_finish.setCompoundDrawables(null, null, up, null);
            } else {
                title = mContext.getString(R.string.x3_task_show);
                myFinishTaskHolder.tv_finish.setTextColor(Color.parseColor("#666666"));
                myFinishTaskHolder.v_show.setVisibility(View.INVISIBLE);
                myFinishTaskHolder.tv_finish.setCompoundDrawables(null, null, down, null);
            }
            myFinishTaskHolder.tv_finish.setText(title);

            myFinishTaskHolder.tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag and rebinds from this row onward, so completed rows
                    // pick up their new height and visibility.
                    isShow = !isShow;
                    notifyItemRangeChanged(position, getItemCount());
                }
            });
        } else {
            final MyTaskViewHolder myTaskViewHolder = (MyTaskViewHolder) holder;
            // p is the index into whichever list backs this row. For pending tasks it stays equal
            // to position.
            int p = position;
            String content = "";
            String time = "";
            String name = "";
            List<String> carNumList = new ArrayList<>();
            String priority = "";
            long id = 0;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) myTaskViewHolder.itemView.getLayoutParams();
            // Positions above noList.size() are completed tasks, because noList.size() itself is
            // the toggle row.
            if (position > noList.size()) {
                // Collapsed completed rows get zero height and GONE, so they take no space while
                // still bound. The last expanded row gets a 20dp bottom margin.
                if (isShow) {
                    myTaskViewHolder.itemView.setVisibility(View.VISIBLE);
                    if (position == getItemCount() - 1) {
                        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
                    } else {
                        layoutParams.bottomMargin = 0;
                    }
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    layoutParams.height = 0;
                    myTaskViewHolder.itemView.setVisibility(View.GONE);
                    layoutParams.bottomMargin = 0;
                }
                // Skips the pending rows and the toggle row. With 3 pending tasks, position 4 maps
                // to finishList index 0.
                p = position - noList.size() - 1;
                content = finishList.get(p).content + "";
                time = finishList.get(p).remindTime;
                name = finishList.get(p).carOwnerUserName;
                carNumList = finishList.get(p).carNumList;
                priority = finishList.get(p).priorityLevel + "";
                id = finishList.get(p).id;
                myTaskViewHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_select);
            } else {
                // A pending row gets the 20dp bottom margin only when it is the last row overall,
                // which happens only when there are no completed tasks.
                if (!X3StringUtils.isListEmpty(finishList) || position != getItemCount() - 1) {
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
                }
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                myTaskViewHolder.itemView.setVisibility(View.VISIBLE);

                content = noList.get(position).content + "";
                time = noList.get(position).remindTime;
                name = noList.get(position).carOwnerUserName;
                carNumList = noList.get(position).carNumList;
                priority = noList.get(position).priorityLevel + "";
                id = noList.get(position).id;
                myTaskViewHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_unsele);
            }
            // Applied on every bind because a recycled holder may still carry the zero height of a
            // collapsed row.
            myTaskViewHolder.itemView.setLayoutParams(layoutParams);
            myTaskViewHolder.tv_title.setText(content);
            // Without a reminder time, the notice line is hidden and the background cleared.
            // Otherwise the time is formatted for display and compared with the constructor's
            // time, and a false result turns the notice red and tints the row.
            if (X3StringUtils.isEmpty(time)) {
                myTaskViewHolder.tv_notice.setVisibility(View.GONE);
                myTaskViewHolder.rl_main.setBackgroundColor(Color.TRANSPARENT);
            } else {
                myTaskViewHolder.tv_notice.setVisibility(View.VISIBLE);
                String showTime = X3DateUtils.LongDateWithTime(time);
                myTaskViewHolder.tv_notice.setText(mContext.getString(R.string.x3_notice_me) + "：" + showTime);
                boolean isTime = X3TimeUtils.getNewTimeCompareSize(today, time);
                if (!isTime) {
                    myTaskViewHolder.tv_notice.setTextColor(Color.parseColor("#F64458"));
                    myTaskViewHolder.rl_main.setBackgroundColor(Color.parseColor("#40F64458"));
                } else {
                    myTaskViewHolder.rl_main.setBackgroundColor(Color.TRANSPARENT);
                    myTaskViewHolder.tv_notice.setTextColor(Color.parseColor("#666666"));
                }
            }
            // Joins the plate numbers with commas, so [A, B] gives "A, B". The result is then
            // wrapped in full-width parentheses after the owner name.
            String carNumStr = "";
            if (!X3StringUtils.isListEmpty(carNumList)) {
                for (int k = 0; k < carNumList.size(); k++) {
                    if (k == 0) {
                        carNumStr = carNumList.get(k);
                    } else {
                        carNumStr = carNumStr + ", " + carNumList.get(k);
                    }
                }
            }
            String str = "";
            if (!X3StringUtils.isEmpty(carNumStr)) {
                str = "（" + carNumStr + "）";
            }
            if (X3StringUtils.isEmpty(name)) {
                name = "";
            }
            myTaskViewHolder.tv_user.setText(mContext.getString(R.string.x3_user_title) + "：" + name + str);
            // The user line is hidden only when both the owner name and the plate text are empty.
            if (X3StringUtils.isEmpty(name) && X3StringUtils.isEmpty(str)) {
                myTaskViewHolder.tv_user.setVisibility(View.GONE);
            } else {
                myTaskViewHolder.tv_user.setVisibility(View.VISIBLE);
            }

            // priority comes from priorityLevel + "", so a null level becomes "null". That matches
            // neither value and hides the priority line.
            if ("LEVEL_MI".equals(priority)) {
                myTaskViewHolder.tv_notify.setVisibility(View.VISIBLE);
                myTaskViewHolder.tv_notify.setText(Html.fromHtml(mContext.getString(R.string.x3_priority) + "：<font color='#FFC602'>" + mContext.getString(R.string.x3_urgency) + "</font>"));
            } else if ("LEVEL_HI".equals(priority)) {
                myTaskViewHolder.tv_notify.setVisibility(View.VISIBLE);
                myTaskViewHolder.tv_notify.setText(Html.fromHtml(mContext.getString(R.string.x3_priority) + "：<font color='#F64458'>" + mContext.getString(R.string.x3_more_urgency) + "</font>"));
            } else {
                myTaskViewHolder.tv_notify.setVisibility(View.GONE);
            }

            final long finalId = id;
            final int finalP = p;
            // Pending rows get a handler that completes the task; completed rows get one that
            // cancels completion. Each shows the new icon at once and leaves moving the task
            // between lists to the listener.
            if (position < noList.size()) {
                // 完成待办
                myTaskViewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myTaskViewHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_select);
                        if (iOnTaskChange != null) {
                            iOnTaskChange.iOnTaskComplete(finalId);
                        }
                    }
                });
            } else {
                myTaskViewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myTaskViewHolder.iv_select.setImageResource(R.mipmap.x3_iv_task_status_unsele);
                        if (iOnTaskChange != null) {
                            iOnTaskChange.iOnCancelComplete(finalId);
                        }
                    }
                });
            }

            // Delete notifies the listener first, then removes the entry itself and rebinds all
            // rows. Pending rows are removed by the bound position from noList, completed rows by
            // the mapped index finalP from finishList.
            myTaskViewHolder.tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnTaskChange != null) {
                        iOnTaskChange.iOnTaskDelete(finalId);
                    }
                    if (position < noList.size()) {
                        noList.remove(position);
                    } else {
                        finishList.remove(finalP);
                    }
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                }
            });

            myTaskViewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOnTaskChange != null) {
                        iOnTaskChange.iOnTaskCheck(finalId);
                    }
                }
            });
        }
    }

    /**
     * Only the index equal to noList.size() is the toggle row. getItemCount leaves that index out
     * when there are no completed tasks, so it is then never requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == noList.size()) {
            return FINISH_TYPE;
        }
        return CUSTOM_TYPE;
    }

    @Override
    public int getItemCount() {
        // With completed tasks, the count adds one for the toggle row: 3 pending and 2 completed
        // give 6 rows. With none, only pending rows are counted.
        return finishList != null && finishList.size() != 0 ? noList.size() + finishList.size() + 1 : noList.size();
    }

    /**
     * Holds the toggle row's label, which also carries the arrow, and the marker view shown while
     * expanded.
     */
    class MyFinishTaskHolder extends RecyclerView.ViewHolder {
        TextView tv_finish;
        View v_show;

        public MyFinishTaskHolder(View itemView) {
            super(itemView);
            tv_finish = itemView.findViewById(R.id.tv_finish);
            v_show = itemView.findViewById(R.id.v_show);
        }
    }

    /**
     * Holds the views a task row binds: title, reminder, user, priority, status icon, delete
     * button and clickable body.
     */
    class MyTaskViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_notice, tv_user, tv_notify, tv_right;
        ImageView iv_select;
        View v_line;
        RelativeLayout rl_main;
        SwipeItemLayout sl_view;

        public MyTaskViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_user = itemView.findViewById(R.id.tv_user);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            tv_notify = itemView.findViewById(R.id.tv_notify);
            v_line = itemView.findViewById(R.id.v_line);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_right = itemView.findViewById(R.id.tv_right);
            rl_main = itemView.findViewById(R.id.rl_main);
            sl_view = itemView.findViewById(R.id.sl_view);
        }
    }

    /**
     * Time text from the constructor, used in every reminder comparison.
     */
    private final String today;
    /**
     * Optional; every click handler checks it for null before calling it.
     */
    IOnTaskChange iOnTaskChange;

    public void setiOnTaskChange(IOnTaskChange iOnTaskChange) {
        this.iOnTaskChange = iOnTaskChange;
    }

    /**
     * Callbacks carrying the id of the task a row was bound to: complete, cancel completion, body
     * tap and delete.
     */
    public interface IOnTaskChange {
        void iOnTaskComplete(long id);

        void iOnCancelComplete(long id);

        void iOnTaskCheck(long id);

        void iOnTaskDelete(long id);
    }
}
