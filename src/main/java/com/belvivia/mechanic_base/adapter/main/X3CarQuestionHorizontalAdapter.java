/*
 * Shows a list of selected entries as rows that read itemName and itemNames joined by a space,
 * where tapping a row's image removes it. setDataList must run before any tap, because the click
 * handler reads the single code and the selection list it stores. A removal first prunes the
 * shared selection list, then drops the row from mList and tells any CarModleHorDeleteListener.
 * The adapter keeps the caller's list objects, so every removal also changes the caller's lists.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class X3CarQuestionHorizontalAdapter extends RecyclerView.Adapter<X3CarQuestionHorizontalAdapter.CarQuestionHorizontalHolder> {

    private Context mContext;
    private List<CarQuestionSelectBean> mList;
    private List<CarQuestionSelectBean> selectSingleList;

    public X3CarQuestionHorizontalAdapter(Context Context) {
        mContext = Context;
        mList = new ArrayList<>();
    }

    /**
     * Stores references rather than copies, so later removals change list and selectList in place.
     * singleCode becomes the code that marks the catch-all row.
     */
    public void setDataList(List<CarQuestionSelectBean> list,List<CarQuestionSelectBean> selectList,String singleName,String singleCode) {
        mList = list;
        itemCode=singleCode;
        itemName=singleName;
        selectSingleList = selectList;
        notifyDataSetChanged();
    }

    @Override
    public CarQuestionHorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarQuestionHorizontalHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_crm_filter_car_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CarQuestionHorizontalHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).itemName+" "+mList.get(position).itemNames);
        holder.iv_img.setOnClickListener(v -> {
            // A row whose itemCode equals the stored code and whose itemCodes is "ALL" clears the
            // whole selection. Any other row removes only the selected entries with the same
            // itemName and itemCodes, and it skips null entries and entries with empty itemCodes.
            if(mList.get(position).itemCode.equals(itemCode)&& mList.get(position).itemCodes.equals("ALL")){
                selectSingleList.clear();
            }else {
                // The explicit Iterator lets it.remove() delete matches during the walk without a
                // ConcurrentModificationException.
                for (Iterator<CarQuestionSelectBean> it = selectSingleList.iterator(); it.hasNext();) {
                    CarQuestionSelectBean item = it.next();
                    if (item != null && !X3StringUtils.isEmpty(item.itemCodes)&&item.itemName.equals( mList.get(position).itemName)&&item.itemCodes.equals(mList.get(position).itemCodes)) {
                        // 删除匹配的项
                        it.remove();
                    }
                }
            }
            mList.remove(position);
            // The range notify rebinds the rows after the removed one so their labels and
            // positions line up again. For example, removing index 1 of 5 rows leaves 4 rows, and
            // the 3 rows from index 1 onward are rebound.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size() - position);
            // Fires after both lists have been updated, so the listener sees the state after the
            // removal.
            if(carModleHorDeleteListener!=null){
                carModleHorDeleteListener.deleteHorModel();
            }
        });
    }
    /**
     * Filled by setDataList and compared against each row's itemCode when the image is tapped.
     */
    private String itemCode;
    private String itemName;
    CarModleHorDeleteListener carModleHorDeleteListener;
    public void setiOnDeleteHor(CarModleHorDeleteListener carModleHorDeleteListener) {
        this.carModleHorDeleteListener = carModleHorDeleteListener;
    }
    public interface CarModleHorDeleteListener{
        void deleteHorModel();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarQuestionHorizontalHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_img;

        public CarQuestionHorizontalHolder(View itemView) {
            super(itemView);
            tv_name = (TextView)itemView. findViewById(R.id.tv_name);
            iv_img = (ImageView)itemView. findViewById(R.id.iv_img);
        }
    }
}
