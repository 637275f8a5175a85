/*
 * Bottom-sheet dialog that lists a car's maintenance plans and lets the user act on one. show
 * registers the dialog on the default EventBus and starts two requests bound to the context's
 * lifecycle. One request fills the plan list and count; the other fetches maintenance services,
 * which decide whether the affirm button shows and are passed on when it is tapped. When the plan
 * adapter reports a plan, an X3BottomChangePlanDialog opens and that plan becomes current for
 * finishPlan, updatePlan and deletePlan. dismiss unregisters from EventBus, and refresh events
 * from the change dialog or the bus reload the list.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.maintain.X3MaintainPlanAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.even.OptionMainTainPlan;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3BottomChangePlanDialog;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 保养计划的弹框
 */

public class X3BottomMaintainPlaneDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3MaintainPlanAdapter.IOnLongClickMainTainPlan, X3BottomChangePlanDialog.IOnRefreshPlan, X3MaintainPlaneOptionDialog.OnItemClick {

    private RoundTextView rv_cancel;
    private RoundTextView rv_affirm;
    /**
     * carId selects the car for every request, and carName prefixes the list title.
     */
    private long carId;
    private RecyclerView rlv_plan;
    private TextView tv_plan_name, tv_plan_count;
    private RelativeLayout rl_main;
    private TextView tv_empty;


    public X3BottomMaintainPlaneDialog(Context context, long carId, String carName) {
        super(context);
        this.carId = carId;
        this.carName=carName;
    }

    @Override
    protected void initView() {
        tv_empty = getView(R.id.tv_empty);
        rlv_plan = getView(R.id.rlv_plan);
        rv_cancel = getView(R.id.rv_cancel);
        rv_affirm = getView(R.id.rv_affirm);
        tv_plan_name = getView(R.id.tv_plan_name);
        rl_main = getView(R.id.rl_main);
        tv_plan_count = getView(R.id.tv_plan_count);
        rlv_plan.setLayoutManager(new LinearLayoutManager(mContext));
        planAdapter = new X3MaintainPlanAdapter(mContext, this);
        rlv_plan.setAdapter(planAdapter);

        rv_affirm.setOnClickListener(this);
        rv_cancel.setOnClickListener(this);
    }

    private void checkPlanList(long carId) {
        // Each request here casts mContext to X3IBaseView to bind to its lifecycle, so the dialog
        // must be created with a context that implements that interface.
        NetWorkHttp.getApi().listMaintenanceServcieByCarId(carId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<ArrayList<MainTainPlanBean>>() {
                    @Override
                    protected void showError(String errorMsg) {
                    }

                    @Override
                    protected void onDone(ArrayList<MainTainPlanBean> mainTainPlanBeans) {
                        // The list is kept for the affirm button. An empty result hides that
                        // button, while cancel is always made visible.
                        bottomBtnVisiable(mainTainPlanBeans.size());
                        mainTainPlanBeanList=mainTainPlanBeans;

                    }

                    @Override
                    protected void NoNetCallBack() {
                        super.NoNetCallBack();
                    }
                });
    }

    private X3MaintainPlanAdapter planAdapter;


