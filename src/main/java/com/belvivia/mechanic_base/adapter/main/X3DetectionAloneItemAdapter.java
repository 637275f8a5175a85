/*
 * Shows ranked rows, each with a 1-based index, a coloured oval, a label and either a percentage
 * or an amount. A tap opens a statistics web page through Router. type picks the fields. Type 0
 * uses the carBrand fields. Type 1 with showType 0 uses the questionToItem fields, and type 1 with
 * any other showType uses the questionBase fields. For type 0, showType only decides between a
 * percentage and carBrandAmount.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;

import java.util.List;

public class X3DetectionAloneItemAdapter extends RecyclerView.Adapter<X3DetectionAloneItemAdapter.DetectionAloneItemHolder> {

    private Context mContext;
    private List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> mList;
    private int type;
    private int showType;

    public X3DetectionAloneItemAdapter(List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> list, Context context, int types, int showType) {
        mList = list;
        mContext = context;
        type = types;
        this.showType = showType;
    }

    @Override
    public DetectionAloneItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetectionAloneItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_detection_alone_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(DetectionAloneItemHolder holder, int position) {
        // Positions are 0-based, so 1 is added to number the rows from 1.
        holder.tv_index.setText((position + 1) + "");
        String contentStr = "";
        // The divider is hidden under the last row only.
        if (position == mList.size() - 1) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case 0:
                contentStr = mList.get(position).carBrandName;
                // An empty name is shown as " -" so the label is never blank.
                if (X3StringUtils.isEmpty(contentStr)) {
                    contentStr = " -";
                }
                holder.tv_content.setText(contentStr);
                if (0 == showType) {
                    // percentValue is multiplied by 100 and truncated by the int cast. For
                    // example, 0.256 gives 25.6, which is shown as "25%".
                    int percent = (int) (100 * mList.get(position).percentValue);
                    holder.tv_num.setText(percent + "%");
                } else {
                    holder.tv_num.setText(mList.get(position).carBrandAmount + "");
                }
                break;
            case 1:
                // With showType 0 the row shows questionToItemName with its percentage. Any other
                // value shows questionBaseName with questionBaseAmount, because the inner check
                // below then fails.
                if (0 == showType) {
                    contentStr = mList.get(position).questionToItemName;
                    if (X3StringUtils.isEmpty(contentStr)) {
                        contentStr = " -";
                    }
                    holder.tv_content.setText(contentStr);
                    if (0 == showType) {
                        int percent = (int) (100 * mList.get(position).percentValue);
                        holder.tv_num.setText(percent + "%");
                    } else {
                        holder.tv_num.setText(mList.get(position).questionToItemAmount + "");
                    }
                } else {
                    contentStr = mList.get(position).questionBaseName;
                    if (X3StringUtils.isEmpty(contentStr)) {
                        contentStr = " -";
                    }
                    holder.tv_content.setText(contentStr);
                    if (0 == showType) {
                        int percent = (int) (100 * mList.get(position).percentValue);
                        holder.tv_num.setText(percent + "%");
                    } else {
                        holder.tv_num.setText(mList.get(position).questionBaseAmount + "");
                    }
                }
                break;
        }
        // A new oval is built on each bind, with its colour taken from
        // X3StringUtils.getDetectionColor at the row's position.
        GradientDrawable va = new GradientDrawable();
        va.setColor(X3StringUtils.getDetectionColor(position));   //颜色
        va.setShape(GradientDrawable.OVAL);  //形状   圆
        holder.v_shape.setBackground(va);

        holder.itemView.setOnClickListener(v -> {
            // The tap goes on only when X3Utils.isFastClick() returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }
            // A row whose relevant id is 0 does nothing on tap. The id is questionBaseId for
            // showType 1, questionToItemId for showType 0, and carBrandId for type 0.
            if (type == 1) {
                if (1 == showType && mList.get(position).questionBaseId == 0L) {
                    return;
                } else if (0 == showType && mList.get(position).questionToItemId == 0L) {
                    return;
                }
            } else if (type == 0) {
                if (mList.get(position).carBrandId == 0L) {
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "查看有效检测和常见异常页");
            // A null name becomes "". Only "%" is escaped, as "%25", so a literal percent stays
            // intact in the query string. For example, "50%" becomes "50%25". The type parameter
            // is 1 for brands, 2 for questionToItem and 3 for questionBase, and only the brand
            // path adds amount.
            if (type == 0) {
                bundle.putString("path", "statistics/situation/situation.html?name=" +
                        (mList.get(position).carBrandName == null ? "" : mList.get(position).carBrandName).replace("%", "%25") + "&type=1&amount=" +
                        mList.get(position).carBrandAmount);
            } else if (type == 1) {
                if (0 == showType) {
                    bundle.putString("path", "statistics/situation/situation.html?name=" +
                            (mList.get(position).questionToItemName == null ? "" : mList.get(position).questionToItemName).replace("%", "%25") + "&type=2");
                } else {
                    bundle.putString("path", "statistics/situation/situation.html?name=" +
                            (mList.get(position).questionBaseName == null ? "" : mList.get(position).questionBaseName).replace("%", "%25") + "&type=3");
                }
            }

            // The bundle sets isDark, a fixed title and the page path for the target route. If
            // type matches neither branch, no path is added.
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class DetectionAloneItemHolder extends RecyclerView.ViewHolder {

        TextView tv_index;
        TextView tv_content;
        TextView tv_num;
        View v_shape;
        View v_line;

        public DetectionAloneItemHolder(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_content = itemView.findViewById(R.id.tv_content);
            v_shape = itemView.findViewById(R.id.v_shape);
            tv_num = itemView.findViewById(R.id.tv_num);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
