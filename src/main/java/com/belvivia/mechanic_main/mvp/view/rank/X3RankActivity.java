/*
 * Shows two ranking tabs, each an X3RankFragment in a ViewPager, under a MagicIndicator tab bar
 * and a header for the current staff member. rankTitles sets the page count for both the indicator
 * and the pager adapter. When a page is selected, the header is refilled from that page's fragment
 * data through showStaff. Views are injected by the ButterKnife binding before initView runs.
 */
package com.belvivia.mechanic_main.mvp.view.rank;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.DetectionRankBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.view.rank.fragment.X3RankFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 排行榜Activity
 */

public class X3RankActivity extends X3BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R2.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R2.id.rl_rank)
    RelativeLayout rl_rank;

    @BindView(R2.id.vp_view)
    ViewPager vp_view;
    @BindView(R2.id.tb_layout)
    MagicIndicator tb_layout;

    @BindView(R2.id.tv_grade)
    TextView tv_grade;

    @BindView(R2.id.iv_staff)
    ImageView iv_staff;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_num)
    TextView tv_num;
    @BindView(R2.id.tv_country)
    TextView tv_country;

    /**
     * Two entries, filled in initPager. Its length is the tab count for both the navigator and
     * RankPagerAdapter, so the adapter and the indicator stay in step.
     */
    private String[] rankTitles = new String[2];
    private RankPagerAdapter pagerAdapter;
    /**
     * Page to open first, read from the "showIndex" extra, 0 when absent.
     */
    private int initialIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }
    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }
    @Override
    protected void initView() {

        // The top padding equals the status bar height, so header content sits below the status
        // bar.
        rl_rank.setPadding(0,X3StatusBarUtil.getStatusBarHeight(this),0,0);
        X3StatusBarUtil.darkMode(this);

        initialIndex = getIntent().getIntExtra("showIndex", 0);

        // initialIndex must be read before initPager, because setCurrentItem there uses it.
        initPager();
    }

    /**
     * 初始ViewPager
     */
    private void initPager() {
        rankTitles[0] = getString(R.string.china_rank);
        rankTitles[1] = getString(R.string.earth_rank);

        // The navigator reads rankTitles through getCount and getTitleView, so the titles are set
        // first.
        initIndicator();

        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
        vp_view.setAdapter(pagerAdapter);
        // The listener is added after setCurrentItem, so selecting the initial page does not reach
        // onPageSelected.
        vp_view.setCurrentItem(initialIndex);
        vp_view.addOnPageChangeListener(this);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
                commonPagerTitleView.setText(rankTitles[index]);
                commonPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                commonPagerTitleView.setTypeface(ResourcesCompat.getFont(context, com.belvivia.mechanic_base.R.font.pingfan_bold));
                commonPagerTitleView.setNormalColor(Color.parseColor("#b1b3bd"));//未选择字体的颜色
                commonPagerTitleView.setSelectedColor(Color.parseColor("#333333"));//选择之后的字体颜色
                // Tapping a title switches the pager; the page change then reaches onPageSelected
                // like a swipe.
                commonPagerTitleView.setOnClickListener(view -> selectPage(index, view));
                return commonPagerTitleView;
            }

            private void selectPage(int position, View v) {
                vp_view.setCurrentItem(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(X3ScreenUtils.dipToPx(3,context));
                indicator.setLineWidth(X3ScreenUtils.dipToPx(16,context));
                indicator.setRoundRadius(X3ScreenUtils.dipToPx(3,context));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#333333"));//指示器颜色
                return indicator;

            }
        });

        // setNavigator comes before the bind call, so the indicator already has its navigator when
        // it is tied to the pager.
        tb_layout.setNavigator(commonNavigator);
        X3ViewPagerBind.bind(tb_layout, vp_view);
    }
    @OnClick({R2.id.iv_back})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // On a FragmentPagerAdapter, instantiateItem returns the fragment already attached at that
        // position, or creates one. The cast assumes every page is an X3RankFragment, as getItem
        // produces.
        X3RankFragment fragment = (X3RankFragment) pagerAdapter.instantiateItem(vp_view,position);
        DetectionRankBean bean = fragment.getDetectionRank();
        // If the fragment has no ranking data yet, the header keeps what it showed before.
        if (bean == null) return;
        //展示用户信息
        showStaff(bean.thisStaffVO);
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 展示用户信息
     * @param staff 用户
     */
    public void showStaff(DetectionRankBean.ThisStaffVOBean staff) {
        // A null staff leaves every header view unchanged.
        if (staff == null) return;

        //排名
        Integer rank = staff.rank;
        // A null rank shows the not-ranked string; rank 5 shows "NO.5".
        if(rank == null){
            tv_grade.setText(getString(R.string.not_rank));
        }else{
            tv_grade.setText("NO." + rank);
        }
        //头像
        String image = X3StringUtils.getImageUrl(staff.staffBaseImgUrl);
        X3GlideNewUtils.loadCircleImage(this, image, iv_staff, R.mipmap.x3_car_owner_header);
        //用户名
        tv_name.setText(staff.staffBaseName + "");
        long workBaseAmount = staff.workBaseAmount;
        // Counts of 0 and 1 use the singular format string and 2 or more use the plural one; both
        // receive the long value.
        if (workBaseAmount <= 1) {
            tv_num.setText(String.format(getString(R.string.alone_num_staff_one), workBaseAmount));
        } else {
            tv_num.setText(String.format(getString(R.string.alone_num_staff), workBaseAmount));
        }
        //国家
        String country = X3StringUtils.isEmpty(staff.country) ? "" : staff.country;
        // Tab 0 (the first title) hides the country line; any other tab shows it, empty when
        // staff.country is empty.
        if (vp_view.getCurrentItem() == 0) {
            tv_country.setVisibility(View.GONE);
        } else {
            tv_country.setVisibility(View.VISIBLE);
            tv_country.setText(country + "");
        }
    }
    class RankPagerAdapter extends FragmentPagerAdapter {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position gets its own new fragment, told its index; the adapter only calls this
            // when no fragment exists yet for that position.
            return X3RankFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rankTitles[position];
        }

        @Override
        public int getCount() {
            return rankTitles.length;
        }

    }
}
