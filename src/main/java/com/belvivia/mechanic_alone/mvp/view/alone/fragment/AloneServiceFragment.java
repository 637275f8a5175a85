/*
 * Shows a shop's service categories as a horizontal title strip above a vertical list of their
 * services, and keeps that list in step with the services already chosen (selectedServices). The
 * presenter delivers the chosen services through showServiceListState, and showServiceList
 * flattens the categories, records where each category starts and marks each service touched or
 * not. Taps on a service, mileage dialog confirmations and deletion dialogs edit selectedServices,
 * broadcast it on EventBus with code 166 and ask the presenter to save it. The fragment also
 * subscribes to codes 166 and 167, so its own broadcasts re-render the list and share confirmed
 * mileage.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_alone.mvp.service.contract.ServiceListContract;
import com.belvivia.mechanic_alone.mvp.presenter.AloneServiceListPresenter;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3AloneTitleAdapter;
import com.belvivia.mechanic_base.adapter.common.X3AloneServiceItemAdapter;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.ServiceHeaderBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for title taps, service item actions and the
 * mileage dialog, so all of these callbacks work on the shared fields below.
 */
public class AloneServiceFragment extends X3BaseFragment
        implements ServiceListContract.ServiceListView,
        X3AloneTitleAdapter.IOnShowTilte,
        X3AloneServiceItemAdapter.IOnClickService,
        X3NewBottomMileOrTimeDialog.IOnAffirmSelect {
    /**
     * Delegates to buildPresenter, which is protected so a subclass can supply its own presenter;
     * the casts in this class require an AloneServiceListPresenter.
     */
    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    RecyclerView secondRecyclerView;//二级标题
    RecyclerView serviceRecyclerView;//服务

    private X3AloneTitleAdapter titleAdapter;//二级标题
    private X3AloneServiceItemAdapter serviceAdapter;
    /**
     * Index of the title last highlighted by the scroll listener; starting at 0 means the first
     * title is not re-selected while the list stays inside the first category.
     */
    private long lastTitlePosition = 0;
    /**
     * Maps each category name to the index of its first service in the flattened list; rebuilt by
     * every showServiceList call and null until the first one.
     */
    private HashMap<String, Integer> titlePositions;
    /**
     * Services already chosen, as last delivered by the presenter or by an event with code 166;
     * matched against list items by service sn.
     */
    private List<AloneServiceListBean> selectedServices;
    /**
     * Categories from the fragment arguments, used for the title strip and for renders requested
     * by the presenter, while categoryList holds whatever was last rendered.
     */
    List<ServiceHeaderBean.ShopCategoryEntityBean> shopCategories;
    private AloneServiceListBean currentService;
    private List<AloneServiceListBean> updatedServices;
    /**
     * True when the launching intent asks for a mileage confirmation before the first edit;
     * cleared once miles are confirmed here or arrive in a code 167 event.
     */
    private boolean needUpdateMile;
    private long workBaseId;
    private HomeMainCarBean carBean;
    /**
     * Rounded miles from the last confirmation, used by showMileDialog to fill services that carry
     * no miles of their own.
     */
    private double perMiles;
    private double currentMiles;//现行保养服务与推荐 对应现在已行里程与最大距离
    private X3NewBottomMileOrTimeDialog mileDialog;
    /**
     * Service currently shown in the mileage dialog; iOnAffirmMiles passes this field, not its own
     * parameter, to the adapter.
     */
    private AloneServiceListBean changedService;
    /**
     * Shared by the deletion dialogs; each confirm handler dismisses it first.
     */
    private X3PointDialog pointDialog;
    private List<ServiceHeaderBean.ShopCategoryEntityBean> categoryList;
    /**
     * Question and option this fragment was opened for; merges tag services with them, and one
     * deletion path refuses to remove a service linked to this exact pair.
     */
    private long questionBaseId;
    private long optionsId;
    private String questionDescription;

    /**
     * Needed so the system can recreate the fragment; the values then come back from the arguments
     * Bundle set by the other constructor.
     */
    public AloneServiceFragment() {
    }

    public AloneServiceFragment(List<ServiceHeaderBean.ShopCategoryEntityBean> shopCategories,
                                long questionBaseId, String questionDescription, long optionsId) {
        // Values go into the arguments rather than fields so they survive recreation; the category
        // list must be Serializable at runtime or this cast fails.
        Bundle args = new Bundle();
        args.putSerializable("shopCategories", (Serializable) shopCategories);
        args.putLong("questionBaseId", questionBaseId);
        args.putLong("optionsId", optionsId);
        args.putString("questionDescription", questionDescription);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here and is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.x3_fragment_alone_service;
    }

    @Override
    protected void initView(View view) {
        shopCategories = (List<ServiceHeaderBean.ShopCategoryEntityBean>) getArguments().getSerializable("shopCategories");
        questionBaseId = getArguments().getLong("questionBaseId");
        optionsId = getArguments().getLong("optionsId");
        questionDescription = getArguments().getString("questionDescription");
        secondRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_second);
        serviceRecyclerView = (RecyclerView) view.findViewById(R.id.rlv_service);
        // Asks the presenter for the chosen services; showServiceList skips updating the adapter
        // while serviceAdapter, created further down, is still null.
        if (mPresenter != null) {
            ((AloneServiceListPresenter) mPresenter).loadTouchServiceList(true);
        }
        // Mileage flag, record id and car come from the hosting activity's intent, with false and
        // 0 as defaults; carBean is later handed to the mileage confirmation dialog.
        needUpdateMile = getActivity().getIntent().getBooleanExtra("needUpdateMile", false);
        workBaseId = getActivity().getIntent().getLongExtra("workBaseId", 0);
        carBean = (HomeMainCarBean) getActivity().getIntent().getSerializableExtra("carBean");
        secondRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new X3AloneTitleAdapter(getActivity());
        secondRecyclerView.setAdapter(titleAdapter);
        titleAdapter.changeTitleList(shopCategories);


        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceAdapter = new X3AloneServiceItemAdapter(getActivity());
        serviceRecyclerView.setAdapter(serviceAdapter);
        titleAdapter.setiOnShowTilte(this);
        serviceAdapter.setiOnClickService(this);
        // Keeps the highlighted title in step with the first visible service as the user scrolls.
        serviceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity().isFinishing()) {
                    return;
                }
                if (serviceRecyclerView == null) {
                    return;
                }
                if (serviceRecyclerView.getLayoutManager() == null) {
                    return;
                }
                int firstVisibleItemPosition = ((LinearLayoutManager) serviceRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int titlePosition = -1;
                if (titlePositions == null) {
                    return;
                }
                // Counts the categories whose first index is at or before the first visible item;
                // HashMap order does not matter because only the count is used. With starts 0, 5
                // and 12 and item 7 first visible, two match and titlePosition becomes 1, which
                // requires the titles to be shown in ascending order of their start index.
                Iterator<String> iterator = titlePositions.keySet().iterator();
                while (iterator.hasNext()) {
                    String title = iterator.next();
                    if (firstVisibleItemPosition >= titlePositions.get(title)) {
                        titlePosition += 1;
                    }
                }
                // Stays -1 only when no category starts at or before the visible item, for example
                // with an empty map.
                if (titlePosition == -1) {
                    return;
                }
                //这个位置跟上次判断的一样的时候不执行任何动作
                if (lastTitlePosition == titlePosition) {
                    return;
                }
                // lastTitlePosition changes only when the adapter exists, so a skipped update is
                // retried on the next scroll.
                if (titleAdapter != null) {
                    titleAdapter.changeTitleSelectList(titlePosition);
                    lastTitlePosition = titlePosition;
                }
            }

        });


    }

    /**
     * Flattens categories into one service list, records each category's start index, then marks
     * every service touched or not from selectedServices before handing the list to the adapter.
     */
    private void showServiceList(List<ServiceHeaderBean.ShopCategoryEntityBean> categoryList) {
        this.categoryList = categoryList;
        List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceBaseEntityBeans = new ArrayList<>();
        titlePositions = new HashMap<>();
        if (!X3StringUtils.isListEmpty(this.categoryList)) {
            for (int i = 0; i < this.categoryList.size(); i++) {
                // Only the first category with a given name is recorded, so a repeated name keeps
                // its earlier start. A category with no services gets the same start as the next
                // one: with A holding 3 services and B empty, both B and the following C map to 3.
                if (!titlePositions.containsKey(this.categoryList.get(i).getName())) {
                    titlePositions.put(this.categoryList.get(i).getName(), serviceBaseEntityBeans.size());
                }
                List<ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean> serviceBase = this.categoryList.get(i).getServiceBaseEntityList();
                if (X3StringUtils.isListEmpty(serviceBase)) {
                    // An empty service list for a category contributes no services; later
                    // categories are still processed.
                    continue;
                }
                serviceBaseEntityBeans.addAll(serviceBase);
            }
        }
        // Removing and reinserting the same bean at index j leaves size and order unchanged, so j
        // stays valid; the loop's effect is the flag and field updates made on each bean.
        for (int j = 0; j < serviceBaseEntityBeans.size(); j++) {
            ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean entityBean = serviceBaseEntityBeans.get(j);
            if (!X3StringUtils.isListEmpty(selectedServices)) {
                String sn = entityBean.getSn();
                int pos = -1;
                // Linear search by sn; the first chosen service with a matching sn wins, and
                // getTouchServiceSn must not return null.
                for (int i = 0; i < selectedServices.size(); i++) {
                    if (selectedServices.get(i).getTouchServiceSn().equals(sn)) {
                        pos = i;
                        break;
                    }
                }
                if (pos == -1) { //not found
                    serviceBaseEntityBeans.remove(j);
                    //add new bean touch = false;
                    entityBean.setTouched(false);
                    serviceBaseEntityBeans.add(j, entityBean);
                } else {
                    // Copies the chosen service's safe miles, reduction type and warning date onto
                    // the list item so the adapter shows the saved values.
                    serviceBaseEntityBeans.remove(j);
                    //add new bean touch = true;
                    entityBean.setRecommendSafeMiles(selectedServices.get(pos).getRecommendSafeMiles());
                    entityBean.setTouched(true);
                    entityBean.setRemildType(selectedServices.get(pos).getReductionType());
                    entityBean.setWarningDate(selectedServices.get(pos).getWarningDate());
                    serviceBaseEntityBeans.add(j, entityBean);
                }
            } else {
                serviceBaseEntityBeans.remove(j);
                //add new bean touch = false;
                entityBean.setTouched(false);
                serviceBaseEntityBeans.add(j, entityBean);
            }
        }
        // Null until initView creates it.
        if (serviceAdapter != null) {
            serviceAdapter.changeServiceItem(serviceBaseEntityBeans);
        }
    }

    protected AloneServiceListPresenter buildPresenter() {
        return new AloneServiceListPresenter();
    }

    /**
     * Scrolls the service list so the tapped category's first service sits at the top; the title
     * must be a key recorded by showServiceList.
     */
    @Override
    public void iOnShowTitleItem(String title) {
        if (titlePositions == null) {
            return;
        }
        // Unboxing throws if the title is not a key of titlePositions.
        int index = titlePositions.get(title);
        if (serviceRecyclerView == null) {
            return;
        }
        if (serviceRecyclerView.getLayoutManager() == null) {
            return;
        }
        ((LinearLayoutManager) serviceRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    /**
     * isSave true saves the existing chosen service for this sn; false opens the mileage dialog,
     * first asking for confirmed miles when needUpdateMile is set.
     */
    @Override
    public void iOnCuteService(boolean isSave, ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean serviceBaseEntityBean, int position) {
        //被保存的服务
        currentService = X3AloneServiceSearchUtils.searchAloneServiceBean(selectedServices, serviceBaseEntityBean.getSn());
        if (isSave) {
            // No chosen service has this sn, so there is nothing to save and the list is reloaded
            // instead.
            if (currentService == null) {
                if (mPresenter != null) {
                    ((AloneServiceListPresenter) mPresenter).loadTouchServiceList(true);
                }
                return;
            }
            List<AloneServiceListBean.IdBean> questionAndOptionIdVOList =
                    currentService.getQuestionAndOptionIdVOList();
            if (!X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                // Drops entries whose option id is 0 and rebuilds the question id list from the
                // rest. If every entry had option 0 the id list becomes empty and saveService
                // takes its delete branch; if the entry list was already empty, the stored id list
                // is kept.
                Iterator<AloneServiceListBean.IdBean> iterator = questionAndOptionIdVOList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getOptionsId() == 0) {
                        iterator.remove();
                    }
                }
                List<Long> ids = new ArrayList<>();
                for (AloneServiceListBean.IdBean idBean : questionAndOptionIdVOList) {
                    ids.add(idBean.getQuestionBaseId());
                }
                currentService.setTouchQuestionBaseIdList(ids);
                currentService.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);
            }
            saveService(currentService);
        } else {
            // Without a pending mileage confirmation, the service is tagged with this fragment's
            // question and the mileage dialog opens directly.
            if (!needUpdateMile) {
                currentService = mergeServiceBean(serviceBaseEntityBean, currentService);
                editService(currentService, currentService.getReductionType());
            } else {
                // The chosen miles come back through the callback into applyMiles, which resumes
                // the edit.
                X3BottomAffirmMileDialog bottomAffirmMileDialog = new X3BottomAffirmMileDialog(getActivity());
                bottomAffirmMileDialog.show();
                bottomAffirmMileDialog.setWorkBaseId(workBaseId, carBean);
                bottomAffirmMileDialog.setiOnClickAffirmMiles((currentMiles, perMiles) -> {
                    applyMiles(serviceBaseEntityBean, currentMiles, perMiles);
                });
            }

        }
    }

    /**
     * Stores the confirmed miles, shares them, and then continues the edit that iOnCuteService
     * deferred until confirmation.
     */
    private void applyMiles(ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean serviceBaseEntityBean,
                            double currentMiles, double perMiles) {
        // Cleared first so later taps skip the confirmation dialog.
        needUpdateMile = false;
        // Values pass through formatDouble and back to double, so stored miles carry that helper's
        // rounding.
        this.perMiles = Double.parseDouble(X3StringUtils.formatDouble(perMiles));
        this.currentMiles = Double.parseDouble(X3StringUtils.formatDouble(currentMiles));
        //broadcast the updated miles
        CameraBean cameraBean = new CameraBean();
        cameraBean.currentMiles = this.currentMiles;
        cameraBean.perMiles = this.perMiles;
        // Code 167 carries the miles to every subscriber, including this fragment, which sets the
        // same values again.
        EventBus.getDefault().post(new CameraBean(167, cameraBean));
        serviceBaseEntityBean.setCurrentMiles(this.currentMiles);
        serviceBaseEntityBean.setPerMiles(this.perMiles);
        currentService = mergeServiceBean(serviceBaseEntityBean, currentService);
        // Asks for a fresh chosen-service list with false, the same flag finishRefresh uses.
        if (mPresenter != null) {
            ((AloneServiceListPresenter) mPresenter).loadTouchServiceList(false);
        }
        //更新推荐距离值与冲量的值
        if (serviceAdapter != null) {
            serviceAdapter.refreshMiles(this.currentMiles, this.perMiles);
        }
        editService(currentService, currentService.getReductionType());
    }

    /**
     * Removes this fragment's question description from the service, then either deletes the
     * service from selectedServices when its question id list is empty or replaces the stored
     * entry, broadcasts the result with code 166 and asks the presenter to persist it.
     */
    private void saveService(AloneServiceListBean bean) {
        List<Long> touchQuestionBaseIdList = bean.getTouchQuestionBaseIdList();
        List<String> touchQuestionBaseDescriptionList = bean.getTouchQuestionBaseDescriptionList();
        if (!X3StringUtils.isListEmpty(touchQuestionBaseDescriptionList)) {
            // Only the first occurrence of the description is removed.
            if (touchQuestionBaseDescriptionList.contains(questionDescription)) {
                int pos = touchQuestionBaseDescriptionList.indexOf(questionDescription);
                touchQuestionBaseDescriptionList.remove(pos);
            }
        }
        if (X3StringUtils.isListEmpty(touchQuestionBaseIdList)) {
            // delete
            Iterator<AloneServiceListBean> iterator = selectedServices.iterator();
            while (iterator.hasNext()) {
                AloneServiceListBean next = iterator.next();
                if (next.getTouchServiceSn().equals(bean.getTouchServiceSn())) {
                    iterator.remove();
                }
            }

        } else {
            // update
            bean.setTouchQuestionBaseDescriptionList(touchQuestionBaseDescriptionList);
            bean.setTouchQuestionBaseIdList(touchQuestionBaseIdList);
            selectedServices = X3AloneServiceSearchUtils.replaceAloneServiceBean(selectedServices, bean.getTouchServiceSn(), bean);
        }

        // Broadcast comes before the save, so subscribers see the edited list right away.
        iOnPickerDismiss();
        if (mPresenter != null) {
            ((AloneServiceListPresenter) mPresenter).saveServiceList(selectedServices);
        }
    }

    /**
     * Opens the mileage dialog for an already chosen service with the miles supplied by the
     * adapter item; the sn must exist in selectedServices.
     */
    @Override
    public void iOnShowChangeService(String sn, String titleDesc, double currentMiles, double perMiles) {
        changedService = X3AloneServiceSearchUtils.searchAloneServiceBean(selectedServices, sn);
        changedService.setCurrentMiles(currentMiles);
        changedService.setPerMiles(perMiles);
        showMileDialog(changedService, titleDesc);
    }

    /**
     * Chooses a deletion dialog by how many question descriptions tag the service: none or one
     * gets a plain confirmation, more than one offers either removing only this question's link or
     * clearing the rest.
     */
    @Override
    public void iOnShowDelete(int position, String sn) {
        AloneServiceListBean serviceListBean = X3AloneServiceSearchUtils.searchAloneServiceBean(selectedServices, sn);
        if (serviceListBean == null) {
            return;
        }

        List<String> touchQuestionBaseDescriptionList = serviceListBean.getTouchQuestionBaseDescriptionList();
        if (X3StringUtils.isListEmpty(touchQuestionBaseDescriptionList)) {
            touchQuestionBaseDescriptionList = new ArrayList<>();
        }
        List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = serviceListBean.getQuestionAndOptionIdVOList();

        // Example: one description gives 0 here, so the plain confirmation is shown.
        if ((touchQuestionBaseDescriptionList.size() - 1) <= 0) {
            pointDialog = new X3PointDialog(getContext(),
                    "",
                    getString(R.string.x3_delete_add_service),
                    getString(R.string.x3_cancel_info),
                    getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setRightClick(view -> {
                deleteServiceItem(questionAndOptionIdVOList, position, view);
            });
        } else {
            // Builds the message from the other descriptions: with A, B and C and
            // questionDescription B, the text lists A,C.
            if (touchQuestionBaseDescriptionList.contains(questionDescription)) {
                int pos = touchQuestionBaseDescriptionList.indexOf(questionDescription);
                touchQuestionBaseDescriptionList.remove(pos);
            }
            String next = "";
            for (int i = 0; i < touchQuestionBaseDescriptionList.size(); i++) {
                if (i == 0) {
                    next = touchQuestionBaseDescriptionList.get(i);
                } else {
                    next = next + "," + touchQuestionBaseDescriptionList.get(i);
                }
            }
            pointDialog = new X3PointDialog(getContext(),
                    "",
                    String.format(getString(R.string.x3_delete_all_add_service), next),
                    getString(R.string.x3_no_tips),
                    getString(R.string.x3_yes_tips));
            pointDialog.show();
            // Left button deletes only if this fragment's own question and option are not linked;
            // right button strips entries without an option and clears the service.
            pointDialog.setLeftClick(view -> {
                guardedDeleteService(questionAndOptionIdVOList, position, view);
            });
            pointDialog.setRightClick(view -> {
                clearAndDeleteServices(questionAndOptionIdVOList, serviceListBean, sn, position, view);
            });
        }
    }

    /**
     * Decides using only the first linked entry: a non-zero option id blocks deletion with a
     * toast, otherwise, or with no links at all, the adapter deletes the item.
     */
    private void deleteServiceItem(List<AloneServiceListBean.IdBean> questionAndOptionIdVOList, int position, View view) {
        pointDialog.dismiss();
        if (!X3StringUtils.isListEmpty(questionAndOptionIdVOList) && questionAndOptionIdVOList.size() > 0) {
            AloneServiceListBean.IdBean idBean = questionAndOptionIdVOList.get(0);
            if (idBean.getOptionsId() != 0) {
                X3ToastUtils.showMessage(getString(R.string.no_can_delete_item));
            } else {
                if (serviceAdapter != null) {
                    serviceAdapter.deleteService(position, true, true);
                }
            }

        } else {
            if (serviceAdapter != null) {
                serviceAdapter.deleteService(position, true, true);
            }
        }
    }

    /**
     * Refuses deletion when any linked entry matches both this fragment's questionBaseId and
     * optionsId; otherwise the adapter deletes with its last flag false, unlike deleteServiceItem.
     */
    private void guardedDeleteService(List<AloneServiceListBean.IdBean> questionAndOptionIdVOList, int position, View view) {
        pointDialog.dismiss();
        if (!X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
            // the root question with its option is linked, can't delete
            boolean isContaintRoot = false;
            for (int j = 0; j < questionAndOptionIdVOList.size(); j++) {
                if (questionAndOptionIdVOList.get(j).getQuestionBaseId() == questionBaseId &&
                        questionAndOptionIdVOList.get(j).getOptionsId() ==
                                optionsId) {
                    isContaintRoot = true;
                    break;
                }
            }
            if (isContaintRoot) {
                X3ToastUtils.showMessage(getString(R.string.no_can_delete_item));
            } else {
                if (serviceAdapter != null) {
                    serviceAdapter.deleteService(position, true, false);
                }
            }
        } else {
            if (serviceAdapter != null) {
                serviceAdapter.deleteService(position, true, false);
            }
        }
    }

    /**
     * Keeps only entries with a non-zero option id, writes them back into the chosen service found
     * by sn, broadcasts and saves selectedServices, then lets the adapter clear the item at
     * position.
     */
    private void clearAndDeleteServices(List<AloneServiceListBean.IdBean> questionAndOptionIdVOList,
                                        AloneServiceListBean bean,
                                        String sn, int position, View view) {
        pointDialog.dismiss();
        Iterator<AloneServiceListBean.IdBean> iterator = questionAndOptionIdVOList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getOptionsId() == 0) {
                iterator.remove();
            }
        }
        bean.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);
        X3AloneServiceSearchUtils.replaceAloneServiceBean(selectedServices, sn, bean);
        iOnPickerDismiss();
        if (mPresenter != null) {
            ((AloneServiceListPresenter) mPresenter).saveServiceList(selectedServices);
        }
        if (serviceAdapter != null) {
            serviceAdapter.deleteAllService(position);
        }
    }

    /**
     * Mileage dialog callback. updatedServices refers to the same list object as selectedServices,
     * so the replacement or append below changes selectedServices too; an unseen sn is appended at
     * the end.
     */
    @Override
    public void iOnAffirmMiles(AloneServiceListBean changedService) {
        updatedServices = selectedServices;
        boolean isExist = false;
        for (int i = 0; i < updatedServices.size(); i++) {
            if (updatedServices.get(i).getTouchServiceSn().equals(changedService.getTouchServiceSn())) {
                isExist = true;
                updatedServices.remove(i);
                updatedServices.add(i, changedService);
                break;
            }
        }
        if (!isExist) {
            updatedServices.add(changedService);
        }
        // Broadcast, then persist; the adapter is given the changedService field recorded when the
        // dialog was opened.
        iOnPickerDismiss();
        ((AloneServiceListPresenter) mPresenter).saveServiceList(updatedServices);
        if (serviceAdapter != null) {
            serviceAdapter.changeMilesService(this.changedService);
        }
    }

    /**
     * Posts the current chosen list with code 166; this fragment's own subscriber receives it too
     * and re-renders from categoryList.
     */
    @Override
    public void iOnPickerDismiss() {
        CameraBean cameraBean = new CameraBean(166, selectedServices);
        EventBus.getDefault().post(cameraBean);
    }

    /**
     * Read from the intent on every call with 0 as default, the same extra the workBaseId field
     * was loaded from.
     */
    @Override
    public long getServiceId() {
        return getActivity().getIntent().getLongExtra("workBaseId", 0);
    }

    /**
     * Reloads the chosen services with false after a refresh finishes.
     */
    @Override
    public void finishRefresh() {
        if (mPresenter != null) {
            ((AloneServiceListPresenter) mPresenter).loadTouchServiceList(false);
        }
    }

    /**
     * isSave true re-renders from the argument categories; false only broadcasts the list, which
     * still re-renders through the code 166 subscriber from categoryList.
     */
    @Override
    public void showServiceListState(List<AloneServiceListBean> aloneServiceLists,
                                     boolean isSave) {
        selectedServices = aloneServiceLists;
        if (isSave) {
            showServiceList(shopCategories);
        } else {
            iOnPickerDismiss();
        }
    }

    /**
     * @param serviceBaseEntityBean the current click bean service
     * @param currentService        current local service
     */

    private AloneServiceListBean mergeServiceBean(ServiceHeaderBean.ShopCategoryEntityBean.ServiceBaseEntityBean serviceBaseEntityBean,
                                                  AloneServiceListBean currentService) {
        // Returns the existing chosen service tagged with this fragment's question, or a new one
        // built from the clicked item. Tagging adds questionBaseId and questionDescription if
        // absent, and an entry with option 0 only when no entry has that question id, so repeated
        // clicks add no duplicates. A new bean copies sn, name, miles, warning date, reduction
        // type and touched state from the item.
        List<Long> questionBaseIds = new ArrayList<>();
        List<String> questionDecriptions = new ArrayList<>();
        List<AloneServiceListBean.IdBean> idBeans = new ArrayList<>();
        //第一次就有数据，如果第二次重新点击，就合并数据
        if (currentService != null) {
            List<Long> questionBaseIdList = currentService.getTouchQuestionBaseIdList();
            List<String> touchQuestionBaseDescriptionList = currentService.getTouchQuestionBaseDescriptionList();
            List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = currentService.getQuestionAndOptionIdVOList();
            if (X3StringUtils.isListEmpty(questionBaseIdList)) {
                questionBaseIdList = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                questionAndOptionIdVOList = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(touchQuestionBaseDescriptionList)) {
                touchQuestionBaseDescriptionList = new ArrayList<>();
            }
            if (!questionBaseIdList.contains(questionBaseId)) {
                questionBaseIdList.add(questionBaseId);
            }
            if (!touchQuestionBaseDescriptionList.contains(questionDescription)) {
                touchQuestionBaseDescriptionList.add(questionDescription);
            }

            boolean isContain = false;
            for (int j = 0; j < questionAndOptionIdVOList.size(); j++) {
                if (questionAndOptionIdVOList.get(j).getQuestionBaseId() == questionBaseId) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                questionAndOptionIdVOList.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            }
            currentService.setTouchQuestionBaseDescriptionList(touchQuestionBaseDescriptionList);
            currentService.setTouchQuestionBaseIdList(questionBaseIdList);
            currentService.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);

            return currentService;
        } else {
            currentService = new AloneServiceListBean();
            currentService.setWorkBaseId(workBaseId);
            currentService.setRecommendSafeMiles(serviceBaseEntityBean.getRecommendSafeMiles());
            currentService.setTouchServiceBaseName(serviceBaseEntityBean.getName());
            currentService.setTouchServiceSn(serviceBaseEntityBean.getSn());
            currentService.setCurrentMiles(serviceBaseEntityBean.getCurrentMiles());
            currentService.setPerMiles(serviceBaseEntityBean.getPerMiles());
            currentService.setWarningDate(serviceBaseEntityBean.warningDate);
            currentService.setReductionType(serviceBaseEntityBean.getRemildType());
            currentService.setSeleced(serviceBaseEntityBean.isTouched());
            if (!questionBaseIds.contains(questionBaseId)) {
                questionBaseIds.add(questionBaseId);
            }
            questionDecriptions.add(questionDescription);
            // new entries carry no option id
            idBeans.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            currentService.setSystemList(new ArrayList<>());
            currentService.setTouchQuestionBaseDescriptionList(questionDecriptions);
            currentService.setQuestionAndOptionIdVOList(idBeans);
            currentService.setTouchQuestionBaseIdList(questionBaseIds);

            return currentService;
        }
    }

    public void editService(AloneServiceListBean service, String warningDate) {
        changedService = service;
        showMileDialog(service, warningDate);
    }

    private void showMileDialog(AloneServiceListBean service, String titleDesc) {
        if (service == null) {
            return;
        }
        // A service with no miles of its own (current at or below 0 and per-distance at or below
        // 1.0) takes the fragment's last confirmed values, which stay 0 until a confirmation or
        // code 167 event arrives.
        if (service.getCurrentMiles() <= 0 && service.getPerMiles() <= 1.0) {
            service.setPerMiles(this.perMiles);
            service.setCurrentMiles(this.currentMiles);
        }
        mileDialog = new X3NewBottomMileOrTimeDialog(getActivity(), 1);
        mileDialog.show();
        mileDialog.showCurrentMile(service, titleDesc);
        // Confirmation in the dialog returns through iOnAffirmMiles.
        mileDialog.setiOnAffirmSelect(this);

    }


    /**
     * Balances the register call in getLayoutId so no events reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Code 166 replaces selectedServices and re-renders from
     * categoryList; code 167 takes the shared miles and drops the pending confirmation. Events
     * with null data or other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }
        int resultCode = (int) cameraBean.resultCode;
        switch (resultCode) {
            case 166:
                if (cameraBean.cameraData == null) {
                    return;
                }
                selectedServices = (List<AloneServiceListBean>) cameraBean.cameraData;
                showServiceList(categoryList);
                break;
            case 167:
                if (cameraBean.cameraData == null) {
                    return;
                }
                CameraBean carBean = (CameraBean) cameraBean.cameraData;
                needUpdateMile = false;
                currentMiles = carBean.currentMiles;
                perMiles = carBean.perMiles;
                break;
            default:
                break;
        }
    }

}
