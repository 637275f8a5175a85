/*
 * Bottom-sheet dialog for choosing staff to follow up on a car. showAllStaff stores the car id and
 * loads the candidate staff into the adapter. The adapter reports the current selection back
 * through iOnSelectStaff, which stores it in sList. Confirm posts the car id and sList. On success
 * the dialog notifies IOnRefresh and closes; on failure it shows the error as a toast and stays
 * open. Both requests cast mContext to X3IBaseView and bind to its lifecycle, so the context must
 * implement that interface.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.create.AddStaffAdapter;
import com.belvivia.mechanic_base.adapter.create.AddStaffBean;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.kproduce.roundcorners.RoundTextView;

import java.util.List;

/**
 * 包名：com.belvivia.mechanic_base.widget
 * <p>
 * 描述：选择跟进员工
 */
public class X3BottomAddStaffDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, AddStaffAdapter.IOnClickSelectStaff {

    private X3MaxHeightRecyclerView rlv_staff;
    private RoundTextView rv_cancel;
    private RoundTextView rv_affirm;
    private AddStaffAdapter staffAdapter;

    /**
     * Set by showAllStaff and read when submitting; it is 0 until showAllStaff is called.
     */
    private long carId;
    /**
     * Replaced by whatever list the adapter last reported, and null until the first report.
     */
    private List<Long> sList;

    IOnRefresh iOnRefresh;


    public X3BottomAddStaffDialog(Context context) {
        super(context);
    }


    @Override
    protected void initView() {
        rlv_staff = getView(R.id.rlv_staff);
        rv_cancel = getView(R.id.rv_cancel);
        rv_affirm = getView(R.id.rv_affirm);

        rlv_staff.setLayoutManager(new LinearLayoutManager(mContext));
        staffAdapter = new AddStaffAdapter(mContext);
        rlv_staff.setAdapter(staffAdapter);
        // Makes this dialog the adapter's selection listener, so every selection change lands in
        // sList.
        staffAdapter.setiOnClickSelectStaff(this);


        rv_affirm.setOnClickListener(this);
        rv_cancel.setOnClickListener(this);
    }

    public void showAllStaff(long carId) {
        this.carId = carId;
        // bindToLife ties the request to the hosting screen's lifecycle. The cast fails if the
        // context does not implement X3IBaseView.
        NetWorkHttp.getApi().listFollowupMechanicForCarOwnerUser(carId)
                .compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<List<AddStaffBean>>() {
                    // Load errors are ignored, so the list keeps whatever it showed before.
                    @Override
                    protected void showError(String error) {

                    }

                    @Override
                    protected void onDone(List<AddStaffBean> staffBeans) {
                        // Guards against the adapter not having been created in initView yet.
                        if (null != staffAdapter) {
                            staffAdapter.changeStaff(staffBeans);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_add_staff_dialog;
    }


    @Override
    protected boolean getDialogCancel() {
        // The base class reads this flag to decide the dialog's cancel behaviour.
        return false;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rv_cancel) {
            dismiss();

        } else if (view.getId() == R.id.rv_affirm) {
            // Confirm does not close the dialog itself; it closes only after the server accepts
            // the list.
            submitStaffList();
        }
    }

    /**
     * 提交选择的员工
     */
    private void submitStaffList() {
        NetWorkHttp.getApi().reverseAddFollowup(carId, sList)
                .compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void showError(String error) {
                        // On failure the dialog stays open, so the user can retry with the same
                        // selection.
                        X3ToastUtils.showMessage(error);
                    }

                    @Override
                    protected void onDone(Object o) {
                        // The listener is told to refresh before the dialog closes, and only after
                        // a successful response.
                        if (null != iOnRefresh) {
                            iOnRefresh.iOnRefreshStaff();
                        }
                        dismiss();
                    }
                });
    }

    /**
     * Returns this so it can be chained when creating the dialog.
     */
    public X3BottomAddStaffDialog setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
        return this;
    }

    @Override
    public void iOnSelectStaff(List<Long> list) {
        // Each callback overwrites the previous selection; the last reported list is what confirm
        // sends.
        this.sList = list;
    }

    public interface IOnRefresh {
        void iOnRefreshStaff();
    }

}
