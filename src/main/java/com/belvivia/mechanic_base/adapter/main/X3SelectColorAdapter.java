/*
 * Shows color swatches as rounded tiles, each filled from the item's rgbCodeBak value, with a
 * stroke view marking the selected swatch. A boolean list kept parallel to the color list records
 * which swatch is selected. changeColor loads new colors with none selected. Tapping a tile
 * selects only that tile, passes its color item to the click listener and then redraws.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.HomeNewColorBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3SelectColorAdapter extends RecyclerView.Adapter<X3SelectColorAdapter.MyViewHolder> {
    private OnItemClick mOnItemClick;
    private Context context;

    /**
     * Replaces the colors and rebuilds the flags with one false per color, so a freshly loaded
     * list shows no stroke on any tile.
     */
    public void changeColor(List<HomeNewColorBean> list) {
        mList = list;
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }


    private List<HomeNewColorBean> mList;
    private List<Boolean> selectList;


    public X3SelectColorAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
        selectList = new ArrayList<>();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.x3_adapter_select_color, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the stroke view's space in the layout while it is
        // unselected.
        if (selectList.get(position)) {
            holder.v_stoke.setVisibility(View.VISIBLE);
        } else {
            holder.v_stoke.setVisibility(View.INVISIBLE);
        }
        // A new drawable is built on every bind, with a corner radius of 46dp converted to pixels
        // for this context.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(X3ScreenUtils.dipToPx(46, context));
        String rgbCodeBak = mList.get(position).getKwParam().getRgbCodeBak();
        // An empty color code leaves the shape without a fill. A non-empty one must be in a form
        // Color.parseColor accepts, such as #RRGGBB, or parsing throws.
        if (!X3StringUtils.isEmpty(rgbCodeBak)){
            shape.setColor(Color.parseColor(rgbCodeBak));
        }
        holder.v_bg.setBackground(shape);


        holder.itemView.setOnClickListener(v -> {
            // Each flag is replaced in place, so the list size stays equal to the color count;
            // tapping position 1 of three gives false, true, false.
            for (int i = 0; i < selectList.size(); i++) {
                selectList.remove(i);
                selectList.add(i, i == position);
            }
            // The listener receives the tapped color item before the redraw.
            if (mOnItemClick != null) {
                mOnItemClick.onClicks(mList.get(position));
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View v_stoke, v_bg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            v_stoke = itemView.findViewById(R.id.v_stoke);
            v_bg = itemView.findViewById(R.id.v_bg);

        }
    }

    public interface OnItemClick {
        void onClicks(HomeNewColorBean mData);
    }

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }
}
