/*
 * Drives a search screen whose mode comes from the launching intent's "type" extra: 0 searches
 * cars, 1 searches customers, and any other value searches to-do tasks. A keyword is sent when the
 * keyboard's search action fires. It is saved to a history of up to five entries, kept per user
 * and per mode, and passed to a CrmSearchPresenter, which calls back into the show… methods to
 * fill the result list. The history chips, the result list and the empty label share one screen
 * area, and refreshSaveHistory and showEmptyState decide which of them is visible. Result rows
 * open detail pages or a binding screen, and task rows open a reusable task input popup.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belvivia.mechanic_base.adapter.common.X3HomeSearchAdapter;
import com.belvivia.mechanic_base.adapter.common.X3HomeTaskAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.CrmCarSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;
import com.belvivia.mechanic_base.bean.main.CrmSearchAfterBean;
import com.belvivia.mechanic_base.bean.search.SaveSearchBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.crm.CrmContract;
import com.belvivia.mechanic_main.mvp.crm2.CrmSearchPresenter;
import com.belvivia.mechanic_main.mvp.view.car.X3CarBindCodeActivity;
import com.belvivia.mechanic_main.mvp.view.search.adapter.SearchResultAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class X3HomeSearchActivity extends X3BaseActivity implements TextWatcher, TextView.OnEditorActionListener, X3HomeSearchAdapter.ItemClickListener, X3HomeTaskAdapter.IOnShowTask, X3TaskInputPopWindow.IOnRefreshTaskInput, CrmContract.CrmView, SearchResultAdapter.OnCarOwnerClickListener {

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.iv_clean)
    ImageView iv_clean;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rlv_save)
    RecyclerView rlv_save;

    @BindView(R.id.rl_save)
    RelativeLayout rl_save;

    @BindView(R.id.rlv_crm)
    RecyclerView rlv_crm;

    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private X3HomeSearchAdapter saveAdapter;

    private String userMobile;

    private int searchType;//启动时传入的type，0：车辆搜索，1：机会搜索，其他：任务搜索
    private String keyword;

    /**
     * Reused for every search: the two CRM callbacks clear and refill this list, then hand the
     * same list to crmAdapter each time.
     */
    private List<CrmSearchAfterBean> searchResults;

    /**
     * initAdapters creates only one of crmAdapter and taskAdapter, chosen by searchType. The other
     * stays null, and the null checks before each use rely on that.
     */
    private SearchResultAdapter crmAdapter;

    private X3HomeTaskAdapter taskAdapter;

    /**
     * Created on the first task click and reused afterwards. onResume asks it to hide its bottom
     * input whenever it exists.
     */
    private X3TaskInputPopWindow taskInputPopWindow;

    @Override
    protected X3BasePresenter createPresenter() {
        // Every cast of mPresenter to CrmSearchPresenter in this class depends on newPresenter
        // returning that type, including in any subclass that overrides it.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);

        // searchType must be set before initAdapters runs, because it picks the result adapter and
        // forms part of the history key.
        searchType = getIntent().getIntExtra("type", 0);

        if (searchType == 0) {
            edt_search.setHint(getString(R.string.x3_live_search_car));
        } else if (searchType == 1) {
            edt_search.setHint(getString(R.string.x3_chance_search));
        } else {
            edt_search.setHint(getString(R.string.search_task));
        }

        initAdapters();

        edt_search.addTextChangedListener(this);
        edt_search.setOnEditorActionListener(this);
        requestInputFocus();
    }

    private void initAdapters() {
        searchResults = new ArrayList<>();

        rlv_crm.setLayoutManager(new LinearLayoutManager(this));

        // History chips wrap horizontally, with at most four per row.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this).setOrientation(ChipsLayoutManager.HORIZONTAL).setMaxViewsInRow(4).build();
        rlv_save.setLayoutManager(chipsLayoutManager);

        if (searchType == 0 || searchType == 1) {
            crmAdapter = new SearchResultAdapter(this);
            rlv_crm.setAdapter(crmAdapter);
            crmAdapter.setListener(this);
        } else {
            taskAdapter = new X3HomeTaskAdapter(this);
            rlv_crm.setAdapter(taskAdapter);
            taskAdapter.setiOnShowTask(this);
        }

        saveAdapter = new X3HomeSearchAdapter(this);
        rlv_save.setAdapter(saveAdapter);
        saveAdapter.setItemClickListener(this);

        // Read before refreshSaveHistory below, because the history record key is this value with
        // searchType appended.
        userMobile = (String) SpHelper.getData("mobile", "");

        //刷新历史列表
        refreshSaveHistory();
    }

    /**
     * The record key is userMobile followed by the mode number, so a stored mobile "abc" in task
     * mode 2 reads record "abc2". Each user and mode keeps its own list.
     */
    private void refreshSaveHistory() {
        SaveSearchBean saveBean = DaoSessionUtils.getInstance().selectSaveBean(userMobile + searchType);

        // Missing or empty history just hides the panel and leaves the result list and empty label
        // as they were.
        if (saveBean == null) {
            rl_save.setVisibility(View.GONE);
            return;
        }

        List<String> mList = saveBean.getMList();

        if (X3StringUtils.isListEmpty(mList)) {
            rl_save.setVisibility(View.GONE);
            return;
        }

        // When there is history to show, the result list and empty label are hidden so only the
        // chips appear.
        rl_save.setVisibility(View.VISIBLE);
        rlv_crm.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);

        if (saveAdapter != null) {
            saveAdapter.changeSearch(mList);
        }
    }

    protected void requestInputFocus() {
        // The keyboard opens 200 ms later rather than at once. showSoftKeyboard then re-checks
        // edt_search, which unbinding sets to null if the screen is torn down in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(this::showSoftKeyboard, 200);
    }

    private void showSoftKeyboard() {
        if (edt_search == null) {
            return;
        }
        edt_search.setFocusable(true);
        edt_search.setFocusableInTouchMode(true);
        edt_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) edt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_search, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query. The method returns true in every case,
        // so the editor action is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = edt_search.getText().toString();

            // An empty keyword is neither saved nor searched.
            if (X3StringUtils.isEmpty(keyword)) {
                return true;
            }

            //保存到本地
            saveSearchHistory(keyword);

            // The same three-way mode switch appears in itemClick, and both must send each mode to
            // the matching presenter call.
            if (searchType == 0) {
                if (mPresenter != null) {
                    ((CrmSearchPresenter)mPresenter).searchCars(keyword);
                }
            } else if (searchType == 1) {
                if (mPresenter != null) {
                    ((CrmSearchPresenter)mPresenter).searchCustomers(keyword);
                }
            } else {
                if (mPresenter != null) {
                    ((CrmSearchPresenter)mPresenter).loadTodoList(keyword);
                }
            }
        }
        return true;
    }

    /**
     * Keeps at most five unique entries, oldest first. With [a, b, c, d, e] stored, searching f
     * gives [b, c, d, e, f]. Searching c leaves the list unchanged and does not move c to the end.
     */
    private void saveSearchHistory(String search) {
        boolean isNew = false;
        SaveSearchBean saveBean = DaoSessionUtils.getInstance().selectSaveBean(userMobile + searchType);

        // If there is no record yet for this user and mode, a new bean is built under the same key
        // and is inserted at the end instead of updated.
        if (saveBean == null) {
            isNew = true;
            saveBean = new SaveSearchBean();
            saveBean.setUserName(userMobile + searchType);
        }

        List<String> mList = saveBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            mList = new ArrayList<>();
        }

        boolean isContain = false;

        for (String string : mList) {
            if (search.equals(string)) {
                isContain = true;
                break;
            }
        }

        // Changes go into a copy, and the bean receives it through setMList before it is written
        // back.
        List<String> newList = new ArrayList<>(mList);
        if (!isContain) {
            if (newList.size() >= 5) {
                newList.remove(0);
            }
            newList.add(search);
        }

        saveBean.setMList(newList);

        if (isNew) {
            DaoSessionUtils.getInstance().insertSave(saveBean);
        } else {
            DaoSessionUtils.getInstance().updateSaveBean(saveBean);
        }
    }

    protected CrmSearchPresenter newPresenter() {
        return new CrmSearchPresenter();
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clean, R.id.tv_delete})
    public void onViewClcik(View view) {
        int id = view.getId();

        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_clean) {
            // Clearing the text fires afterTextChanged, which hides the clear icon and brings back
            // the history panel.
            edt_search.setText("");
        } else if (id == R.id.tv_delete) {
            // Deletes the whole record for this user and mode. The refresh then finds no record
            // and hides the history panel.
            DaoSessionUtils.getInstance().deleteSaveBean(userMobile + searchType);
            refreshSaveHistory();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String search = editable.toString();

        if (X3StringUtils.isEmpty(search)) {
            iv_clean.setVisibility(View.GONE);
        } else {
            iv_clean.setVisibility(View.VISIBLE);
        }

        // Only an emptied field restores the history. Typing never searches; a search waits for
        // the editor action or a chip tap.
        if (X3StringUtils.isEmpty(search)) {
            refreshSaveHistory();
        }
    }

    @Override
    public void itemClick(String item) {
        // Setting the text also runs afterTextChanged, and the cursor is then moved to the end. A
        // search started from a history chip is not saved again, so the history order stays the
        // same.
        edt_search.setText(item + "");

        String search = edt_search.getText().toString();

        if (!X3StringUtils.isEmpty(search)) {
            edt_search.setSelection(search.length());
        }

        if (searchType == 0) {
            if (mPresenter != null) {
                ((CrmSearchPresenter)mPresenter).searchCars(item);
            }
        } else if (searchType == 1) {
            if (mPresenter != null) {
                ((CrmSearchPresenter)mPresenter).searchCustomers(item);
            }
        } else {
            if (mPresenter != null) {
                ((CrmSearchPresenter)mPresenter).loadTodoList(item);
            }
        }
    }

    @Override
    public void showCustomSearchResult(CrmCustomSearchBean customSearchBean, String key) {
        // A null response counts as no results.
        if (customSearchBean == null) {
            showEmptyState(true);
            return;
        }

        // Only non-empty groups become sections, name matches first and then phone matches. Each
        // section is tagged with its own number (0 and 1 here, 2 to 5 for cars), which is passed
        // to CrmSearchAfterBean.
        searchResults.clear();

        List<CrmCustomSearchBean.CarOwnerUserMobile> carOwnerUserName = customSearchBean.carOwnerUserName;

        if (!X3StringUtils.isListEmpty(carOwnerUserName)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_custom_owner_title), carOwnerUserName, 0));
        }

        List<CrmCustomSearchBean.CarOwnerUserMobile> carOwnerUserMobiles = customSearchBean.carOwnerUserMobile;

        if (!X3StringUtils.isListEmpty(carOwnerUserMobiles)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_custom_phone_title), carOwnerUserMobiles, 1));
        }

        // If both groups were empty, the empty label is shown and the adapter is not given new
        // data.
        if (searchResults.size() == 0) {
            showEmptyState(true);
            return;
        }

        showEmptyState(false);
        if (crmAdapter != null) {
            crmAdapter.setData(searchResults, key);
        }
    }

    @Override
    public void showCarSearchResult(CrmCarSearchBean carSearchBean, String key) {
        if (carSearchBean == null) {
            showEmptyState(true);
            return;
        }

        searchResults.clear();

        // Up to four sections are built in a fixed order: carPool, carMaintenancePlan,
        // workProcedureQuestion, then carOwnerUser. Each appears only when its list is non-empty.
        List<CrmCustomSearchBean.CarOwnerUserMobile> carPool = carSearchBean.carPool;

        if (!X3StringUtils.isListEmpty(carPool)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_car_num_title), carPool, 2));
        }

        List<CrmCustomSearchBean.CarOwnerUserMobile> carMaintenancePlan = carSearchBean.carMaintenancePlan;

        if (!X3StringUtils.isListEmpty(carMaintenancePlan)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_car_plan_title), carMaintenancePlan, 3));
        }

        List<CrmCustomSearchBean.CarOwnerUserMobile> workProcedureQuestion = carSearchBean.workProcedureQuestion;

        if (!X3StringUtils.isListEmpty(workProcedureQuestion)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_car_question_title), workProcedureQuestion, 4));
        }

        List<CrmCustomSearchBean.CarOwnerUserMobile> carOwnerUser = carSearchBean.carOwnerUser;

        if (!X3StringUtils.isListEmpty(carOwnerUser)) {
            searchResults.add(new CrmSearchAfterBean(getString(R.string.crm_car_owner_title), carOwnerUser, 5));
        }

        if (searchResults.size() == 0) {
            showEmptyState(true);
            return;
        }

        showEmptyState(false);
        if (crmAdapter != null) {
            crmAdapter.setData(searchResults, key);
        }
    }

    @Override
    public void showOwnerMobiles(List<CrmCustomSearchBean.CarOwnerUserMobile> carOwnerUserMobiles, int carUserId) {

    }

    @Override
    public void showTodoList(List<SaveTodoBean> todoBeans) {
        // Both a null list and an empty list show the empty label.
        if (X3StringUtils.isListEmpty(todoBeans)) {
            showEmptyState(true);
            return;
        }

        showEmptyState(false);

        if (taskAdapter != null) {
            // taskAdapter is null outside task mode, so car and customer screens ignore this
            // callback.
            taskAdapter.changeHomeTask(todoBeans, true, todoBeans.size());
        }
    }

    @Override
    public void onRefresh() {

        // Posts the "HOME_ONLY_ME" string on the default EventBus, then reloads tasks for the text
        // currently in the field, which may be empty.
        EventBus.getDefault().post("HOME_ONLY_ME");

        String search = edt_search.getText().toString();

        if (mPresenter != null) {
            ((CrmSearchPresenter)mPresenter).loadTodoList(search);
        }
    }

    /**
     * Every result callback ends here, so showing any result or the empty state also hides the
     * history panel.
     */
    private void showEmptyState(boolean isShow) {
        tv_empty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlv_crm.setVisibility(isShow ? View.GONE : View.VISIBLE);
        rl_save.setVisibility(View.GONE);
    }

    @Override
    public void onCarDetail(CrmCustomSearchBean.CarOwnerUserMobile details) {
        // Returns without acting when X3Utils.isFastClick() is false.
        if (!X3Utils.isFastClick()) {
            return;
        }

        if (details == null) {
            return;
        }

        // A carId of 0 means the row has no car to open, so a toast is shown instead.
        if (details.carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_car_info));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", "车辆详情页");
        // The detail is a web page opened through the router, with carId appended as a query
        // parameter: carId 42 gives "crm/vehicle/vehicle-detail.html?carId=42".
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + details.carId);

        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void onOwnerDetail(CrmCustomSearchBean.CarOwnerUserMobile details) {
        if (!X3Utils.isFastClick()) {
            return;
        }

        // Unlike onCarDetail, a null row shows a toast rather than returning silently.
        if (details == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
            return;
        }

        // Without an owner id, a row that still has a car opens X3CarBindCodeActivity for that
        // car. With neither id, only a toast appears.
        if (details.carOwnerUserId == 0){
            if (details.carId == 0) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                return;
            }

            Intent intent = new Intent(this, X3CarBindCodeActivity.class);
            intent.putExtra("carId", details.carId);
            startActivity(intent);
            return;
        }

        // A non-zero owner id opens the customer web page with carOwnerUserId as its query
        // parameter.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", "客户详情页");
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + details.carOwnerUserId);

        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void iOnShowOrCreateTask(long taskId) {
        if (taskInputPopWindow == null) {
            taskInputPopWindow = new X3TaskInputPopWindow(this);
            taskInputPopWindow.setiOnRefreshTaskInput(this);
        }

        taskInputPopWindow.show();
        // The first flag is true for any non-zero taskId, so 0 stands for no existing task.
        taskInputPopWindow.showTaskInput(taskId != 0, false, false, false, taskId, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Modes 0 and 1 share one analytics page name and tasks use another. onPause makes the
        // same choice, so each start is matched by an end with the same name.
        if (searchType == 0 || searchType == 1) {
            MobclickAgent.onPageStart("机会列表搜索页");
        } else {
            MobclickAgent.onPageStart("工作列表待办事项搜索页");
        }

        if (taskInputPopWindow != null) {
            taskInputPopWindow.hideRlInputBottom();
        }
    }

    @Override
    public void iOnIsCompleteTask(boolean isComplete, long taskId) {
        if (mPresenter != null) {
            ((CrmSearchPresenter)mPresenter).completeTodo(taskId);
        }
    }

    @Override
    public void iOnRefreshInput() {
        // Reloads with the current field text, then posts the same EventBus string as onRefresh,
        // in the opposite order.
        String keyWord = edt_search.getText().toString();

        if (mPresenter != null) {
            ((CrmSearchPresenter)mPresenter).loadTodoList(keyWord);
        }

        EventBus.getDefault().post("HOME_ONLY_ME");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (searchType == 0 || searchType == 1) {
            MobclickAgent.onPageEnd("机会列表搜索页");
        } else {
            MobclickAgent.onPageEnd("工作列表待办事项搜索页");
        }
    }
}
