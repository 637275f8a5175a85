/*
 * Shows the models of one brand as a checkable list and reports selection changes through
 * IOnSelectStyle. sList holds one flag per row, index-aligned with mList; changeData rebuilds it
 * from a selection list, and single taps, isSelelctAll and clearSelelctAll change it before
 * calling back. Single taps report one model with type "single", while the bulk methods report
 * through getSelectList with type "all". The brand name and value given to the constructor are
 * stamped onto every CarModelSelectBean sent out.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型页面
 */
public class X3SelectCarModelAdapter extends RecyclerView.Adapter<X3SelectCarModelAdapter.SelectCarModelHolder> {

    private Context mContext;
    private List<CarBrandBean> mList;
    IOnSelectStyle iOnSelectStyle;
    private List<CarModelSelectBean> selectList;
    /**
     * One flag per row in mList order; every method reads it by the same index as mList, so it has
     * to be rebuilt whenever mList changes.
     */
    private List<Boolean> sList;
    /**
     * Row indexes collected by changeData to mark as selected; an index may appear more than once,
     * which only sets the same flag again.
     */
    private List<Integer> posList;
    private String brandValue;
    private String brandName;
    /**
     * Rows that the last isSelelctAll(true) switched from unselected to selected.
     */
    private List<Integer> addList;

    public X3SelectCarModelAdapter(Context context, String brandValue, String brandName) {
        mContext = context;
        mList = new ArrayList<>();
        sList = new ArrayList<>();
        posList = new ArrayList<>();
        addList = new ArrayList<>();
        this.brandName = brandName;
        this.brandValue = brandValue;
    }

    public void changeData(List<CarBrandBean> list, List<CarModelSelectBean> selectList) {
        // The caller's list is kept by reference, not copied.
        mList = list;

        sList.clear();
        posList.clear();
        this.selectList = selectList;

        /**
         * 判断哪个要选中
         */
        for (int index = 0; index < list.size(); index++) {
            // A row is marked when any selection has its model value, and every row is marked when
            // a selection for this adapter's brand has model value ALL; rows X and Y with
            // selections [X] mark only X.
            for (int pos = 0; pos < selectList.size(); pos++) {
                if (selectList.get(pos).modelValue.equals(list.get(index).getValue())) {
                    posList.add(index);
                }

                if (selectList.get(pos).brandValue.equals(brandValue) && selectList.get(pos).modelValue.equals("ALL")) {
                    posList.add(index);
                }
            }

            // One false flag is appended per row, so sList has exactly list.size() entries before
            // the marks below are applied.
            sList.add(false);
        }

        // Marks are applied only after sList is full, since set needs each index to exist.
        for (int index = 0; index < posList.size(); index++) {
            sList.set(posList.get(index), true);
        }

        notifyDataSetChanged();
    }

    /**
     * Sets every flag to isSelect; when selecting, the indexes that change are recorded in addList
     * so only newly selected models are reported.
     */
    public void isSelelctAll(boolean isSelect) {
        addList.clear();

        for (int pos = 0; pos < sList.size(); pos++) {
            if (sList.get(pos) == isSelect) {

            } else {
                //全选
                if (isSelect) {
                    if (!sList.get(pos)) {
                        // Remove then insert at the same index replaces one flag and keeps the
                        // list size and order.
                        sList.remove(pos);
                        sList.add(pos, true);

                        addList.add(pos);
                    }
                }
                //全不选
                else {
                    sList.remove(pos);
                    sList.add(pos, false);
                }
            }
        }

        // Must run after the flags are updated, because getSelectList builds its report from them.
        getSelectList(isSelect);
        notifyDataSetChanged();
    }

