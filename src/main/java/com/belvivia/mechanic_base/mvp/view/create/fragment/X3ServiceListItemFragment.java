/*
 * Shows one category's work items in a RecyclerView and tells the hosting SelectWorkActivity
 * whenever the user ticks or unticks one. For work items (isDetection false), handleData sorts the
 * list with LanguageConvent.sortWorkData and X3WorkPinyinComparator, builds a de-duplicated letter
 * index for the X3SlideBar, and keeps bar and list in step both ways: touching a letter scrolls to
 * that group, and scrolling highlights the letter of the first fully visible item. For detection
 * items the raw list is shown unsorted and the letter bar is hidden. initView needs the arguments
 * set by newInstance, runs handleData, then registers on EventBus so that AloneDelSelectedBean
 * events refresh the ticks from the activity until onDestroy unregisters.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneDelSelectedBean;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.mvp.view.create.SelectWorkActivity;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3WorkPinyinComparator;
import com.belvivia.mechanic_base.widget.X3SlideBar;
import com.belvivia.mechanic_base.widget.X3UserItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：作业勾选列表fragment单页
 */
public class X3ServiceListItemFragment extends X3BaseFragment implements X3AddServiceWorkAdapter.IOnSelectWorkList,
        X3SlideBar.onTouchLetterListener {
    @BindView(R.id.rlv_item)
    RecyclerView rlv_item;//作业项列表
    @BindView(R.id.sb_bar)
    X3SlideBar sb_bar;//右侧字母滑动列表
    @BindView(R.id.ll_sbar)
    LinearLayout ll_sbar;//侧边字母列表容器ll

    /**
     * Letters of conventList in sorted order with duplicates removed, so index i here is the slide
     * bar's i-th entry; the scroll listener relies on that match when it highlights a letter.
     */
    private List<String> headerList;//侧边字母数据源
    private X3AddServiceWorkAdapter workAdapter;//作业列表适配器
    private SelectWorkBean.ShopCategoryEntityBean shopBean;//作业分类
    /**
     * Replaced by the sorted list in handleData; in detection mode it stays empty, so the letter
     * lookups have nothing to find.
     */
    private List<SelectWorkBean.ServiceBaseEntityBean> conventList = new ArrayList<>();//排序后的作业项集合
    private X3WorkPinyinComparator pinyinComparator;
    /**
     * Always overwritten from the arguments in initView, so the Bundle value is the one that
     * counts.
     */
    public boolean isDetection = false;//是否为检测项



    @Override
    protected int getLayoutId() {
        return R.layout.x3_service_list_item_layout;
    }

    /**
     * initView reads both values back from these arguments, so the fragment must be created
     * through this factory.
     */
    public static X3ServiceListItemFragment newInstance(SelectWorkBean.ShopCategoryEntityBean shopBean,boolean isDetection) {
        X3ServiceListItemFragment fragment = new X3ServiceListItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopBean", shopBean);
        bundle.putBoolean("isDetection", isDetection);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        // shopBean and its serviceBaseEntityList must be present, since handleData uses the list
        // without a null check.
        shopBean = (SelectWorkBean.ShopCategoryEntityBean) getArguments().getSerializable("shopBean");
        isDetection = getArguments().getBoolean("isDetection");
        if(isDetection){//是诊断项,侧边滑动栏隐藏
            ll_sbar.setVisibility(View.GONE);
        }else{
            ll_sbar.setVisibility(View.VISIBLE);
        }

        // Runs before EventBus registration, so workAdapter already exists when onDelSelectedBean
        // first fires.
        handleData(shopBean.serviceBaseEntityList);

        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // initView call from crashing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 订阅注册
        }
    }

    /**
     * 作业列表数据处理
     */
    private void handleData(List<SelectWorkBean.ServiceBaseEntityBean> list) {
        //作业列表分组排序
        if(!isDetection){//是作业项
            pinyinComparator = new X3WorkPinyinComparator();
            conventList.clear();
            // conventList takes whatever sortWorkData returns, which is then sorted in place so
            // items sharing a sort letter sit together.
            conventList=LanguageConvent.sortWorkData(list);
            Collections.sort(conventList, pinyinComparator);

            //侧滑字母组数据
            headerList = new ArrayList<>();
            // Example: sorted letters A, A, B, D, D give headerList A, A, B, D, D here, reduced to
            // A, B, D below.
            for (SelectWorkBean.ServiceBaseEntityBean bean : conventList) {
                headerList.add(bean.getSortLetters());
            }

            //去重复
            LinkedHashSet<String> set = new LinkedHashSet<>(headerList);
            headerList = new ArrayList<>(set);
            //设置侧边字母列表数据
            if (sb_bar != null&&!isDetection) {
                sb_bar.isSelectWork = true;
                sb_bar.changeNum(headerList);
            }
            // The divider is added only for work items; detection lists get none.
            rlv_item.addItemDecoration(new X3UserItemDecoration());//分隔线
            //作业列表数据源
            workAdapter = new X3AddServiceWorkAdapter(getContext(), conventList,isDetection);
        }else{//是诊断项
            workAdapter = new X3AddServiceWorkAdapter(getContext(), list,isDetection);
        }

        rlv_item.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_item.setAdapter(workAdapter);

        // Set after the adapter is built, so ticks reach iOnSelectWork from the first bind.
        workAdapter.setiOnSelectWorkList(this);
        //已添加服务项目注定修改
        if (getActivity() != null) {
            SelectWorkActivity activity = (SelectWorkActivity) getActivity();
            workAdapter.changeAlreadyAddService(activity.getServiceVariantBeanList());
        }

        // Both listeners depend on conventList and headerList, which exist only for work items.
        if(!isDetection) {//是作业项
            this.sb_bar.setOnTouchLetterListener(this);//侧边滑动栏点击监听
            rlv_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Fires on every scroll state change. Example: the first fully visible item is
                    // at index 5 with letter C and headerList is A, B, C, so changeSelectIndex(2)
                    // is called.
                    int position = ((LinearLayoutManager) rlv_item.getLayoutManager()).findFirstCompletelyVisibleItemPosition();//获取第一条完全显示的item位置
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // shown, and this guard drops that case.
                    if (position < 0 || position >= conventList.size())
                        return;
                    String headLetter = conventList.get(position).getSortLetters();//第一条完全显示的item首字母（组名）
                    if (X3StringUtils.isEmpty(headLetter))
                        return;
                    //根据组名设置右侧导航滑动item背景色
                    for (int i = 0; i < headerList.size(); i++) {
                        if (headLetter.equalsIgnoreCase(headerList.get(i))) {
                            if (sb_bar != null)
                                sb_bar.changeSelectIndex(i);
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 作业项勾选后回调
     * @param workName
     * @param isAdd
     */
    @Override
    public void iOnSelectWork(SelectWorkBean.ServiceBaseEntityBean workName, boolean isAdd) {
        //通知Activity添加或移除作业
        SelectWorkActivity activity = (SelectWorkActivity) getActivity();
        // Null once the fragment is detached; the tick is then dropped rather than forwarded.
        if (activity == null) //有异常
            return;
        // isAdd true asks the activity to add the item, false to remove it.
        activity.addWorkToStaff(workName, isAdd);
    }

    @Override
    public void onTouchLetterChange(String letter, boolean isTouchDown) {//侧边字母滑动监听
        // Linear scan that stops at the first item with the touched letter; since conventList is
        // sorted, that is the top of its group and is scrolled to offset 0. No match leaves the
        // list where it is, and isTouchDown is not consulted.
        for (int i = 0; i < conventList.size(); i++) {
            if (letter.equalsIgnoreCase(conventList.get(i).getSortLetters())) {
                //RecyclerView滑动到匹配位置
                ((LinearLayoutManager) rlv_item.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * 接收删除已选作业的事件回调方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelSelectedBean(AloneDelSelectedBean bean) {
        //已添加服务项目注定修改ui
        if (getActivity() != null) {
            SelectWorkActivity activity = (SelectWorkActivity) getActivity();
            // The event only triggers the refresh; the current selection is re-read in full from
            // the activity.
            workAdapter.changeAlreadyAddService(activity.getServiceVariantBeanList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);//反注册
    }

}
