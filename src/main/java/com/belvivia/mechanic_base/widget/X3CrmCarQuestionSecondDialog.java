/*
 * Shows the sub-items of one question or plan item, sorted by letter. It keeps a working copy of
 * the caller's selection in step as the adapter reports ticks and unticks through
 * iOnCarModelIsSelect. Entries belong to this item when itemCode matches, and to a row when
 * itemCodes matches. Save hands the copy back through IOnClickCar and dismisses; clear empties it
 * and reports at once. changeData fills the views, so it needs them to exist, and it hides the
 * progress bar that show turns on.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.common.X3SelectCrmQuestionAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.PinyinForCarQuestionComparator;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * @name X3CrmCarQuestionSecondDialog
 * @description 机会列表筛选：车况问题（type "1"）或保养计划（type "2"）的子项
 * Bottom sheet for choosing the sub-items of one question or plan item, sorted by letter with a
 * letter bar. A choice of every sub-item is stored as one entry whose itemCodes is "ALL", the form
 * X3SelectCrmQuestionAdapter reads back.
 */
public class X3CrmCarQuestionSecondDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,
        X3SelectCrmQuestionAdapter.IOnSelectStyle, X3SlideBar.onTouchLetterListener {
    private TextView tv_title, tv_cancel, tv_empty, tv_clear;
    private RecyclerView rlv_type, recyclerview_horizontal;
    private ProgressBar pb_bar;
    private X3SlideBar sb_bar;
    private Button btn_save;
    private ImageView iv_selectall;
    private X3SelectCrmQuestionAdapter selectAdapter;
    private List<CrmCarQuetionBean.SubItemList> mList = new ArrayList<>();
    private List<String> headerList;
    private IOnClickCar iOnClick;
    /**
     * "1" picks the question page name for analytics; any other value picks the plan page name.
     */
    private final String type;
    private String itemName;
    /**
     * Every lookup in selectListsnew matches on this code, so changeData must set it before any
     * tick arrives.
     */
    private String itemCode;
    /**
     * true: the select-all button ticks every row; false: it clears them.
     */
    private boolean isSelectAll = true;
    /**
     * Working copy of the caller's list, returned by save and clear; it holds other items' entries
     * too.
     */
    private List<CarQuestionSelectBean> selectListsnew = new ArrayList<>();

    public X3CrmCarQuestionSecondDialog(@NonNull Context context, String type, String itemName) {
        super(context);
        this.type = type;
        this.itemName = itemName;
    }

    @Override
    protected void initView() {
        tv_title = getView(R.id.tv_title);
        tv_cancel = getView(R.id.tv_cancel);
        tv_empty = getView(R.id.tv_empty);
        tv_clear = getView(R.id.tv_clear);
        rlv_type = getView(R.id.rlv_type);
        recyclerview_horizontal = getView(R.id.recyclerview_horizontal);
        pb_bar = getView(R.id.pb_bar);
        sb_bar = getView(R.id.sb_bar);
        btn_save = getView(R.id.btn_save);
        iv_selectall = getView(R.id.iv_selectall);
        recyclerview_horizontal.setVisibility(View.GONE);
        tv_title.setText(itemName);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_selectall.setOnClickListener(this);
        sb_bar.setOnTouchLetterListener(this);
        rlv_type.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_type.addItemDecoration(new X3UserItemDecoration());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_carm_car_model;
    }

    /**
     * Shows the sub-items of one item; selectBeans is the caller's current choice and is copied.
     */
    public void changeData(List<CrmCarQuetionBean.SubItemList> subItemList, String itemCode, String itemName, List<CarQuestionSelectBean> selectBeans) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        // A fresh list each time, so edits here do not reach the caller's list until save or clear
        // hands this one over.
        selectListsnew = new ArrayList<>();
        if (selectBeans != null) {
            selectListsnew.addAll(selectBeans);
        }
        pb_bar.setVisibility(View.GONE);
        tv_title.setText(itemName);
        if (X3StringUtils.isListEmpty(subItemList)) {
            tv_empty.setVisibility(View.VISIBLE);
            rlv_type.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
            return;
        }
        tv_empty.setVisibility(View.GONE);
        rlv_type.setVisibility(View.VISIBLE);
        sb_bar.setVisibility(View.VISIBLE);
        // The sort, the letter bar and onTouchLetterChange all read sortLetters from the list
        // filledDatas returns.
        mList = LanguageConvent.filledDatas(subItemList);
        Collections.sort(mList, new PinyinForCarQuestionComparator());
        headerList = new ArrayList<>();
        for (CrmCarQuetionBean.SubItemList item : mList) {
            headerList.add(item.sortLetters);
        }
        // LinkedHashSet drops repeated letters but keeps first-seen order, so the bar lists each
        // letter once, in sorted order.
        headerList = new ArrayList<>(new LinkedHashSet<>(headerList));
        sb_bar.changeNum(headerList);

        // A new adapter is built on every call and carries this item's code and name.
        selectAdapter = new X3SelectCrmQuestionAdapter(mContext, itemCode, itemName);
        rlv_type.setAdapter(selectAdapter);
        selectAdapter.changeData(mList, selectListsnew);
        selectAdapter.setiOnSelectStyle(this);
        // Sets the select-all button's next action from the copied selection, for example when the
        // copy already holds an "ALL" entry for this item.
        updateSelectAllIcon();
    }

    /**
     * Number of this item's sub-items now chosen; an "ALL" entry counts as all of them.
     */
    private int countSelected() {
        int count = 0;
        for (CarQuestionSelectBean bean : selectListsnew) {
            if (bean == null || !itemCode.equals(bean.itemCode)) continue;
            // One "ALL" entry stands for the whole list: with 5 rows it gives 5, whatever else is
            // stored.
            if ("ALL".equals(bean.itemCodes)) return mList.size();
            count++;
        }
        return count;
    }

    private void updateSelectAllIcon() {
        // Tick-all stays the button's action until every row counts as chosen. With 5 rows, 3
        // chosen means tick all, while 5 chosen or an "ALL" entry means clear all.
        isSelectAll = countSelected() < mList.size();
        iv_selectall.setImageResource(isSelectAll ? R.mipmap.x3_clearselectall : R.mipmap.x3_selectall);
    }

    @Override
    public void iOnCarModelIsSelect(List<CarQuestionSelectBean> carModelList, boolean isSelect, String selectType, String itemNames, String itemCodes) {
        if (isSelect) {
            for (CarQuestionSelectBean bean : carModelList) {
                // A row already stored is not added twice, and nothing is added while "ALL"
                // already covers the item.
                if (!contains(bean.itemCodes) && !contains("ALL")) {
                    selectListsnew.add(bean);
                }
            }
            // Every sub-item chosen: the singles are folded into one "ALL" entry.
            if (countSelected() >= mList.size() && !contains("ALL")) {
                // Clears every entry of this item first, so the item ends with the single "ALL"
                // entry.
                removeItemEntries();
                CarQuestionSelectBean all = new CarQuestionSelectBean();
                all.itemCode = itemCode;
                all.itemName = itemName;
                all.itemCodes = "ALL";
                all.itemNames = "";
                selectListsnew.add(all);
            }
        } else {
            // Unticking under an "ALL" entry turns it back into the rows still ticked.
            if (contains("ALL")) {
                // Expands "ALL" into one entry per shown row, so the loop below can take out just
                // the unticked ones.
                removeItemEntries();
                for (CrmCarQuetionBean.SubItemList item : mList) {
                    CarQuestionSelectBean bean = new CarQuestionSelectBean();
                    bean.itemCode = itemCode;
                    bean.itemName = itemName;
                    bean.itemCodes = item.itemCode;
                    bean.itemNames = item.itemName;
                    selectListsnew.add(bean);
                }
            }
            // Removes every stored entry of this item whose sub-code matches an unticked row,
            // duplicates included.
            for (CarQuestionSelectBean bean : carModelList) {
                Iterator<CarQuestionSelectBean> iterator = selectListsnew.iterator();
                while (iterator.hasNext()) {
                    CarQuestionSelectBean old = iterator.next();
                    if (old != null && itemCode.equals(old.itemCode) && bean.itemCodes.equals(old.itemCodes)) {
                        iterator.remove();
                    }
                }
            }
        }
        updateSelectAllIcon();
    }

    /**
     * Looks only at this item's entries, so the same sub-code stored under another item does not
     * count.
     */
    private boolean contains(String subCode) {
        for (CarQuestionSelectBean bean : selectListsnew) {
            if (bean != null && itemCode.equals(bean.itemCode) && subCode.equals(bean.itemCodes)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry of this item and leaves other items' entries in the copy untouched.
     */
    private void removeItemEntries() {
        Iterator<CarQuestionSelectBean> iterator = selectListsnew.iterator();
        while (iterator.hasNext()) {
            CarQuestionSelectBean bean = iterator.next();
            if (bean != null && itemCode.equals(bean.itemCode)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.btn_save) {
            // The guard's clock is shared app-wide, so a save within a second of any click it let
            // through is ignored.
            if (!X3Utils.isFastClick()) {
                return;
            }
            if (iOnClick != null) {
                // Hands over the working copy itself, not a new list.
                iOnClick.iOnCarModelSave(selectListsnew);
            }
            dismiss();
        } else if (id == R.id.tv_clear) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            // Clears every item's choice, as the car model dialog does.
            selectListsnew.clear();
            if (selectAdapter != null) {
                // Rebuilds the rows from the emptied list, so no row stays ticked.
                selectAdapter.changeData(mList, selectListsnew);
            }
            updateSelectAllIcon();
            if (iOnClick != null) {
                // Reported at once without dismissing, so the sheet stays open after clearing.
                iOnClick.iOnCarModelClear(selectListsnew);
            }
        } else if (id == R.id.iv_selectall) {
            if (selectAdapter != null) {
                // Passes the button's current action, tick all or clear all, to the adapter; this
                // method itself changes neither the list nor the icon.
                selectAdapter.isSelelctAll(isSelectAll);
            }
        }
    }

    @Override
    public void onTouchLetterChange(String s, boolean hasScroll) {
        // Scrolls to the first row whose letter matches, ignoring case; a letter with no rows
        // leaves the list where it is.
        for (int i = 0; i < mList.size(); i++) {
            if (s.equalsIgnoreCase(mList.get(i).sortLetters)) {
                ((LinearLayoutManager) rlv_type.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The bar stays visible until changeData hides it, so showing again without new data
        // leaves it spinning.
        pb_bar.setVisibility(View.VISIBLE);
    }

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    public interface IOnClickCar {
        void iOnCarModelSave(List<CarQuestionSelectBean> carQuestionSelectBeans);

        void iOnCarModelClear(List<CarQuestionSelectBean> carQuestionSelectBeans);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page name depends on type, and because type is final, onStop ends the same name that
        // was started here.
        MobclickAgent.onPageStart("1".equals(type) ? "机会列表车况问题子项筛选弹窗" : "机会列表保养计划子项筛选弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("1".equals(type) ? "机会列表车况问题子项筛选弹窗" : "机会列表保养计划子项筛选弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
