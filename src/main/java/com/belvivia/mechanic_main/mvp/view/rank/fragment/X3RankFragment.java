/*
 * Shows one page of a staff ranking: a podium for the top three entries above a paged RecyclerView
 * with the rest, plus day, month and all-time filters and pull-to-refresh and load-more gestures.
 * The integer index from the arguments picks the presenter request and the page counter, so index
 * 0 and any other value page independently. Gestures, filter clicks and lazyInit all go through
 * loadRanks to HomeRankPresenter. The presenter answers through showRank or showRankDetail, which
 * stop the refresh indicators, hand the list to populateList and pass the current staff entry to
 * the hosting X3RankActivity.
 */
package com.belvivia.mechanic_main.mvp.view.rank.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.main.X3RankAdapter;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.base.X3BaseViewPagerLazyFragment;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeRankContract;
import com.belvivia.mechanic_main.mvp.presenter.rank.HomeRankPresenter;
import com.belvivia.mechanic_main.mvp.view.rank.X3RankActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements HomeRankContract.View2 so the presenter can push results back; mPresenter, read in
 * loadRanks, is inherited and filled from createPresenter.
 */
public class X3RankFragment extends X3BaseViewPagerLazyFragment implements HomeRankContract.View2{
    /**
     * Set from the bundle in getBundle; 0 selects loadDetectionRank with primaryPageNum, and every
     * other value selects loadWorldDetectionRank with secondaryPageNum.
     */
    private int index;
    @BindView(R2.id.tv_day)
    TextView tv_day;
    @BindView(R2.id.tv_month)
    TextView tv_month;
    @BindView(R2.id.tv_all)
    TextView tv_all;
    @BindView(R2.id.ll_three)
    LinearLayout ll_three;
    @BindView(R2.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R2.id.srl_view)
    SmartRefreshLayout srl_view;
    @BindView(R2.id.iv_one_header)
    ImageView iv_one_header;
    @BindView(R2.id.tv_one_name)
    TextView tv_one_name;
    @BindView(R2.id.tv_one_num)
    TextView tv_one_num;
    @BindView(R2.id.iv_two_header)
    ImageView iv_two_header;
    @BindView(R2.id.tv_two_name)
    TextView tv_two_name;
    @BindView(R2.id.tv_two_num)
    TextView tv_two_num;
    @BindView(R2.id.iv_three_header)
    ImageView iv_three_header;
    @BindView(R2.id.tv_three_name)
    TextView tv_three_name;
    @BindView(R2.id.tv_three_num)
    TextView tv_three_num;
    @BindView(R2.id.rl_two)
    RelativeLayout rl_two;
    @BindView(R2.id.rl_three)
    RelativeLayout rl_three;
    @BindView(R2.id.rlv_rank)
    RecyclerView rlv_rank;

    /**
     * Last response given to showRank or showRankDetail, including null, exposed through
     * getDetectionRank.
     */
    private DetectionRankBean detectionRank;

