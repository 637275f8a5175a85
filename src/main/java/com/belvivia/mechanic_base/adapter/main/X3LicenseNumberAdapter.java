/*
 * Lists car plate search results, each row with a brand image and a plate number whose <em>
 * highlights are drawn in blue. Rows are bound straight from the caller's list, and the divider is
 * hidden on the final row or the final two rows. A click hands the plain plate text and the image
 * URL to ItemOnclick.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3LicenseNumberAdapter extends RecyclerView.Adapter<X3LicenseNumberAdapter.NumberHolder> {
    private Context mContext;
    private List<LiveSelectCarBean> mList;
    ItemOnclick itemOnclick;

    public X3LicenseNumberAdapter(Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Clears the old list first unless the caller passes that same list, then switches to the
     * caller's list by reference. Later changes
     * the caller makes to that list show up here after the next notify.
     */
    public void setData(List<LiveSelectCarBean> list) {
        if (mList != list) {
            mList.clear();
        }
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NumberHolder numberHolder = new NumberHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_item_license_number, parent, false));
        return numberHolder;
    }

    @Override
    public void onBindViewHolder(NumberHolder holder, final int position) {
        // A null entry skips image and text binding but still has its divider set below.
        if (mList.get(position) != null) {
            Glide.with(mContext).load(X3StringUtils.getImageUrl(mList.get(position).carBrandImgUrl))
                    .apply(new RequestOptions().placeholder(R.mipmap.x3_car_icon_no).skipMemoryCache(false).dontAnimate())
                    .into(holder.iv_img);
            if(!X3StringUtils.isEmpty(mList.get(position).num)){
                // Turns search highlights into colored text: "AB<em>12</em>" becomes AB followed
                // by 12 in #0077FF once it is parsed as HTML.
                String rawString=mList.get(position).num.replaceAll("<em>","<font color='#0077FF'>");
                String endString=rawString.replaceAll("</em>","</font>");
                // The flag-taking fromHtml exists from API 24 (N); older releases use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.tv_number.setText(Html.fromHtml(endString, Html.FROM_HTML_MODE_LEGACY));
                }else {
                    holder.tv_number.setText(Html.fromHtml(endString));
                }
            }

        }

        // With an even count the last two rows hide their divider, and with an odd count only the
        // last: a size of 4 hides positions 2 and 3, a size of 5 hides only position 4.
        if (mList.size() % 2 == 0) {
            if ((position + 1) == mList.size() || (position + 2) == mList.size()) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);

            }
        } else {
            if ((position + 1) == mList.size()) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);

            }
        }
        holder.itemView.setOnClickListener(view -> {
            if (itemOnclick!=null && mList.get(position) != null && mList.get(position).num != null){
                // A null entry or a null num would throw here, so the click is ignored for them,
                // as the bind step also skips them.
                itemOnclick.onItemClick(mList.get(position).num.replaceAll("<em>","").replaceAll("</em>",""),mList.get(position).carBrandImgUrl);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnitemClick(ItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    public interface ItemOnclick {
        void onItemClick(String number,String imgUrl);
    }

    /**
     * Holds one result row's views; view is the divider toggled during binding.
     */
    class NumberHolder extends RecyclerView.ViewHolder {
     TextView  tv_number;
     View view;
        ImageView iv_img;
        LinearLayout  ll_container;

        public NumberHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
            this.view = view.findViewById(R.id.view);
        }
    }
}