    public void showMainTainPlan(long carId) {
        NetWorkHttp.getApi().getCarMaintenancePlanList(carId).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<List<PlanListBean>>() {
            @Override
            protected void showError(String errorMsg) {
            }

            @Override
            protected void onDone(List<PlanListBean> list) {
                // A null list leaves the views as they were; an empty one shows the count 0 and
                // the empty text instead of the list.
                if (list != null) {
                    rl_main.setVisibility(View.VISIBLE);
                    tv_plan_name.setText(carName+mContext.getResources().getString(R.string.x3_maintain_plan));
                    tv_plan_count.setText(String.valueOf(list.size()));
                    if (list.size() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                        rlv_plan.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        rlv_plan.setVisibility(View.VISIBLE);
                    }
                    planAdapter.setDataList(list);
                }
            }
        });


    }

    private ArrayList<MainTainPlanBean> mainTainPlanBeanList;


    private void bottomBtnVisiable(int size) {
        rv_cancel.setVisibility(View.VISIBLE);
        if (size == 0) {
            rv_affirm.setVisibility(View.GONE);
        } else {
            rv_affirm.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_maintain_plan_dialog;

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rv_affirm) {
            // 打开原厂保养计划
            Router.openOriginalFactoryPlane(carId,mainTainPlanBeanList);
        } else {
            // Only rv_affirm and rv_cancel are registered with this listener, so this branch is
            // the cancel button.
            dismiss();
        }

    }

    @Override
    public void iOnClickMainTainPlan(PlanListBean bean) {
        // Each selected bean has its carMaintencenPlanId overwritten with its own id, which
        // updatePlan sends. The original value is kept in the field carMaintencenPlanId, which
        // finishPlan sends, and is restored to the previous bean when another is picked. Example:
        // picking A (id 7, plan 3) stores 3 and sets A's value to 7; picking B (id 9, plan 5) puts
        // 3 back on A, stores 5 and sets B's value to 9. Picking the same bean twice skips the
        // swap, so the saved 3 is not replaced by the overwritten 7.
        if (bean != listBean) {
            if (listBean != null) {
                listBean.carMaintencenPlanId = carMaintencenPlanId;
            }
            carMaintencenPlanId = bean.carMaintencenPlanId;
        }
        // id_2 is the id that deletePlan sends.
        id_2 = bean.id;
        bean.carMaintencenPlanId = bean.id;
        listBean=bean;
        // The change dialog is created once and reused; the plan and the refresh listener are set
        // on every call.
        if(planDialog==null) {
            planDialog = new X3BottomChangePlanDialog(mContext);
        }
        planDialog.show();
        planDialog.showChangePlan(bean);
        planDialog.setiOnRefreshPlan(this);
    }

    /**
     * Original plan id of the bean held in listBean, from before it was overwritten; finishPlan
     * sends it.
     */
    private long carMaintencenPlanId;
    private long id_2;
    private X3BottomChangePlanDialog planDialog;
    private PlanListBean listBean;

    @Override
    public void show() {
        super.show();
        // The check keeps a repeated show from registering twice, which EventBus rejects with an
        // exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        showMainTainPlan(carId);
        checkPlanList(carId);
    }

    @Override
    public void onItemClick(int position) {
        // Positions 0, 1 and 2 map to finish, update and delete; any other value does nothing.
        if (position == 0) {
            finishPlan();
        } else if (1== position) {
            updatePlan();
        } else if (2 == position) {
            deletePlan();
        }
    }

    /**
     * 删除保养计划
     */
    private void deletePlan() {
        // Delete keeps the dialog open and reloads the list, whereas finish and update close it.
        NetWorkHttp.getApi().deleteCarPlan(id_2).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void showError(String errorMsg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(Object o) {
                showMainTainPlan(carId);
            }
        });

    }

    /**
     * 结束保养计划
     */
    private void finishPlan() {
        NetWorkHttp.getApi().finishCarMaintenancePlan(carMaintencenPlanId).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void showError(String errorMsg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(Object o) {
                X3BottomMaintainPlaneDialog.this.dismiss();
            }
        });
    }

    /**
     * 修改保养计划
     */
    private void updatePlan() {
        NetWorkHttp.getApi().updateCarMaintenancePlan(listBean).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void showError(String errorMsg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(Object o) {
                X3BottomMaintainPlaneDialog.this.dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register in show; events posted while the dialog is closed are not
        // received.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void iOnRefreshPlan() {
        // Reloads directly, then posts OptionMainTainPlan. While registered, this dialog also
        // receives that event in onDeleteMainTainPlan, which reloads the list a second time.
        showMainTainPlan(carId);
        OptionMainTainPlan option = new OptionMainTainPlan();
        org.greenrobot.eventbus.EventBus.getDefault().post(option);
    }

    private String carName;

    /**
     * Any OptionMainTainPlan posted on the bus, including the one from iOnRefreshPlan, reloads the
     * list; MAIN delivers it on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMainTainPlan(OptionMainTainPlan optionMainTainPlan) {
        showMainTainPlan(carId);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
