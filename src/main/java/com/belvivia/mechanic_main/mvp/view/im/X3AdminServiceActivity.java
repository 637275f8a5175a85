/*
 * Shows a paged list of notices of one of six kinds, chosen by the "type" intent extra. initView
 * reads the title and type, and setupViews builds the list and starts the first request for page 1
 * with isRefresh true. loadData sends the page number and size to the NotificationPresenter load
 * method that matches the type. The presenter answers through showServiceList, which stops the
 * spinner and passes the rows to the adapter. The same type value also picks the analytics page
 * name that onResume starts and onPause ends.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.im.AdminServiceBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.ServiceListContract;
import com.belvivia.mechanic_main.mvp.presenter.NotificationPresenter;
import com.belvivia.mechanic_main.mvp.view.im.adapter.AdminServiceAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X3AdminServiceActivity extends X3BaseActivity implements ServiceListContract.View2 {


    @BindView(R2.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R2.id.sl_view)
    SwipeRefreshLayout sl_view;
    @BindView(R2.id.rlv_service)
    RecyclerView rlv_service;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    private AdminServiceAdapter adapter;

    /**
     * pageNum starts at 1 and only ever grows. pageSize stays at 5 and is sent with every request.
     */
    private int pageNum = 1, pageSize = 5;

    /**
     * Values 0 to 5 select a notice kind. Any other value makes loadData, onResume and onPause do
     * nothing.
     */
    private int type;

    @Override
    protected X3BasePresenter createPresenter() {
        // buildPresenter is protected and can be overridden, but whatever it returns must be a
        // NotificationPresenter, because loadData casts mPresenter to that type.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_service;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the header by the status bar height so its contents sit below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        String title = getIntent().getStringExtra("title");
        // When the extra is missing, the type defaults to 0, the first notice kind.
        type = getIntent().getIntExtra("type", 0);
        tv_title.setText(title);
        setupViews();

    }

    private void setupViews() {
        // Pulling down does not reload page 1. It advances pageNum and asks for the next page with
        // isRefresh false.
        sl_view.setOnRefreshListener(this::loadNextPage);
        rlv_service.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the first load, so showServiceList finds it non-null.
        adapter = new AdminServiceAdapter(this, type);
        rlv_service.setAdapter(adapter);
        sl_view.setRefreshing(true);
        loadData(true);
    }

    private void loadNextPage() {
        // The page number is raised before the request, so the first pull after the initial load
        // sends pageNum 2.
        pageNum += 1;
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        // When mPresenter is null, no request is sent and nothing calls showServiceList, so the
        // refresh indicator stays on.
        if (type == 0) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadCarRemindNotices(params, isRefresh);
            }
        } else if (type == 1) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadAppointNotices(params, isRefresh);
            }
        } else if (type == 2) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadNonstandardNotices(params, isRefresh);
            }
        } else if (type == 3) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadAddCartNotices(params, isRefresh);
            }
        } else if (type == 4) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadUnpaidNotices(params, isRefresh);
            }
        } else if (type == 5) {
            if (null != mPresenter) {
                ((NotificationPresenter) mPresenter).loadCommunityNotices(params, isRefresh);
            }
        }
    }

    protected NotificationPresenter buildPresenter() {
        return new NotificationPresenter();
    }


    @OnClick
    public void onViewClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void showServiceList(List<AdminServiceBean.ListBean> listBeans, boolean isRefresh) {
        // Clears the spinner for both the initial load and paged loads.
        sl_view.setRefreshing(false);
        if (adapter != null) {
            // The adapter receives the current pageNum along with the rows.
            adapter.updateItems(listBeans, pageNum);
            if (!isRefresh) {
                return;
            }
            // Only the initial load scrolls, and it goes to the last row. With 5 rows that is
            // position 4.
            rlv_service.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each name here must match the one in onPause so every page start is paired with an end.
        if (type == 0) {
            MobclickAgent.onPageStart("保养计划到期页");
        } else if (type == 1) {
            MobclickAgent.onPageStart("预约通知页");
        } else if (type == 2) {
            MobclickAgent.onPageStart("询价项目审核页");
        } else if (type == 3) {
            MobclickAgent.onPageStart("推荐项目添加到购物车页");
        } else if(type == 4){
            MobclickAgent.onPageStart("订单未支付页");
        } else if(type == 5){
            MobclickAgent.onPageStart("互动记录留言页");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume started for this type.
        if (type == 0) {
            MobclickAgent.onPageEnd("保养计划到期页");
        } else if (type == 1) {
            MobclickAgent.onPageEnd("预约通知页");
        } else if (type == 2) {
            MobclickAgent.onPageEnd("询价项目审核页");
        } else if (type == 3) {
            MobclickAgent.onPageEnd("推荐项目添加到购物车页");
        } else if(type == 4){
            MobclickAgent.onPageEnd("订单未支付页");
        } else if(type == 5){
            MobclickAgent.onPageEnd("互动记录留言页");
        }
    }
}