    /**
     * For true, builds one bean per index recorded in addList; for false, one bean for each row
     * whose flag is false, which after a full clear is every row.
     */
    public void getSelectList(boolean isSelect) {
        /**
         * 所有选择列表
         */
        List<CarModelSelectBean> lists = new ArrayList<>();
        //全选
        if (isSelect) {
            for (int index = 0; index < addList.size(); index++) {
                if (sList.get(index) == !isSelect) {

                } else {
                    CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
                    carModelSelectBean.brandName = brandName;
                    carModelSelectBean.brandValue = brandValue;
                    carModelSelectBean.modelName = mList.get(addList.get(index)).getLabel();
                    carModelSelectBean.modelValue = mList.get(addList.get(index)).getValue();
                    lists.add(carModelSelectBean);
                }
            }
        }
        //全不选
        else {
            for (int index = 0; index < mList.size(); index++) {
                if (sList.get(index) == !isSelect) {

                } else {
                    CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
                    carModelSelectBean.brandName = brandName;
                    carModelSelectBean.brandValue = brandValue;
                    carModelSelectBean.modelName = mList.get(index).getLabel();
                    carModelSelectBean.modelValue = mList.get(index).getValue();
                    lists.add(carModelSelectBean);
                }
            }
        }

        // The callback runs even when nothing is reported, passing an empty list with type "all".
        if (null != iOnSelectStyle) {
            iOnSelectStyle.iOnCarModelIsSelect(lists, isSelect, "all", brandName, brandValue);
        }
    }

    /**
     * Clears every flag without touching addList, then reports every row as unselected through
     * getSelectList(false).
     */
    public void clearSelelctAll() {
        for (int pos = 0; pos < sList.size(); pos++) {
            if (sList.get(pos)) {
                sList.remove(pos);
                sList.add(pos, false);
            }
        }

        getSelectList(false);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectCarModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectCarModelHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_car_model_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCarModelHolder holder, int position) {
        holder.tv_name.setText("" + mList.get(position).getLabel());

        // The check icon mirrors the row's flag on every bind, so recycled holders never keep an
        // old state.
        if (sList.get(position)) {
            holder.iv_select.setImageResource(R.mipmap.x3_edit_light_select);
        } else {
            holder.iv_select.setImageResource(R.mipmap.x3_edit_light_default);
        }

        holder.itemView.setOnClickListener(v -> {
            // Toggles the row's flag in place, reports just that model with its new state, and
            // re-binds only this row.
            Boolean oldState = sList.get(position);

            sList.remove(position);
            sList.add(position, !oldState);

            List<CarModelSelectBean> list = new ArrayList<>();
            CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
            carModelSelectBean.brandName = brandName;
            carModelSelectBean.brandValue = brandValue;
            carModelSelectBean.modelName = mList.get(position).getLabel();
            carModelSelectBean.modelValue = mList.get(position).getValue();
            list.add(carModelSelectBean);

            if (null != iOnSelectStyle) {
                iOnSelectStyle.iOnCarModelIsSelect(list, sList.get(position), "single", brandName, brandValue);
            }

            notifyItemChanged(position);
        });
    }

    class SelectCarModelHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        public SelectCarModelHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * True at position 0 and wherever the group name differs from the previous row; positions past
     * the end give false.
     */
    public boolean isGroupHead(int pos) {
        if (pos >= mList.size()) return false;
        if (pos == 0) return true;
        return !getGroupName(pos).equals(getGroupName(pos - 1));
    }

    /**
     * Models with the special sort-letters value are grouped under the common-brand string instead
     * of a letter.
     */
    public String getGroupName(int pos) {
        String name = mList.get(pos).getSortLetters();

        if ("\uD83D\uDD25".equals(name)) {
            return mContext.getString(R.string.x3_common_brand);
        }

        return name;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setiOnSelectStyle(IOnSelectStyle iOnSelectStyle) {
        this.iOnSelectStyle = iOnSelectStyle;
    }

    public interface IOnSelectStyle {
        void iOnCarModelIsSelect(List<CarModelSelectBean> list, boolean isSelect, String type, String brandName, String brandValue);
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores the type and inflates the same layout for either value.
        return X3StringUtils.isListEmpty(mList) ? 0 : 1;
    }
}
