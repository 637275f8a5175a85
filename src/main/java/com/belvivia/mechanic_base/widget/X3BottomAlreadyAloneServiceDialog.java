/*
 * Shows, in a bottom sheet, the recommended service items stored for one work order, and lets the
 * user change an item's mileage or time, delete one hand-added item, or clear the list.
 * getCurrentDetectionList saves the work order id, the mileage flag and the car, then loads the
 * list into the adapter. The adapter reports row taps back through iOnClickModify and
 * iOnClickModifyDel. An edit opens a mileage or time dialog, and its confirmation comes back to
 * iOnAffirmMiles, which saves the change. Each successful save or delete posts EventBus refresh
 * events through aloneRefresh, then reloads or trims the list. The host context must implement
 * X3IBaseView, because every write request is bound to its lifecycle.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneServiceAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已添加推荐项目列表
 */
public class X3BottomAlreadyAloneServiceDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3AloneServiceAdapter.IOnClickModify, X3NewBottomMileOrTimeDialog.IOnAffirmSelect {

    private TextView tv_name;
    private RecyclerView rlv_service;
    private LinearLayout ll_clear;
    private X3AloneServiceAdapter serviceAdapter;
    /**
     * Kept as a field so the anonymous button listener in showClearDialog can dismiss the
     * clear-all confirmation it belongs to.
     */
    private X3PointDialog pointDialogall;
    /**
     * Saved by getCurrentDetectionList and reused by later saves, the mileage confirmation and
     * clear-all.
     */
    private long workBaseId;
    private X3NewBottomMileOrTimeDialog mileOrTimeDialog;
    private List<AloneServiceNewBean> mList;
    private X3BottomAffirmMileDialog mileDialog;
    /**
     * While true, the first edit goes through X3BottomAffirmMileDialog before the mileage or time
     * dialog opens; it is cleared once that confirmation succeeds.
     */
    private boolean needUpdateMile;
    /**
     * Passed on to X3BottomAffirmMileDialog together with workBaseId.
     */
    private HomeMainCarBean carBean;

    public X3BottomAlreadyAloneServiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_name = findViewById(R.id.tv_name);
        rlv_service = findViewById(R.id.rlv_service);
        ll_clear = findViewById(R.id.ll_clear);
        ll_clear.setOnClickListener(this);

