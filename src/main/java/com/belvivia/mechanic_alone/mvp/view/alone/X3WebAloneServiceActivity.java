/*
 * Shows a car's service catalogue in three linked lists so the user can build a maintenance plan,
 * then saves that plan. The presenter's answer arrives in showNewServiceHeader, which fills the
 * horizontal group list, the horizontal category titles of the chosen group, and one flat vertical
 * list of that group's service rows. Scrolling the flat list moves the highlighted title, and
 * tapping a title scrolls the list. Row taps open mileage or delete dialogs, and the search screen
 * returns picked services. These edit the in-memory plan lists and set hasChanges, and the save
 * button sends the pending list with carId to the presenter.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_alone.mvp.presenter.MaintenancePlanPresenter;
import com.belvivia.mechanic_alone.mvp.service.contract.NewServiceContract;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3NewAloneSerViceSetAdapter;
import com.belvivia.mechanic_base.adapter.alone.X3NewAloneServiceItemAdapter;
import com.belvivia.mechanic_base.adapter.alone.X3NewAloneTitleAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3BottomAlreadyAloneServiceDialog;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/newalone/X3WebAloneServiceActivity")
public class X3WebAloneServiceActivity extends X3BaseActivity implements DialogInterface.OnDismissListener, NewServiceContract.NewServiceView, X3NewAloneSerViceSetAdapter.IOnClick, X3NewAloneServiceItemAdapter.IOnClickService, X3NewAloneTitleAdapter.IOnShowTilte, X3NewBottomMileOrTimeDialog.IOnAffirmSelect {

    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.rlv_service)
    RecyclerView rlv_service;
    @BindView(R.id.rlv_header)
    RecyclerView rlv_header;
    @BindView(R.id.rlv_second)
    RecyclerView rlv_second;
    @BindView(R.id.tv_shop_num)
    TextView tv_shop_num;
    @BindView(R.id.rl_shop)
    RelativeLayout rl_shop;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    /**
     * Turns true after the first edit to the plan; it colours the save button, allows saving, and
     * makes leaving the page ask for confirmation.
     */
    private boolean hasChanges = false;
    private X3BottomAlreadyAloneServiceDialog alreadyServiceDialog;
    private X3BottomAffirmMileDialog affirmMileDialog;
    private X3NewAloneSerViceSetAdapter serviceSetAdapter;
    private X3NewAloneServiceItemAdapter serviceItemAdapter;
    private X3NewAloneTitleAdapter titleAdapter;
    private List<NewServiceHeaderBean.AllSerViceListBean> allServiceList;
    /**
     * Index of the highlighted category title. The scroll listener compares against it so the
     * title adapter is only told when the index really changes.
     */
    private long selectedTitleIndex = 0;
    private long workBaseId, carId, questionBaseId, questionOptionId;
    private boolean needUpdateMile;
    /**
     * Maps a category name to the row in the flat service list where that category starts. It is
     * rebuilt on every loadServiceItems call and stays null until the first one.
     */
    private HashMap<String, Integer> categoryPositions;
    private List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> titleServiceList;
    private X3PointDialog pointDialog;
    private double perMiles;
    private double currentMiles;
    private HomeMainCarBean carBean;

    /**
     * Filled from a file cache in iOnShowDelete; nothing else shown here reads it.
     */
    private Map<String, AloneServiceListBean> serviceDataMap;
    private NewServiceHeaderBean.AlreadyInPlanListBean currentBean;
    /**
     * Plan list sent on save. showNewServiceHeader and later edits point it at the same list
     * object as alreadyInPlanList, so changes made through either name are seen through both.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> pendingPlanList;
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> alreadyInPlanList;
    private X3NewBottomMileOrTimeDialog mileOrTimeDialog;
    private String decTitle;
    /**
     * Set when saving starts; handleBack then finishes the page instead of resetting the
     * presenter.
     */
    private boolean submitting = false;
    private NewServiceHeaderBean.AlreadyInPlanListBean selectedBean;

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_alone_service_web;
    }

    @Override
    protected void initView() {
        // On Android 8.0 the platform rejects a fixed orientation for translucent activities, and
        // isTransparent reports this page as transparent, so portrait is requested only on other
        // versions.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        X3StatusBarUtil.darkMode(this);
        swipeBackLayout.setEnableGesture(false);
        rl_shop.setVisibility(View.GONE);
        carBean = (HomeMainCarBean) getIntent().getSerializableExtra("carBean");
        // getIntExtra widens into these long fields and yields 0 when the extra is absent or
        // stored under another type; carId is read with getLongExtra instead.
        workBaseId = getIntent().getIntExtra("workBaseId", 0);
        questionBaseId = getIntent().getIntExtra("questionBaseId", 0);
        decTitle = getIntent().getStringExtra("decTitle");
        questionOptionId = getIntent().getIntExtra("questionOptionId", 0);
        rlv_header.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlv_second.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlv_service.setLayoutManager(new LinearLayoutManager(this));
        needUpdateMile = getIntent().getBooleanExtra("needUpdateMile", false);
        // Keeps parent views from taking the header list's touch events, so horizontal swipes
        // reach the group list.
        rlv_header.requestDisallowInterceptTouchEvent(true);
        serviceSetAdapter = new X3NewAloneSerViceSetAdapter(this);
        rlv_header.setAdapter(serviceSetAdapter);
        serviceSetAdapter.setiOnClick(this);
        titleAdapter = new X3NewAloneTitleAdapter(this);
        rlv_second.setAdapter(titleAdapter);
        titleAdapter.setiOnShowTilte(this);
        carId = getIntent().getLongExtra("carId", 0);
        serviceItemAdapter = new X3NewAloneServiceItemAdapter(this);
        rlv_service.setAdapter(serviceItemAdapter);
        serviceItemAdapter.setiOnClickService(this);
        serviceItemAdapter.changeCarId(carId);
        // Paints the button in its no-changes state before any data arrives.
        refreshSaveButton();
        rlv_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isFinishing()) {
                    return;
                }
                // Derives the highlighted title from the first visible row. Counting the
                // categories whose start row is at or above that row gives the current category,
                // so HashMap order does not matter. For starts {A:0, B:3, C:7} and first visible
                // row 5, A and B count, indexPosition ends at 1 and the second title is
                // highlighted.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rlv_service.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int indexPosition = -1;
                // No categories are known before the first load, so there is nothing to sync.
                if (categoryPositions == null) {
                    return;
                }
                for (String item : categoryPositions.keySet()) {
                    if (firstVisibleItemPosition >= categoryPositions.get(item)) {
                        indexPosition++;
                    }
                }
                if (indexPosition == -1) {
                    return;
                }
                if (selectedTitleIndex == indexPosition) {
                    return;
                }
                if (titleAdapter != null) {
                    titleAdapter.changeTitleSelectList(indexPosition);
                    selectedTitleIndex = indexPosition;
                }
            }
        });
        // Shows the loading overlay until showNewServiceHeader hides it when the presenter
        // answers.
        if (mPresenter != null) {
            rl_loading.setVisibility(View.VISIBLE);
            ((MaintenancePlanPresenter) mPresenter).loadServiceListByCar(carId, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("检测系统添加服务项目弹窗");
    }

    public void handleBack() {
        // After a save has started, leaving returns result -1 with the incoming intent; otherwise
        // only the presenter is reset and the page stays open.
        if (submitting) {
            setResult(-1, getIntent());
            finish();
            return;
        }
        if (mPresenter != null) {
            ((MaintenancePlanPresenter) mPresenter).reset();
        }
    }

    @Override
    public void onLoadFinished() {
        // Posts a refresh event on the event bus before closing, so screens listening for
        // "REFRESH_GROUND" can reload.
        EventBus.getDefault().post(new DeleteFriends("REFRESH_GROUND"));
        finish();
    }

    protected MaintenancePlanPresenter newPresenter() {
        return new MaintenancePlanPresenter();
    }

    @OnClick({R.id.iv_back, R.id.rl_shop, R.id.tv_search, R.id.tv_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.rl_shop:
                // The already-added dialog is made once and reused. Its dismissal reaches
                // onDismiss, which reloads the service list so edits made inside it show up here.
                if (alreadyServiceDialog == null) {
                    alreadyServiceDialog = new X3BottomAlreadyAloneServiceDialog(X3WebAloneServiceActivity.this);
                }
                alreadyServiceDialog.show();
                alreadyServiceDialog.setOnDismissListener(X3WebAloneServiceActivity.this);
                alreadyServiceDialog.getCurrentDetectionList(getWorkBaseId(), needUpdateMile, carBean);
                break;
            case R.id.tv_search:
                // Opens the search screen with request code 1; onActivityResult merges the
                // services it returns.
                Intent intent = new Intent(this, X3NewAloneSearchActivity.class);
                intent.putExtra("workBaseId", getWorkBaseId());
                intent.putExtra("questionBaseId", questionBaseId);
                intent.putExtra("decTitle", decTitle);
                intent.putExtra("needUpdateMile", needUpdateMile);
                intent.putExtra("questionOptionId", questionOptionId);
                intent.putExtra("carId", carId);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_btn:
                // Without edits the save only shows a hint toast and submitting stays false.
                if (!hasChanges) {
                    X3ToastUtils.showMessage(getString(R.string.add_maintance));
                    break;
                }
                submitting = true;
                // The request carries only the pending plan list and the car id.
                NewServiceHeaderBean planHeaderBean = new NewServiceHeaderBean();
                planHeaderBean.alreadyInPlanList = pendingPlanList;
                planHeaderBean.carId = carId;
                ((MaintenancePlanPresenter) mPresenter).savePlan(planHeaderBean);
                break;
            default:
                break;
        }
    }

    public long getWorkBaseId() {
        return workBaseId;
    }

    @Override
    public void showNewServiceHeader(NewServiceHeaderBean body, boolean fromPlan) {
        // The overlay is hidden before the null check, so a null body still ends the loading
        // state.
        rl_loading.setVisibility(View.GONE);
        if (body == null) {
            return;
        }
        if (X3StringUtils.isListEmpty(body.allSerViceList)) {
            allServiceList = new ArrayList<>();
        } else {
            allServiceList = body.allSerViceList;
        }
        // Both plan fields take the same list object, so later edits through either name reach the
        // list that gets saved.
        alreadyInPlanList = body.alreadyInPlanList;
        pendingPlanList = body.alreadyInPlanList;
        // On a reload flagged as from the plan, the group the user already picked stays shown by
        // asking the group adapter for its selection. Otherwise the group list is refilled and the
        // first group's categories are shown.
        if (fromPlan && serviceSetAdapter != null) {
            titleServiceList = serviceSetAdapter.getSelectAloneService();
            if (titleAdapter != null) {
                titleAdapter.changeTitleList(titleServiceList);
            }
            loadServiceItems(titleServiceList);
        } else {
            if (serviceSetAdapter != null) {
                serviceSetAdapter.changeServiceSet(allServiceList);
            }
            if (allServiceList.size() <= 0) {
                titleServiceList = new ArrayList<>();
            } else {
                titleServiceList = allServiceList.get(0).list;
            }
            if (titleAdapter != null) {
                titleAdapter.changeTitleList(titleServiceList);
            }
            loadServiceItems(titleServiceList);
        }
    }

    /**
     * Flattens a group's categories into one row list and records where each category begins. For
     * categories Oil (2 rows), Brake (0 rows) and Tire (3 rows) it gives Oil:0, Brake:2, Tire:2
     * and five rows. A category name that appears twice keeps its first start.
     */
    private void loadServiceItems(List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> itemList) {
        List<NewServiceHeaderBean.AlreadyInPlanListBean> combined = new ArrayList<>();
        categoryPositions = new HashMap<>();
        if (!X3StringUtils.isListEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                if (!categoryPositions.containsKey(itemList.get(i).shopCategoryName)) {
                    categoryPositions.put(itemList.get(i).shopCategoryName, combined.size());
                }
                List<NewServiceHeaderBean.AlreadyInPlanListBean> subList = itemList.get(i).list;
                // A category with no items keeps its recorded start but adds no rows, and the
                // loop goes on to the later categories.
                if (X3StringUtils.isListEmpty(subList)) continue;
                combined.addAll(subList);
            }
        }
        if (serviceItemAdapter != null) {
            serviceItemAdapter.changeServiceItem(combined);
        }
    }

    @Override
    public void iOnClickItem(int index) {
        // An index past the end of the loaded groups shows an empty title list rather than
        // failing.
        if (index >= allServiceList.size()) {
            titleServiceList = new ArrayList<>();
        } else {
            titleServiceList = allServiceList.get(index).list;
        }
        if (X3StringUtils.isListEmpty(titleServiceList)) {
            titleServiceList = new ArrayList<>();
        }
        if (titleAdapter != null) {
            titleAdapter.changeTitleList(titleServiceList);
        }
        ((LinearLayoutManager) rlv_service.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        ((LinearLayoutManager) rlv_service.getLayoutManager()).setStackFromEnd(true);
        // Rebuilding the rows also replaces categoryPositions, so title taps and scroll syncing
        // use the new group's starts.
        loadServiceItems(titleServiceList);
    }

    @Override
    public void iOnShowTitleItem(String category) {
        // Title taps before any load are ignored. After a load the category is expected to be a
        // key of the map, since its value is unboxed straight into an int.
        if (categoryPositions == null) {
            return;
        }
        int scrollPos = categoryPositions.get(category);
        ((LinearLayoutManager) rlv_service.getLayoutManager()).scrollToPositionWithOffset(scrollPos, 0);
        ((LinearLayoutManager) rlv_service.getLayoutManager()).setStackFromEnd(true);
    }

    @Override
    public void iOnCuteService(boolean isFix, NewServiceHeaderBean.AlreadyInPlanListBean bean, int index) {
        // Looks for the tapped service in the current plan by its service number; the result is
        // null when it is not in the plan yet.
        selectedBean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(alreadyInPlanList, bean.serviceBaseSn);
        // The fix branch takes the service out of the plan. After the replace call, every plan
        // entry with that number is dropped, and the list becomes the pending list to save. A
        // service not in the plan falls back to handleBack.
        if (isFix) {
            if (selectedBean == null) {
                handleBack();
                return;
            }
            alreadyInPlanList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(alreadyInPlanList, selectedBean.serviceBaseSn, selectedBean);
            Iterator<NewServiceHeaderBean.AlreadyInPlanListBean> iterator = alreadyInPlanList.iterator();
            while (iterator.hasNext()) {
                NewServiceHeaderBean.AlreadyInPlanListBean item = iterator.next();
                if (item.serviceBaseSn.equals(selectedBean.serviceBaseSn)) {
                    iterator.remove();
                }
            }
            pendingPlanList = alreadyInPlanList;
            hasChanges = true;
            refreshSaveButton();
        } else {
            // When mileage is already known, the service is merged into the plan and the mileage
            // or time dialog opens at once.
            if (!needUpdateMile) {
                selectedBean = mergePlanBean(bean, selectedBean);
                openServiceDialog(selectedBean, selectedBean.reductionType);
                return;
            }
            // Otherwise the user first confirms current mileage and miles per period. The callback
            // stores both rounded by formatDouble, clears needUpdateMile so later taps skip this
            // step, and broadcasts them. It then copies them onto the tapped bean and into the
            // item adapter, resets the presenter, and opens the service dialog.
            affirmMileDialog = new X3BottomAffirmMileDialog(X3WebAloneServiceActivity.this);
            affirmMileDialog.show();
            affirmMileDialog.setWorkBaseId(workBaseId, null);
            affirmMileDialog.setiOnClickAffirmMiles((newCurrentMiles, newPerMiles) -> {
                needUpdateMile = false;
                perMiles = Double.parseDouble(X3StringUtils.formatDouble(newPerMiles));
                currentMiles = Double.parseDouble(X3StringUtils.formatDouble(newCurrentMiles));
                CameraBean camera = new CameraBean();
                camera.currentMiles = currentMiles;
                camera.perMiles = perMiles;
                EventBus.getDefault().post(new CameraBean(167L, camera));
                bean.currentMiles = currentMiles;
                bean.perMiles = perMiles;
                selectedBean = mergePlanBean(bean, selectedBean);
                if (mPresenter != null) {
                    ((MaintenancePlanPresenter) mPresenter).reset();
                }
                if (serviceItemAdapter != null) {
                    serviceItemAdapter.refreshMiles(currentMiles, perMiles);
                }
                openServiceDialog(selectedBean, selectedBean.reductionType);
            });
        }
    }

    /**
     * Returns the plan entry for a tapped service. With no match, a copy of the tapped bean's plan
     * fields is appended to alreadyInPlanList. With a match, the matched entry is put back through
     * the replace helper.
     */
    private NewServiceHeaderBean.AlreadyInPlanListBean mergePlanBean(NewServiceHeaderBean.AlreadyInPlanListBean bean, NewServiceHeaderBean.AlreadyInPlanListBean matched) {
        if (matched == null) {
            matched = new NewServiceHeaderBean.AlreadyInPlanListBean();
            matched.nextReplaceCycleKm = bean.nextReplaceCycleKm;
            matched.serviceBaseName = bean.serviceBaseName;
            matched.serviceBaseSn = bean.serviceBaseSn;
            matched.currentMiles = bean.currentMiles;
            matched.perMiles = bean.perMiles;
            matched.seleced = bean.seleced;
            matched.carId = bean.carId;
            matched.reductionType = bean.reductionType;
            matched.warningDate = bean.warningDate;
            alreadyInPlanList.add(matched);
        } else {
            alreadyInPlanList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(alreadyInPlanList, matched.serviceBaseSn, matched);
        }
        return matched;
    }

    @Override
    public void iOnShowChangeService(String sn, String reductionType, double currentMiles, double perMiles) {
        // The service number is expected to be in alreadyInPlanList, since the lookup result is
        // written to without a check. The new mileage goes onto that shared plan entry before the
        // dialog opens.
        currentBean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(alreadyInPlanList, sn);
        currentBean.currentMiles = currentMiles;
        currentBean.perMiles = perMiles;
        showMileDialog(currentBean, reductionType);
    }

    public void openServiceDialog(NewServiceHeaderBean.AlreadyInPlanListBean bean, String reductionType) {
        // Remembers the bean being edited in currentBean, as iOnShowChangeService does, before
        // opening the same dialog.
        currentBean = bean;
        showMileDialog(bean, reductionType);
    }

    private void showMileDialog(NewServiceHeaderBean.AlreadyInPlanListBean bean, String reductionType) {
        // A bean with no positive current mileage takes the page's last confirmed mileage values,
        // which stay 0 until the mileage dialog has been confirmed once.
        if (bean.currentMiles <= 0 && bean.currentMiles <= 1) {
            bean.perMiles = perMiles;
            bean.currentMiles = currentMiles;
        }
        // The dialog works on an AloneServiceListBean, so the plan fields are copied across and
        // the service is marked selected. The dialog is created in mode 2 and its answer comes
        // back through iOnAffirmMiles.
        AloneServiceListBean service = new AloneServiceListBean();
        service.setPerMiles(bean.perMiles);
        service.setCurrentMiles(bean.currentMiles);
        service.setRecommendSafeMiles(bean.nextReplaceCycleKm);
        service.setTouchServiceSn(bean.serviceBaseSn);
        service.setWarningDate(bean.warningDate);
        service.setReductionType(bean.reductionType);
        service.setCarId(bean.carId);
        service.setSeleced(true);
        service.setTouchServiceBaseName(bean.serviceBaseName);
        mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(X3WebAloneServiceActivity.this, 2);
        mileOrTimeDialog.show();
        mileOrTimeDialog.showCurrentMile(service, reductionType);
        mileOrTimeDialog.setiOnAffirmSelect(this);
    }

    @Override
    public void iOnShowDelete(int pos, String sn) {
        NewServiceHeaderBean.AlreadyInPlanListBean bean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(alreadyInPlanList, sn);
        if (bean == null) {
            return;
        }
        // The cache file name joins the work id and service number as text; work id 12 and number
        // "S5" read "12S5". The map is cleared first so an earlier service's data does not stay
        // behind when this one has no cache.
        String cache = X3FileUtils.loadDataFromFile(this, getWorkBaseId() + "" + bean.serviceBaseSn);
        serviceDataMap = null;
        if (!X3StringUtils.isEmpty(cache)) {
            serviceDataMap = (Map<String, AloneServiceListBean>) new Gson()
                    .fromJson(cache, new TypeToken<Map<String, AloneServiceListBean>>() {}.getType());
        }
        pointDialog = new X3PointDialog(this, "", getString(R.string.x3_delete_add_service), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
        pointDialog.show();
        // The row is only removed from the item adapter once the user confirms in the dialog.
        pointDialog.setRightClick(v -> {
            pointDialog.dismiss();
            if (serviceItemAdapter != null) {
                serviceItemAdapter.deleteService(pos, true, true);
            }
        });
    }

    @Override
    public void iOnAffirmMiles(AloneServiceListBean bean) {
        // Turns the dialog's result back into a plan entry and stores it in the pending list. An
        // entry with the same service number is replaced at its own index, so for [A, B, C] an
        // edit of B gives [A, B', C]. An unknown number is appended at the end.
        hasChanges = true;
        NewServiceHeaderBean.AlreadyInPlanListBean planBean = new NewServiceHeaderBean.AlreadyInPlanListBean();
        planBean.serviceBaseSn = bean.getTouchServiceSn();
        planBean.serviceBaseName = bean.getTouchServiceBaseName();
        planBean.currentMiles = bean.getCurrentMiles();
        planBean.perMiles = bean.getPerMiles();
        planBean.carId = bean.getCarId();
        planBean.warningDate = bean.getWarningDate();
        planBean.nextReplaceCycleKm = bean.getRecommendSafeMiles();
        planBean.reductionType = bean.getReductionType();
        planBean.seleced = bean.isSeleced();
        pendingPlanList = alreadyInPlanList;
        boolean matched = false;
        for (int i = 0; i < pendingPlanList.size(); i++) {
            if (pendingPlanList.get(i).serviceBaseSn.equals(bean.getTouchServiceSn())) {
                pendingPlanList.remove(i);
                pendingPlanList.add(i, planBean);
                matched = true;
                break;
            }
        }
        if (!matched) {
            pendingPlanList.add(planBean);
        }
        refreshSaveButton();
        if (serviceItemAdapter != null) {
            // The item adapter is told about the new mileage so the visible row matches the plan.
            serviceItemAdapter.changeMilesService(planBean);
        }
    }

    @Override
    public void iOnPickerDismiss() {
        // When the picker closes, the current plan list is posted on the event bus with code 166.
        CameraBean cameraBean = new CameraBean(166L, alreadyInPlanList);
        EventBus.getDefault().post(cameraBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Map<String, Object> log = new HashMap<>();
        log.put("workBaseId", workBaseId);
        log.put("questionBaseId", questionBaseId);
        log.put("questionOptionId", questionOptionId);
        // Dismissal of the already-added dialog reloads the car's service lists from the
        // presenter.
        if (mPresenter != null) {
            ((MaintenancePlanPresenter) mPresenter).loadServiceListByCar(carId, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("检测系统添加服务项目弹窗");
    }

    public void refreshSaveButton() {
        if (hasChanges) {
            tv_btn.setBackgroundResource(R.drawable.x3_bg_btn_confirm);
        } else {
            tv_btn.setBackgroundResource(R.drawable.x3_bg_btn_confirm_w);
        }
    }

    public void exitPage() {
        // With unsaved edits the user must confirm before leaving. Both paths return result -1 and
        // use the same exit animation.
        if (hasChanges) {
            X3PointDialog pointDialog = new X3PointDialog(this, "", getString(R.string.give_up_refresh_maintance), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setRightClick(v -> {
                pointDialog.dismiss();
                setResult(-1, getIntent());
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            });
        } else {
            setResult(-1, getIntent());
            finish();
            overridePendingTransition(0, R.anim.activity_exit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press is handled here, by the same confirmation flow as the back icon. Any
        // other key event sets result -1 and finishes the page before the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitPage();
            return true;
        }
        setResult(-1, getIntent());
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the search screen, started with code 1, are handled. A missing intent
        // or an empty result list leaves everything unchanged.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            List<NewServiceHeaderBean.AlreadyInPlanListBean> selectedList = (List<NewServiceHeaderBean.AlreadyInPlanListBean>) data.getSerializableExtra("resultList");
            if (X3StringUtils.isListEmpty(selectedList)) {
                return;
            }
            if (serviceItemAdapter == null) {
                return;
            }
            List<NewServiceHeaderBean.AlreadyInPlanListBean> existingList = serviceItemAdapter.getmList();
            // Every visible row whose service number matches a returned item takes that item's
            // values. The row is removed and re-inserted at the same index, so row order is kept.
            for (int i = 0; i < selectedList.size(); i++) {
                NewServiceHeaderBean.AlreadyInPlanListBean newItem = selectedList.get(i);
                for (int j = 0; j < existingList.size(); j++) {
                    NewServiceHeaderBean.AlreadyInPlanListBean oldItem = existingList.get(j);
                    if (newItem.serviceBaseSn.equals(oldItem.serviceBaseSn)) {
                        existingList.remove(j);
                        oldItem.serviceBaseSn = selectedList.get(i).serviceBaseSn;
                        oldItem.perMiles = selectedList.get(i).perMiles;
                        oldItem.currentMiles = selectedList.get(i).currentMiles;
                        oldItem.serviceBaseName = selectedList.get(i).serviceBaseName;
                        oldItem.nextReplaceCycleKm = selectedList.get(i).nextReplaceCycleKm;
                        oldItem.reductionType = selectedList.get(i).reductionType;
                        oldItem.seleced = selectedList.get(i).seleced;
                        oldItem.carId = selectedList.get(i).carId;
                        oldItem.warningDate = selectedList.get(i).warningDate;
                        existingList.add(j, oldItem);
                    }
                }
            }
            // The plan then drops every entry sharing a number with a returned item, and all
            // returned items are added at the end. A returned service therefore appears once, at
            // the tail, whether or not it was planned before.
            Iterator<NewServiceHeaderBean.AlreadyInPlanListBean> planIterator = alreadyInPlanList.iterator();
            while (planIterator.hasNext()) {
                NewServiceHeaderBean.AlreadyInPlanListBean existingItem = planIterator.next();
                for (int i = 0; i < selectedList.size(); i++) {
                    if (!X3StringUtils.isEmpty(existingItem.serviceBaseSn) && existingItem.serviceBaseSn.equals(selectedList.get(i).serviceBaseSn)) {
                        planIterator.remove();
                        break;
                    }
                }
            }
            alreadyInPlanList.addAll(selectedList);
            pendingPlanList = alreadyInPlanList;
            hasChanges = true;
            refreshSaveButton();
            // The adapter is given the edited row list so the new values show; new services that
            // were not already visible add no rows here.
            if (serviceItemAdapter != null) {
                serviceItemAdapter.changeServiceItem(existingList);
            }
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
