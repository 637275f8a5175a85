/*
 * Renders search hits as rows showing an icon, title, content and divider line, in one of two
 * modes. Limited mode shows at most three rows and turns the server's em keyword markers into blue
 * text. Full mode shows all rows and strips the markers. The type chooses between a round owner
 * avatar and a plain car image, and it is passed back with the tapped item to CheckDetailListener.
 * setData swaps the list reference, while addData appends into the list already held.
 */
package com.belvivia.mechanic_main.mvp.view.search.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

public class CarOwnerAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case row taps are ignored.
     */
    CheckDetailListener listener;
    private Context context;
    private List<CrmCustomSearchBean.CarOwnerUserMobile> items;
    private int type;
    /**
     * When true, the row count is capped at three and titles and contents are rendered as HTML
     * highlights.
     */
    private boolean limited;

    /**
     * Holds the caller's list object as is, so a later addData grows that same list.
     */
    public CarOwnerAdapter(List<CrmCustomSearchBean.CarOwnerUserMobile> items,
                           Context context, int type, boolean limited) {
        this.items = items;
        this.context = context;
        this.type = type;
        this.limited = limited;
    }

    public CarOwnerAdapter(Context context, int type, boolean limited) {
        this.context = context;
        this.type = type;
        this.limited = limited;
        this.items = new ArrayList<>();
    }

    public void setData(List<CrmCustomSearchBean.CarOwnerUserMobile> items) {
        // The new list must not be null, because getItemCount and bindItemView call it without a
        // check.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addData(List<CrmCustomSearchBean.CarOwnerUserMobile> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public ItemViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_home_new_search_car_item, parent, false));
    }

    public void bindItemView(ItemViewHolder holder, final int position) {
        // The last visible row hides its divider. In limited mode with five items the count is 3,
        // so row 2 loses its line.
        if (position == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Types 0 and 1 load a circular image with the owner placeholder; other types load a plain
        // image with the car placeholder.
        if (type == 0 || type == 1) {
            X3GlideNewUtils.loadCircleImage(context,
                    X3StringUtils.getImageUrl(items.get(position).iconImgUrl),
                    holder.iconView, R.mipmap.x3_car_owner_header);
        } else {
            X3GlideNewUtils.loadNormalImage(context,
                    X3StringUtils.getImageUrl(items.get(position).iconImgUrl),
                    holder.iconView, R.mipmap.x3_car_icon_no);
        }

        // Matched keywords come wrapped in <em>; the limited list highlights them, the full list strips them
        if (limited) {
            // For example, "ab<em>c</em>" becomes "ab<font color='#0077FF'>c</font>", and Html
            // then draws "c" in blue.
            String title = items.get(position).title.
                    replaceAll("<em>", "<font color='#0077FF'>").replaceAll("</em>", "</font>");
            // The two-argument fromHtml exists only from API 24; flag 0 is the legacy parsing
            // mode, which matches the older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.titleView.setText(Html.fromHtml(title, 0));
            } else {
                holder.titleView.setText(Html.fromHtml(title));
            }

            String content;
            // An empty content is shown as "-" so the row never appears blank.
            if (X3StringUtils.isEmpty(items.get(position).content)) {
                content = "-";
            } else {
                content = items.get(position).content;
            }
            content = content.replaceAll("<em>", "<font color='#0077FF'>").
                    replaceAll("</em>", "</font>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.contentView.setText(Html.fromHtml(content, 0));
            } else {
                holder.contentView.setText(Html.fromHtml(content));
            }
        } else {
            // Full mode drops the markers and shows plain text; for example, "ab<em>c</em>" is
            // shown as "abc".
            String title = items.get(position).title.replaceAll("<em>", "").replaceAll("</em>", "");
            String content = (X3StringUtils.isEmpty(items.get(position).content) ? "-" : items.get(position).content)
                    .replaceAll("<em>", "").replaceAll("</em>", "");
            holder.titleView.setText(title);
            holder.contentView.setText(content);
        }
    }

    // The limited list shows at most three entries
    @Override
    public int getItemCount() {
        // Five items in limited mode give 3 rows, two items give 2 rows, and without the limit
        // every item is shown.
        return limited && items.size() >= 3 ? 3 : items.size();
    }

    public void setListener(CheckDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped item together with the adapter's type, which lets the receiver choose an
     * owner or car screen.
     */
    public interface CheckDetailListener {
        void iOnClickCheckDetail(CrmCustomSearchBean.CarOwnerUserMobile bean, int type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView contentView;
        View lineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            lineView = itemView.findViewById(R.id.v_line);

            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // The item is looked up by the holder's current adapter position at tap time, not
                // by the position it had when it was bound.
                listener.iOnClickCheckDetail(items.get(getAdapterPosition()), type);
            }
        }
    }
}