        // A vertical list; the adapter is created here, so it is null until initView has run.
        rlv_service.setLayoutManager(new LinearLayoutManager(mContext));
        serviceAdapter = new X3AloneServiceAdapter(mContext);
        rlv_service.setAdapter(serviceAdapter);
        // Routes row edit and delete taps back to this dialog's IOnClickModify methods.
        serviceAdapter.setiOnClickModify(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_already_alone_add_service;
    }


    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Stores the three arguments for later callbacks, then fetches the list. On success it
     * replaces the adapter data and hides the clear-all row when the result is empty. showError
     * does nothing, so a failed load leaves the list that was shown before.
     */
    public void getCurrentDetectionList(long workBaseId, boolean newNeedUpdateMile, HomeMainCarBean newCarBean) {
        this.workBaseId = workBaseId;
        needUpdateMile = newNeedUpdateMile;
        carBean = newCarBean;
        NetWorkHttp.getApi().getTouchServiceList(workBaseId).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<AloneServiceNewBean>>() {
            @Override
            protected void showError(String errMessage) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(List<AloneServiceNewBean> bean) {
                mList = bean;
                if (serviceAdapter != null)
                    serviceAdapter.setData(bean);
                // An empty or missing result hides the clear-all row; any other result shows it.
                ll_clear.setVisibility(X3StringUtils.isListEmpty(bean) ? View.GONE : View.VISIBLE);
            }
        });
    }


    /**
     * 点击修改里程弹窗
     */
    @Override
    public void iOnClickModify(AloneServiceNewBean.DetectionTouchServiceEntityListBean bean, long workBaseId) {
        // Copies the tapped row into the request bean that the update endpoint takes, so the edit
        // dialog works on a copy and not on the adapter's row.
        AloneServiceListBean packageBean = new AloneServiceListBean();
        packageBean.setCurrentMiles(bean.currentMiles);
        packageBean.setPerMiles(bean.perMiles);
        packageBean.setId(bean.id);
        packageBean.setRecommendSafeMiles(bean.recommendSafeMiles);
        packageBean.setTouchServiceSn(bean.touchServiceSn);
        packageBean.setReductionType(bean.reductionType);
        packageBean.setWarningDate(bean.warningDate);
        // When mileage needs no update, the edit dialog opens at once in mode 1 and shows the
        // row's current values.
        if (!needUpdateMile) {
            mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(mContext, 1);
            mileOrTimeDialog.show();
            mileOrTimeDialog.showCurrentMile(packageBean, packageBean.getReductionType());
            mileOrTimeDialog.setiOnAffirmSelect(this);
        } else {
            mileDialog = new X3BottomAffirmMileDialog(mContext);
            mileDialog.show();
            mileDialog.setWorkBaseId(this.workBaseId, carBean);
            // Runs once the new mileage is confirmed. It clears the flag so later edits skip this
            // step, and posts a CameraBean event with code 167. It then reloads the list and opens
            // the edit dialog with the confirmed figures.
            mileDialog.setiOnClickAffirmMiles((updateMile, currentMile) -> {
                needUpdateMile = false;
                EventBus.getDefault().post(new CameraBean(167, ""));
                // The callback's second value becomes perMiles and its first becomes currentMiles,
                // each formatted to a string by formatDouble and parsed back to double.
                double updateMiles = Double.parseDouble(X3StringUtils.formatDouble(currentMile));//更新里程
                double currentMiles = Double.parseDouble(X3StringUtils.formatDouble(updateMile));//当前里程---编辑字段
                // Reloads with needUpdateMile now false, so the next reload also keeps the confirm
                // step off.
                getCurrentDetectionList(this.workBaseId, needUpdateMile, carBean);
                packageBean.setCurrentMiles(currentMiles);
                packageBean.setPerMiles(updateMiles);
                mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(mContext, 1);
                mileOrTimeDialog.show();
                mileOrTimeDialog.showCurrentMile(packageBean, packageBean.getReductionType());
                mileOrTimeDialog.setiOnAffirmSelect(this);
            });
        }
    }

    /**
     * Called by X3NewBottomMileOrTimeDialog when the user confirms the edited bean.
     */
    @Override
    public void iOnAffirmMiles(AloneServiceListBean mileBean) {
        saveDetectionService(mileBean);
    }


    /**
     * Sends the edited bean to the update endpoint, bound to the host's lifecycle. On success it
     * posts the refresh events and reloads the list with the stored workBaseId, flag and car.
     * Errors are ignored.
     */
    private void saveDetectionService(AloneServiceListBean mileBean) {
        NetWorkHttp.getApi().updateDeService(mileBean).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void showError(String errMessage) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(Object bean) {
                aloneRefresh();
                getCurrentDetectionList(workBaseId, needUpdateMile, carBean);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_clear) {
            showClearDialog();
        }
    }

    /**
     * Paired with onPageEnd in onStop under the same page name, so analytics records how long the
     * sheet is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("推荐项目清单弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("推荐项目清单弹窗");
    }


    /**
     * Closing the picker needs no action here.
     */
    @Override
    public void iOnPickerDismiss() {

    }


    /**
     * 点击删除
     */
    @Override
    public void iOnClickModifyDel(AloneServiceNewBean.DetectionTouchServiceEntityListBean bean, long delWorkBaseId, int
            position, int positionSec) {
        // System-recommended rows are refused with a toast; only hand-added rows reach the delete
        // confirmation.
        if (bean.systemTouched) { // true代表智能推荐  false代表手动添加的
            /*智能推荐的项目暂不支持删除*/
            X3ToastUtils.showMessage(mContext.getString(R.string.no_can_delete_item));
            return;
        }

        showDelDialog(bean, delWorkBaseId, position, positionSec);
    }

    /**
     * 删除所有的推荐项目
     */
    private void delAllTouchService(long delWorkBaseId) {
        // Asks the server to delete every recommended item for the given work order. On success it
        // posts the refresh events and reloads the list for that same id, so the adapter shows
        // whatever the server kept.
        NetWorkHttp.getApi().delAllTouchService(delWorkBaseId).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void showError(String errMessage) {

            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(Object bean) {
                aloneRefresh();
                getCurrentDetectionList(delWorkBaseId, needUpdateMile, carBean);
            }
        });
    }

    /*
     *删除提示*/
    private void showDelDialog(AloneServiceNewBean.DetectionTouchServiceEntityListBean delBean, long questionBaseId, int position, int
            positionSec) {
        // A local dialog, so each delete tap gets its own confirmation, which the anonymous
        // listener below captures.
        X3PointDialog pointDialog = new X3PointDialog(mContext, "",
                mContext.getString(R.string.confirm_del_the_recommend),
                mContext.getString(R.string.x3_cancel_info),
                mContext.getString(R.string.x3_affirm_string));

        pointDialog.show();
        pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                if (pointDialog != null) {
                    pointDialog.dismiss();
                }
                // Passes the row's own id and workBaseId, and the work order id the adapter
                // reported, as the middle argument. The two positions are used to remove the row
                // from the list after success.
                delDetectionService(delBean.id, questionBaseId, delBean.workBaseId, position, positionSec);
            }

            @Override
            public void iBtnCancelClick() {
                if (pointDialog != null) {
                    pointDialog.dismiss();
                }
            }
        });

    }

    /**
     * 清除所有
     */
    private void showClearDialog() {
        // Nothing to clear before the adapter exists or while it holds no groups.
        if (serviceAdapter == null) {
            return;
        }
        List<AloneServiceNewBean> allList = serviceAdapter.getmList();
        if (X3StringUtils.isListEmpty(allList)) {
            return;
        }
        //统计系统推荐与手动添加的项目数量
        int systemAdd = 0;
        int manualAdd = 0;
        // Counts every row in every group by its systemTouched flag.
        for (int i = 0; i < allList.size(); i++) {
            AloneServiceNewBean list = allList.get(i);
            List<AloneServiceNewBean.DetectionTouchServiceEntityListBean> data = list.detectionTouchServiceEntityList;
            for (int j = 0; j < data.size(); j++) {
                AloneServiceNewBean.DetectionTouchServiceEntityListBean bean = data.get(j);
                if (bean.systemTouched) {
                    systemAdd++;
                } else {
                    manualAdd++;
                }
            }
        }
        // Picks the confirmation text from the counts. For example, 2 system and 3 manual rows use
        // the second text. 3 system and no manual rows only show a toast. 1 system and no manual
        // rows, or 0 system and 2 manual rows, fall through to the last text.
        if ((systemAdd == 0 && manualAdd == 0) || (systemAdd == 1 && manualAdd == 1)) {
            pointDialogall = new X3PointDialog(mContext, "",
                    mContext.getString(R.string.del_manual_recommend),
                    mContext.getString(R.string.x3_cancel_info),
                    mContext.getString(R.string.x3_affirm_string));
        } else if (systemAdd >= 2 && manualAdd >= 2) {
            pointDialogall = new X3PointDialog(mContext, "",
                    mContext.getString(R.string.del_manual_recommend_one),
                    mContext.getString(R.string.x3_cancel_info),
                    mContext.getString(R.string.x3_affirm_string));
            /*只有系统推荐的项目时不能删除*/
        } else if (systemAdd >= 2 && manualAdd == 0) {
            X3ToastUtils.showMessage(mContext.getString(R.string.no_can_delete_items));
            return;
        } else {
            pointDialogall = new X3PointDialog(mContext, "",
                    mContext.getString(R.string.del_manual_recommend_three),
                    mContext.getString(R.string.x3_cancel_info),
                    mContext.getString(R.string.x3_affirm_string));
        }

        // Reached only when one of the three texts was chosen; confirming dismisses the dialog and
        // calls delAllTouchService for the stored workBaseId.
        pointDialogall.show();
        pointDialogall.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                if (pointDialogall != null) {
                    pointDialogall.dismiss();
                }
                //调接口删除所有的推荐商品
                delAllTouchService(workBaseId);
            }

            @Override
            public void iBtnCancelClick() {
                if (pointDialogall != null) {
                    pointDialogall.dismiss();
                }
            }
        });

    }


    /**
     * 删除接口
     */
    private void delDetectionService(long id, long questionServiceId, long workBaseId, final int position, final int
            positionSec) {
        // Deletes a single item on the server. On success it removes the row from the adapter by
        // the group and row positions captured at tap time, instead of reloading the list. Errors
        // are ignored and the row stays.
        NetWorkHttp.getApi().delDetectionService(id, questionServiceId, workBaseId).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest
                ()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errMessage) {

            }

            @Override
            protected void onDone(Object bean) {
                if (serviceAdapter != null) {
                    serviceAdapter.delItem(position, positionSec);
                    // Hides clear-all once deleting the row leaves the adapter's list empty.
                    if (X3StringUtils.isListEmpty(serviceAdapter.getmList())) {
                        ll_clear.setVisibility(View.GONE);
                    } else {
                        ll_clear.setVisibility(View.VISIBLE);
                    }

                    aloneRefresh();
                }
            }
        });

    }

    /**
     * Tells other EventBus subscribers that the recommendation list changed, with a CameraBean
     * event coded 166 and another coded 168 carrying the value 1.
     */
    public void aloneRefresh() {
        EventBus.getDefault().post(new CameraBean(166, ""));
        CameraBean cameraBean = new CameraBean(168, 1);
        EventBus.getDefault().post(cameraBean);
    }

}
