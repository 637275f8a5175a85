/*
 * Lets the user pick one of the store's cars for a live broadcast, filter the list by keyword, and
 * confirm. initView wires the confirm button, the search field and a list adapter, then asks the
 * presenter for the full car list. Each text change sends the query again, and the presenter's
 * results come back through showCarOptions into the adapter. A selection in the adapter stores the
 * car id and enables the confirm button. Confirming hands that id and the push switch state to the
 * host, which is cast to X3LiveScanActivity without a type check, so this fragment must be hosted
 * by that activity.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.live.LiveScanContract;
import com.belvivia.mechanic_main.mvp.live2.LiveScanPresenter;
import com.belvivia.mechanic_main.mvp.view.livescan.adapter.SelectCarAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class X3LiveSelectCarFragment extends X3BaseFragment implements TextWatcher, X3MemberButtonView.IOnClickAffirm, LiveScanContract.View2, SelectCarAdapter.OnCarSelectListener {

    @BindView(R2.id.rlv_car)
    RecyclerView rlv_car;
    @BindView(R2.id.edt_search)
    EditText edt_search;
    @BindView(R2.id.cb_push)
    SwitchButton cb_push;
    @BindView(R2.id.mv_view)
    X3MemberButtonView mv_view;

    /**
     * Set only by onCarSelected and starts at 0; the confirm button stays disabled while it is 0.
     */
    private long selectedCarId;

    private SelectCarAdapter adapter;
    @Override
    protected X3BasePresenter createPresenter() {
        // Delegates to the overridable newPresenter; the casts below still require the presenter
        // to be a LiveScanPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_select_car;
    }

    @Override
    protected void initView(View viewRoot) {
        X3StatusBarUtil.darkMode(getActivity());
        mv_view.setiOnClickAffirm(this);
        edt_search.addTextChangedListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlv_car.setLayoutManager(linearLayoutManager);
        adapter = new SelectCarAdapter(getActivity());
        // The adapter must exist before the first presenter request, because showCarOptions skips
        // the update while the adapter is null.
        rlv_car.setAdapter(adapter);
        adapter.setOnCarSelectListener(this);
        // An empty parameter map requests the unfiltered list, which is the same request sent when
        // the search box is cleared.
        if (mPresenter != null) {
            ((LiveScanPresenter) mPresenter).listStoreCarNum2(new HashMap());
        }
    }

    protected LiveScanPresenter newPresenter() {
        return new LiveScanPresenter();
    }

    @Override
    public void showScanResult(LiveScanBean result) {
        mv_view.reset();
    }

    @Override
    public void showCarOptions(List<LiveSelectCarBean> list) {
        // A null or empty result is replaced by an empty list, so the adapter always receives a
        // non-null list.
        if (X3StringUtils.isListEmpty(list))
            list = new ArrayList<>();
        if (adapter != null)
            adapter.setCars(list);
    }

    @OnClick()
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back)
            onBack();
    }

    private void onBack() {
        X3LiveScanActivity activity = (X3LiveScanActivity) getActivity();
        // Navigation back goes through the host activity; a detached fragment has no host and
        // nothing to switch.
        if (activity == null)
            return;
        activity.switchFragment(1,true);

    }


    @Override
    public void onCarSelected(long carId) {
        this.selectedCarId = carId;
        // A car id of 0 counts as no selection and disables confirm; any other id enables it.
        mv_view.changeBtnStatus(carId != 0);
    }

    @Override
    public void iOnClickAffirm() {
        // The start request is made by the host activity, so a click that arrives after detaching
        // is ignored.
        if (getActivity() == null)
            return;
        X3LiveScanActivity activity = (X3LiveScanActivity) getActivity();
        activity.requestLiveStart(selectedCarId, cb_push.isChecked());
        // The button is reset after the request is handed to the activity, so it can be pressed
        // again.
        mv_view.reset(1000);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString();


        // Every edit sends a new request with no delay. For example, typing "ab" sends {keyword=a}
        // and then {keyword=ab}, and deleting back to empty sends an empty map, which restores the
        // full list.
        if (X3StringUtils.isEmpty(key)) {
            if (mPresenter != null) {
                ((LiveScanPresenter) mPresenter).listStoreCarNum2(new HashMap());
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", key);
            if (mPresenter != null) {
                ((LiveScanPresenter) mPresenter).listStoreCarNum2(map);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start call here and the end call in onPause bracket the visible period for
        // analytics, so both must use the same page name.
        MobclickAgent.onPageStart("选择要直播的车辆页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择要直播的车辆页");
    }

    @Override
    public void showLoading6() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void showScanDetail(LiveScanBean check, String userMobile) {

    }






}
