/*
 * Lists car brands by label, can highlight the characters of a search key, and passes the tapped
 * brand to a listener. changeData swaps in the list, and its three-argument form also sets the
 * filter mode and key that onBindViewHolder reads when it draws each row. isGroupHead and
 * getGroupName split the rows into sections by sortLetters.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3SelectStyleAdapter extends RecyclerView.Adapter<X3SelectStyleAdapter.SelectStyleHolder> {
    private Context mContext;
    private List<CarBrandBean> mList;
    String key;//筛选关键字，高亮显示
    /**
     * When true, labels are drawn with matching characters colored; the one-argument changeData
     * leaves this and key unchanged.
     */
    boolean isFilter;

    public X3SelectStyleAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    public void changeData(List<CarBrandBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void changeData(List<CarBrandBean> list, boolean isFilter, String key) {
        mList = list;
        this.isFilter = isFilter;
        this.key = key;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectStyleHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectStyleHolder holder, int position) {
        // Rows with no list, an out-of-range position or an empty label get neither text nor a
        // click listener.
        if (mList == null || mList.size() - 1 < position || X3StringUtils.isEmpty(mList.get(position).getLabel())) {
            return;
        }
        if (isFilter) {//高亮显示
            String resource = mList.get(position).getLabel();
            if (X3StringUtils.isEmpty(key)) {
                holder.tv_name.setText(resource);
            } else {
                // Each key character is compared with every character of the lowercased label, and
                // each matching index is recorded once, so matches need not be contiguous.
                // Example: label Audi with key ad colors indexes 0 and 2.
                char[] cLetter = mList.get(position).getLabel().toLowerCase().toCharArray();
                char[] filterLetter = key.toCharArray();
                List<Integer> lists = new ArrayList<>();
                for (int i = 0; i < filterLetter.length; i++) {
                    for (int j = 0; j < cLetter.length; j++) {
                        if (filterLetter[i] == cLetter[j]) {
                            if (!lists.contains(j))
                                lists.add(j);
                        }
                    }
                }

                SpannableString spannableString = new SpannableString(resource);
                if (lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        // Each recorded index gets a one-character color span on the original
                        // label text.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0077FF")), lists.get(i), lists.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tv_name.setText(spannableString);
            }
        } else {
            holder.tv_name.setText("" + mList.get(position).getLabel());
        }
        // The listener receives the bean at the position this row was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (iOnSelectStyle != null)
                iOnSelectStyle.iOnSelectStyleName(mList.get(position));
        });
    }

    /**
     * 判断是否是Group的第一个数据
     */
    public boolean isGroupHead(int pos) {
        // Position 0 always starts a group. A later row starts one when its group name differs
        // from the row before. Positions past the end return false.
        if (pos >= mList.size()) {
            return false;
        } else if (pos == 0) {
            return true;
        }
        String cur = getGroupName(pos);
        String pre = getGroupName(pos == 0 ? pos : pos - 1);
        return !cur.equals(pre);
    }

    /**
     * 获取Group名称
     */
    public String getGroupName(int pos) {
        // The special marker in sortLetters is replaced by the x3_common_brand string, so those
        // rows share one section title.
        String name = mList.get(pos).getSortLetters();
        return "🔥".equals(name) ? mContext.getString(R.string.x3_common_brand) : name;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface IOnSelectStyle {
        void iOnSelectStyleName(CarBrandBean carModelBean);
    }

    IOnSelectStyle iOnSelectStyle;

    public void setiOnSelectStyle(IOnSelectStyle iOnSelectStyle) {
        this.iOnSelectStyle = iOnSelectStyle;
    }

    class SelectStyleHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public SelectStyleHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
