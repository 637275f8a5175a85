/*
 * Shows a bottom sheet of sort groups loaded from the server, lets the user pick items inside each
 * group, and on save returns every group, with groups that have a picked item first. loadData
 * chooses the request from orderType ("car" or "user"), stores the response in allGroups and calls
 * renderGroups. renderGroups builds one titled RecyclerView per group and rebuilds selectedGroups
 * and unselectedGroups from the items' selected flags. SortAdapter callbacks name a group by its
 * index in allGroups, and onSortSelected and onSortCleared move that group between the two lists.
 * Clear does nothing until a load has delivered data, and mContext must implement X3IBaseView for
 * loadData to run.
 */
package com.belvivia.mechanic_main.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.ShowCarOrderBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.car.adapter.SortAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CrmSortDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, SortAdapter.SortListener {

    private Button btnSave;
    private TextView tvCancle;
    private TextView tvClear;
    /**
     * Holds one inflated view per group that has an item list; it is emptied at the start of every
     * render.
     */
    private LinearLayout llContent;
    //适配器
    private List<SortAdapter> adapters = new ArrayList<>();
    //所有的
    private List<ShowCarOrderBean.SortingGroupList> allGroups;
    //选中的
    private List<ShowCarOrderBean.SortingGroupList> selectedGroups = new ArrayList<>();
    //未选中的
    private List<ShowCarOrderBean.SortingGroupList> unselectedGroups = new ArrayList<>();

    //保存时回传：选中的在前，未选中的在后
    private List<ShowCarOrderBean.SortingGroupList> resultGroups = new ArrayList<>();

    /**
     * Reassigned for each group inside renderGroups, so after a render it holds the item list of
     * the last group that had one.
     */
    private List<ShowCarOrderBean.SortingGroupList.SortingGroup> groupItems;
    /**
     * Kept from loadData and handed back to the callback as filterOrderType; it stays null if
     * loadData was never called.
     */
    private String orderType;
    /**
     * May be null, in which case saving only dismisses the dialog.
     */
    SortCallback callback;

    public CrmSortDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        llContent = findViewById(R.id.ll_content);
        tvCancle = findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        tvClear = findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_crmsort;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            dismiss();
        } else if (id == R.id.btn_save) {
            if (!X3Utils.isFastClick()) return;

            // resultGroups is reused between saves, so it is emptied first; otherwise a second
            // save would append every group again. Example: selected [A] and unselected [B, C]
            // give [A, B, C].
            resultGroups.clear();
            resultGroups.addAll(selectedGroups);
            resultGroups.addAll(unselectedGroups);
            System.out.println("打印输出1  "+selectedGroups.size()+"  "+selectedGroups.toString());
            System.out.println("打印输出2  "+unselectedGroups.size()+"  "+ unselectedGroups.toString());
            System.out.println("打印输出3  "+resultGroups.size()+"  "+ resultGroups.toString());

            if ( callback !=null){
                // The callback gets the dialog's own resultGroups and selectedGroups lists, not
                // copies, and the next save or render clears and refills them.
                callback.onConfirm(resultGroups,orderType,selectedGroups);
            }

            dismiss();
        } else if (id == R.id.tv_clear) {
            if (!X3Utils.isFastClick()) return;
            if (allGroups==null  ) return;
            //清空  所有大组 小组选择
            for (int i = 0; i < allGroups.size(); i++) {
                List<ShowCarOrderBean.SortingGroupList.SortingGroup> sortingGroup = allGroups.get(i).sortingGroup;
                // A group with a null sortingGroup has nothing to reset.
                if (sortingGroup == null) continue;
                for (int j = 0; j < sortingGroup.size(); j++) {
                    ShowCarOrderBean.SortingGroupList.SortingGroup group = sortingGroup.get(j);
                        group.selected = false;
                }
            }
                System.out.println("打印输出4  "+allGroups.size()+"  "+allGroups.toString());
            renderGroups(allGroups);
        }
    }


    /**
     * orderType must not be null because equals is called on it, and any value other than "car" or
     * "user" sends no request and leaves the dialog as it was.
     */
    public void loadData(String orderType) {
        this.orderType = orderType;
        if (orderType.equals("car")) {
                // The request is tied to the host's lifecycle through bindToLife, which is why
                // mContext must be an X3IBaseView.
                NetWorkHttp.getApi().showOrderByNew()
                        .compose(((X3IBaseView) mContext).bindToLife())
                        .compose(RxSchedulersHelper.defaultComposeRequest())
                        .subscribe(new HttpCallBack<ShowCarOrderBean>() {
                            @Override
                            protected String LoadingMessage() {
                                return null;
                            }

                            @Override
                            protected void onDone(ShowCarOrderBean object) {
                                handleResult(object);
                            }

                            protected void handleResult(ShowCarOrderBean result) {
                                // A null response or a null group list leaves allGroups and the
                                // rendered views untouched.
                                if (result == null) return;
                                if (result==null || result.sortingGroupList==null)return;
                                // allGroups keeps the response's list itself, and indexes into it
                                // are the positions the adapters report back in their callbacks.
                                allGroups= result.sortingGroupList;
                                renderGroups(result.sortingGroupList);
                            }

                            @Override
                            protected void showError(String msg) {
                            }
                        });

        } else if (orderType.equals("user")) {
            // Same flow as the "car" branch, against the user ordering request.
            NetWorkHttp.getApi().showOrderByNewUser()
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<ShowCarOrderBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(ShowCarOrderBean object) {
                            handleResult(object);
                        }

                        protected void handleResult(ShowCarOrderBean result) {
                            if (result == null) return;
                            if (result==null || result.sortingGroupList==null)return;
                            allGroups= result.sortingGroupList;
                            renderGroups(result.sortingGroupList);
                        }

                        @Override
                        protected void showError(String msg) {
                        }
                    });
        }
    }


    /**
     * 动态渲染dialog视图
     */
    private void renderGroups(List<ShowCarOrderBean.SortingGroupList> sortingGroupList) {
        // All four collections are reset so that the selection lists and adapters describe only
        // the groups drawn by this call.
        selectedGroups.clear();
        adapters.clear();
        unselectedGroups.clear();
        llContent.removeAllViews();

        // The loop index is also the position given to each SortAdapter, so it must match the
        // group's index in allGroups.
        for (int position = 0; position < sortingGroupList.size(); position++) {
            View view = View.inflate(mContext, R.layout.crm_sort_choice_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            if (X3StringUtils.isEmpty(sortingGroupList.get(position).groupTypeDesc)){
                tvTitle.setText("");
            }else   tvTitle.setText(sortingGroupList.get(position).groupTypeDesc);
            RecyclerView rlvChoice = view.findViewById(R.id.rlv_choice);
            rlvChoice.setLayoutManager(new LinearLayoutManager(mContext));

            // A group with null items gets no view or adapter; a null entry in adapters keeps the
            // positions of later groups aligned.
            if (sortingGroupList.get(position).sortingGroup == null) {
                adapters.add(null);
                continue;
            }
            groupItems = sortingGroupList.get(position).sortingGroup;
            // The adapter receives the group's position so its selection callbacks can name the
            // group.
            SortAdapter adapter = new SortAdapter(mContext, position);
            adapter.setSortData(groupItems);
            adapters.add(adapter);
            rlvChoice.setAdapter(adapter);
            adapter.setListener(this);

            llContent.addView(view);

                // A group joins selectedGroups if any of its items is selected, and otherwise
                // unselectedGroups; the contains checks keep each group in at most one list.
                // Example: items [false, true] first put the group in unselectedGroups, then move
                // it to selectedGroups. A group with an empty item list joins neither.
                for (int i = 0; i < groupItems.size(); i++) {
                    if (groupItems.get(i).selected ){
                        if (!selectedGroups.contains(sortingGroupList.get(position))){
                            selectedGroups.add(sortingGroupList.get(position));
                            if (unselectedGroups.contains(sortingGroupList.get(position))){
                                unselectedGroups.remove(sortingGroupList.get(position));
                            }
                        }
                    }else {
                        if (!selectedGroups.contains(sortingGroupList.get(position)) &&  !unselectedGroups.contains(sortingGroupList.get(position))){
                            unselectedGroups.add(sortingGroupList.get(position));
                        }

                    }
                }
        }

    }

    //某组有标签被选中
    @Override
    public void onSortSelected(boolean select,  int sortGroupPosition) {
        // Runs when an item in the group at sortGroupPosition is picked, and ignores callbacks
        // before any data has loaded.
        if (allGroups==null  ) return;
        ShowCarOrderBean.SortingGroupList sortingGroupList = allGroups.get(sortGroupPosition);
         // Copies the adapter's current item list back onto the group, so the list handed out on
         // save reflects the user's taps.
         sortingGroupList.sortingGroup=adapters.get(sortGroupPosition).getSortData();
        if (!selectedGroups.contains(sortingGroupList)) {
            selectedGroups.add(sortingGroupList);
        }
        // Unselected entries are matched by groupType with equals, so each entry there needs a
        // non-null groupType.
        for (int i = 0; i < unselectedGroups.size(); i++) {
            ShowCarOrderBean.SortingGroupList sortingGroupList2 = unselectedGroups.get(i);
            if (sortingGroupList2.groupType.equals(sortingGroupList.groupType))
                unselectedGroups.remove(unselectedGroups.get(i));
        }

        System.out.println("选中的1 选中长度    "+selectedGroups.size()+"选中"+selectedGroups.toString());
        System.out.println("选中的1 未选中长度  "+unselectedGroups.size()+" 未 "+ unselectedGroups.toString());
    }


    //某组的标签被取消选中
    @Override
    public void onSortCleared(boolean clear,  int sortGroupPosition) {
        // Runs when a group's picked item is cleared: the group leaves selectedGroups by groupType
        // match, all its items are reset, and it joins unselectedGroups.
        SortAdapter sortAdapter = adapters.get(sortGroupPosition);
        List<ShowCarOrderBean.SortingGroupList.SortingGroup> sortData = sortAdapter.getSortData();
        ShowCarOrderBean.SortingGroupList sortingGroupList = allGroups.get(sortGroupPosition);
        for (int i = 0; i < selectedGroups.size(); i++) {
            ShowCarOrderBean.SortingGroupList sortingGroupList2 = selectedGroups.get(i);
            if (sortingGroupList2.groupType.equals(sortingGroupList.groupType))
                selectedGroups.remove(selectedGroups.get(i));
        }
        if (allGroups==null  ) return;
        sortingGroupList = allGroups.get(sortGroupPosition);
        List<ShowCarOrderBean.SortingGroupList.SortingGroup> sortingGroup = sortingGroupList.sortingGroup;
        // Every item of the group is reset, not just the one the user cleared.
        for (int i = 0; i < sortingGroup.size(); i++) {
            ShowCarOrderBean.SortingGroupList.SortingGroup group = sortingGroup.get(i);
                group.selected = false;
         }
        // The contains check keeps a group from being listed twice when it is cleared more than
        // once.
        if (!unselectedGroups.contains(sortingGroupList)) {
            unselectedGroups.add(sortingGroupList);
        }
        System.out.println("选中的2 选中长度    "+selectedGroups.size()+"选中"+selectedGroups.toString());
        System.out.println("选中的2 未选中长度  "+unselectedGroups.size()+" 未 "+ unselectedGroups.toString());
    }


    public void setCallback(SortCallback callback){
        this.callback = callback;
    }

    public interface SortCallback{//     保存回调

         /**
          * sortingGroupList is the selected groups followed by the unselected ones,
          * filterOrderType is the value passed to loadData, and selectedGroups is the first part
          * of sortingGroupList alone.
          */
         void onConfirm( List<ShowCarOrderBean.SortingGroupList> sortingGroupList,    String filterOrderType,         List<ShowCarOrderBean.SortingGroupList> selectedGroups);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Umeng page tracking: onPageStart here pairs with onPageEnd under the same page name in
        // onStop.
        MobclickAgent.onPageStart("机会列表排序弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("机会列表排序弹窗");
    }
}
