/*
 * Shows a car's planned services in a RecyclerView, or one empty-state row when the last list
 * passed in was empty. Each service row has two looks, picked by the item's `seleced` flag. A
 * selected row shows a due label worked out from current mileage, mileage per day and the next
 * replacement mileage. An unselected row shows an add icon. The mutator methods change items in
 * `mList` in place and then notify the adapter. User actions go to the `IOnClickService` listener,
 * and taps on a title or image open a web detail page that includes `carId`.
 */
package com.belvivia.mechanic_base.adapter.alone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with two view types: 0 for a service row and EMPTY_VIEW (1) for the empty-state row.
 * `mEmptyType` decides between them, and `getItemViewType` returns 1 for every position while it
 * is 1.
 */
public class X3NewSearchServiceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> mList;
    /**
     * Equal to the 1 that `getItemViewType` returns, so `onCreateViewHolder` inflates the
     * empty-record layout for it.
     */
    private final int EMPTY_VIEW = 0x01;
    /**
     * Mileage unit suffix read from SpHelper on every `changeServiceItem` call, with "km" as the
     * default. It is null until the first such call.
     */
    private String km;
    /**
     * Scratch value that each selected-row bind overwrites before reading it, so no value carries
     * from one row to the next.
     */
    private int afterDay;
    /**
     * 1 after `changeServiceItem` receives an empty list, otherwise 0. It is also the row count
     * `getItemCount` returns for an empty list, so an adapter that was never filled shows no rows
     * at all.
     */
    private int mEmptyType = 0;
    IOnClickService iOnClickService;
    /**
     * Added to the detail-page path built by the title and icon click handlers.
     */
    private long carId;
    public X3NewSearchServiceItemAdapter(Context mContext){
        mList = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * 改变carID
     * @param carId
     */
    public void changeCarId(long carId){
        // Only affects pages opened after this call, because the click handlers read the field
        // when the tap happens.
        this.carId = carId;
    }

    /**
     * 更新服务列表
     * @param list
     */
    public void changeServiceItem(List<NewServiceHeaderBean.AlreadyInPlanListBean> list){
        // The adapter keeps this list object as given and later mutates it with remove and add
        // calls.
        mList = list;
        km = (String) SpHelper.getData("MileageUnit", "km");
        // Only `mEmptyType` changes here. An empty list turns `getItemCount` into 1 and makes the
        // empty-state row appear.
        if (X3StringUtils.isListEmpty(list)){
            mEmptyType = 1;
        }else {
            mEmptyType = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * 更新更换里程的item数据
     * @param bean
     * @param position
     */
    public void changeDeleteMiles(NewServiceHeaderBean.AlreadyInPlanListBean bean,int position){
        // A null bean leaves the list and the screen unchanged.
        if (bean == null){
            return;
        }
        // Removing and then adding at the same index replaces the item in place. The position must
        // be in range, or `remove` throws.
        mList.remove(position);
        mList.add(position,bean);
        notifyItemChanged(position);
    }

    /**
     * 已有的服务，更新为可更换的样式
     * @param service
     */
    public void changeMilesService(NewServiceHeaderBean.AlreadyInPlanListBean service){
        // Stays -1 when no item matches, and then nothing is notified.
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            // Matches on `serviceBaseSn`. `service.serviceBaseSn` must be non-null, and only the
            // first match is updated.
            if (service.serviceBaseSn.equals(mList.get(i).serviceBaseSn)){
                NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(i);
                position = i;
                mList.remove(i);
                // Marks the row selected and copies in the schedule fields that `onBindViewHolder`
                // uses to compute the due label.
                alreadyInPlanListBean.seleced = true;
                alreadyInPlanListBean.warningDate  = service.warningDate;
                alreadyInPlanListBean.reductionType = service.reductionType;
                alreadyInPlanListBean.nextReplaceCycleKm = service.nextReplaceCycleKm;
                mList.add(i,alreadyInPlanListBean);
                break;
            }
        }
        if (position == -1){
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * @param position
     * @param cancalCallback 取消的时候是否回调
     */
    public void deleteService(int position,boolean isChanged,boolean cancalCallback){
        // With `isChanged` false, this only reports the item's current selection state to the
        // listener and changes nothing. The plus-icon tap on an unselected row uses this path.
        NewServiceHeaderBean.AlreadyInPlanListBean bean = mList.get(position);
        if (!isChanged){
            if (iOnClickService != null) {
                iOnClickService.iOnCuteService(mList.get(position).seleced, mList.get(position),position);
            }
            return;
        }
        mList.remove(position);
        // Flips the selection. The callback then receives the state before the flip: an item that
        // was selected ends up unselected and is reported as true.
        bean.seleced = !bean.seleced;
        mList.add(position,bean);
        if (cancalCallback && iOnClickService != null) {
            iOnClickService.iOnCuteService(!mList.get(position).seleced, mList.get(position),position);
        }
        notifyItemChanged(position);
    }

    public List<NewServiceHeaderBean.AlreadyInPlanListBean> getmList() {
        return mList;
    }

    /**
     * Flips selection at `position` and redraws that row without calling the listener.
     */
    public void deleteAllService(int position){
        NewServiceHeaderBean.AlreadyInPlanListBean bean = mList.get(position);
        mList.remove(position);
        bean.seleced = !bean.seleced;
        mList.add(position,bean);
        notifyItemChanged(position);
    }

    /**
     * Writes the same current mileage and per-day mileage into every item and flips selection only
     * at `position`. A full refresh follows because every due label may change.
     */
    public void refreshAddService(int position,double currentMiles,double Miles){
        for (int i = 0; i < mList.size(); i++) {
            NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(i);
            mList.remove(i);
            alreadyInPlanListBean.perMiles = Miles;
            alreadyInPlanListBean.currentMiles = currentMiles;
            if (i == position){
                alreadyInPlanListBean.seleced = !alreadyInPlanListBean.seleced;
            }
            mList.add(i,alreadyInPlanListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Same per-item mileage update as `refreshAddService`, with no selection change.
     */
    public void refreshMiles(double currentMiles,double Miles){
        for (int i = 0; i < mList.size(); i++) {
            NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(i);
            mList.remove(i);
            alreadyInPlanListBean.perMiles = Miles;
            alreadyInPlanListBean.currentMiles = currentMiles;
            mList.add(i,alreadyInPlanListBean);
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than EMPTY_VIEW falls back to the service-row layout.
        switch (viewType){
            case 0:
                return new AloneServiceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_item_select,parent,false));
            case EMPTY_VIEW:
                return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_record_item,parent,false));
            default:
                return new AloneServiceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_alone_service_item_select,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0){
            AloneServiceItemHolder aloneServiceItemHolder = (AloneServiceItemHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the last row gets a 40dp bottom margin. Every other row is reset to 0 because
            // holders are recycled and could keep the margin from an earlier bind.
            if (position == mList.size() -1 ){
                layoutParams.bottomMargin = X3ScreenUtils.dipToPx(40,mContext);
            }else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);

            X3GlideNewUtils.loadRoundOriginCornerImage(mContext,X3StringUtils.getImageUrl(mList.get(position).pictureResourceUrl),aloneServiceItemHolder.iv_icon,X3ScreenUtils.dipToPx(8,mContext),R.mipmap.x3_service_normal_bg);
            aloneServiceItemHolder.tv_title.setText(mList.get(position).serviceBaseName + "");
            // The due label and its note appear only on selected rows, and the note can be hidden
            // again below.
            aloneServiceItemHolder.tv_content.setVisibility(mList.get(position).seleced ? View.VISIBLE : View.GONE);
            aloneServiceItemHolder.tv_content_notice.setVisibility(mList.get(position).seleced ? View.VISIBLE : View.GONE);
            if(mList.get(position).seleced) {
                aloneServiceItemHolder.iv_cute.setImageResource(R.mipmap.x3_service_cute_icon);
                int nextReplaceCycleKm = X3StringUtils.getInt(mList.get(position).nextReplaceCycleKm);
                // Without a per-day mileage, afterDay is 0 and the row shows the immediate-work
                // label.
                if (mList.get(position).perMiles == 0||mList.get(position).perMiles == 0){
                    afterDay = 0;
                }else {
                    // Days until the service is due = (next replacement mileage - current mileage)
                    // / mileage per day. For example, (20000 - 18000) / 50 = 40. A value of 0 or
                    // below falls into the branch that hides the note.
                    double after_afterDay = nextReplaceCycleKm - mList.get(position).currentMiles;
                    after_afterDay = after_afterDay/mList.get(position).perMiles;
                    afterDay = X3StringUtils.getInt(after_afterDay);
                }
                if (afterDay <= 0){
                    aloneServiceItemHolder.tv_content_notice.setVisibility(View.GONE);
                    aloneServiceItemHolder.tv_content.setTextColor(Color.parseColor("#F64458"));
                    aloneServiceItemHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_asap_shape));
                    aloneServiceItemHolder.tv_content.setText(mContext.getString(R.string.x3_now_to_work));
                }else {
                    aloneServiceItemHolder.tv_content.setTextColor(Color.parseColor("#FFC602"));
                    aloneServiceItemHolder.tv_content.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_service_notice_mile_or_time_shape));
                    // For "TIME" services, the main label shows the warning date, and the note
                    // shows the mileage expected by then: afterDay * perMiles + currentMiles, e.g.
                    // 40 * 50 + 18000 = 20000.
                    if ("TIME".equals(mList.get(position).reductionType)){//按天算
                        String time = X3DateUtils.getShowAloneTime(mList.get(position).warningDate);
                        int showKM = X3StringUtils.getInt(afterDay*mList.get(position).perMiles + mList.get(position).currentMiles);
                        aloneServiceItemHolder.tv_content_notice.setText(String.format(mContext.getString(R.string.x3_add_service_touch_content),showKM+km));
                        aloneServiceItemHolder.tv_content.setText(time);
                    }else {//按公里算
                        // Any other reduction type reverses the two labels: the main label shows
                        // the target mileage and the note shows the date afterDay days from now.
                        String time = X3DateUtils.getAddDaysMonth(afterDay);
                        aloneServiceItemHolder.tv_content.setText(String.format(mContext.getString(R.string.x3_add_service_touch_content),nextReplaceCycleKm+km));
                        aloneServiceItemHolder.tv_content_notice.setText(time);
                    }
                }
                // A tap on a selected row asks the listener to show the change dialog. An empty
                // reduction type is sent as "MILE", and the lambda reads the item at the
                // `position` this bind captured.
                holder.itemView.setOnClickListener(v -> {
                    if (iOnClickService != null){
                        NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlanListBean = mList.get(position);
                        if (X3StringUtils.isEmpty(alreadyInPlanListBean.reductionType)){
                            iOnClickService.iOnShowChangeService(alreadyInPlanListBean.serviceBaseSn,"MILE",alreadyInPlanListBean.currentMiles,alreadyInPlanListBean.perMiles);
                        }else {
                            iOnClickService.iOnShowChangeService(alreadyInPlanListBean.serviceBaseSn,alreadyInPlanListBean.reductionType,alreadyInPlanListBean.currentMiles,alreadyInPlanListBean.perMiles);
                        }
                    }
                });
            }else {
                aloneServiceItemHolder.iv_cute.setImageResource(R.mipmap.x3_service_add_icon);
                // Clears any listener left from a selected bind of this recycled holder.
                holder.itemView.setOnClickListener(null);
            }
            // A tap on the icon of a selected row asks the listener to confirm a delete. On an
            // unselected row it goes through `deleteService` with `isChanged` false, which reports
            // the row to `iOnCuteService` as unselected.
            aloneServiceItemHolder.iv_cute.setOnClickListener(v -> {
                if (mList.get(position).seleced){
                    if (iOnClickService != null){
                        iOnClickService.iOnShowDelete(position,mList.get(position).serviceBaseSn);
                    }
                }else {
                    deleteService(position,false,true);
                }
            });
            aloneServiceItemHolder.tv_title.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The detail path carries the service number and the current `carId`, and `Router`
                // opens it in the web view activity with a fixed title.
                bundle.putString("path","serve/serve-detail.html?sn="+mList.get(position).serviceBaseSn + "&carId="+ carId);
                bundle.putString("title","服务详情介绍页");
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            });
            aloneServiceItemHolder.iv_icon.setOnClickListener(v->{
                Bundle bundle = new Bundle();
                bundle.putString("path","serve/serve-detail.html?sn="+mList.get(position).serviceBaseSn + "&carId="+ carId);
                bundle.putString("title","服务详情介绍页");
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            });
        }else{
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // The cast requires that `tv_empty` sits inside a RelativeLayout in the empty-record
            // layout. It pushes the empty text 50dp down.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyHolder.tv_empty.getLayoutParams();
            layoutParams.topMargin = X3ScreenUtils.dipToPx(50,mContext);
            emptyHolder.tv_empty.setLayoutParams(layoutParams);
        }
    }

    public void setiOnClickService(IOnClickService iOnClickService) {
        this.iOnClickService = iOnClickService;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives `mEmptyType` rows, which is 0 or 1.
        if (X3StringUtils.isListEmpty(mList)){
            return mEmptyType;
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mEmptyType == 1){
            return 1;
        }
        return 0;
    }

    class AloneServiceItemHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        ImageView iv_icon;
        TextView tv_content;
        ImageView iv_cute;
        TextView tv_content_notice;
        public AloneServiceItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_cute = itemView.findViewById(R.id.iv_cute);
            tv_content_notice = itemView.findViewById(R.id.tv_content_notice);
        }
    }


    class EmptyHolder extends RecyclerView.ViewHolder{
        TextView tv_empty;
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Callbacks for row actions: a select toggle, a delete request by service number, and a
     * request to change a service's schedule.
     */
    public interface IOnClickService{
        void iOnCuteService(boolean isSelected,NewServiceHeaderBean.AlreadyInPlanListBean alreadyInPlan,int position);
        void iOnShowDelete(int position,String serviceBaseSn);
        void iOnShowChangeService(String sn,String reductionType,double currentMiles,double perMiles);
    }
}
