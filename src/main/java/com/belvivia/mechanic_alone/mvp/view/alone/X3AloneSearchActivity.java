/*
 * Lets a user type a keyword, asks ServiceBasePresenter to search services for the current work
 * order, and shows the matches in a list, while a chip area shows that user's saved search
 * history. The history holds up to ten entries, is stored through DaoSessionUtils and is keyed by
 * the saved mobile value. Tapping a match adds the question passed in the intent to the shared
 * serviceList, which the presenter delivers through showSelectedServiceList, and then opens a
 * mileage dialog; it can first ask the user to confirm mileage. Confirmed or changed lists are
 * saved through the presenter and posted on EventBus as a CameraBean with code 166. Removing a
 * service or question goes through a confirm dialog and then the adapter.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.mvp.presenter.ServiceBasePresenter;
import com.belvivia.mechanic_alone.mvp.service.contract.ServiceHeaderContract;
import com.belvivia.mechanic_base.adapter.common.X3AloneServiceItemAdapter;
import com.belvivia.mechanic_base.adapter.common.X3HomeSearchAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneSearchBean;
import com.belvivia.mechanic_base.bean.alone.SearchBean;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as text watcher, editor-action listener, presenter view, adapter click handler
 * and mileage-dialog confirm handler. Each registration happens in initView or where the dialog or
 * adapter is created.
 */
