/*
 * Shows one status's paged list of records inside a view pager, and loads pages through
 * ReceiveStatusPresenter. newInstance packs the status bean and its index into the arguments, and
 * getBundle reads them back. lazyInit builds the adapter from the status name, and everyInit
 * resets to page 1 and sends the request. Results arrive in getReceiveDetailListSuccess, which
 * replaces the rows for page 1 and appends them for later pages. Pull-to-refresh asks the host
 * activity to reload using this fragment's index, and tapping a record opens X3ServiceInfoActivity
 * with its id.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3ServiceListItemAdapter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.mvp.receive.ReceiveStatusContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ReceiveStatusPresenter;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceInfoActivity;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceListActivity;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X3ServiceListFragment extends X3BaseViewPagerLazyFragment<ReceiveStatusPresenter>
        implements X3ServiceListItemAdapter.IOnClickHomeWork, ReceiveStatusContract.View {

    @BindView(R.id.sl_view)
    SmartRefreshLayout sl_view;
    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;

    /**
     * Holds -1 when the "POSITION" argument is missing; refreshTop passes it to the host activity.
     */
    private int currentIndex;

    private X3ServiceListItemAdapter serviceAdapter;

    /**
     * The 1-based page number. requestHomeBody sends it, and getReceiveDetailListSuccess reads it
     * to choose between replacing and appending.
     */
    private int bodyIndex = 1;

    private ReceiveStatusBean home_body;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_body_item;
    }

    /**
     * The keys "HOME_ITEM" and "POSITION" must match the ones getBundle reads.
     */
    public static X3ServiceListFragment newInstance(ReceiveStatusBean bean, int currentIndex) {

        X3ServiceListFragment fragment = new X3ServiceListFragment();

        Bundle bundle = new Bundle();

        bundle.putSerializable("HOME_ITEM",bean);
        bundle.putInt("POSITION",currentIndex);

        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    protected void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setInitialPrefetchItemCount(5);
        rlv_item.setLayoutManager(layoutManager);

        // Auto load-more is turned off, so the next page loads only when the user pulls past the
        // end.
        sl_view.setEnableAutoLoadMore(false);
        sl_view.setEnableLoadMore(true);
        sl_view.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            // Load-more bumps the page and asks for the next one; the 500 passed to finishLoadMore is a delay
            // in milliseconds.
            sl_view.finishLoadMore(500);
            bodyIndex++;
            requestHomeBody();

        });

        sl_view.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshTop());

    }

    @Override
    public void getBundle(Bundle bundle) {
        home_body = (ReceiveStatusBean) bundle.getSerializable("HOME_ITEM");
        // Resets paging to page 1 every time the arguments are read.
        currentIndex = bundle.getInt("POSITION", -1);
        bodyIndex = 1;
    }

    @Override
    protected void lazyInit() {
        // Needs home_body to have been set by getBundle, otherwise reading statusName throws.
        serviceAdapter = new X3ServiceListItemAdapter(getContext(),home_body.statusName);
        rlv_item.setAdapter(serviceAdapter);
        serviceAdapter.setiOnClickHomeWork(this);
    }

    private void refreshTop() {
        // Refresh resets paging to page 1 and delegates the reload to the host activity. The cast
        // throws if the host is not an X3ServiceListActivity.
        sl_view.finishRefresh(500);
        bodyIndex = 1;
        if (getActivity() != null){
            ((X3ServiceListActivity)getActivity()).requestReceiveList(currentIndex);
        }

    }

    /**
     * 请求状态内的列表
     */
    private void requestHomeBody() {
        Map<String,Object> params = new HashMap<>();
        // With a page size of 20, the second load-more sends pageNum 3 and asks for the rows after
        // the first 40.
        params.put("pageNum",bodyIndex);
        params.put("pageSize",20);
        // home_body.id picks the status whose records are loaded. Without a presenter, no request
        // is sent.
        if (mPresenter != null) mPresenter.loadReceiveStatusDetail(params, home_body.id);
    }


    @Override
    protected ReceiveStatusPresenter createPresenter() {
        return new ReceiveStatusPresenter();
    }

    @Override
    protected void everyInit() {
        // Ends any refresh animation that is still showing before requesting page 1 again.
        if (sl_view != null)sl_view.finishRefresh();
        bodyIndex = 1;
        requestHomeBody();
    }


    @Override
    public void getReceiveStatusSuccess(List<ReceiveStatusBean> statusBeans, int index) {

    }

    @Override
    public void getReceiveDetailListSuccess(List<HomeBodyItemBean.ListBean> list) {
        // A response that arrives before lazyInit has created the adapter is dropped.
        if (serviceAdapter == null) return;
        // bodyIndex is read when the response arrives. For example, after one load-more it is 2,
        // so the new rows are appended below page 1.
        if (bodyIndex == 1){
            serviceAdapter.changeAdapter(list);
        }else{
            serviceAdapter.changeAddAdapter(list);
            // An empty later page means no more data, so finishLoadMoreWithNoMoreData is called to stop further load-more.
            if (X3StringUtils.isListEmpty(list)){
                sl_view.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 列表内点击
     */
    @Override
    public void iOnClickWorkGetCar(long receiveBaseId) {

        // When X3Utils.isFastClick returns false, the tap is ignored and nothing opens.
        if (!X3Utils.isFastClick()) return;

        Intent intent = new Intent(getActivity(), X3ServiceInfoActivity.class);
        // The id is passed as a long extra under the key "receiveBaseId".
        intent.putExtra("receiveBaseId",receiveBaseId);
        startActivity(intent);

    }


}
