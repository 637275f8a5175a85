/*
 * Lets the user pick services for a receive record and then pass them to a staff-assignment dialog
 * that saves a work order. initView reads the intent extras, builds the tab navigator and asks the
 * presenter for the service list. Each successful response rebuilds the tabs, the pager and the
 * empty view. It may also trigger a done-detection request that opens a fast-select dialog. The
 * normal-mode choices gathered from fragments, that dialog and the already-selected dialog all
 * live in sList. That list drives the count badge and the "enable" tag on rb_btn, which gates the
 * staff dialog. In detection mode the bottom bar is hidden and a single pick opens the staff
 * dialog at once.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.AloneDelSelectedBean;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;
import com.belvivia.mechanic_base.mvp.receive.ServiceListContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ServiceListPresenter;
import com.belvivia.mechanic_base.mvp.view.create.fragment.X3ServicePagerAdapter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ViewPagerBind;
import com.belvivia.mechanic_base.widget.X3AloneFastSelectDialog;
import com.belvivia.mechanic_base.widget.X3BottomAlreadySelectDialog;
import com.belvivia.mechanic_base.widget.X3BottomStaffDialog;
import com.kproduce.roundcorners.RoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class SelectWorkActivity extends X3BaseActivity<ServiceListPresenter>
        implements TextWatcher, ServiceListContract.View, X3AloneFastSelectDialog.IBtnClick, X3BottomAlreadySelectDialog.IOnSelectWorkLisener, X3BottomStaffDialog.IOnSaveWorkBase {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tb_layout)
    MagicIndicator tb_layout;
    @BindView(R.id.vp_main)
    ViewPager vp_main;
    @BindView(R.id.v_top)
    View v_top;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rb_btn)
    RoundButton rb_btn;
    @BindView(R.id.v_divider)
    View v_divider;


    /**
     * Categories from the latest response, replaced whole on every success; the navigator's
     * getCount and getTitleView and iBtnAffirmClick all read it.
     */
    List<SelectWorkBean> mList = new ArrayList<>();
    private X3ServicePagerAdapter pagerAdapter;
    /**
     * Defaults to 0 when the extra is absent; it is sent with every list request, the
     * done-detection request, the staff dialog and the success page path.
     */
    private long receiveBaseId;

    private X3BottomStaffDialog staffDialog;
    private X3BottomAlreadySelectDialog x3BottomAlreadySelectDialog;
    private X3AloneFastSelectDialog x3AloneFastSelectDialog;
    //标记快捷选择弹窗是否已关闭
    boolean fastSelectCancle;

    /**
     * When true, each pick is saved on its own, the bottom bar is hidden and
     * getServiceVariantBeanList reports nothing selected.
     */
    private boolean isDetection;

    /**
     * Running multi-selection. Removal and the duplicate check use List.remove and contains, so
     * they rely on the bean's equals.
     */
    private List<SelectWorkBean.ServiceBaseEntityBean> sList;

    //是否是sdk
    private boolean isSdk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_work;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        setSwipeBackEnable(false);
        // Pads the header's top by the status bar height so its content sits below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //是否是sdk情况下
        isSdk = (boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);

        receiveBaseId = getIntent().getLongExtra("receiveBaseId", 0);
        isDetection = getIntent().getBooleanExtra("isDetection", false);
        sList = new ArrayList<>();

        // Must run before the first response arrives, because getServiceListSuccess calls
        // tb_layout.getNavigator().notifyDataSetChanged().
        initTabLayout();
        requestServiceList("");
        // Attached after the initial empty-keyword request, so every later edit, including
        // clearing the box, sends a fresh search.
        edt_search.addTextChangedListener(this);

        // Starts disabled; onViewClick treats the null tag at this point as disabled too.
        rb_btn.setBackgroundResource(R.drawable.x3_bg_btn_disable_status);
        if (isDetection) {
            rl_bottom.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request from the keyword and the two intent values; if there is no presenter,
     * neither the loading view nor a request is made.
     */
    private void requestServiceList(String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("ifDetection", isDetection);
        map.put("keyWord", keyWord);
        map.put("receiveBaseId", receiveBaseId);
        if (mPresenter != null) {
            showLoading("");
            mPresenter.loadServiceList(map);
        }
    }

    @Override
    protected ServiceListPresenter createPresenter() {
        return new ServiceListPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_clean) {
            edt_search.setText("");
        } else if (view.getId() == R.id.rb_btn) {
            // The tag is "enable" only while rbBtnStatus has seen a non-empty sList.
            boolean isCanStaff = rb_btn.getTag() != null && "enable".equals(rb_btn.getTag());
            if (!isCanStaff) return;

            // A new dialog is made on each click and kept in the field so
            // getDoneDetectionListSuccess can tell whether one is showing.
            staffDialog = new X3BottomStaffDialog(this);
            staffDialog.setiOnSaveWork(this);
            staffDialog.show();
            staffDialog.startStaffWork(receiveBaseId, sList, isDetection);
        } else if (view.getId() == R.id.rrl_tip) {
            // Shows the current sList; removals or a clear-all come back through iOnSelectWork.
            x3BottomAlreadySelectDialog = new X3BottomAlreadySelectDialog(this, sList, this);
            x3BottomAlreadySelectDialog.show();
        }

    }

    private void initTabLayout() {

        // 导航
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 for a null or empty list, so the indicator shows no tabs before the
                // first response.
                if (X3StringUtils.isListEmpty(mList)) return 0;
                return mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mList.get(index).serviceCategoryValue);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setTypeface(ResourcesCompat.getFont(context, R.font.pingfan_bold));
                simplePagerTitleView.setNormalColor(Color.parseColor("#b1b3bd"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Tapping a title only moves the pager; the captured index is that tab's position
                // in mList.
                simplePagerTitleView.setOnClickListener(view -> vp_main.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Draws a fixed 16dp by 3dp rounded line under the selected title, whatever the
                // title's width.
                linePagerIndicator.setLineHeight(X3ScreenUtils.dipToPx(3, context));
                int linePagerWidth = X3ScreenUtils.dipToPx(16, context);
                linePagerIndicator.setLineWidth(linePagerWidth);
                linePagerIndicator.setRoundRadius(X3ScreenUtils.dipToPx(3, context));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#0077ff"));
                return linePagerIndicator;

            }
        });
        tb_layout.setNavigator(commonNavigator);
        X3ViewPagerBind.bind(tb_layout, vp_main);
    }

    /**
     * x3网络请求回调
     */
    @Override
    public void getServiceListSuccess(List<SelectWorkBean> x3list, String msg) {
        // A null or empty result becomes an empty list, so the size checks and addEmptyView below
        // need no null checks.
        hideLoading();
        if (X3StringUtils.isListEmpty(x3list)) x3list = new ArrayList<>();
        mList = x3list;

        vp_main.setVisibility(View.VISIBLE);

        // Tabs and the top divider appear only with two or more categories; with exactly one, only
        // the pager shows.
        tb_layout.setVisibility(x3list.size() == 0 || x3list.size() == 1 ? View.GONE : View.VISIBLE);
        v_top.setVisibility(x3list.size() == 0 || x3list.size() == 1 ? View.GONE : View.VISIBLE);
        tb_layout.getNavigator().notifyDataSetChanged();
        // A new adapter per response makes search results replace the old pages instead of merging
        // with them.
        pagerAdapter = new X3ServicePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.isDetection = isDetection;
        vp_main.setAdapter(pagerAdapter);
        pagerAdapter.changeServicePager(x3list);
        // The new adapter opens on page 0, so the indicator is moved to the first tab to match.
        tb_layout.onPageSelected(0);
        addEmptyView(x3list);
        // Runs after every successful load, including each search keystroke, until the fast-select
        // dialog has been dismissed once.
        if (!fastSelectCancle)
            mPresenter.loadDoneDetectionList(receiveBaseId);
    }

    @Override
    public void getServiceListFail() {
        hideLoading();
    }

    @Override
    public void getDoneDetectionListSuccess(List<DoneDetectionBean> res) {
        // Only offered outside detection mode, for a non-empty result, and never over an open
        // staff dialog.
        if (!isDetection && res != null && res.size() > 0) {
            if (staffDialog == null || !staffDialog.isShowing()) {
                x3AloneFastSelectDialog = new X3AloneFastSelectDialog(this, res);
                x3AloneFastSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal, confirm or cancel, sets the flag for the rest of this
                        // activity's life, so the dialog is not offered again.
                        fastSelectCancle = true;
                    }
                });
                x3AloneFastSelectDialog.setiBtnClick(this);
                x3AloneFastSelectDialog.show();
            }
        }
    }

    public void getDoneDetectionListFail() {
    }

    /**
     * Normal mode hands out sList itself, not a copy; detection mode returns a new empty list each
     * time.
     */
    public List<SelectWorkBean.ServiceBaseEntityBean> getServiceVariantBeanList() {
        if (isDetection) {
            return new ArrayList<>();
        }
        return sList;
    }

    /**
     * For an empty result, hides tabs and pager and inflates the no-result view; removeAllViews
     * keeps repeated empty searches from stacking copies.
     */
    private void addEmptyView(List<SelectWorkBean> x3list) {
        if (X3StringUtils.isListEmpty(x3list)) {
            tb_layout.setVisibility(View.GONE);
            v_top.setVisibility(View.GONE);
            vp_main.setVisibility(View.GONE);
            fl_empty.setVisibility(View.VISIBLE);
            fl_empty.removeAllViews();
            View view = View.inflate(this, R.layout.x3_empty_layout, null);
            TextView tv_empty = view.findViewById(R.id.tv_empty);
            ImageView iv_empty = view.findViewById(R.id.iv_empty);
            iv_empty.setImageResource(R.mipmap.x3_no_search_result_icon);
            tv_empty.setText(getString(R.string.x3_no_search_data));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pushes the empty illustration 120dp down from the top of the container.
            layoutParams.topMargin = X3ScreenUtils.dipToPx(120, this);
            fl_empty.addView(view, layoutParams);
        } else {
            fl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Null input is ignored. In detection mode a one-item list goes straight to the staff dialog,
     * and the activity finishes when that dialog closes, saved or not. Otherwise the bean is added
     * or removed. Adding does not check for duplicates, unlike iBtnAffirmClick.
     */
    public void addWorkToStaff(SelectWorkBean.ServiceBaseEntityBean serviceBaseEntityBean, boolean isSelect) {
        if (serviceBaseEntityBean == null) return;

        if (isDetection) {
            staffDialog = new X3BottomStaffDialog(this);
            staffDialog.setiOnSaveWork(this);
            staffDialog.show();
            staffDialog.setOnDismissListener(dialog -> {
                finish();
            });
            List<SelectWorkBean.ServiceBaseEntityBean> list = new ArrayList<>();
            list.add(serviceBaseEntityBean);
            staffDialog.startStaffWork(receiveBaseId, list, isDetection);

        } else {
            if (isSelect) {
                sList.add(serviceBaseEntityBean);
            } else {
                sList.remove(serviceBaseEntityBean);
            }
            // The badge is hidden at zero; for example, two selections show "2".
            tv_num.setVisibility(sList.size() > 0 ? View.VISIBLE : View.GONE);
            tv_num.setText(sList.size() + "");

            rbBtnStatus();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // The clear icon shows only while the box has text.
        iv_clean.setVisibility(X3StringUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        //搜索
        requestServiceList(str);
    }

    @Override
    public void iOnSaveWorkSuccess(SaveWorkSuccessBean saveWorkSuccessBean, boolean isHasNewServiceSn) {
        if (saveWorkSuccessBean == null) return;
        if (!isSdk) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "创建施工单成功");
            bundle.putBoolean("isDark", true);
            long workBaseId = saveWorkSuccessBean == null ? 0 : saveWorkSuccessBean.workBaseId;
            String serviceCategoryName = saveWorkSuccessBean == null ? "" : saveWorkSuccessBean.serviceCategoryName;
            String path = "receive/success/success.html?id=" + receiveBaseId + "&workBaseId=" + workBaseId + "&serviceCategoryName=" + serviceCategoryName;
            bundle.putString("path", path);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
        // Posted in both SDK and normal mode, before the activity finishes.
        DeleteFriends deleteFriends = new DeleteFriends("Create_Work_Order", isHasNewServiceSn);
        EventBus.getDefault().post(deleteFriends);
        finish();
    }

    @Override
    public void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean selectWorkBean, boolean isSelect) {
        if (isSelect) {
            sList.clear();
        } else {
            sList.remove(selectWorkBean);
        }
        refreshSelectUI();
    }

    /**
     * Besides the badge and button, posts AloneDelSelectedBean so that any subscribers can refresh
     * their own selected state.
     */
    private void refreshSelectUI() {
        tv_num.setVisibility(sList.size() > 0 ? View.VISIBLE : View.GONE);
        tv_num.setText(sList.size() + "");
        //发送事件通知刷新
        EventBus.getDefault().post(new AloneDelSelectedBean());

        rbBtnStatus();
    }

    /**
     * Uses an empty-string tag, not null, for the disabled state; onViewClick accepts only
     * "enable".
     */
    private void rbBtnStatus() {
        if (sList.size() > 0) {
            rb_btn.setTag("enable");
            rb_btn.setBackgroundResource(R.drawable.x3_bg_btn_status);
        } else {
            rb_btn.setBackgroundResource(R.drawable.x3_bg_btn_disable_status);
            rb_btn.setTag("");
        }
    }

    @Override
    public void iOnRefreshData() {
    }

    @Override
    public void iBtnAffirmClick(List<DoneDetectionBean> detectionBeans) {
        List<DoneDetectionBean.ServiceInfoVoListDTO> lists = new ArrayList<>();

        //页面勾选的数据源
        for (DoneDetectionBean bean : detectionBeans) {
            if (bean.isSelect && bean.getServiceInfoVoList() != null && bean.getServiceInfoVoList().size() > 0) {
                lists.addAll(bean.getServiceInfoVoList());
            }
        }
        //匹配页面数据，和传递过来的要选中的数据源
        if ( mList != null ){
            for ( int i = 0; i < mList.size(); i++ ){
                List<SelectWorkBean.ShopCategoryEntityBean> shopCategoryEntityList = mList.get(i).shopCategoryEntityList;
               //遍历三级
                for ( int j = 0; j < shopCategoryEntityList.size(); j++ ){
                    List<SelectWorkBean.ServiceBaseEntityBean > serviceBaseEntityList = shopCategoryEntityList.get(j).serviceBaseEntityList;
                    for ( SelectWorkBean.ServiceBaseEntityBean serviceBaseEntityBean : serviceBaseEntityList ){
                        for ( DoneDetectionBean.ServiceInfoVoListDTO vo : lists ){
                            if ( vo.getSn().equals(serviceBaseEntityBean.sn) && !sList.contains(serviceBaseEntityBean) ){
                                sList.add(serviceBaseEntityBean);
                            }
                        }
                    }
                }
            }

            // Runs even when nothing matched, so the count, the event and the button state always
            // reflect sList.
            refreshSelectUI();

        }
    }
}
