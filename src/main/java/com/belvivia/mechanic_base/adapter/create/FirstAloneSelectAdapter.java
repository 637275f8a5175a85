/*
 * Lists question beans as rows with an icon and a label, and can add one extra "add" row at the
 * end. With type 0, each row has a delete icon that removes it. With any other type, tapping a row
 * toggles its selected flag and reports every selected bean to the listener. The add row reports
 * the type and the url given to changeData. changeData reports an empty selection only if the
 * listener is already set.
 */
package com.belvivia.mechanic_base.adapter.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstAloneSelectAdapter extends RecyclerView.Adapter<FirstAloneSelectAdapter.FirstAloneHolder> {

    private Context mContext;
    private List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> mList;
    private boolean isAdd;
    /**
     * Any value other than 0 switches rows to select mode; the value also picks the add row's
     * label.
     */
    private int type; // 0: 故障灯

    public FirstAloneSelectAdapter(Context context, int type, boolean isAdd) {
        this.mContext = context;
        this.type = type;
        this.isAdd = isAdd;
        this.mList = new ArrayList<>();
    }

    /**
     * Stores the list by reference and the url for later add clicks. It then reports an empty
     * selection, because the new data starts with nothing picked in this session.
     */
    public void changeData(List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> list, String url) {
        this.mList = list;
        this.url = url;
        if (iOnClickFirstAlone != null) {
            iOnClickFirstAlone.iOnClickSelectThing(new ArrayList<>());
        }
        notifyDataSetChanged();
    }

    public List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> getmList() {
        return mList;
    }

    /**
     * Returns a new list holding the selected beans in list order, or an empty list when
     * isListEmpty reports mList empty.
     */
    public List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> getSelectList() {
        List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> list = new ArrayList<>();
        if (X3StringUtils.isListEmpty(mList)) {
            return list;
        }
        for (DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean : mList) {
            if (!bean.selected) {
                continue;
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * The new bean's index is size minus one; when isAdd is set, the add row moves down one place
     * below it.
     */
    public void addFirstAloneData(DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean) {
        mList.add(bean);
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public FirstAloneSelectAdapter.FirstAloneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirstAloneSelectAdapter.FirstAloneHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_first_alone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FirstAloneSelectAdapter.FirstAloneHolder holder, final int position) {
        // The add row sits at index mList.size(), which has no bean, so it must be handled before
        // any mList.get. With 3 beans and isAdd, position 3 is the add row.
        if (isAdd && position == getItemCount() - 1) {
            holder.iv_icon.setImageResource(R.mipmap.x3_iv_tab_task);
            holder.tv_title.setText(type == 0 ? mContext.getString(R.string.x3_add_error_light) : mContext.getString(R.string.x3_add_rich_thing));
            holder.iv_select.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(view -> {
                if (iOnClickFirstAlone != null) {
                    iOnClickFirstAlone.iOnClickAddThing(type, url);
                }
            });
        } else {
            holder.iv_select.setVisibility(View.VISIBLE);
            // An empty iconUrl falls back to the bean's local resource id, cast to int.
            if (X3StringUtils.isEmpty(mList.get(position).iconUrl)) {
                holder.iv_icon.setImageResource((int) mList.get(position).iconRes);
            } else {
                X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).iconUrl), holder.iv_icon, 0);
            }
            String answer = mList.get(position).answer;
            if (answer.contains("\\.")) {
                String[] temp = answer.split("\\.");
                holder.tv_title.setText("" + temp[1].trim());
            } else if (answer.contains("_")) {
                String[] temp = answer.split("_");
                holder.tv_title.setText("" + temp[1].trim());
            } else {
                holder.tv_title.setText(answer);
            }
            if (type == 0) {
                holder.itemView.setOnClickListener(null);
                holder.iv_select.setImageResource(R.mipmap.x3_icon_delete);
                holder.iv_select.setOnClickListener(view -> {
                    // The removal uses the holder's current adapter position, so rows that were
                    // not rebound after an earlier removal still remove their own item.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mList.remove(pos);
                    notifyItemRemoved(pos);
                    notifyItemChanged(pos, mList.size() - pos);
                });
            } else {
                // The icon shows the selected state. Tapping it forwards to the row's click, so
                // both spots toggle the same way.
                holder.iv_select.setImageResource(mList.get(position).selected ? R.mipmap.select_icon : R.mipmap.no_select_icon);
                holder.iv_select.setOnClickListener(view -> {
                    holder.itemView.performClick();
                });
                holder.itemView.setOnClickListener(view -> {
                    // Toggles the bean and puts it back at the same index, so order is kept, then
                    // rebinds only that row. The whole selection is then rebuilt: with A, B, C and
                    // B selected, tapping C reports [B, C].
                    DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean bean = mList.get(position);
                    mList.remove(position);
                    bean.selected = !bean.selected;
                    mList.add(position, bean);
                    notifyItemChanged(position);
                    List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> list = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).selected) {
                            list.add(mList.get(i));
                        }
                    }
                    if (iOnClickFirstAlone != null) {
                        iOnClickFirstAlone.iOnClickSelectThing(list);
                    }
                });
            }
        }
    }

    /**
     * Receives selection and add events; while it is null, those events are dropped.
     */
    FirstAloneSelectAdapter.IOnClickFirstAlone iOnClickFirstAlone;
    /**
     * Passed back with every add-row click.
     */
    private String url;

    public FirstAloneSelectAdapter setiOnClickFirstAlone(FirstAloneSelectAdapter.IOnClickFirstAlone iOnClickFirstAlone) {
        this.iOnClickFirstAlone = iOnClickFirstAlone;
        return this;
    }

    @Override
    public int getItemCount() {
        // Counts one extra row for the add entry when isAdd is set: 3 beans give 4 rows.
        return isAdd ? mList.size() + 1 : mList.size();
    }

    class FirstAloneHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon, iv_select;
        TextView tv_title;

        public FirstAloneHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface IOnClickFirstAlone {
        void iOnClickSelectThing(List<DetectionNewBean.QuestionToItemDetectionBean.QuestionListBean> list);

        void iOnClickAddThing(int type, String url);
    }
}
