/*
 * Shows a paged, pull-to-refresh list of search hits for one search category, taking the title,
 * category code and keyword from the launching intent. initView sets up the list and swipe layout,
 * then asks for page 1. A refresh resets pageNum to 1 and a load-more raises it; both go through
 * requestSearch, which hands a CrmSearchBean to the presenter. The presenter answers through
 * showOwnerMobiles, which reads the same pageNum to choose between replacing and appending rows. A
 * row tap comes back from the adapter into iOnClickCheckDetail and opens either an owner screen or
 * a car screen.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.CrmCarSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmSearchBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.crm.CrmContract;
import com.belvivia.mechanic_main.mvp.crm2.CrmSearchPresenter;
import com.belvivia.mechanic_main.mvp.view.car.X3CarBindCodeActivity;
import com.belvivia.mechanic_main.mvp.view.search.adapter.CarOwnerAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Serves as the presenter's view and as the adapter's click listener; only showOwnerMobiles acts
 * on results, and the other view callbacks are left empty.
 */
public class X3HomeSearchMoreActivity extends X3BaseActivity implements
        CrmContract.CrmView, CarOwnerAdapter.CheckDetailListener {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;
    @BindView(R.id.sl_view)
    SmartRefreshLayout sl_view;

    private CarOwnerAdapter adapter;

    /**
     * Category code from the "type" extra, defaulting to 0; it sets the adapter's icon style, the
     * click routing and the index type sent with each request.
     */
    private int searchType;
    private String keyWord;
    /**
     * One-based page number of the latest request; showOwnerMobiles reads it, so it must be
     * updated before the request whose result it describes.
     */
    private int pageNum = 1;

    @Override
    protected X3BasePresenter createPresenter() {
        // Whatever newPresenter returns must be a CrmSearchPresenter, because requestSearch casts
        // mPresenter to that type.
        return newPresenter();
    }

    protected CrmSearchPresenter newPresenter() {
        return new CrmSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search_more;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pushes the header content down by the status bar height so the title sits below the
        // status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);

        String title = getIntent().getStringExtra("title");
        searchType = getIntent().getIntExtra("type", 0);
        keyWord = getIntent().getStringExtra("keyWord");

        tv_title.setText(title);

        rlv_data.setLayoutManager(new LinearLayoutManager(this));
        // Passing false makes the adapter unlimited: it shows every row and strips keyword markers
        // instead of highlighting them.
        adapter = new CarOwnerAdapter(this, searchType, false);
        rlv_data.setAdapter(adapter);
        adapter.setListener(this);

        // With auto load-more off, the next page is fetched only when the user pulls up at the end
        // of the list.
        sl_view.setEnableAutoLoadMore(false);
        sl_view.setEnableLoadMore(true);
        sl_view.setOnRefreshListener((OnRefreshListener) refreshLayout -> refreshData(refreshLayout));
        sl_view.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMoreData(refreshLayout));

        // pageNum is still 1 here, so the first result replaces the adapter's empty list.
        requestSearch();
    }

    private void refreshData(RefreshLayout refreshLayout) {
        // The indicator closes after 500 ms on a timer and does not wait for the response.
        sl_view.finishRefresh(500);
        // Going back to page 1 makes the next result replace the list instead of appending to it.
        pageNum = 1;
        requestSearch();
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        sl_view.finishLoadMore(500);
        // After two pull-ups pageNum is 3, and that page's rows are appended to the existing ones.
        pageNum++;
        requestSearch();
    }

    private void requestSearch() {
        CrmSearchBean bean = new CrmSearchBean();
        // The numeric category becomes the server's index name; for example, type 2 becomes
        // "carPool".
        bean.indexType = toIndexType(searchType);
        bean.keyword = keyWord;
        bean.pageNum = pageNum;
        bean.pageSize = 20l;

        // Without a presenter, no request is sent and the list stays unchanged.
        if (mPresenter != null) {
            ((CrmSearchPresenter) mPresenter).searchMore(bean);
        }
    }

    @OnClick({
            R.id.iv_back
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void iOnClickCheckDetail(CrmCustomSearchBean.CarOwnerUserMobile bean, int type) {
        // Categories 0 and 1 are owner searches and open the owner screen; every other category
        // opens the car screen.
        if (type == 0 || type == 1) {
            openOwnerDetail(bean);
        } else {
            openCarDetail(bean);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showOwnerMobiles(List<CrmCustomSearchBean.CarOwnerUserMobile> items, int totalNum) {
        // The total count comes from the server and fills the search_num format string.
        tv_num.setText(String.format(getString(R.string.search_num), totalNum));

        // Page 1 swaps in the new list, while any later page adds its rows to the end of the
        // current one.
        if (pageNum == 1) {
            if (adapter != null) {
                adapter.setData(items);
            }
        } else {
            if (adapter != null) {
                adapter.addData(items);
            }
        }
    }

    @Override
    public void showCustomSearchResult(CrmCustomSearchBean result, String keyword) {

    }

    @Override
    public void showCarSearchResult(CrmCarSearchBean result, String keyword) {

    }

    @Override
    public void showTodoList(List<SaveTodoBean> todoBeanList) {

    }

    /**
     * Does nothing on a rapid repeat tap or a null item, and shows a toast when carId is 0.
     * Otherwise it opens the web car page; for example, carId 42 gives the path
     * "crm/vehicle/vehicle-detail.html?carId=42".
     */
    public void openCarDetail(CrmCustomSearchBean.CarOwnerUserMobile item) {
        if (!X3Utils.isFastClick()) {
            return;
        }

        if (item == null) {
            return;
        }

        if (item.carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_car_info));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", "车辆详情页");
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + item.carId);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    /**
     * Has three outcomes. With no owner id and no car id, it shows a toast. With no owner but a
     * car, it opens the bind screen for that car. With an owner id, it opens the web customer page
     * keyed by carOwnerUserId.
     */
    public void openOwnerDetail(CrmCustomSearchBean.CarOwnerUserMobile item) {
        if (!X3Utils.isFastClick()) {
            return;
        }

        if (item == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
            return;
        }

        if (item.carOwnerUserId == 0) {
            if (item.carId == 0) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                return;
            }

            // No owner yet: let the user bind the car first
            Intent intent = new Intent(X3HomeSearchMoreActivity.this, X3CarBindCodeActivity.class);
            intent.putExtra("carId", item.carId);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "客户详情页");
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + item.carOwnerUserId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page label must match the one passed to onPageEnd so that start and end
        // pair up.
        MobclickAgent.onPageStart("机会列表搜索更多页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("机会列表搜索更多页");
    }

    /**
     * Any code outside 0 to 5 maps to an empty index type.
     */
    private String toIndexType(int type) {
        switch (type) {
            case 0:
                return "carOwnerUserName";
            case 1:
                return "carOwnerUserMobile";
            case 2:
                return "carPool";
            case 3:
                return "carMaintenancePlan";
            case 4:
                return "workProcedureQuestion";
            case 5:
                return "carOwnerUser";
            default:
                return "";
        }
    }
}
