/*
 * Binds the service entries of one fault group. Each row shows a name, a rounded image, and a time
 * line and a mileage line computed from the entry's mileage figures. setData takes the group's own
 * entry list and questionBaseId. The parent adapter receives its list object from the same group
 * bean and checks it when deciding whether a delete removes the whole group. Clicks on the row or
 * its delete icon go to an IOnClickSecondSer listener together with questionBaseId.
 */
package com.belvivia.mechanic_base.adapter.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

public class X3AloneServiceSecondAdapter extends RecyclerView.Adapter<X3AloneServiceSecondAdapter.AloneServiceHolder> {
    private Context mContext;
    private List<AloneServiceNewBean.DetectionTouchServiceEntityListBean> mList;
    private final String mileageUnit;
    /**
     * Scratch value, recomputed for each row in onBindViewHolder from the mileage figures.
     */
    private int afterDay;
    private long questionBaseId;
    IOnClickSecondSer iOnClickSecondSer;
    public X3AloneServiceSecondAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
    }


    /**
     * Keeps the list reference instead of copying it, so removals made by delItem are visible to
     * the bean that owns the list.
     */
    public void setData(List<AloneServiceNewBean.DetectionTouchServiceEntityListBean> data, long Id) {
        this.mList = data;
        this.questionBaseId = Id;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry and rebinds from that position to the end. For example, deleting index 0
     * of 3 leaves 2 and refreshes 3 rows from 0 (2 + 1 - 0), so listeners pick up the shifted
     * positions.
     */
    public void delItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size() + 1 - position);
    }

    @NonNull
    @Override
    public AloneServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AloneServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_system_item_second, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AloneServiceHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tv_name.setText(mList.get(position).touchServiceBaseName);
        X3GlideNewUtils.loadRoundOriginCornerImage(mContext, X3StringUtils.getImageUrl(mList.get(position).serviceBaseImgUrl), holder.iv_img, X3ScreenUtils.dipToPx(6, mContext), R.mipmap.x3_service_normal_bg);
        int milses = X3StringUtils.getInt(mList.get(position).recommendSafeMiles);
        // A zero perMiles skips the division and sets afterDay to 0. Otherwise afterDay is the
        // remaining miles divided by perMiles: recommendSafeMiles 10000, currentMiles 8000 and
        // perMiles 50 give 2000 / 50 = 40.
        if (mList.get(position).perMiles == 0 || mList.get(position).perMiles == 0.0) {
            afterDay = 0;
        } else {
            afterDay = X3StringUtils.getInt((milses - mList.get(position).currentMiles) / mList.get(position).perMiles);
        }

        // Zero or negative afterDay shows the now-to-work text in a highlight colour and clears
        // the mileage line, which also wipes text left over from a recycled holder.
        if (afterDay <= 0) {
            holder.tv_time.setTextColor(Color.parseColor("#F64458"));
            holder.tv_time.setText(mContext.getString(R.string.x3_now_to_work));
            holder.tv_mile.setText("");
        } else {
            holder.tv_time.setTextColor(Color.parseColor("#707380"));
            // TIME entries show the formatted warningDate and an expected mileage of perMiles
            // times afterDay plus currentMiles; with the numbers above, 50 * 40 + 8000 = 10000.
            // Other types show the recommended mileage in the time line and a month text derived
            // from afterDay in the mileage line.
            if ("TIME".equals(mList.get(position).reductionType)) {
                String time = X3DateUtils.getShowAloneTime(mList.get(position).warningDate);
                int expectMiles = X3StringUtils.getInt(mList.get(position).perMiles * afterDay + mList.get(position).currentMiles);
                holder.tv_mile.setText(String.format(mContext.getString(R.string.expect_mile), expectMiles + mileageUnit));
                holder.tv_time.setText(time);
            } else {
                String months = X3DateUtils.getAddDaysMonth(afterDay);
                holder.tv_time.setText(String.format(mContext.getString(R.string.expect_mile), milses + mileageUnit));
                holder.tv_mile.setText(months);
            }
        }

        // Both listeners capture this bind's position and look the entry up again at click time.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickSecondSer != null) {
                    iOnClickSecondSer.iOnClickSecondSerDel(mList.get(position), questionBaseId, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnClickSecondSer != null) {
                    iOnClickSecondSer.iOnClickItem(mList.get(position), questionBaseId);
                }
            }
        });
    }

    public void setiOnClickModify(IOnClickSecondSer iOnClickSecondSer) {
        this.iOnClickSecondSer = iOnClickSecondSer;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AloneServiceHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_mile, tv_time;
        ImageView iv_img, iv_delete;

        public AloneServiceHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mile = itemView.findViewById(R.id.tv_mile);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface IOnClickSecondSer {
        /**
         * @param QuestionBaseId       故障唯一id
         */
        void iOnClickSecondSerDel(AloneServiceNewBean.DetectionTouchServiceEntityListBean touchServiceInspectHistoryBean, long QuestionBaseId, int childPoisiton);

        void iOnClickItem(AloneServiceNewBean.DetectionTouchServiceEntityListBean serviceEntityListBean, long QuestionBaseId);
    }
}