    /**
     * Stores index under the key "index", the same key getBundle reads back.
     */
    public static X3RankFragment newInstance(int index){
        X3RankFragment fragment = new X3RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    /**
     * Created in initView, so getBundle checks it for null before passing the index on.
     */
    private X3RankAdapter rankAdapter;
    /**
     * Starts at 0 until lazyInit, a refresh or a filter click sets it to 1; load-more increments
     * it before the request is sent.
     */
    private int primaryPageNum;//第一个标签页
    /**
     * Starts at 1, unlike primaryPageNum, but is reset to 1 in the same places.
     */
    private int secondaryPageNum = 1;//其它
    //当前时间类型 今日本月总榜
    private int rankType;
    /**
     * Sets the initial filter to type 1, the same type the day button uses, wires the list to its
     * adapter and routes the refresh layout's gestures to onRefresh and onLoadMore.
     */
    @Override
    protected void initView(View view) {
        rankType = 1;
        rlv_rank.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new X3RankAdapter(getContext());
        rlv_rank.setAdapter(rankAdapter);
        srl_view.setEnableLoadMore(true);
        srl_view.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(refreshLayout));
        srl_view.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefresh(refreshLayout));
    }

    /**
     * Advances only the counter that matches index and requests that page with the current filter;
     * because the page is no longer 1, populateList appends instead of replacing. Example:
     * primaryPageNum 1 becomes 2.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (index == 0){
            primaryPageNum++;
            loadRanks(rankType);
        }else {
            secondaryPageNum++;
            loadRanks(rankType);
        }
    }

    /**
     * Resets the matching counter to 1, so the response rebuilds the podium and replaces the
     * adapter contents.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (index == 0){
            primaryPageNum = 1;
            loadRanks(rankType);
        }else {
            secondaryPageNum = 1;
            loadRanks(rankType);
        }
    }

    /**
     * Reads the index written by newInstance; the adapter only receives it if initView has already
     * created it.
     */
    @Override
    public void getBundle(Bundle bundle) {
        index = bundle.getInt("index");
        if (rankAdapter != null)rankAdapter.changeCurrentIndex(index);
    }

    @Override
    protected void everyInit() {

    }

    /**
     * Loads page 1 with the current rankType when the page is first initialised lazily.
     */
    @Override
    protected void lazyInit() {
        if (index == 0){
            primaryPageNum = 1;
            loadRanks(rankType);
        }else {
            secondaryPageNum = 1;
            loadRanks(rankType);
        }
    }

    /**
     * 加载排行
     */
    private void loadRanks(int type) {
        // Every request asks for 20 entries of the given type; the page number comes from the
        // counter that matches index.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 20);
        params.put("type", type);
        // Index 0 goes to loadDetectionRank with primaryPageNum, and any other index goes to
        // loadWorldDetectionRank with secondaryPageNum; nothing is sent while mPresenter is null.
        if (index == 0) {
            params.put("pageNum", primaryPageNum);
            if (mPresenter != null) ((HomeRankPresenter) mPresenter).loadDetectionRank(params);
        } else {
            params.put("pageNum", secondaryPageNum);
            if (mPresenter != null) ((HomeRankPresenter) mPresenter).loadWorldDetectionRank(params);
        }
    }

    /**
     * Delegates to newPresenter, which is protected so a subclass can supply a different
     * HomeRankPresenter.
     */
    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    protected HomeRankPresenter newPresenter() {
        return new HomeRankPresenter();
    }

    /**
     * Each filter button resets the page counter to 1 before storing its type and loading, so the
     * podium is rebuilt. The selected label then gets the highlight color and shape, and the other
     * two get the plain ones. Types: rl_day 1, rl_month 2, rl_all 3. The annotation uses R2 ids
     * while the comparisons use R ids.
     */
    @OnClick({R2.id.rl_day,R2.id.rl_month,R2.id.rl_all})
    public void onViewClick(View view){
        int id = view.getId();
        if (id == R.id.rl_day){
            if (index == 0){
                primaryPageNum = 1;
            }else {
                secondaryPageNum = 1;
            }
            rankType = 1;
            loadRanks(1);
            tv_day.setTextColor(Color.parseColor("#0077ff"));
            tv_day.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_rank_select_shape));
            tv_month.setTextColor(Color.parseColor("#B1B3BD"));
            tv_month.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
            tv_all.setTextColor(Color.parseColor("#B1B3BD"));
            tv_all.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
        }else if (id == R.id.rl_month){
            if (index == 0){
                primaryPageNum = 1;
            }else {
                secondaryPageNum = 1;
            }
            rankType = 2;
            loadRanks(2);
            tv_month.setTextColor(Color.parseColor("#0077ff"));
            tv_month.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_rank_select_shape));
            tv_day.setTextColor(Color.parseColor("#B1B3BD"));
            tv_day.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
            tv_all.setTextColor(Color.parseColor("#B1B3BD"));
            tv_all.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
        }else if (id == R.id.rl_all){
            if (index == 0){
                primaryPageNum = 1;
            }else {
                secondaryPageNum = 1;
            }
            rankType = 3;
            loadRanks(3);
            tv_all.setTextColor(Color.parseColor("#0077ff"));
            tv_all.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_rank_select_shape));
            tv_month.setTextColor(Color.parseColor("#B1B3BD"));
            tv_month.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
            tv_day.setTextColor(Color.parseColor("#B1B3BD"));
            tv_day.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.x3_bg_crm_search));
        }
    }

    /**
     * Finishes whichever indicator is running before the null check, so the spinner stops even
     * when no data arrives.
     */
    @Override
    public void showRank(DetectionRankBean detectionRank) {
        this.detectionRank = detectionRank;
        //显示数据
        //判断加载状态
        if(srl_view.isRefreshing()){
            //刷新
            srl_view.finishRefresh();
        }
        if(srl_view.isLoading()){
            //加载
            srl_view.finishLoadMore();
        }
        // A null response leaves the podium and the list as they were.
        if(detectionRank==null){
            //无数据
            return;
        }
        //设置数据
        populateList(detectionRank.voList);
        // The cast requires the host to be X3RankActivity; the staff entry is skipped when the
        // fragment is detached or its activity is finishing.
        if (getActivity()==null)return;
        if (getActivity().isFinishing())return;
        //显示员工信息
        ((X3RankActivity)getActivity()).showStaff(detectionRank.thisStaffVO);
    }


    /**
     * Handled exactly like showRank; the presenter may answer through either callback.
     */
    @Override
    public void showRankDetail(DetectionRankBean detectionRank) {
        this.detectionRank = detectionRank;
        //显示数据
        //判断加载状态
        if(srl_view.isRefreshing()){
            //刷新
            srl_view.finishRefresh();
        }
        if(srl_view.isLoading()){
            //加载
            srl_view.finishLoadMore();
        }
        if(detectionRank==null){
            //无数据
            return;
        }
        //设置数据
        populateList(detectionRank.voList);
        if (getActivity()==null)return;
        if (getActivity().isFinishing())return;
        //显示员工信息
        ((X3RankActivity)getActivity()).showStaff(detectionRank.thisStaffVO);
    }

    /**
     * 返回排行信息
     */
    public DetectionRankBean getDetectionRank() {
        return detectionRank;
    }

    /**
     * On page 1, up to three entries fill the podium and the rest replace the adapter contents; on
     * later pages the whole list is appended. Example: page 1 with 20 entries puts 3 on the podium
     * and 17 in the list, and page 2 with 20 entries appends all 20.
     */
    private void populateList(DetectionRankBean.VoListBean voListBean) {
        // This is the page that was requested, because the counters change before each load.
        int currentPage = index==0?primaryPageNum:secondaryPageNum;
        // A missing or empty list on page 1 shows the empty view; on later pages it changes
        // nothing, so entries already loaded stay visible.
        if (voListBean==null){
            //当为第一页时，没数据
            if(currentPage==1){
                //设置无数据
                ll_empty.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                rlv_rank.setVisibility(View.GONE);
            }
            return;
        }
        List<DetectionRankBean.VoListBean.ListBean> listBean = voListBean.list;
        if(X3StringUtils.isListEmpty(listBean)){
            //当为第一页时，没数据
            if(currentPage==1){
                //设置无数据
                ll_empty.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.GONE);
                rlv_rank.setVisibility(View.GONE);
            }
            return;
        }
        // Reached only with at least one entry, so the podium shows on every page that has data.
        ll_three.setVisibility(View.VISIBLE);
        // With one to three entries, only the filled podium slots are visible and the empty view
        // stands in for the list, then the method returns before the adapter is touched. INVISIBLE
        // keeps the unused slots' space in the layout.
        if(currentPage==1){
            //第一页
            if (listBean.size()==1){
                bindTopRank(listBean.get(0), 0);
                ll_empty.setVisibility(View.VISIBLE);
                rlv_rank.setVisibility(View.GONE);
                rl_two.setVisibility(View.INVISIBLE);
                rl_three.setVisibility(View.INVISIBLE);
                return;
            }
            if (listBean.size()==2){
                bindTopRank(listBean.get(0), 0);
                bindTopRank(listBean.get(1), 1);
                rl_two.setVisibility(View.VISIBLE);
                rl_three.setVisibility(View.INVISIBLE);
                ll_empty.setVisibility(View.VISIBLE);
                rlv_rank.setVisibility(View.GONE);
                return;
            }
            if (listBean.size()==3){
                bindTopRank(listBean.get(0), 0);
                bindTopRank(listBean.get(1), 1);
                bindTopRank(listBean.get(2), 2);
                rl_three.setVisibility(View.VISIBLE);
                rl_two.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.VISIBLE);
                rlv_rank.setVisibility(View.GONE);
                return;
            }
            // Four or more entries: all three slots are filled and the list is shown.
            bindTopRank(listBean.get(0), 0);
            bindTopRank(listBean.get(1), 1);
            bindTopRank(listBean.get(2), 2);
            rl_three.setVisibility(View.VISIBLE);
            rl_two.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            rlv_rank.setVisibility(View.VISIBLE);
        }


        //设置数据
        if (currentPage==1){
            // Starting at 3 cannot overrun, because every page-1 size under 4 returned above;
            // subList returns a view backed by listBean.
            List<DetectionRankBean.VoListBean.ListBean> listBeans = listBean.subList(3, listBean.size());
            if (rankAdapter != null) rankAdapter.changeAdapter(listBeans);
        } else {
            // Later pages add all their entries, since the podium is built only from page 1.
            if (rankAdapter != null) rankAdapter.addAdapter(listBean);
        }
    }

    /**
     * 排名前三的数据
     * @param voListBean 数据
     * @param position 位置
     */
    private void bindTopRank(DetectionRankBean.VoListBean.ListBean voListBean,int position){
        // A count of 0 or 1 uses the singular string and larger counts use the plural one; a
        // position outside 0 to 2 binds nothing.
        long num = voListBean.workBaseAmount;//数量
        switch (position){
            case 0:
                X3GlideNewUtils.loadCircleImage(getContext(), X3StringUtils.getImageUrl(voListBean.staffBaseImgUrl), iv_one_header, R.mipmap.x3_car_owner_header);
                // Concatenating with an empty string shows "null" for a missing name instead of
                // throwing.
                tv_one_name.setText(""+voListBean.staffBaseName);
                if (num <= 1) {
                    tv_one_num.setText(String.format(getString(R.string.alone_num_staff_one), num));
                } else {
                    tv_one_num.setText(String.format(getString(R.string.alone_num_staff), num));
                }
                break;
            case 1:
                X3GlideNewUtils.loadCircleImage(getContext(), X3StringUtils.getImageUrl(voListBean.staffBaseImgUrl), iv_two_header, R.mipmap.x3_car_owner_header);
                tv_two_name.setText(""+voListBean.staffBaseName);
                if (num <= 1) {
                    tv_two_num.setText(String.format(getString(R.string.alone_num_staff_one), num));
                } else {
                    tv_two_num.setText(String.format(getString(R.string.alone_num_staff), num));
                }
                break;
            case 2:
                X3GlideNewUtils.loadCircleImage(getContext(), X3StringUtils.getImageUrl(voListBean.staffBaseImgUrl), iv_three_header, R.mipmap.x3_car_owner_header);
                tv_three_name.setText(""+voListBean.staffBaseName);
                if (num <= 1) {
                    tv_three_num.setText(String.format(getString(R.string.alone_num_staff_one), num));
                } else {
                    tv_three_num.setText(String.format(getString(R.string.alone_num_staff), num));
                }
                break;
        }
    }
    /**
     * Starts page tracking under this page name; onPause ends it with the identical name so the
     * two calls pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全球排行页");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全球排行页");
    }
}
