/*
 * Shows a statistics page with three headline counts and two stacked panels. The counts come from
 * the "RANK_INFO" intent extra. The panels are built when the HomeDetailView callback
 * showDetailByCarBrand delivers data. Each panel is the same inflated layout: a title, a
 * two-option switch, a data view and a two-page ViewPager2 with an indicator. The switch picks the
 * pager page, and the pager callback moves the switch back in step. The brand panel's page is kept
 * in currentPage and passed as the first argument of every data view redraw. It also reaches
 * questionAdapter, so the exception panel follows the brand panel. The brand panel must be built
 * first.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.main.X3DetectionAloneAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.main.DetailByCarBrandAndQuestionBean;
import com.belvivia.mechanic_base.bean.main.DetectionRankInfo;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3DetectionDataView;
import com.belvivia.mechanic_base.widget.X3SwitchButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.home.HomeDetailContract;
import com.belvivia.mechanic_main.mvp.home.presenter.CarBrandDetailPresenter;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

/**
* @describe 有效检测及常见异常页
*/
public class X3DetectionAloneActivity extends X3BaseActivity<CarBrandDetailPresenter> implements HomeDetailContract.HomeDetailView {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_alone_car)
    TextView tv_alone_car;
    @BindView(R.id.tv_alone_car_num)
    TextView tv_alone_car_num;
    @BindView(R.id.tv_alone_car_question)
    TextView tv_alone_car_question;
    @BindView(R.id.ll_child)
    LinearLayout ll_child;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Rank counts from the launching intent; null when that extra is absent.
     */
    private DetectionRankInfo rankInfo;
    /**
     * Data view of the exception panel, set in addQuestionPage; the brand pager callback skips its
     * redraw while this is still null.
     */
    private X3DetectionDataView questionDataView;
    /**
     * Question list of the exception panel's second page; after showDetailByCarBrand it is a list
     * object even when the data had none.
     */
    private List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> questionAmountList;
    /**
     * Item list of the exception panel's first page; like the question list, an empty value is
     * replaced with a new list.
     */
    private List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> itemAmountList;
    /**
     * Selected page of the brand pager, 0 or 1; reset to 0 whenever the brand panel is rebuilt and
     * passed to every data view redraw.
     */
    private int currentPage;
    /**
     * Adapter of the exception pager; the brand pager callback calls changeShowType on it with the
     * brand page.
     */
    private X3DetectionAloneAdapter questionAdapter;
    /**
     * Exception pager; its current item decides whether the brand callback redraws with items or
     * with questions.
     */
    private ViewPager2 questionPager;

    @Override
    protected CarBrandDetailPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detection_alone;
    }

    @Override
    protected void initView() {
        // Pads the header by the status bar height so its content starts below the bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText(getString(R.string.effect_alone));
        if (mPresenter != null) {
            // The detail load is only requested when a presenter exists; the panels are built
            // later in showDetailByCarBrand, not here.
            mPresenter.loadDetailByCarBrand();
        }
        // getSerializableExtra returns null when no "RANK_INFO" extra was passed, and showRankInfo
        // then leaves the three text views as laid out.
        rankInfo = (DetectionRankInfo) getIntent().getSerializableExtra("RANK_INFO");
        showRankInfo(rankInfo);
    }

    //展示排名信息
    public void showRankInfo(DetectionRankInfo info) {
        if (info == null) {
            return;
        }
        // Each view gets the number on its first line and the label on its second; a carAmount of
        // 120 shows "120" above the car label.
        setSpannedText(String.valueOf(info.carAmount), getString(R.string.all_alone_car), tv_alone_car);
        setSpannedText(String.valueOf(info.workBaseAmount), getString(R.string.all_alone_car_num), tv_alone_car_num);
        setSpannedText(String.valueOf(info.unNormalQuestionAmount), getString(R.string.all_alone_car_question), tv_alone_car_question);
    }

    /**
     * Builds "text\nlabel" with two spans. before_text_style covers the number, and
     * after_text_style runs from the end of the number to the end, so the newline falls in the
     * second span. For "120" the spans cover 0 to 3 and 3 to the end.
     */
    private void setSpannedText(String text, String text1, TextView textView) {
        SpannableString spannableString = new SpannableString(text + "\n" + text1);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.before_text_style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.after_text_style), text.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply its own presenter.
     */
    protected CarBrandDetailPresenter newPresenter() {
        return new CarBrandDetailPresenter();
    }

    /**
     * The binding class attaches this only to iv_back, so the id check is the one case, and it
     * closes the page.
     */
    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void showDetailByCarBrand(DetailByCarBrandAndQuestionBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Clears earlier panels so a repeated callback rebuilds them instead of stacking a second
        // pair below.
        ll_child.removeAllViews();
        //1.车品牌
        List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> brandAmountVOList = dataBean.brandAmountVOList;
        // An empty brand list is swapped for a new empty list, so the adapter and the data view
        // always receive a list object.
        addBrandPage(X3StringUtils.isListEmpty(brandAmountVOList) ? new ArrayList<>() : brandAmountVOList);
        //2.异常项目
        itemAmountList = dataBean.itemAmountVOList;
        if (X3StringUtils.isListEmpty(itemAmountList)) {
            itemAmountList = new ArrayList<>();
        }
        //3.异常问题
        questionAmountList = dataBean.questionAmountVOList;
        if (X3StringUtils.isListEmpty(questionAmountList)) {
            questionAmountList = new ArrayList<>();
        }
        // Runs after addBrandPage. It sets questionDataView, questionPager and questionAdapter,
        // which the brand callback uses, and it reads currentPage, which addBrandPage has just
        // reset to 0.
        addQuestionPage(itemAmountList, questionAmountList);
    }

    private void addBrandPage(List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> brandList) {
        //车品牌
        View brandView = View.inflate(this, R.layout.x3_detection_item_layout, null);
        // Added first, so the brand panel sits above the exception panel added next.
        ll_child.addView(brandView);
        TextView tv_item = brandView.findViewById(R.id.tv_item);
        X3SwitchButtonView sb_view = brandView.findViewById(R.id.sb_view);
        X3DetectionDataView dv_view = brandView.findViewById(R.id.dv_view);
        ViewPager2 vp_item = brandView.findViewById(R.id.vp_item);
        IndicatorView indicatorView = brandView.findViewById(R.id.id_view);
        //品牌
        List<List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean>> pageList = new ArrayList<>();
        // Both pages hold the same brand list and differ only by position, which the data view
        // receives as its first argument.
        pageList.add(brandList);
        pageList.add(brandList);
        // Adapter type 0 marks the brand panel; the exception panel's adapter uses 1.
        X3DetectionAloneAdapter adapter = new X3DetectionAloneAdapter(pageList, this, 0);
        vp_item.setAdapter(adapter);
        setupIndicator(indicatorView, vp_item);
        tv_item.setText(getString(R.string.car_brand_title));
        sb_view.setShowText(getString(R.string.car_percent_title), getString(R.string.car_num_title));
        // The new pager starts on page 0, so currentPage is reset to match before addQuestionPage
        // reads it for its first draw.
        currentPage = 0;
        new ArrayList<>();
        // First draw with position 0 and type 0, matching the pager's starting page.
        dv_view.showDetectionDataView(0, 0, brandList);
        // Option one or two moves the pager to page 0 or 1; the page callback then moves the
        // switch to the same position.
        sb_view.setiOnSwitch(new X3SwitchButtonView.IOnSwitch() {
            @Override
            public void iOnSwitchOne() {
                vp_item.setCurrentItem(0);
            }

            @Override
            public void iOnSwitchTwo() {
                vp_item.setCurrentItem(1);
            }
        });
        //针对一级页面监听显示（每次切换，都需要把一级中的所有数据都显示出来）
        vp_item.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Redraws the brand data for the new page and syncs the switch. It then redraws the
            // exception data view with the new currentPage, choosing the list and type the
            // exception pager's own callback would choose.
            @Override
            public void onPageSelected(int position) {
                //首先定位到一级当前的显示页
                currentPage = position;
                dv_view.showDetectionDataView(position, 0, brandList);
                sb_view.setSelect(position);
                //分页处理
                if (questionDataView != null) {
                    // Exception page 0 means items drawn with type 1; page 1 means questions drawn
                    // with type 2.
                    if (questionPager.getCurrentItem() == 0) {
                        questionDataView.showDetectionDataView(currentPage, 1, itemAmountList);
                    } else {
                        questionDataView.showDetectionDataView(currentPage, 2, questionAmountList);
                    }
                }
                if (questionAdapter != null) {
                    // Hands the brand page to the exception adapter so the exception pages follow
                    // the brand panel's selection.
                    questionAdapter.changeShowType(position);
                }
            }
        });
    }

    private void addQuestionPage(List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> itemList, List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean> questionList) {
        //异常问题及项目
        View exceptionView = View.inflate(this, R.layout.x3_detection_item_layout, null);
        ll_child.addView(exceptionView);
        // The view is inflated without a parent, so it has no layout params until addView gives it
        // LinearLayout ones; reading and casting them must come after addView.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) exceptionView.getLayoutParams();
        // 12dp above and below separate the exception panel from the brand panel and from the end
        // of the page.
        layoutParams.topMargin = X3ScreenUtils.dipToPx(12, this);
        layoutParams.bottomMargin = X3ScreenUtils.dipToPx(12, this);
        exceptionView.setLayoutParams(layoutParams);
        TextView tv_item = exceptionView.findViewById(R.id.tv_item);
        X3SwitchButtonView sb_view = exceptionView.findViewById(R.id.sb_view);
        // Kept in fields, unlike the brand panel's views, because the brand pager callback redraws
        // through them.
        questionDataView = exceptionView.findViewById(R.id.dv_view);
        questionPager = exceptionView.findViewById(R.id.vp_item);
        IndicatorView indicatorView = exceptionView.findViewById(R.id.id_view);
        //异常项目及问题
        List<List<DetailByCarBrandAndQuestionBean.BrandAmountVoBean>> pageList1 = new ArrayList<>();
        // Page 0 holds items and page 1 holds questions; these indices match the switch options
        // and the type 1 or 2 choice in both page callbacks.
        pageList1.add(itemList);
        pageList1.add(questionList);
        questionAdapter = new X3DetectionAloneAdapter(pageList1, this, 1);
        questionPager.setAdapter(questionAdapter);
        setupIndicator(indicatorView, questionPager);
        tv_item.setText(getString(R.string.car_no_normal_title));
        sb_view.setShowText(getString(R.string.car_to_item_title), getString(R.string.car_question_title));
        // The first draw shows the item page, so it uses type 1. Later page changes switch to type 1
        // for items or type 2 for questions.
        questionDataView.showDetectionDataView(currentPage, 1, itemList);
        sb_view.setiOnSwitch(new X3SwitchButtonView.IOnSwitch() {
            @Override
            public void iOnSwitchOne() {
                questionPager.setCurrentItem(0);
            }

            @Override
            public void iOnSwitchTwo() {
                questionPager.setCurrentItem(1);
            }
        });
        questionPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the switch on the same option as the page, whether the page changed by
                // swipe or by the switch itself.
                sb_view.setSelect(position);
                if (position == 0) {
                    questionDataView.showDetectionDataView(currentPage, 1, itemList);
                } else {
                    questionDataView.showDetectionDataView(currentPage, 2, questionList);
                }
            }
        });
    }

    /**
     * 配置indicator
     */
    private void setupIndicator(IndicatorView indicatorView, ViewPager2 viewPager2) {
        // Draws rounded-rectangle markers that scale while sliding. They are 3dp high with 3dp
        // gaps; the selected one is 15dp wide and the others 3dp. Unselected markers use #E2E2E2
        // and the selected one uses c333; the indicator is then attached to the pager so it
        // follows page changes.
        com.zhpan.indicator.option.IndicatorOptions options = new com.zhpan.indicator.option.IndicatorOptions();
        options.setSlideMode(IndicatorSlideMode.SCALE);
        options.setIndicatorStyle(IndicatorStyle.ROUND_RECT);
        options.setSliderHeight(X3ScreenUtils.dip2px(3.0F, this));
        options.setSliderColor(Color.parseColor("#E2E2E2"), ContextCompat.getColor(this, R.color.c333));
        options.setCheckedSliderWidth(X3ScreenUtils.dipToPx(15, this));
        options.setSliderGap(X3ScreenUtils.dipToPx(3, this));
        options.setNormalSliderWidth(X3ScreenUtils.dipToPx(3, this));
        indicatorView.setIndicatorOptions(options);
        indicatorView.setupWithViewPager(viewPager2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause; both calls must use the identical
        // name for the pair to match.
        MobclickAgent.onPageStart("有效检测及常见异常页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("有效检测及常见异常页");
    }
}
