/*
 * Shows service categories as a horizontal title strip above a vertical list of service items, and
 * keeps a plan list (cacheList) of the services the user has added in step as items are added,
 * edited or removed. initView unpacks the arguments, flattens every category's items into one
 * adapter list and records where each category starts, so tapping a title scrolls the list and
 * scrolling highlights the matching title. Adding a service may first ask for mileage, then opens
 * the mile-or-time dialog, whose confirmation returns through iOnAffirmMiles. Removals and
 * confirmed edits publish a BTNCOMMIT BtnCommitBean over EventBus, and dismissing the picker posts
 * the plan list in a CameraBean.
 */
package com.belvivia.mechanic_base.mvp.view.alone;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3NewAloneServiceItemAdapter;
import com.belvivia.mechanic_base.adapter.alone.X3NewAloneTitleAdapter;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.BtnCommitBean;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class X3NewWebAloneServiceFragment extends X3BaseFragment implements X3NewAloneServiceItemAdapter.IOnClickService, X3NewAloneTitleAdapter.IOnShowTilte, X3NewBottomMileOrTimeDialog.IOnAffirmSelect {

    /**
     * Categories shown in this fragment, each with a shopCategoryName and its own item list;
     * titleMap and the flattened adapter list are both built from it in initView.
     */
    private List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> mList;
    private int workBaseId;
    RecyclerView rlv_second;
    RecyclerView rlv_service;
    private X3NewAloneTitleAdapter titleAdapter;
    private X3NewAloneServiceItemAdapter itemAdapter;
    private int questionBaseId;
    private String decTitle;
    /**
     * Maps each category name to the index of its first item in the flattened service list. Only
     * the first category with a given name is recorded.
     */
    private HashMap<String, Integer> titleMap;

    /**
     * Plan list of already added services, looked up and matched by serviceBaseSn; it is edited in
     * place by additions, replacements and removals.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> cacheList;
    private boolean isEdit = false;
    /**
     * Title index last highlighted by the scroll listener, kept so the title adapter is only
     * updated when the index changes.
     */
    private int lastVisibleIndex = 0;
    /**
     * Comes from the activity intent; while true, adding a service first opens the mileage
     * confirmation dialog, and it is cleared once mileage is confirmed.
     */
    private boolean needUpdateMile;
    private X3BottomAffirmMileDialog mileDialog;

    /**
     * Last mileage values confirmed in the mileage dialog; modifyMileOrTime falls back to them
     * when a bean has no positive current mileage, and they are 0 until a confirmation happens.
     */
    private double newCurrentMile;
    private double newPerMiles;
    private NewServiceHeaderBean.AlreadyInPlanListBean serviceListBean;
    private NewServiceHeaderBean.AlreadyInPlanListBean changeServiceBean;
    /**
     * Points at the same list object as cacheList when set, so changes through either name affect
     * both.
     */
    private List<NewServiceHeaderBean.AlreadyInPlanListBean> newCacheList;
    private Map<String, AloneServiceListBean> aloneMap;

    /**
     * Public no-arg constructor, which Android needs to recreate the fragment; the state then
     * comes from the saved arguments Bundle.
     */
    public X3NewWebAloneServiceFragment() {
    }

    /**
     * Puts the data into the arguments Bundle rather than fields so it survives recreation. Both
     * lists are cast to Serializable, so their runtime list class must implement it or the cast
     * throws.
     */
    public X3NewWebAloneServiceFragment(List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX> mList, int questionBaseId, String decTitle, List<NewServiceHeaderBean.AlreadyInPlanListBean> cacheList) {
        Bundle args = new Bundle();
        args.putSerializable("mList", (Serializable) mList);
        args.putInt("questionBaseId", questionBaseId);
        args.putString("decTitle", decTitle);
        args.putSerializable("cacheList", (Serializable) cacheList);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_fragment_new_web_alone_service;
    }

    @Override
    protected void initView(View view) {
        // Arguments are read here, so the fragment must be created through the four-argument
        // constructor or getArguments() is null.
        mList = (List<NewServiceHeaderBean.AllSerViceListBean.ListBeanX>) getArguments().getSerializable("mList");
        questionBaseId = getArguments().getInt("questionBaseId");
        decTitle = getArguments().getString("decTitle");
        cacheList = (List<NewServiceHeaderBean.AlreadyInPlanListBean>) getArguments().getSerializable("cacheList");
        // needUpdateMile and workBaseId come from the hosting activity's intent, with defaults
        // false and 0 when absent.
        needUpdateMile = getActivity().getIntent().getBooleanExtra("needUpdateMile", false);
        workBaseId = getActivity().getIntent().getIntExtra("workBaseId", 0);
        rlv_second = view.findViewById(R.id.rlv_second);
        rlv_service = view.findViewById(R.id.rlv_service);
        rlv_second.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        rlv_service.setLayoutManager(new LinearLayoutManager(getActivity()));
        titleAdapter = new X3NewAloneTitleAdapter(getActivity());
        rlv_second.setAdapter(titleAdapter);
        titleAdapter.setiOnShowTilte(this);
        titleAdapter.changeTitleList(mList);

        itemAdapter = new X3NewAloneServiceItemAdapter(getActivity());
        rlv_service.setAdapter(itemAdapter);
        itemAdapter.setiOnClickService(this);

        // Flattens all categories into tempList in order. For example, categories A with 3 items,
        // B with 2 and C give titleMap A→0, B→3, C→5.
        List<NewServiceHeaderBean.AlreadyInPlanListBean> tempList = new ArrayList<>();
        titleMap = new HashMap<>();
        if (!X3StringUtils.isListEmpty(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                // containsKey keeps the offset of the first category with a given name, so a later
                // duplicate name never moves the scroll target.
                if (!titleMap.containsKey(mList.get(i).shopCategoryName)) {
                    titleMap.put(mList.get(i).shopCategoryName, tempList.size());
                }
                List<NewServiceHeaderBean.AlreadyInPlanListBean> m = mList.get(i).list;
                // A category with no items adds nothing to tempList. It still gets a titleMap entry
                // pointing at the current end of tempList, and later categories are still loaded.
                if (X3StringUtils.isListEmpty(m)) {
                    continue;
                }
                tempList.addAll(m);
            }
        }
        if (itemAdapter != null) {
            itemAdapter.changeServiceItem(tempList);
        }
        // Keeps the highlighted title in step with the list: it finds the first visible item and
        // works out which category that item belongs to.
        rlv_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity().isFinishing()) {
                    return;
                }
                if (rlv_service == null) {
                    return;
                }
                if (rlv_service.getLayoutManager() == null) {
                    return;
                }
                int firstVisiblePosition = ((LinearLayoutManager) rlv_service.getLayoutManager()).findFirstVisibleItemPosition();
                if (titleMap == null) {
                    return;
                }
                // index of the category whose first item is at or above the first visible item
                int i = 0;
                // Counts the categories whose start offset is at or before the first visible
                // position; HashMap order does not matter because only the count is used. With
                // offsets 0, 3 and 5 and first visible item 4, two categories qualify, so i
                // becomes 2 and then 1, which selects B.
                for (String s : titleMap.keySet()) {
                    if (firstVisiblePosition >= titleMap.get(s)) {
                        i++;
                    }
                }
                // Subtracting one turns the count into a zero-based title index; -1 only happens
                // when no category starts at or before the first visible item.
                i -= 1;
                if (i == -1) {
                    return;
                }
                if (lastVisibleIndex == i) {
                    return;
                }
                if (titleAdapter != null) {
                    titleAdapter.changeTitleSelectList(i);
                    lastVisibleIndex = i;
                }
            }
        });
    }

    @Override
    public void iOnShowTitleItem(String title) {
        if (titleMap == null) {
            return;
        }
        // Scrolls the list so that the first item of the tapped category sits at the top, then
        // turns on stack-from-end on the same layout manager.
        int position = titleMap.get(title);
        ((LinearLayoutManager) rlv_service.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        ((LinearLayoutManager) rlv_service.getLayoutManager()).setStackFromEnd(true);
    }


    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void iOnCuteService(boolean cute, NewServiceHeaderBean.AlreadyInPlanListBean bean, int position) {

        // The cached entry for this service is looked up first. A null result means the service is
        // not yet in the plan.
        serviceListBean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(cacheList, bean.serviceBaseSn);
        // cute true means the service is being removed. Nothing happens if it was never cached,
        // otherwise every cached entry with that serviceBaseSn is removed with the iterator so
        // that no index is skipped.
        if (cute) {
            if (serviceListBean == null) {
                return;
            }

            cacheList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(cacheList, serviceListBean.serviceBaseSn, serviceListBean);
            for (Iterator<NewServiceHeaderBean.AlreadyInPlanListBean> iter = cacheList.iterator(); iter.hasNext(); ) {
                NewServiceHeaderBean.AlreadyInPlanListBean myBean = iter.next();
                if (myBean.serviceBaseSn.equals(serviceListBean.serviceBaseSn)) {
                    iter.remove();
                }
            }

            // The removal is published at once, with isEdit set, as a BTNCOMMIT event carrying the
            // updated plan list.
            newCacheList = cacheList;
            isEdit = true;
            BtnCommitBean btnCommitBean = new BtnCommitBean();
            btnCommitBean.cacheList = newCacheList;
            btnCommitBean.isEdit = isEdit;
            btnCommitBean.type = "BTNCOMMIT";
            org.greenrobot.eventbus.EventBus.getDefault().post(btnCommitBean);
            return;
        }

        // When the mileage is already known, the service is added or replaced in the plan right
        // away and the mile-or-time dialog opens on it.
        if (!needUpdateMile) {
            serviceListBean = addServiceItem(bean, serviceListBean);
            iOnShowChangeServiceOne(serviceListBean, serviceListBean.reductionType);
        } else {
            mileDialog = new X3BottomAffirmMileDialog(getActivity());
            mileDialog.show();
            mileDialog.setWorkBaseId(workBaseId, null);
            mileDialog.setiOnClickAffirmMiles((currentMiles, perMiles) -> {
                // Clearing the flag means later additions in this fragment skip the mileage
                // dialog. Both values are passed through formatDouble and parsed back to double
                // before use.
                needUpdateMile = false;
                newPerMiles = Double.parseDouble(X3StringUtils.formatDouble(perMiles));
                newCurrentMile = Double.parseDouble(X3StringUtils.formatDouble(currentMiles));

                CameraBean cameraBean = new CameraBean();
                cameraBean.currentMiles = newCurrentMile;
                cameraBean.perMiles = newPerMiles;
                // The confirmed mileage is posted as a CameraBean with code 167, copied onto the
                // tapped bean before it is added to the plan, and pushed to the item adapter.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CameraBean(167, cameraBean));

                bean.currentMiles = newCurrentMile;
                bean.perMiles = newPerMiles;
                serviceListBean = addServiceItem(bean, serviceListBean);

                if (itemAdapter != null) {
                    itemAdapter.refreshMiles(newCurrentMile, newPerMiles);
                }

                iOnShowChangeServiceOne(serviceListBean, serviceListBean.reductionType);
            });
        }
    }

    /**
     * 添加新的服务到缓存中
     *
     * @param bean
     * @param serviceListBean
     * @return
     */
    private NewServiceHeaderBean.AlreadyInPlanListBean addServiceItem(NewServiceHeaderBean.AlreadyInPlanListBean bean, NewServiceHeaderBean.AlreadyInPlanListBean serviceListBean) {
        // With no cached entry, a new plan entry is built by copying the tapped bean's fields and
        // appended to cacheList. Otherwise the existing entry replaces its own slot, and the
        // tapped bean's new mileage is not copied onto it.
        if (serviceListBean == null) {
            serviceListBean = new NewServiceHeaderBean.AlreadyInPlanListBean();
            serviceListBean.nextReplaceCycleKm = bean.nextReplaceCycleKm;
            serviceListBean.serviceBaseName = bean.serviceBaseName;
            serviceListBean.serviceBaseSn = bean.serviceBaseSn;

            serviceListBean.currentMiles = bean.currentMiles;
            serviceListBean.perMiles = bean.perMiles;
            serviceListBean.seleced = bean.seleced;
            serviceListBean.carId = bean.carId;
            serviceListBean.reductionType = bean.reductionType;
            serviceListBean.warningDate = bean.warningDate;

            cacheList.add(serviceListBean);
        } else {
            cacheList = X3AloneServiceSearchUtils.replaceNewAloneServiceBean(cacheList, serviceListBean.serviceBaseSn, serviceListBean);
        }
        return serviceListBean;
    }

    @Override
    public void iOnShowChangeService(String serviceCode, String reductionType, double currentMiles, double perMiles) {
        // The cached entry matching serviceCode gets the given mileage before the dialog opens. A
        // code with no cached entry leaves changeServiceBean null.
        changeServiceBean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(cacheList, serviceCode);
        changeServiceBean.currentMiles = currentMiles;
        changeServiceBean.perMiles = perMiles;
        modifyMileOrTime(changeServiceBean, reductionType);
    }

    public void iOnShowChangeServiceOne(NewServiceHeaderBean.AlreadyInPlanListBean bean, String reductionType) {
        changeServiceBean = bean;
        modifyMileOrTime(bean, reductionType);
    }

    @Override
    public void iOnShowDelete(int position, String serviceSn) {
        // Deletion needs a cached entry for serviceSn. The stored file name is workBaseId joined
        // as text with the serial, e.g. 12 and "A7" give "12A7".
        NewServiceHeaderBean.AlreadyInPlanListBean bean = X3AloneServiceSearchUtils.searchNewAloneServiceBean(cacheList, serviceSn);
        if (bean == null) {
            return;
        }
        // The file, if not empty, is parsed from JSON into a map of AloneServiceListBean; aloneMap
        // is reset first so that a stale map from an earlier delete is not kept.
        String coolFile = X3FileUtils.loadDataFromFile(getActivity(), workBaseId + bean.serviceBaseSn);

        aloneMap = null;

        if (!X3StringUtils.isEmpty(coolFile)) {
            Gson gson = new Gson();
            Type type = new com.google.gson.reflect.TypeToken<Map<String, AloneServiceListBean>>() {
            }.getType();
            aloneMap = gson.fromJson(coolFile, type);
        }
        X3PointDialog dialog = new X3PointDialog(getActivity(), "", getString(R.string.x3_delete_add_service), getString(R.string.x3_cancel_info),
                getString(R.string.x3_affirm_info));
        dialog.show();
        // Only the confirm button removes the item, and it does so from the adapter by position.
        dialog.setRightClick(view -> {
            dialog.dismiss();
            if (itemAdapter != null) {
                itemAdapter.deleteService(position, true, true);
            }
        });
    }

    private void modifyMileOrTime(NewServiceHeaderBean.AlreadyInPlanListBean bean, String reductionType) {
        // A bean with no positive current mileage takes the values last confirmed in the mileage
        // dialog; both conditions reduce to currentMiles > 0.
        if (bean.currentMiles > 0 || bean.currentMiles > 1) {

        } else {
            bean.perMiles = newPerMiles;
            bean.currentMiles = newCurrentMile;
        }


        AloneServiceListBean aloneServiceListBean = new AloneServiceListBean();
        aloneServiceListBean.setPerMiles(bean.perMiles);
        aloneServiceListBean.setCurrentMiles(bean.currentMiles);
        aloneServiceListBean.setRecommendSafeMiles(bean.nextReplaceCycleKm);
        aloneServiceListBean.setTouchServiceSn(bean.serviceBaseSn);
        aloneServiceListBean.setWarningDate(bean.warningDate);
        aloneServiceListBean.setReductionType(bean.reductionType);
        aloneServiceListBean.setCarId(bean.carId);
        // The dialog input is copied from the plan bean and always marked as selected, so the item
        // built from it in iOnAffirmMiles comes back selected.
        aloneServiceListBean.setSeleced(true);
        aloneServiceListBean.setTouchServiceBaseName(bean.serviceBaseName);
        // Opens the mile-or-time dialog in mode 2, showing the current values for the given
        // reductionType; confirming it calls iOnAffirmMiles and dismissing it calls
        // iOnPickerDismiss.
        X3NewBottomMileOrTimeDialog mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(getActivity(), 2);
        mileOrTimeDialog.show();
        mileOrTimeDialog.showCurrentMile(aloneServiceListBean, reductionType);
        mileOrTimeDialog.setiOnAffirmSelect(this);
    }

    @Override
    public void iOnAffirmMiles(AloneServiceListBean aloneServiceListBean) {
        isEdit = true;
        NewServiceHeaderBean.AlreadyInPlanListBean item = new NewServiceHeaderBean.AlreadyInPlanListBean();
        item.serviceBaseSn = aloneServiceListBean.getTouchServiceSn();
        item.serviceBaseName = aloneServiceListBean.getTouchServiceBaseName();
        item.currentMiles = aloneServiceListBean.getCurrentMiles();
        item.perMiles = aloneServiceListBean.getPerMiles();
        item.carId = aloneServiceListBean.getCarId();
        item.warningDate = aloneServiceListBean.getWarningDate();
        item.nextReplaceCycleKm = aloneServiceListBean.getRecommendSafeMiles();
        item.reductionType = aloneServiceListBean.getReductionType();
        item.seleced = aloneServiceListBean.isSeleced();
        boolean canIn = true;
        // Replaces the first plan entry with the same serviceBaseSn in place, which keeps its
        // position, and stops there. The item is appended only when no entry matches.
        newCacheList = cacheList;
        for (int i = 0; i < newCacheList.size(); i++) {
            if (newCacheList.get(i).serviceBaseSn.equals(aloneServiceListBean.getTouchServiceSn())) {
                newCacheList.remove(i);
                newCacheList.add(i, item);
                canIn = false;
                break;
            }
        }

        if (canIn) {
            newCacheList.add(item);
        }
        // The adapter row is updated to the confirmed values, and the whole plan list is published
        // with isEdit true.
        if (itemAdapter != null) {
            itemAdapter.changeMilesService(item);
        }

        BtnCommitBean btnCommitBean = new BtnCommitBean();
        btnCommitBean.cacheList = newCacheList;
        btnCommitBean.isEdit = isEdit;
        btnCommitBean.type = "BTNCOMMIT";
        org.greenrobot.eventbus.EventBus.getDefault().post(btnCommitBean);

    }

    @Override
    public void iOnPickerDismiss() {
        // Closing the picker posts the current plan list as a CameraBean with code 166, whether or
        // not anything was confirmed.
        CameraBean cameraBean = new CameraBean(166, cacheList);
        org.greenrobot.eventbus.EventBus.getDefault().post(cameraBean);
    }
}
