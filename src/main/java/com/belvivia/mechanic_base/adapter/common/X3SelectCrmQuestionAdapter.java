/*
 * Shows the sub-items of one CRM question as a selectable list and reports selection changes to a
 * listener. changeData loads the rows and pre-selects those that match a saved favorite;
 * isSelelctAll sets every row at once; a row click toggles one row. The per-row flags in sList
 * stay index-aligned with mList, so the two must change together. Selection changes from
 * isSelelctAll or a click produce CarQuestionSelectBean records that pair the adapter's own
 * itemCode and itemName with the row's code and name.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;

import java.util.ArrayList;
import java.util.List;

public class X3SelectCrmQuestionAdapter extends RecyclerView.Adapter<X3SelectCrmQuestionAdapter.SelectCrmQuestionHolder> {
    private Context mContext;
    private List<CrmCarQuetionBean.SubItemList> mList;
    /**
     * Selection flag per row, kept at the same index and size as mList and rebuilt by changeData.
     */
    private List<Boolean> sList;
    private List<CarQuestionSelectBean> selectList;
    /**
     * Row indexes to mark as selected, filled during changeData; it may hold the same index twice,
     * which is harmless because it only ever sets true.
     */
    private List<Integer> posList;
    /**
     * Indexes that the last select-all switched from false to true; getSelectList uses it to
     * report just those rows.
     */
    private List<Integer> addList;
    /**
     * Code and name of the parent question, copied into every reported bean and matched against
     * favorites.
     */
    private String itemCode, itemName;

    public X3SelectCrmQuestionAdapter(Context context, String itemCode, String itemName) {
        this.mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
        posList = new ArrayList<>();
        addList = new ArrayList<>();
        this.itemCode = itemCode;
        this.itemName = itemName;
    }

    /**
     * Replaces the rows and derives the flags from favoriteList. Neither list may be null, and
     * each favorite needs a non-null itemCodes and itemCode because equals is called on them. The
     * listener is not called here.
     */
    public void changeData(List<CrmCarQuetionBean.SubItemList> list, List<CarQuestionSelectBean> favoriteList) {
        mList = list;
        sList.clear();
        posList.clear();
        this.selectList = favoriteList;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < favoriteList.size(); j++) {
                // A favorite whose itemCodes equals this row's code selects the row.
                if (favoriteList.get(j).itemCodes.equals(list.get(i).itemCode)) {
                    posList.add(i);
                }
                // A favorite for this parent question whose itemCodes is "ALL" selects every row,
                // since this check does not depend on i.
                if (favoriteList.get(j).itemCode.equals(itemCode)) {
                    if (favoriteList.get(j).itemCodes.equals("ALL")) {
                        posList.add(i);
                    }
                }
            }
            // Each flag starts false and the marked indexes are set true afterwards, so sList ends
            // with exactly list.size() entries.
            sList.add(false);
        }
        for (int j = 0; j < posList.size(); j++) {
            sList.set(posList.get(j), true);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every flag to isAll, then reports through getSelectList. Example: flags
     * [true,false,false] with isAll true give addList [1,2] and all flags true; with isAll false,
     * every flag becomes false and addList stays empty.
     */
    public void isSelelctAll(boolean isAll) {
        addList.clear();
        for (int j = 0; j < sList.size(); j++) {
            if (sList.get(j) != isAll) {
                if (isAll) {
                    if (!sList.get(j)) {
                        // Removing and then adding at j replaces the flag in place, keeping size
                        // and order.
                        sList.remove(j);
                        sList.add(j, true);
                        addList.add(j);
                    }

                } else {
                    sList.remove(j);
                    sList.add(j, false);
                }
            }
        }
        getSelectList(isAll);
        notifyDataSetChanged();
    }

    /**
     * Builds the beans for a select-all change; the test sList.get(i) != !isAll means sList.get(i)
     * == isAll. After selecting all, every flag is true, so one bean is made per addList index.
     * After clearing all, every flag is false, so every row is reported. The listener gets type
     * "all".
     */
    public void getSelectList(boolean isAll) {
        List<CarQuestionSelectBean> carModelList = new ArrayList<>();
        if (isAll) {
            for (int i = 0; i < addList.size(); i++) {
                if (sList.get(i) != !isAll) {
                    CarQuestionSelectBean carQuestionSelectBean = new CarQuestionSelectBean();
                    carQuestionSelectBean.itemName = itemName;
                    carQuestionSelectBean.itemCode = itemCode;
                    carQuestionSelectBean.itemNames = mList.get(addList.get(i)).itemName;
                    carQuestionSelectBean.itemCodes = mList.get(addList.get(i)).itemCode;
                    carModelList.add(carQuestionSelectBean);
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (sList.get(i) != !isAll) {
                    CarQuestionSelectBean carQuestionSelectBean = new CarQuestionSelectBean();
                    carQuestionSelectBean.itemName = itemName;
                    carQuestionSelectBean.itemCode = itemCode;
                    carQuestionSelectBean.itemNames = mList.get(i).itemName;
                    carQuestionSelectBean.itemCodes = mList.get(i).itemCode;
                    carModelList.add(carQuestionSelectBean);
                }
            }
        }
        if (iOnSelectStyle != null) {
            iOnSelectStyle.iOnCarModelIsSelect(carModelList, isAll, "all", itemName, itemCode);
        }
    }

    @NonNull
    @Override
    public SelectCrmQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectCrmQuestionHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_car_model_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCrmQuestionHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tv_name.setText("" + mList.get(position).itemName);
        if (sList.get(position)) {
            holder.iv_select.setImageResource(R.mipmap.x3_edit_light_select);
        } else {
            holder.iv_select.setImageResource(R.mipmap.x3_edit_light_default);
        }
        holder.itemView.setOnClickListener(v -> {
            // Toggles the flag in place, then reports only this row, passing its new state as the
            // boolean and "single" as the type.
            Boolean b = sList.get(position);
            sList.remove(position);
            sList.add(position, !b);

            CarQuestionSelectBean carQuestionSelectBean = new CarQuestionSelectBean();
            carQuestionSelectBean.itemName = itemName;
            carQuestionSelectBean.itemCode = itemCode;
            carQuestionSelectBean.itemNames = mList.get(position).itemName;
            carQuestionSelectBean.itemCodes = mList.get(position).itemCode;
            List<CarQuestionSelectBean> carModelList = new ArrayList<>();
            carModelList.add(carQuestionSelectBean);
            if (iOnSelectStyle != null)
                iOnSelectStyle.iOnCarModelIsSelect(carModelList, sList.get(position), "single", itemName, itemCode);
            notifyItemChanged(position);
        });
    }

    /**
     * True at position 0 and wherever the group name differs from the previous row's; false past
     * the end. Example: sortLetters A, A, B give false for 1 and true for 2.
     */
    public boolean isGroupHead(int position) {
        if (position >= mList.size()) {
            return false;
        } else if (position == 0) {
            return true;
        }
        String cur = getGroupName(position);
        String pre = getGroupName(position - 1);
        boolean isGroupHead = !cur.equals(pre);
        return isGroupHead;
    }

    /**
     * Returns the row's sortLetters, except that the special marker value is shown as the
     * x3_common_brand string.
     */
    public String getGroupName(int pos) {
        String name = mList.get(pos).sortLetters;
        return "🔥".equals(name) ? mContext.getString(R.string.x3_common_brand) : name;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback for selection changes; at both call sites the last two arguments receive the
     * adapter's itemName and itemCode.
     */
    public interface IOnSelectStyle {
        void iOnCarModelIsSelect(List<CarQuestionSelectBean> carModelList, boolean isAll, String type, String itemNames, String itemCodes);
    }

    IOnSelectStyle iOnSelectStyle;

    public void setiOnSelectStyle(IOnSelectStyle iOnSelectStyle) {
        this.iOnSelectStyle = iOnSelectStyle;
    }

    class SelectCrmQuestionHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        public SelectCrmQuestionHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
