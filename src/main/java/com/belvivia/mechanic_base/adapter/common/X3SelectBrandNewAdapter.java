/*
 * Lists car brands in a RecyclerView and shows beside each one how many of its models are already
 * chosen. changeData copies the brand list and rebuilds brandMap from the selection list given to
 * the constructor, keyed by brand name and read in onBindViewHolder by each brand's label.
 * isFilter decides whether labels are rendered from highlight markup, isName and isSearchStyle
 * hide the logo, and a tap hands the brand and the search flag to IOnSelectStyle. isGroupHead and
 * getGroupName derive section headers from each brand's sort letters.
 */
package com.belvivia.mechanic_base.adapter.common;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车系厂商
 */
public class X3SelectBrandNewAdapter extends RecyclerView.Adapter<X3SelectBrandNewAdapter.SelectStyleHolder> {

    private Context mContext;
    private List<CarBrandBean> mList;
    IOnSelectStyle iOnSelectStyle;
    /**
     * Brand name to badge text: a count from "1" up to "99+", or the R.string.all text once a
     * selection for that brand has model value ALL.
     */
    private HashMap<String, String> brandMap;
    private boolean isName;
    boolean isFilter;
    private boolean isSearchStyle;
    /**
     * Held by reference from the constructor, so changes the caller makes to that list are counted
     * at the next changeData.
     */
    private List<CarModelSelectBean> selectLists;

    private List<CarModelSelectBean> pList;

    public X3SelectBrandNewAdapter(Context context, List<CarModelSelectBean> selectLists) {
        mContext = context;
        mList = new ArrayList<>();
        pList = new ArrayList<>();
        this.selectLists = selectLists;
        brandMap = new HashMap<>();
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public boolean isSearchStyle() {
        return isSearchStyle;
    }

    public void setSearchStyle(boolean searchStyle) {
        isSearchStyle = searchStyle;
    }

    public void changeData(List<CarBrandBean> list, boolean isName) {
        mList.clear();
        // Contents are copied into the adapter's own list, so later edits to the caller's list do
        // not change the rows until changeData runs again.
        mList.addAll(list);
        this.isName = isName;

        pList.clear();
        // Badge counts are rebuilt from scratch on every call.
        brandMap.clear();

        if (!X3StringUtils.isListEmpty(selectLists)) {
            for (int index = 0; index < selectLists.size(); index++) {
                CarModelSelectBean carModelSelectBean = selectLists.get(index);
                String key = carModelSelectBean.brandName;

                //计算每个品牌的数量
                if (brandMap.containsKey(key)) {
                    // Stored values are parsed back to numbers. A brand already marked "all" keeps
                    // that label, and "99+" is read back as 99.
                    String stored = brandMap.get(key);
                    if (mContext.getResources().getString(R.string.all).equals(stored)) {
                        continue;
                    }
                    int count = "99+".equals(stored) ? 99 : Integer.parseInt(stored);

                    // An ALL entry overrides any count gathered so far, and the continue above
                    // then keeps later entries from changing it.
                    if ("ALL".equals(carModelSelectBean.modelValue)) {
                        brandMap.put(key, mContext.getResources().getString(R.string.all));
                    } else {
                        //大于99显示99+
                        if (++count >= 100) {
                            // Three entries for one brand give "1", "2", "3"; the hundredth gives
                            // 100 and is stored as "99+", and each later entry reads 99 back,
                            // increments to 100 and stays "99+".
                            brandMap.put(key, "99+");
                        } else {
                            brandMap.put(key, count + "");
                        }
                    }
                } else {
                    // First entry for a brand starts the badge at "1", or at the all text when it
                    // is an ALL entry.
                    if ("ALL".equals(carModelSelectBean.modelValue)) {
                        brandMap.put(key, mContext.getResources().getString(R.string.all));
                    } else {
                        brandMap.put(key, "1");
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SelectStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectStyleHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_select_brand_new_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectStyleHolder holder, int position) {
        /**
         * 品牌数字
         */
        holder.tv_num.setText(brandMap.get(mList.get(position).getLabel()));
        // Brands with no entry in brandMap get null here, so their badge is hidden.
        holder.tv_num.setVisibility(X3StringUtils.isEmpty(brandMap.get(mList.get(position).getLabel())) ? View.GONE : View.VISIBLE);

        String name = mList.get(position).getLabel();

        // In filter mode the label carries highlight markers, which are turned into font tags and
        // rendered as HTML.
        if (isFilter) {
            String s = name;
            s = s.replaceAll("<em>", "<font color='#0077FF'>");
            s = s.replaceAll("</em>", "</font>");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tv_name.setText(Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.tv_name.setText(Html.fromHtml(s));
            }
        } else {
            holder.tv_name.setText("" + mList.get(position).getLabel());
        }

        // Name and search modes hide the logo; otherwise a brand without kwParam keeps the logo's
        // space (INVISIBLE, not GONE).
        if (isName || isSearchStyle) {
            holder.iv_icon.setVisibility(View.GONE);
        } else {
            if (null != mList.get(position).getKwParam()) {
                holder.iv_icon.setVisibility(View.VISIBLE);
                String url = mList.get(position).getKwParam().getResourceUrl();

                // Glide shows the placeholder icon until the brand image loads.
                Glide.with(mContext)
                        .load(X3StringUtils.getImageUrl(url))
                        .apply(new RequestOptions().placeholder(R.mipmap.x3_car_icon_no).skipMemoryCache(false).autoClone())
                        .into(holder.iv_icon);
            } else {
                holder.iv_icon.setVisibility(View.INVISIBLE);
            }
        }

        // Hands the tapped brand to the listener together with the current search flag.
        holder.itemView.setOnClickListener(v -> {
            if (null != iOnSelectStyle) {
                iOnSelectStyle.iOnSelectStyleName(mList.get(position), isSearchStyle);
            }
        });
    }

    class SelectStyleHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_icon;
        TextView tv_num;

        public SelectStyleHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_num = itemView.findViewById(R.id.tv_num);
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
     * Brands with the special sort-letters value are grouped under the common-brand string instead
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
        void iOnSelectStyleName(CarBrandBean bean, boolean isSearch);
    }
}
