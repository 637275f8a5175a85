/*
 * Shows car reception orders in a RecyclerView as one row per order, or as a single row holding
 * either an empty-state layout or a loading layout. Every position shares the view type held in
 * mEmptyType. It starts at loading, and changeAdapter or changeAddAdapter sets it to empty or data
 * each time they replace or extend the list. Binding fills the order, car, owner, staff and
 * arrival-time fields and starts a blinking highlight on recent orders; those animators are kept
 * so onDestory can cancel them. Clicks on rows, car, owner, status button and empty-state buttons
 * go to the IOnClickHomeWork listener when one is set.
 */
package com.belvivia.mechanic_base.adapter.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3LoadingHolder;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MarqueeText;

import java.util.ArrayList;
import java.util.List;

public class X3HomeNewVpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * View type used for every position: 0 shows order rows, 1 the empty-state row, 2 the loading
     * row.
     */
    private int mEmptyType;
    /**
     * When 0, each order row shows its divider line and arrival-time block; any other value hides
     * both.
     */
    private long index;
    /**
     * Inserted into the empty-state message through the x3_no_status_order format.
     */
    private String statusName;
    private List<HomeBodyItemBean.ListBean> mList;
    /**
     * Blink animators started during binding, kept so onDestory can cancel them.
     */
    private List<ObjectAnimator> oList;
    private String money_code = "";
    IOnClickHomeWork iOnClickHomeWork;
    /**
     * Set by changeQuickName; supplies the label for the quick-order button on the empty row.
     */
    private  PlanListBean listBean;
    public X3HomeNewVpAdapter(Context mContext, long index,String statusName) {
        this.mContext = mContext;
        this.index = index;
        this.statusName = statusName;
        mList = new ArrayList<>();
        oList = new ArrayList<>();
        // Starting at 2 means the single row that getItemCount reports for an empty list shows the
        // loading layout until data arrives.
        mEmptyType = 2;
    }

    /**
     * Takes the new list by reference, cancels running blink animators, then picks the empty (1)
     * or data (0) view type from the new list before redrawing.
     */
    public void changeAdapter(List<HomeBodyItemBean.ListBean> list) {
        mList = list;
        onDestory();
        money_code = (String) SpHelper.getData("MoneyCode", "\u00a3");
        mEmptyType = X3StringUtils.isListEmpty(list) ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so the empty check below runs on the combined list rather than
     * on the new page alone.
     */
    public void changeAddAdapter(List<HomeBodyItemBean.ListBean> list) {
        mList.addAll(list);
        onDestory();
        money_code = (String) SpHelper.getData("MoneyCode", "\u00a3");
        mEmptyType = X3StringUtils.isListEmpty(mList) ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Cancels each stored blink animator, skipping null entries; on an ObjectAnimator, cancel also
     * runs the end listener, which hides the highlight view.
     */
    public void onDestory() {
        if (X3StringUtils.isListEmpty(oList)) {
            return;
        }

        for (ObjectAnimator o : oList) {
            if (o == null) {
                continue;
            }
            o.cancel();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Maps the shared view type to a holder: 1 gives the empty layout, 2 the loading layout,
        // and any other value an order row.
        switch (viewType) {
            case 1:
                viewHolder = new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_empty_home_item, parent, false));
                break;
            case 2:
                viewHolder = new X3LoadingHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_loading_item, parent, false));
                break;
            default:
                viewHolder = new HomeNewVpHolder(LayoutInflater.from(mContext).inflate(R.layout.x3_home_new_vp_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The type is the same for every position, so this only picks which of the three layouts
        // is being filled.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                HomeNewVpHolder h = (HomeNewVpHolder) holder;
                // Margins are set on both branches because holders are recycled and would
                // otherwise keep the values from an earlier position.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
                // Every row gets 12dp above it, and only the last row also gets 20dp below, so the
                // list ends with space under it.
                if (position == mList.size() - 1) {
                    layoutParams.topMargin = X3ScreenUtils.dipToPx(12, mContext);
                    layoutParams.bottomMargin = X3ScreenUtils.dipToPx(20, mContext);
                } else {
                    layoutParams.topMargin = X3ScreenUtils.dipToPx(12, mContext);
                    layoutParams.bottomMargin = 0;
                }
                holder.itemView.setLayoutParams(layoutParams);
                h.v_line1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                h.rl_time.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
                String temp = mList.get(position).receiveBaseKey;
                // Shows only the last four characters of the receive key: a key ending in 5678
                // gives "#5678", and a null, empty or shorter key gives just "#".
                h.tv_order_id.setText("#" + ((X3StringUtils.isEmpty(temp) || temp.length() < 4) ? "" : temp.substring(temp.length() - 4)));//单号
                List<String> strings = mList.get(position).serviceNameList;
                if (!X3StringUtils.isListEmpty(strings)) {
                    // One package prints as "#name"; several pass "#" plus the first name and the
                    // count to the service_name_more format, so three packages give the first name
                    // with 3.
                    if (strings.size() == 1) {
                        h.tv_service_name.setText("#" + strings.get(0));//套餐名称
                    } else {
                        h.tv_service_name.setText(String.format(mContext.getString(R.string.service_name_more), "#" + strings.get(0), strings.size()));//套餐名称
                    }
                } else {
                    h.tv_service_name.setText(mContext.getString(R.string.x3_no_create_service));//没有创建套餐
                }
                //车辆品牌图标
                X3GlideNewUtils.loadNormalImage(mContext, X3StringUtils.getImageUrl(mList.get(position).carBrandResourceUrl)
                        , h.iv_car, R.mipmap.x3_car_icon_no);
                //车辆品牌型号
                String carName = X3StringUtils.isEmpty(mList.get(position).carBrandName) ? "－" : mList.get(position).carBrandName;
                String modelName = X3StringUtils.isEmpty(mList.get(position).carStyleName) ? "" : mList.get(position).carStyleName;
                h.tv_car.setText(carName + " " + modelName);
                //车牌号
                h.tv_car_num.setText(mList.get(position).carNum + "");
                //车主头像
                X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(mList.get(position).carOwnerUserImgUrl)
                        , h.iv_user, R.mipmap.x3_car_owner_header);
                //车主姓名
                String ownerName = X3StringUtils.isEmpty(mList.get(position).carOwnerName) ? "－" : mList.get(position).carOwnerName;
                h.tv_user.setText(ownerName);
                //车主手机号
                String ownerPhone = X3StringUtils.isEmpty(mList.get(position).carOwnerMobile) ? mContext.getString(R.string.x3_no_bind_phone) : mList.get(position).carOwnerMobile;
                h.tv_user_num.setText(ownerPhone);
                //到店时间
                String time = mList.get(position).mgtCreate;
                h.tv_time.setText(mContext.getString(R.string.x3_arrive_store_time) + ": " + X3DateUtils.HomeRelativeTime(time, mContext) + "");
                // Orders whose arrival comparison value is 5 or less get a visible highlight that
                // blinks and then hides itself; its animator is stored for later cancellation.
                if (X3DateUtils.getHomeCompare(time) <= 5) {
                    h.v_stoke.setVisibility(View.VISIBLE);
                    oList.add(getAlphaAnim(h.v_stoke));
                } else {
                    h.v_stoke.setVisibility(View.GONE);
                }

                List<HomeBodyItemBean.ListBean.FollowupStaffBaseEntityListBean> staffList = mList.get(position).followupStaffBaseEntityList;
                h.ll_staff.setVisibility(!X3StringUtils.isListEmpty(staffList) ? View.VISIBLE : View.GONE);
                // Old staff views are removed first because the holder may come from another row
                // with its own staff.
                h.ll_staff_num.removeAllViews();
                if (!X3StringUtils.isListEmpty(staffList)) {
                    // Up to two staff members each get an inflated item with portrait and name;
                    // three or more get only 20dp round portraits with a 12dp right gap and no
                    // names.
                    if (staffList.size() <= 2) {
                        for (int i = 0; i < staffList.size(); i++) {
                            View view = View.inflate(mContext, R.layout.x3_home_body_header_item, null);
                            ImageView iv_header = (ImageView) view.findViewById(R.id.iv_header);
                            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                            X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(staffList.get(i).portrait),
                                    iv_header, R.mipmap.x3_car_owner_header);
                            tv_name.setText(staffList.get(i).name + "");
                            h.ll_staff_num.addView(view);
                        }
                    } else {
                        for (int i = 0; i < staffList.size(); i++) {
                            ImageView iv = new ImageView(mContext);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(X3ScreenUtils.dipToPx(20, mContext), X3ScreenUtils.dipToPx(20, mContext));
                            params.rightMargin = X3ScreenUtils.dipToPx(12, mContext);
                            iv.setLayoutParams(params);
                            X3GlideNewUtils.loadCircleImage(mContext, X3StringUtils.getImageUrl(staffList.get(i).portrait),
                                    iv, R.mipmap.x3_car_owner_header);
                            h.ll_staff_num.addView(iv);
                        }
                    }
                }
                // Each click handler does nothing until a listener has been set with
                // setiOnClickHomeWork.
                h.rl_car.setOnClickListener(view -> {
                    if (iOnClickHomeWork != null) {
                        iOnClickHomeWork.iOnClickCar(mList.get(position).carId);
                    }
                });

                h.rl_user.setOnClickListener(v -> {
                    if (iOnClickHomeWork != null) {
                        iOnClickHomeWork.iOnClickUser(mList.get(position).carOwnerUserId,mList.get(position).carId);
                    }
                });

                // Paid orders hide the status button with INVISIBLE, which keeps its space so the
                // row layout does not shift.
                h.btn_status.setVisibility(mList.get(position).payStatus ? View.INVISIBLE : View.VISIBLE);

                //点击该按钮改变订单状态
                h.btn_status.setOnClickListener(v -> {
                    if (iOnClickHomeWork != null) {
                        // Passes the order id and its position so the listener can update that
                        // order's receive status.
                        iOnClickHomeWork.updateReceiveStatus(mList.get(position).id, position);
                    }
                });

                h.itemView.setOnClickListener(view -> {
                    if (iOnClickHomeWork != null) {
                        iOnClickHomeWork.iOnClickWorkGetCar(mList.get(position).id);
                    }
                });


                break;
            case 1:
                EmptyHolder empty = (EmptyHolder) holder;
                // The empty message is formatted with statusName, and both create buttons are
                // always shown on this row.
                empty.tv_empty.setText(String.format(mContext.getString(R.string.x3_no_status_order),statusName));
                empty.rl_create.setVisibility(View.VISIBLE);
                empty.rl_quick.setVisibility(View.VISIBLE);
                // The quick button shows the service base name from changeQuickName when it is set
                // and non-empty, and otherwise the default quick-order label.
                if(null!=listBean&& !X3StringUtils.isEmpty(listBean.serviceBaseName)){
                    empty.tv_quick.setText(listBean.serviceBaseName+"");
                }else {
                    empty.tv_quick.setText(mContext.getString(R.string.x3_quick_alone));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so all rows are of one kind at a time.
        return mEmptyType;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, which shows the loading or the empty layout
        // depending on mEmptyType.
        return X3StringUtils.isListEmpty(mList) ? 1 : mList.size();
    }

    /**
     * Empty-state row whose two buttons forward to iCreateService and iCreateQuick on the
     * listener.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_create,rl_quick;
        TextView tv_empty,tv_quick;

        public EmptyHolder(View itemView) {

            super(itemView);
            tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
            rl_create = (RelativeLayout) itemView.findViewById(R.id.rl_create);
            rl_quick = (RelativeLayout) itemView.findViewById(R.id.rl_quick);
            tv_quick = (TextView) itemView.findViewById(R.id.tv_quick);
            rl_create.setOnClickListener(v -> {
                if(iOnClickHomeWork !=null){
                    iOnClickHomeWork.iCreateService();
                }
            });
            rl_quick.setOnClickListener(v -> {
                if(iOnClickHomeWork !=null){
                    iOnClickHomeWork.iCreateQuick();
                }
            });
        }
    }


    public void setiOnClickHomeWork(IOnClickHomeWork iOnClickHomeWork) {
        this.iOnClickHomeWork = iOnClickHomeWork;
    }

    /**
     * Stores the package whose name labels the quick button, and redraws so a visible empty row
     * picks it up.
     */
    public void changeQuickName(PlanListBean quckListBean) {
        listBean = quckListBean;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one order row, looked up once when the row is inflated.
     */
    class HomeNewVpHolder extends RecyclerView.ViewHolder {

        X3MarqueeText tv_order_id; //订单号
        TextView tv_service_name, //套餐名称
                tv_car_num,//车牌号
                tv_time, //来店时间
                tv_car,//车辆名称
                tv_user, //车主姓名
                tv_user_num, //车主手机号码
                v_stoke;
        RelativeLayout rl_car, rl_user,rl_time;
        ImageView iv_car, iv_user;

        Button btn_status;
        LinearLayout ll_staff, ll_staff_num;//跟进员工列表
        View v_line1;

        public HomeNewVpHolder(View itemView) {
            super(itemView);
            tv_order_id = (X3MarqueeText) itemView.findViewById(R.id.tv_order_id);


            tv_service_name = (TextView) itemView.findViewById(R.id.tv_service_name);//套餐名称
            rl_car = (RelativeLayout) itemView.findViewById(R.id.rl_car);
            tv_car_num = (TextView) itemView.findViewById(R.id.tv_car_num);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_car = (ImageView) itemView.findViewById(R.id.iv_car);
            tv_car = (TextView) itemView.findViewById(R.id.tv_car);
            iv_user = (ImageView) itemView.findViewById(R.id.iv_user);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_user_num = (TextView) itemView.findViewById(R.id.tv_user_num);
            ll_staff = (LinearLayout) itemView.findViewById(R.id.ll_staff);
            ll_staff_num = (LinearLayout) itemView.findViewById(R.id.ll_staff_num);
            btn_status = (Button) itemView.findViewById(R.id.btn_status);
            rl_time =(RelativeLayout) itemView.findViewById(R.id.rl_time);
            v_line1 = itemView.findViewById(R.id.v_line1);
            rl_user = (RelativeLayout) itemView.findViewById(R.id.rl_user);
            // v_stoke is the highlight that the blink animation fades and then hides.
            v_stoke = (TextView) itemView.findViewById(R.id.v_stoke);
        }
    }

    /**
     * Callbacks for clicks in this list; the adapter invokes iOnClickCar, iOnClickUser,
     * updateReceiveStatus, iCreateService, iCreateQuick and iOnClickWorkGetCar.
     */
    public interface IOnClickHomeWork {

        void iOnClickWork(long carId, String carName, long allFee);

        void iOnClickWorkFinish(int code, String name, String url, int index, String carNum);

        void iOnClickAppoint(int index);

        void iOnClickCar(long carId); //车详情

        void iOnClickUser(long userId, long carId); //车主详情

        void updateReceiveStatus(long id, int position); //更新接车状态

        void iCreateService(); //添加订单套餐

        void iCreateQuick(); //添加订单

        void iOnClickWorkGetCar(long id); //接车点击事件
    }

    /**
     * Fades the view's alpha through 1, 0, 1, 0, 1, 0 over 2000ms, so it flashes three times and
     * ends transparent, and the end listener then sets it GONE. Returns the running animator so
     * the caller can store it.
     */
    private ObjectAnimator getAlphaAnim(View v) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f, 1f, 0f, 1f, 0f);
        objectAnimator.setDuration(2000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }

            }
        });
        objectAnimator.start();
        return objectAnimator;
    }

}
