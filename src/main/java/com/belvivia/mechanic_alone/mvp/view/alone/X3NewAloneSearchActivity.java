/*
 * Searches service items for one car and collects the ones the user adds or edits, handing them
 * back to the calling screen. Text typed or picked from history reaches searchAlone through
 * onViewClick, onEditorAction or iOnSaveClick, and searchAlone asks CarServicePresenter for
 * matches. The answer comes back in showAlreadyInPlan, which fills serviceList, the adapter and
 * resultList. Adapter callbacks then open mileage, confirm and delete dialogs, whose answers
 * update serviceList and resultList and are broadcast over EventBus. Search terms are stored per
 * user mobile through DaoSessionUtils, and new terms are added only while the list holds fewer
 * than ten or after the oldest is dropped. On back, resultList and isRemove are set as the
 * activity result.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.mvp.service.contract.PlanContract;
import com.belvivia.mechanic_alone.mvp.presenter.CarServicePresenter;
import com.belvivia.mechanic_base.adapter.alone.X3NewSearchServiceItemAdapter;
import com.belvivia.mechanic_base.adapter.common.X3HomeSearchAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneSearchBean;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *      服务项目搜索界面
 *
 */
public class X3NewAloneSearchActivity extends X3BaseActivity implements TextWatcher,
        TextView.OnEditorActionListener, PlanContract.PlanView, X3NewSearchServiceItemAdapter.IOnClickService,
        X3HomeSearchAdapter.IOnSaveClick, X3NewBottomMileOrTimeDialog.IOnAffirmSelect {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.tv_search)
    TextView tv_search;//搜索按钮
    @BindView(R.id.ll_result)
    RelativeLayout ll_result;//历史记录
    @BindView(R.id.rlv_result)
    RecyclerView rlv_result;
    @BindView(R.id.rlv_service)
    RecyclerView rlv_service;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_del)
    TextView tv_del;//清空历史纪录

    /**
     * Shows the stored search terms as chips; a chip click comes back through iOnSaveClick.
     */
    private X3HomeSearchAdapter searchAdapter;//历史记录adapter
    /**
     * Lists the search results; its add, edit and delete actions call back into this activity
     * through IOnClickService.
     */
    private X3NewSearchServiceItemAdapter serviceAdapter;//服务项目adapter
    /**
     * Latest search result; showAlreadyInPlan assigns the same list object to pendingServices and
     * serviceList.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> services = new ArrayList<>();
    private String userMobile;//用户名
    private long workBaseId;
    private String decTitle;
    private long questionBaseId, questionOptionId;
    private long carId;
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> pendingServices;
    private X3NewBottomMileOrTimeDialog mileDialog;//更新配件剩余安全弹窗
    private X3PointDialog deleteDialog;//删除配件项弹窗
    private X3BottomAffirmMileDialog affirmMileDialog;
    /**
     * Services the user selected or edited on this screen, at most one per serviceBaseSn when
     * added through isInResult or iOnAffirmMiles; it is sent back to the caller as the
     * "resultList" extra.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> resultList = new ArrayList<>();
    /**
     * Service whose mileage dialog is currently open, set by showService and iOnShowChangeService.
     */
    private NewServiceHeaderBean.AlreadyInPlanListBean changingService;
    /**
     * While true, editing a service first asks for the car's total mileage; applyMiles clears it
     * so later edits go straight to the mileage dialog.
     */
    private boolean needUpdateMile;
    /**
     * Mileage values confirmed in applyMiles, reused by showMileDialog for services with no
     * positive current mileage.
     */
    private double currentMiles, perMiles;
    /**
     * Set once any delete is confirmed and returned as the "isRemove" extra; nothing resets it.
     */
    private boolean isRemoved = false;
    /**
     * Working copy of the search result that lookups by serviceBaseSn run against; mergeService
     * and the add branch of iOnCuteService write replacements into it.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> serviceList;//服务记录
    private NewServiceHeaderBean.AlreadyInPlanListBean selectedService;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_alone_search;
    }

    //初始化view
    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // The ids arrive as long extras (X3WebAloneServiceActivity); a missing extra yields 0.
        workBaseId = getIntent().getLongExtra("workBaseId", 0);
        carId = getIntent().getLongExtra("carId", 0);
        decTitle = getIntent().getStringExtra("decTitle");
        questionBaseId = getIntent().getLongExtra("questionBaseId", 0);
        questionOptionId = getIntent().getLongExtra("questionOptionId", 0);
        needUpdateMile = getIntent().getBooleanExtra("needUpdateMile", false);//是否需要总里程
        userMobile = (String) SpHelper.getData("mobile", "");
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        showKeyboardDelayed();
        rlv_result.setLayoutManager(ChipsLayoutManager.newBuilder(this)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setMaxViewsInRow(4)
                .build());
        rlv_service.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new X3HomeSearchAdapter(this);
        rlv_result.setAdapter(searchAdapter);
        searchAdapter.setiOnSaveClick(this);
        serviceAdapter = new X3NewSearchServiceItemAdapter(this);
        rlv_service.setAdapter(serviceAdapter);
        serviceAdapter.setiOnClickService(this);

        // Fills the history chips as soon as the lists are wired.
        refreshHistory();
    }

    //=================================================================================================================
    //搜索保养服务
    public void searchAlone() {
        // Gives pendingServices a new list on every search; showAlreadyInPlan later replaces it
        // with the result list.
        pendingServices = new ArrayList<>();
        // The query is the trimmed editor text, not the string the caller checked, so a history
        // click must set the text before searching; the result arrives asynchronously in
        // showAlreadyInPlan.
        if (mPresenter != null)
            ((CarServicePresenter) mPresenter).searchServiceByCar(carId, et_search.getText().toString().trim());
    }

    //刷新历史记录
    private void refreshHistory() {
        // String concatenation always gives a non-null key, even if the stored mobile is null.
        AloneSearchBean searchBean = DaoSessionUtils.getInstance().selectAloneBean("" + userMobile);
        if (searchBean == null) {
            // The history panel is only hidden here, never shown; afterTextChanged makes it
            // visible before calling this method.
            ll_result.setVisibility(View.GONE);
            return;
        }
        List<String> mList = searchBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            ll_result.setVisibility(View.GONE);
            return;
        }
        // Only non-empty history reaches the adapter, so an emptied history leaves the old chips
        // in the hidden panel.
        if (searchAdapter != null)
            searchAdapter.changeSearch(mList);
    }

    //新的presenter
    protected CarServicePresenter newPresenter() {
        return new CarServicePresenter();
    }

    //点击事件
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_back, R.id.iv_clean, R.id.tv_del, R.id.tv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                // The result reuses the launching intent, so the caller receives its own extras
                // plus resultList and isRemove.
                Intent intent = this.getIntent();
                intent.putExtra("resultList", (Serializable) resultList);
                intent.putExtra("isRemove", isRemoved);
                setResult(RESULT_OK, intent);
                finish();
                break;
            //清除文字
            case R.id.iv_clean:
                // Clearing the text fires afterTextChanged, which already shows the history panel.
                et_search.setText("");
                refreshHistory();
                break;
            //清理缓存
            case R.id.tv_del:
                // Deletes the stored history, so refreshHistory finds nothing and hides the panel.
                DaoSessionUtils.getInstance().deleteAloneSearch();
                refreshHistory();
                break;
            //开始搜索
            case R.id.tv_search:
                String searchStr = et_search.getText().toString();
                // The button is made unclickable when the text is empty, but a click that still
                // arrives only reshows history.
                if (X3StringUtils.isEmpty(searchStr)) {
                    rlv_result.setVisibility(View.GONE);
                    refreshHistory();
                } else {
                    // The term is saved before the search, so even a search that returns nothing
                    // stays in history.
                    saveSearchHistory(searchStr);
                    startSearch(searchStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     **************************************************搜索条件不为空判断******************************************************
     **/
    private void searchIfNotEmpty(String searchStr) {
        // Guards searchAlone, which would otherwise send an empty query.
        if (X3StringUtils.isEmpty(searchStr))
            return;
        searchAlone();
    }

    /**
     **************************************************扩起搜索操作******************************************************
     **/
    private void startSearch(String searchStr) {
        searchIfNotEmpty(searchStr);
    }

    /**
     **************************************************保存缓存搜索操作******************************************************
     **/
    private void saveSearchHistory(String searchStr) {
        // Reads the stored history for this user, creating a new record when none exists.
        AloneSearchBean searchBean = DaoSessionUtils.getInstance().selectAloneBean("" + userMobile);
        boolean insert = false;
        if (searchBean == null) {
            insert = true;
            searchBean = new AloneSearchBean();
            searchBean.setUserName(userMobile);
        }
        List<String> head = searchBean.getMList();
        if (X3StringUtils.isListEmpty(head)) {
            head = new ArrayList<>();
        }
        // A term already in the list is neither moved nor added again.
        boolean isEdit = false;
        for (String str : head) {
            if (searchStr.equals(str)) {
                isEdit = true;
            }
        }
        List<String> tempHead = new ArrayList<>(head);
        if (!isEdit) {
            // Drops the oldest term, which sits at index 0, before appending; with ten terms
            // stored, a new eleventh removes the first and the list stays at ten.
            if (tempHead.size() >= 10) {
                tempHead.remove(0);
            }
            tempHead.add(searchStr);
        }
        searchBean.setMList(tempHead);
        // A newly built record is inserted and an existing one updated, so each user keeps a
        // single record.
        if (insert) {
            DaoSessionUtils.getInstance().insertAloneSearch(searchBean);
        } else {
            DaoSessionUtils.getInstance().updateAloneSearchBean(searchBean);
        }
    }

    /**
     **************************************************展示键盘******************************************************
     **/
    protected void showKeyboardDelayed() {
        // Waits 1000 ms before requesting focus and the soft keyboard.
        new Handler().postDelayed(this::showKeyboard, 1000);
    }

    private void showKeyboard() {
        // The view binding sets et_search to null on unbind, so a delayed call after that returns
        // early.
        if (et_search == null)
            return;
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) et_search.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_search, 0);
    }

    //****************************************************监听文字输入*****************************************************

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchStr = s.toString();
        // Empty text hides the clear icon, greys the search button and makes it unclickable; any
        // text turns it blue and clickable.
        iv_clean.setVisibility(X3StringUtils.isEmpty(searchStr) ? View.GONE : View.VISIBLE);
        tv_search.setTextColor(Color.parseColor(X3StringUtils.isEmpty(searchStr) ? "#666666" : "#0077ff"));
        tv_search.setClickable(!X3StringUtils.isEmpty(searchStr));
        // Emptying the field switches back from results to the history panel and reloads it.
        if (X3StringUtils.isEmpty(searchStr)) {
            rlv_service.setVisibility(View.GONE);
            rlv_result.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.VISIBLE);
            refreshHistory();
        }
    }

    //搜索配件点击历史记录点击事件
    @Override
    public void iOnSaveClick(String searchStr) {
        // The text is cleared first so the panel switches to history; setting the picked term
        // afterwards leaves the cursor at its end.
        et_search.setText("");
        if (X3StringUtils.isEmpty(searchStr))
            return;
        et_search.setText("" + searchStr);
        et_search.setSelection(searchStr.length());
        // A term picked from history starts the search directly without being saved again.
        startSearch(searchStr);
    }

    /**
     **************************************************搜索配件输入框点击结束******************************************************
     **/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search key is routed through the search button, so it also saves history;
        // true is always returned, so the editor action is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchStr = et_search.getText().toString();
            if (X3StringUtils.isEmpty(searchStr))
                return true;
            tv_search.performClick();
        }
        return true;
    }

    //=================================================================================================================

    /**
     **************************************************搜索配件点击事件相关请求信息******************************************************
     **/
    @Override
    public void iOnCuteService(boolean isAdd, NewServiceHeaderBean.AlreadyInPlanListBean AlreadyInPlanListBean,
                               int position) {
        // Looks up the tapped item in serviceList by serviceBaseSn; the add branch falls back to a
        // fresh search when it is not found.
        selectedService = X3AloneServiceSearchUtils.searchNewAloneServiceBean(serviceList, AlreadyInPlanListBean.serviceBaseSn);
        if (isAdd) {//添加配件
            if (selectedService == null) {
                searchAlone();
                return;
            }
            boolean updated = false;
            for (int i = 0; i < resultList.size(); i++) {
                NewServiceHeaderBean.AlreadyInPlanListBean existing = resultList.get(i);
                if (existing.serviceBaseSn.equals(AlreadyInPlanListBean.serviceBaseSn)) {
                    // An unselected item already in resultList keeps its position and is not added
                    // again; an unselected new item is appended; selected items are left to
                    // showAlreadyInPlan.
                    if (!AlreadyInPlanListBean.seleced) {
                        resultList.remove(i);
                        resultList.add(i, existing);
                        updated = true;
                        break;
                    }
                }
            }
            if (!updated && !AlreadyInPlanListBean.seleced)
                resultList.add(AlreadyInPlanListBean);
            if (selectedService == null) {
                searchAlone();
                return;
            }
            // Writes the found item back into serviceList and broadcasts the updated list through
            // iOnPickerDismiss.
            serviceList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(serviceList, selectedService.serviceBaseSn, selectedService);
            iOnPickerDismiss();
        } else {
            // Without a pending mileage check, the mileage dialog opens at once using the tapped
            // item merged into serviceList.
            if (!needUpdateMile) {
                selectedService = mergeService(AlreadyInPlanListBean, selectedService);
                showService(selectedService, selectedService.reductionType);
            } else {//需要更新行驶总里程
                // The total-mileage dialog comes first; its confirm callback calls applyMiles with
                // the tapped item, which then opens the mileage dialog.
                affirmMileDialog = new X3BottomAffirmMileDialog(this);
                affirmMileDialog.show();
                affirmMileDialog.setWorkBaseId(workBaseId, null);
                affirmMileDialog.setiOnClickAffirmMiles((currentMiles, perMiles) ->
                        applyMiles(AlreadyInPlanListBean, currentMiles, perMiles));
            }
        }
    }

    private void applyMiles(NewServiceHeaderBean.AlreadyInPlanListBean AlreadyInPlanListBean,
                            double currentMiles, double perMiles) {
        // The total mileage is asked for only once per screen.
        needUpdateMile = false;
        // Both values are run through formatDouble and parsed back before being stored, sent and
        // copied onto the service.
        this.perMiles = Double.parseDouble(X3StringUtils.formatDouble(perMiles));
        this.currentMiles = Double.parseDouble(X3StringUtils.formatDouble(currentMiles));
        CameraBean cameraBean = new CameraBean();
        cameraBean.currentMiles = this.currentMiles;
        cameraBean.perMiles = this.perMiles;
        // Posts the confirmed mileage as a CameraBean tagged 167 for other EventBus subscribers.
        EventBus.getDefault().post(new CameraBean(167L, cameraBean));
        AlreadyInPlanListBean.currentMiles = this.currentMiles;
        AlreadyInPlanListBean.perMiles = this.perMiles;
        selectedService = mergeService(AlreadyInPlanListBean, this.selectedService);
        if (serviceAdapter != null)
            serviceAdapter.refreshMiles(this.currentMiles, this.perMiles);
        showService(selectedService, selectedService.reductionType);
    }

    /**
     **************************************************展示配件弹窗******************************************************
     **/
    public void showService(NewServiceHeaderBean.AlreadyInPlanListBean service, String type) {
        // Remembers which service the dialog edits before opening it.
        changingService = service;
        showMileDialog(changingService, type);
    }

    /**
     **************************************************更新配件信息******************************************************
     **/
    private NewServiceHeaderBean.AlreadyInPlanListBean mergeService(NewServiceHeaderBean.AlreadyInPlanListBean oldService,
                                                                    NewServiceHeaderBean.AlreadyInPlanListBean newService) {
        // When the item is missing from serviceList, a copy is built from the tapped item, and its
        // fields not copied here, such as warningDate and reductionType, keep their defaults.
        if (newService == null) {
            newService = new NewServiceHeaderBean.AlreadyInPlanListBean();
            newService.nextReplaceCycleKm = oldService.nextReplaceCycleKm;
            newService.serviceBaseName = oldService.serviceBaseName;
            newService.serviceBaseSn = oldService.serviceBaseSn;
            newService.currentMiles = oldService.currentMiles;
            newService.perMiles = oldService.perMiles;
            newService.seleced = oldService.seleced;
            newService.carId = oldService.carId;
        } else {
            // When found, the list item replaces itself in serviceList by serviceBaseSn; the
            // tapped item's values are not merged into it.
            serviceList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(serviceList, newService.serviceBaseSn, newService);
        }
        return newService;
    }

    /**
     **************************************************更新里程******************************************************
     **/
    @Override
    public void iOnShowChangeService(String id, String reductionType, double currentMiles, double perMiles) {
        // The id is expected to match an item in serviceList, since the found item is changed
        // without a null check.
        changingService = X3AloneServiceSearchUtils.searchNewAloneServiceBean(serviceList, id);
        changingService.currentMiles = currentMiles;
        changingService.perMiles = perMiles;
        showMileDialog(changingService, reductionType);
    }

    /**
     **************************************************展示更新弹窗******************************************************
     **/
    private void showMileDialog(NewServiceHeaderBean.AlreadyInPlanListBean changingService,
                                String type) {
        // A service whose current mileage is zero or negative takes the values confirmed in
        // applyMiles.
        if (changingService.currentMiles <= 0 && changingService.currentMiles <= 1) {
            changingService.perMiles = perMiles;
            changingService.currentMiles = currentMiles;
        }
        // The dialog works on an AloneServiceListBean copy, so changes reach this screen only
        // through iOnAffirmMiles.
        AloneServiceListBean service = new AloneServiceListBean();
        service.setPerMiles(changingService.perMiles);
        service.setCurrentMiles(changingService.currentMiles);
        service.setRecommendSafeMiles(changingService.nextReplaceCycleKm);
        service.setTouchServiceSn(changingService.serviceBaseSn);
        service.setWarningDate(changingService.warningDate);
        service.setReductionType(changingService.reductionType);
        service.setCarId(changingService.carId);
        service.setSeleced(true);
        service.setTouchServiceBaseName(changingService.serviceBaseName);
        // A new dialog is built for each edit, and this activity is its listener for the confirmed
        // values.
        mileDialog = new X3NewBottomMileOrTimeDialog(this, 1);
        mileDialog.show();
        mileDialog.showCurrentMile(service, type);
        mileDialog.setiOnAffirmSelect(this);
    }

    /**
     **************************************************删除配件弹窗信息******************************************************
     **/
    @Override
    public void iOnShowDelete(int pos, String serviceId) {
        NewServiceHeaderBean.AlreadyInPlanListBean searchService = X3AloneServiceSearchUtils.searchNewAloneServiceBean(serviceList, serviceId);
        // Ids not in serviceList are ignored, so no dialog is opened.
        if (searchService == null) {
            return;
        }
        deleteDialog = new X3PointDialog(this, "", getString(R.string.x3_delete_add_service), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
        deleteDialog.show();
        // The confirm button passes the adapter position given to this method on to confirmDelete.
        deleteDialog.setRightClick(view -> confirmDelete(pos, view));
    }

    /**
     **************************************************删除配件信息******************************************************
     **/
    private void confirmDelete(int pos, View view) {
        // Removal from the list is delegated to the adapter; the caller is told through isRemoved.
        isRemoved = true;
        deleteDialog.dismiss();
        if (serviceAdapter != null)
            serviceAdapter.deleteService(pos, true, true);
    }

    /**
     * Compares by serviceBaseSn, not by object, so a re-fetched copy of a service counts as
     * already present.
     */
    private boolean isInResult(String sn) {
        for (NewServiceHeaderBean.AlreadyInPlanListBean bean : resultList) {
            if (bean.serviceBaseSn.equals(sn))
                return true;
        }
        return false;
    }

    /**
     *************************************************更新配件后信息**************************************************
     */
    @Override
    public void iOnAffirmMiles(AloneServiceListBean aloneServiceListBean) {
        // Rebuilds a plan item from the dialog's values and always marks it selected.
        NewServiceHeaderBean.AlreadyInPlanListBean service = new NewServiceHeaderBean.AlreadyInPlanListBean();
        service.serviceBaseSn = aloneServiceListBean.getTouchServiceSn();
        service.currentMiles = aloneServiceListBean.getCurrentMiles();
        service.perMiles = aloneServiceListBean.getPerMiles();
        service.carId = aloneServiceListBean.getCarId();
        service.warningDate = aloneServiceListBean.getWarningDate();
        service.nextReplaceCycleKm = aloneServiceListBean.getRecommendSafeMiles();
        service.reductionType = aloneServiceListBean.getReductionType();
        service.seleced = true;
        service.serviceBaseName = aloneServiceListBean.getTouchServiceBaseName();
        boolean updated = false;
        // Replaces an existing entry with the same serviceBaseSn in place, otherwise appends, so
        // resultList keeps one entry per service.
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).serviceBaseSn.equals(aloneServiceListBean.getTouchServiceSn())) {
                resultList.remove(i);
                resultList.add(i, service);
                updated = true;
                break;
            }
        }
        if (!updated)
            resultList.add(service);
        if (serviceAdapter != null)
            serviceAdapter.changeMilesService(service);
    }

    @Override
    public void iOnPickerDismiss() {
        // Broadcasts the current serviceList as a CameraBean tagged 166; it is also called after
        // every search result and every add.
        CameraBean cameraBean = new CameraBean(166L, serviceList);
        EventBus.getDefault().post(cameraBean);
    }

    /**
     **************************************************activity关闭******************************************************
     **/
    @Override
    protected void onDestroy() {
        // Cancelling showAnimator runs its end listener, which starts hideAnimator, so
        // hideAnimator has to be cancelled after it.
        if (showAnimator != null) showAnimator.cancel();
        if (hideAnimator != null) hideAnimator.cancel();
        super.onDestroy();
    }

    /**
     **************************************************activity重写实体按键******************************************************
     **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns the same result extras as the back button before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = this.getIntent();
            intent.putExtra("resultList", (Serializable) resultList);
            intent.putExtra("isRemove", isRemoved);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // The base activity gets its presenter here, and searchAlone casts it to
        // CarServicePresenter.
        return newPresenter();
    }

    /**
     * Created anew on each search result in showAlreadyInPlan and cancelled in onDestroy.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     **************************************************展示服务配件******************************************************
     **/
    @Override
    public void showAlreadyInPlan(List<NewServiceHeaderBean.AlreadyInPlanListBean> service) {
        services = service;//搜索到的数据
        pendingServices = services;
        serviceList = service;
        iOnPickerDismiss();
        ll_result.setVisibility(View.GONE);
        rlv_service.setVisibility(View.VISIBLE);
        // Selected items not yet in resultList are appended, so each one appears once.
        for (int i = 0; i < services.size(); i++) {
            // Items marked selected on the server side are added to resultList here.
            if (services.get(i).seleced && !isInResult(services.get(i).serviceBaseSn)) {
                resultList.add(services.get(i));
            }
        }
        if (serviceAdapter != null)
            serviceAdapter.changeServiceItem(services);
        // Picks the message for 0, 1 or many results, for example 3 results use the plural string
        // filled with 3.
        switch (services.size()) {
            case 0:
                tv_new.setText(getString(R.string.x3_home_no_select));
                break;
            case 1:
                tv_new.setText(String.format(getString(R.string.x3_home_select_work), services.size()));
                break;
            default:
                tv_new.setText(String.format(getString(R.string.x3_home_select_works), services.size()));
                break;
        }
        // The count label fades in and slides to translationY 0, starting 500 ms after the result
        // and lasting 500 ms.
        PropertyValuesHolder show1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder show2 = PropertyValuesHolder.ofFloat("translationY", tv_new.getTranslationY(), 0);
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, show1, show2);
        showAnimator.setStartDelay(500);
        showAnimator.setDuration(500);

        // After the show ends, the label fades out after 500 ms more over 300 ms, so the whole
        // sequence runs about 1800 ms.
        PropertyValuesHolder hide1 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_new, hide1);
        hideAnimator.setStartDelay(500);
        hideAnimator.setDuration(300);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_new.setVisibility(View.INVISIBLE);
                // Resets the label 30 dp above its place so the next result slides it down again.
                tv_new.setTranslationY(-X3ScreenUtils.dipToPx(30, X3NewAloneSearchActivity.this));
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tv_new.setVisibility(View.VISIBLE);
            }
        });
        showAnimator.start();
    }

}