@Route(path = "/search/alone/AloneSearchActivity")
public class X3AloneSearchActivity extends X3BaseActivity implements TextWatcher, TextView.OnEditorActionListener,
        ServiceHeaderContract.ServiceHeaderView, X3AloneServiceItemAdapter.IOnClickService, X3HomeSearchAdapter.IOnSaveClick, X3NewBottomMileOrTimeDialog.IOnAffirmSelect {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.iv_clean)
    ImageView iv_clean;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.tv_result)
    TextView tv_result;

    @BindView(R.id.tv_del)
    TextView tv_del;

    /**
     * Banner that showServiceItems fades in with the result count and then fades out again.
     */
    @BindView(R.id.tv_new)
    TextView tv_new;

    //搜索历史
    @BindView(R.id.rlv_result)
    RecyclerView rlv_result;

    //搜索结果
    @BindView(R.id.rlv_service)
    RecyclerView rlv_service;

    //搜索历史区域
    @BindView(R.id.ll_result)
    RelativeLayout ll_result;

    //点击新增回调改变文字 提示按钮
    private ObjectAnimator customerAnimator;

    /**
     * Fade-out stage, started from customerAnimator's end listener; both animators are cancelled
     * in onDestroy.
     */
    private ObjectAnimator caddyAnimator;

    //搜索界面历史结果适配器
    private X3HomeSearchAdapter homeSearchAdapter;

    //保养项目适配器
    private X3AloneServiceItemAdapter serviceItemAdapter;

    //工单id
    private long workBaseId;

    //保养题目的名字
    private String decTitle;

    //保养题目id
    private long questionBaseId;

    //保养题目选项id
    private long questionOptionId;

    //需不需要更新里程
    private boolean needUpdateMile;

    //删除确认弹框
    private X3PointDialog pointDialog;

    //当前保养的 bean
    private AloneServiceListBean currentService;

    //当前已经选择的保养项目
    private List<AloneServiceListBean> serviceList;

    //修改里程时使用的服务列表
    private List<AloneServiceListBean> serviceListCopy;

    /**
     * Key for reading and writing search history, read from SpHelper with an empty default.
     */
    private String mobile;

    /**
     * Set only in applyMiles after the user confirms mileage; showMileDialog uses it for services
     * that have no mileage yet, and until then it stays 0.0.
     */
    private double defaultPerMiles;

    private double defaultCurrentMiles;

    //保养项目列表中选择完 保养题目 或则第一次保养界面
    private X3NewBottomMileOrTimeDialog mileOrTimeDialog;

    //确认里程弹框
    private X3BottomAffirmMileDialog affirmMileDialog;

    //已经选择的服务
    private AloneServiceListBean selectedService;

    /**
     * Delegates to newPresenter. Code below casts mPresenter to ServiceBasePresenter, so any
     * override of newPresenter must return that type.
     */
    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_alone_search;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the header by the status bar height so its content sits below the status bar in
        // dark status-bar mode.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // Extras are read before anything else because search and getServiceId send workBaseId to
        // the presenter; a missing extra becomes 0.
        workBaseId = getIntent().getLongExtra("workBaseId", 0L);
        decTitle = getIntent().getStringExtra("decTitle");
        questionBaseId = getIntent().getLongExtra("questionBaseId", 0L);
        questionOptionId = getIntent().getLongExtra("questionOptionId", 0L);
        needUpdateMile = getIntent().getBooleanExtra("needUpdateMile", false);
        mobile = (String) SpHelper.getData("mobile", "");
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        // Opens the keyboard after a one-second delay rather than at once.
        requestFocusDelayed();
        // History chips flow horizontally, with at most four per row.
        rlv_result.setLayoutManager(ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setMaxViewsInRow(4)
                .build());
        rlv_service.setLayoutManager(new LinearLayoutManager(this));
        homeSearchAdapter = new X3HomeSearchAdapter(this);
        rlv_result.setAdapter(homeSearchAdapter);
        homeSearchAdapter.setiOnSaveClick(this);
        serviceItemAdapter = new X3AloneServiceItemAdapter(this);
        rlv_service.setAdapter(serviceItemAdapter);
        serviceItemAdapter.setiOnClickService(this);
        // Requests the touch services; the selected list comes back through
        // showSelectedServiceList, which fills serviceList before any service tap can use it.
        if (mPresenter != null) {
            //获取所有服务
            ((ServiceBasePresenter) mPresenter).loadTouchServices(false);
        }
        loadSearchHistory();
    }

    /**
     * Sends the trimmed keyword plus the work order id; the presenter answers through
     * showServiceItems. The history entry saved in onViewClick uses the untrimmed text.
     */
    public void search() {
        if (mPresenter != null) {
            SearchBean searchBean = new SearchBean();
            searchBean.keyword = et_search.getText().toString().trim();
            searchBean.workBaseId = workBaseId;
            ((ServiceBasePresenter) mPresenter).searchServices(searchBean);
        }
    }

    /**
     * 显示搜索结果,服务列表
     */
    @Override
    public void showServiceItems(List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceBaseEntity) {
        // Results replace the history area.
        ll_result.setVisibility(View.GONE);
        rlv_service.setVisibility(View.VISIBLE);
        if (serviceItemAdapter != null) serviceItemAdapter.changeServiceItem(serviceBaseEntity);
        // Picks the banner text by count: 0 uses the no-selection string, 1 the singular format,
        // and any larger count the plural format, for example 3 yields the plural string filled
        // with 3.
        switch (serviceBaseEntity.size()) {
            case 0:
                tv_new.setText(getString(R.string.x3_home_no_select));
                break;
            case 1:
                tv_new.setText(String.format(getString(R.string.x3_home_select_work), serviceBaseEntity.size()));
                break;
            default:
                tv_new.setText(String.format(getString(R.string.x3_home_select_works), serviceBaseEntity.size()));
                break;
        }
        // Fades in while sliding from the current offset to 0. After the first cycle the fade-out
        // end listener leaves the offset at -30dp, so later runs slide down 30dp.
        PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder animTransY = PropertyValuesHolder.ofFloat("translationY", tv_new.getTranslationY(), 0f);
        customerAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, animAlpha, animTransY);
        customerAnimator.setStartDelay(500);
        customerAnimator.setDuration(500);

        PropertyValuesHolder animAlphaCaddy = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        caddyAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, animAlphaCaddy);
        caddyAnimator.setStartDelay(500);
        caddyAnimator.setDuration(300);
        caddyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the banner and moves it back up by 30dp so the next fade-in starts from
                // there.
                tv_new.setVisibility(View.INVISIBLE);
                tv_new.setTranslationY(-X3ScreenUtils.dipToPx(30, X3AloneSearchActivity.this));
            }
        });
        // Chains the two stages: the start makes the banner visible and the end starts the
        // fade-out.
        customerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                caddyAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tv_new.setVisibility(View.VISIBLE);
            }
        });
        customerAnimator.start();
    }

    /**
     * 加载历史记录
     */
    private void loadSearchHistory() {
        AloneSearchBean beans = DaoSessionUtils.getInstance().selectAloneBean("" + mobile);
        // No stored record for this user hides the history area.
        if (beans == null) {
            ll_result.setVisibility(View.GONE);
            return;
        }
        List<String> list = beans.getMList();
        // An empty stored list also hides the area.
        if (X3StringUtils.isListEmpty(list)) {
            ll_result.setVisibility(View.GONE);
            return;
        }
        //显示出来
        if (homeSearchAdapter != null) {
            homeSearchAdapter.changeSearch(list);
        }
    }

    protected ServiceBasePresenter newPresenter() {
        return new ServiceBasePresenter();
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_clean,
            R.id.tv_del,
            R.id.tv_search
    })
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_clean) {
            // Clearing the text also fires afterTextChanged, which resets the views to history.
            et_search.setText("");
            loadSearchHistory();
        } else if (id == R.id.tv_del) {
            // Deletes the stored history, then reloads it; if nothing remains, the area hides.
            DaoSessionUtils.getInstance().deleteAloneSearch();
            loadSearchHistory();
        } else if (id == R.id.tv_search) {
            String key = et_search.getText().toString();
            // With no text, the chips are hidden and history is reloaded. Otherwise the search
            // runs first and the raw key is then recorded.
            if (X3StringUtils.isEmpty(key)) {
                rlv_result.setVisibility(View.GONE);
                loadSearchHistory();
            } else {
                search();
                saveSearchHistory(key);
            }
        }
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String key) {
        // Keeps history as an ordered list capped at ten, with the newest entry last. A key
        // already present is left where it is, not moved. Example: with ten entries a..j, saving k
        // removes a and appends k, giving b..k.
        boolean isNew = false;
        //保存搜索记录之前，先从数据库查找用户的搜索历史记录
        AloneSearchBean aloneSearchBean = DaoSessionUtils.getInstance().selectAloneBean("" + mobile);
        //判断该用户是否有搜索记录，决定插入还是更新
        if (aloneSearchBean == null) {
            // A first-time user gets a new record named by mobile, which is inserted instead of
            // updated.
            aloneSearchBean = new AloneSearchBean();
            aloneSearchBean.setUserName(mobile);
            isNew = true;
        }
        //从数据库中获取到搜索历史记录
        List<String> historyBeans = aloneSearchBean.getMList();
        if (X3StringUtils.isListEmpty(historyBeans)) {
            historyBeans = new ArrayList<>();
        }
        //判断当前搜索记录是否在历史记录中
        boolean isContain = false;
        // Only sets the flag; scanning on after a match does not change the result.
        for (String searchHistoryBean : historyBeans) {
            if (key.equals(searchHistoryBean)) {
                isContain = true;
            }
        }
        //这个是最终传入的数据
        List<String> dataBeans = new ArrayList<>(historyBeans);
        if (!isContain) {
            //如果已经存在 10 条数据就删除最上面一条数据，并且将该数据添加到最下面一条
            if (dataBeans.size() >= 10) {
                dataBeans.remove(0);
            }
            //添加到最下面
            dataBeans.add(key);
        }
        aloneSearchBean.setMList(dataBeans);
        if (isNew) {
            DaoSessionUtils.getInstance().insertAloneSearch(aloneSearchBean);
        } else {
            DaoSessionUtils.getInstance().updateAloneSearchBean(aloneSearchBean);
        }
    }

    protected void requestFocusDelayed() {
        // Handler() binds to the looper of the current thread, here the UI thread, so
        // showSoftKeyboard runs there.
        new Handler().postDelayed(() -> showSoftKeyboard(), 1000);
    }

    private void showSoftKeyboard() {
        // Returns without doing anything if the field is no longer bound when the delayed task
        // runs.
        if (et_search == null) return;
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) et_search.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_search, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // Empty text hides the clean icon, greys the search label and makes it unclickable.
        // Non-empty text does the reverse.
        iv_clean.setVisibility(X3StringUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        tv_search.setTextColor(Color.parseColor(X3StringUtils.isEmpty(value) ? "#666666" : "#0077ff"));
        tv_search.setClickable(!X3StringUtils.isEmpty(value));
        // Only the empty case switches views, back to the history chips; the result list stays
        // until a new search replaces it.
        if (X3StringUtils.isEmpty(value)) {
            rlv_service.setVisibility(View.GONE);
            rlv_result.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.VISIBLE);
            loadSearchHistory();
        }
    }

    @Override
    public void iOnSaveClick(String value) {
        // Clearing first makes afterTextChanged reset to the history view. The chip text is then
        // set, the cursor moved to its end, and the search run. This path does not save history
        // again.
        et_search.setText("");
        if (X3StringUtils.isEmpty(value)) return;
        et_search.setText("" + value);
        et_search.setSelection(value.length());
        search();
    }

    @Override
    public long getServiceId() {
        return workBaseId;
    }

    @Override
    public void showServiceHeaders(List<ServiceHeaderBean> serviceHeaderBeans, boolean isShow) {

    }

    @Override
    public void showSelectedServiceList(List<AloneServiceListBean> serviceListBeans, boolean isToServiceList) {
        // Keeps the presenter's list object itself; every later add, replace and removal edits
        // this same list before it is saved.
        this.serviceList = serviceListBeans;
    }

    @Override
    public void showServiceListItems(List<AloneServiceListBean> optionsList) {
        // Posts the current serviceList on EventBus with code 166.
        iOnPickerDismiss();
    }

    @Override
    public void iOnCuteService(boolean isAll, ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean itemBean, int preventDouble) {
        // Looks up the tapped item's sn in serviceList; a null result is treated as not yet
        // selected. serviceList must already have been set by showSelectedServiceList.
        selectedService = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, itemBean.getSn());
        // When isAll is true, the current question is removed from an already selected service, or
        // the services are reloaded when none matches. Otherwise the question is added.
        if (isAll) {
            if (selectedService == null) {
                if (mPresenter != null) {
                    //获取所有服务
                    ((ServiceBasePresenter) mPresenter).loadTouchServices(true);
                }
                return;
            }
            List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = selectedService.getQuestionAndOptionIdVOList();
            if (!X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                Iterator<AloneServiceListBean.IdBean> iterator = questionAndOptionIdVOList.iterator();
                while (iterator.hasNext()) if (iterator.next().getOptionsId() == 0) iterator.remove();
                // Rebuilds the touch question ids from the entries that remain. Example:
                // [(q1,5),(q2,0)] becomes [(q1,5)], and the ids become [q1].
                List<Long> ids = new ArrayList<>();
                for (AloneServiceListBean.IdBean idBean : questionAndOptionIdVOList)
                    ids.add(idBean.getQuestionBaseId());
                selectedService.setTouchQuestionBaseIdList(ids);
                selectedService.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);
            }
            removeQuestionFromService(selectedService);
        } else {
            if (!needUpdateMile) {
                // addOrUpdateService returns either the updated bean or a new one, so
                // selectedService is non-null before selectService reads its reduction type.
                selectedService = addOrUpdateService(itemBean, selectedService);
                selectService(selectedService, selectedService.getReductionType());
            } else {
                // When mileage still needs confirming, the add is put off until the dialog calls
                // back into applyMiles with the entered values.
                affirmMileDialog = new X3BottomAffirmMileDialog(this);
                affirmMileDialog.show();
                affirmMileDialog.setWorkBaseId(workBaseId, null);
                affirmMileDialog.setiOnClickAffirmMiles((currentMiles, perMiles) -> applyMiles(itemBean, currentMiles, perMiles));
            }
        }
    }

    private void applyMiles(ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean itemBean, double currentMiles, double perMiles) {
        // Clearing the flag makes later taps skip the mileage confirmation.
        needUpdateMile = false;
        // Passes both values through formatDouble's string form and parses them back; the results
        // become the defaults used by showMileDialog.
        defaultPerMiles = Double.parseDouble(X3StringUtils.formatDouble(perMiles));
        defaultCurrentMiles = Double.parseDouble(X3StringUtils.formatDouble(currentMiles));
        CameraBean cameraBean = new CameraBean();
        cameraBean.currentMiles = defaultCurrentMiles;
        cameraBean.perMiles = defaultPerMiles;
        // Posts the confirmed mileage on EventBus as a CameraBean with code 167.
        EventBus.getDefault().post(new CameraBean(167L, cameraBean));
        // Writes the mileage onto the tapped item first, so a service newly created by
        // addOrUpdateService takes these values.
        itemBean.setCurrentMiles(defaultCurrentMiles);
        itemBean.setPerMiles(defaultPerMiles);
        selectedService = addOrUpdateService(itemBean, selectedService);
        if (mPresenter != null) {
            //重新获取状态
            ((ServiceBasePresenter) mPresenter).loadTouchServices(false);
        }
        if (serviceItemAdapter != null)
            serviceItemAdapter.refreshMiles(defaultCurrentMiles, defaultPerMiles);
        // Opens the mileage dialog last, after the list, the adapter and the reload request have
        // all been updated.
        selectService(selectedService, selectedService.getReductionType());
    }

    /**
     * 从服务中移除当前保养题目
     */
    private void removeQuestionFromService(AloneServiceListBean serviceListBean) {
        // Removes this screen's question id and title from the service.
        List<Long> ids = serviceListBean.getTouchQuestionBaseIdList();
        if (!X3StringUtils.isListEmpty(ids) && ids.contains(questionBaseId))
            ids.remove(ids.indexOf(questionBaseId));
        List<String> descriptions = serviceListBean.getTouchQuestionBaseDescriptionList();
        if (!X3StringUtils.isListEmpty(descriptions) && descriptions.contains(decTitle))
            descriptions.remove(descriptions.indexOf(decTitle));
        // With no question ids left, every entry with this sn is removed from serviceList.
        if (X3StringUtils.isListEmpty(ids)) {
            //删除该 Sn
            Iterator<AloneServiceListBean> iterator = serviceList.iterator();
            while (iterator.hasNext()) {
                AloneServiceListBean serviceListBeanStar = iterator.next();
                if (serviceListBeanStar.getTouchServiceSn().equals(serviceListBean.getTouchServiceSn())) {
                    iterator.remove();
                }
            }
        } else {
            serviceListBean.setTouchQuestionBaseDescriptionList(descriptions);
            serviceListBean.setTouchQuestionBaseIdList(ids);
            // Otherwise the shortened lists are set on the bean and the bean replaces the entry
            // with the same sn.
            serviceList = X3AloneServiceSearchUtils.replaceAloneServiceBean(serviceList, serviceListBean.getTouchServiceSn(), serviceListBean);
        }
        // Saves the changed list through the presenter in both cases.
        if (mPresenter != null)
            ((ServiceBasePresenter) mPresenter).saveServiceList(serviceList);
    }

    /**
     * 用于选择完服务问题，显示弹框
     */
    public void selectService(AloneServiceListBean alone, String type) {
        // Stores the bean so iOnAffirmMiles can later refresh the adapter with it.
        this.currentService = alone;
        showMileDialog(currentService, type);
    }

    /**
     * 添加保养项目，或为已有项目添加当前保养题目
     */
    private AloneServiceListBean addOrUpdateService(ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean data, AloneServiceListBean serviceListBean) {
        // Builds or updates a service so that it holds this screen's question id, its title and a
        // question-option entry. Option id 0 marks a question with no option chosen, matching the
        // checks in the delete handlers.
        List<Long> ids = new ArrayList<>();
        List<String> descriptions = new ArrayList<>();
        List<AloneServiceListBean.IdBean> options = new ArrayList<>();
        if (serviceListBean != null) {
            ids = serviceListBean.getTouchQuestionBaseIdList();
            descriptions = serviceListBean.getTouchQuestionBaseDescriptionList();
            options = serviceListBean.getQuestionAndOptionIdVOList();
            // Empty lists are replaced with new ones so the adds below have a list to work on.
            if (X3StringUtils.isListEmpty(options)) {
                options = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(ids)) {
                ids = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(descriptions)) {
                descriptions = new ArrayList<>();
            }
            // The contains checks keep ids and titles free of duplicates when the same question is
            // added twice.
            if (!ids.contains(questionBaseId))
                ids.add(questionBaseId);
            if (!descriptions.contains(decTitle))
                descriptions.add(decTitle);
            //有可能传进来的是重复
            boolean isContain = false;
            // Adds an option entry only if none exists for this question yet, so a chosen option
            // is not overwritten.
            for (int i = 0; i < options.size(); i++) {
                AloneServiceListBean.IdBean option = options.get(i);
                if (option.getQuestionBaseId() == questionBaseId) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) options.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            serviceListBean.setTouchQuestionBaseDescriptionList(descriptions);
            serviceListBean.setTouchQuestionBaseIdList(ids);
            // Puts the updated bean back into serviceList at the entry with its sn.
            serviceList = X3AloneServiceSearchUtils.replaceAloneServiceBean(serviceList, serviceListBean.getTouchServiceSn(), serviceListBean);
        } else {
            // A new service takes its name, sn and mileage from the tapped item, starts with
            // recommended safe miles 0 and an empty system list, and is appended to serviceList.
            serviceListBean = new AloneServiceListBean();
            serviceListBean.setWorkBaseId(workBaseId);
            serviceListBean.setRecommendSafeMiles(0);
            serviceListBean.setTouchServiceBaseName(data.getName());
            serviceListBean.setTouchServiceSn(data.getSn());
            serviceListBean.setCurrentMiles(data.getCurrentMiles());
            serviceListBean.setPerMiles(data.getPerMiles());
            if (!ids.contains(questionBaseId))
                ids.add(questionBaseId);
            descriptions.add(decTitle);
            options.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            serviceListBean.setSystemList(new ArrayList<>());
            serviceListBean.setTouchQuestionBaseDescriptionList(descriptions);
            serviceListBean.setTouchQuestionBaseIdList(ids);
            serviceListBean.setQuestionAndOptionIdVOList(options);
            serviceList.add(serviceListBean);
        }
        return serviceListBean;
    }

    //显示当前里程和下次里程弹框
    @Override
    public void iOnShowChangeService(String sn, String type, double currentMiles, double perMiles) {
        // Triggered by the adapter to edit mileage for sn. It writes the adapter's values onto the
        // stored bean before opening the dialog, and relies on sn being present in serviceList.
        currentService = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, sn);
        currentService.setCurrentMiles(currentMiles);
        currentService.setPerMiles(perMiles);
        showMileDialog(currentService, type);
    }

    /**
     * 获取当前保养和下次保养里程
     */
    private void showMileDialog(AloneServiceListBean bean, String type) {
        //里程未设置时使用默认里程
        if (bean.getCurrentMiles() <= 0 && bean.getPerMiles() <= 1) {
            bean.setPerMiles(defaultPerMiles);
            bean.setCurrentMiles(defaultCurrentMiles);
        }
        mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(this, 1);
        mileOrTimeDialog.show();
        mileOrTimeDialog.showCurrentMile(bean, type);
        // The dialog's confirm calls iOnAffirmMiles with the edited service.
        mileOrTimeDialog.setiOnAffirmSelect(this);
    }

    /**
     * 删除保养项目
     */
    @Override
    public void iOnShowDelete(int position, String itemSn) {
        // An sn not found in serviceList makes the delete request do nothing.
        AloneServiceListBean aloneServiceListBean = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, itemSn);
        if (aloneServiceListBean == null) return;
        List<String> tags = aloneServiceListBean.getTouchQuestionBaseDescriptionList();
        if (X3StringUtils.isListEmpty(tags)) {
            tags = new ArrayList<>();
        }
        String keys = "";
        List<AloneServiceListBean.IdBean> questions = aloneServiceListBean.getQuestionAndOptionIdVOList();
        // Zero or one question title means deleting the question removes the whole service, so
        // only a single confirm is offered.
        if (tags.size() - 1 <= 0) {
            pointDialog = new X3PointDialog(this, "", getString(R.string.x3_delete_add_service),
                    getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setRightClick(v -> onLastServiceDeleteConfirm(questions, position, v));
        } else {
            // Works on a copy so that removing the current title does not change the bean's own
            // list.
            tags = new ArrayList<>(tags);
            if (tags.contains(decTitle)) tags.remove(tags.indexOf(decTitle));
            // Joins the other question titles with commas. Example: titles [A,B,C] with decTitle B
            // give "A,C".
            for (int i = 0; i < tags.size(); i++) {
                String key = tags.get(i);
                if (i == 0) {
                    keys = key;
                } else {
                    keys += "," + key;
                }
            }
            pointDialog = new X3PointDialog(this, "", String.format(getString(R.string.x3_delete_all_add_service), keys),
                    getString(R.string.x3_no_tips), getString(R.string.x3_yes_tips));
            pointDialog.show();
            // The left button removes only this screen's question. The right button removes every
            // question that has no option chosen.
            pointDialog.setLeftClick(v -> onServiceDeleteConfirm(questions, position, v));
            pointDialog.setRightClick(v -> onDeleteAllServicesConfirm(questions, aloneServiceListBean, itemSn, position, v));
        }
    }

    private void onLastServiceDeleteConfirm(List<AloneServiceListBean.IdBean> questions, int position, View v) {
        // Dismisses first so the dialog closes even when deletion is refused.
        pointDialog.dismiss();
        if (!X3StringUtils.isListEmpty(questions) && questions.size() > 0) {
            //已选择选项的不能删除
            if (questions.get(0).getOptionsId() != 0) {
                X3ToastUtils.showMessage(getString(R.string.no_can_delete_item));
            } else {
                if (serviceItemAdapter != null)
                    serviceItemAdapter.deleteService(position, true, true);
            }
        } else {
            if (serviceItemAdapter != null)
                serviceItemAdapter.deleteService(position, true, true);
        }
    }

    private void onServiceDeleteConfirm(List<AloneServiceListBean.IdBean> questions, int position, View v) {
        pointDialog.dismiss();
        if (!X3StringUtils.isListEmpty(questions)) {
            boolean isDelete = false;
            for (int i = 0; i < questions.size(); i++) {
                AloneServiceListBean.IdBean idBean = questions.get(i);
                // Refuses to delete when an entry matches both this screen's question id and its
                // option id from the intent.
                if (idBean.getQuestionBaseId() == questionBaseId) {
                    if (idBean.getOptionsId() == questionOptionId) {
                        isDelete = true;
                        break;
                    }
                }
            }
            if (isDelete) {
                X3ToastUtils.showMessage(getString(R.string.no_can_delete_item));
                return;
            }
            if (serviceItemAdapter != null)
                serviceItemAdapter.deleteService(position, true, false);
        } else {
            if (serviceItemAdapter != null)
                serviceItemAdapter.deleteService(position, true, false);
        }
    }

    private void onDeleteAllServicesConfirm(List<AloneServiceListBean.IdBean> questions, AloneServiceListBean aloneServiceListBean, String itemSn, int position, View v) {
        pointDialog.dismiss();
        //移除未选择选项的题目
        Iterator<AloneServiceListBean.IdBean> iterator = questions.iterator();
        while (iterator.hasNext()) {
            AloneServiceListBean.IdBean next = iterator.next();
            if (next.getOptionsId() == 0) iterator.remove();
        }
        aloneServiceListBean.setQuestionAndOptionIdVOList(questions);
        X3AloneServiceSearchUtils.replaceAloneServiceBean(serviceList, itemSn, aloneServiceListBean);
        // Posts the list with code 166, saves it, and then asks the adapter to remove the row.
        iOnPickerDismiss();
        if (mPresenter != null)
            ((ServiceBasePresenter) mPresenter).saveServiceList(serviceList);
        if (serviceItemAdapter != null)
            serviceItemAdapter.deleteAllService(position);
    }

    /**
     * 确定后回调
     */
    @Override
    public void iOnAffirmMiles(AloneServiceListBean service) {
        //先修改数据,再整理返回
        serviceListCopy = serviceList;
        // serviceListCopy refers to the same list as serviceList, so the replacement below changes
        // serviceList itself.
        boolean isExist = false;
        // Replaces the entry with the same sn at its index, keeping list order, or appends the
        // service when no entry matches.
        for (int i = 0; i < serviceListCopy.size(); i++) {
            AloneServiceListBean bean = serviceListCopy.get(i);
            if (bean.getTouchServiceSn().equals(service.getTouchServiceSn())) {
                isExist = true;
                serviceListCopy.remove(i);
                //添加进去
                serviceListCopy.add(i, service);
                break;
            }
        }
        if (!isExist) {
            serviceListCopy.add(service);
        }
        // Posts the updated list with code 166 and saves it before refreshing the row with
        // currentService.
        CameraBean cameraBean = new CameraBean(166L, serviceListCopy);
        EventBus.getDefault().post(cameraBean);
        ((ServiceBasePresenter) mPresenter).saveServiceList(serviceListCopy);
        //刷新当前服务的里程
        if (serviceItemAdapter != null) {
            serviceItemAdapter.changeMilesService(currentService);
        }
    }

    @Override
    public void iOnPickerDismiss() {
        // Also called from showServiceListItems and the delete-all path, so each of them posts the
        // list with code 166.
        CameraBean cameraBean = new CameraBean(166L, serviceList);
        EventBus.getDefault().post(cameraBean);
    }

    @Override
    protected void onDestroy() {
        // Cancelling a running customerAnimator also runs its end listener, which starts
        // caddyAnimator, so caddyAnimator is cancelled after it.
        if (customerAnimator != null) {
            customerAnimator.cancel();
        }
        if (caddyAnimator != null) {
            caddyAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The search key with non-empty text goes through tv_search's click, so searching and
        // saving history follow one path. Every path returns true and so consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (X3StringUtils.isEmpty(et_search.getText().toString())) {
                return true;
            } else {
                tv_search.performClick();
            }
        }
        return true;
    }
}
