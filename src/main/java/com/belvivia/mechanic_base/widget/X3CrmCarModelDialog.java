/*
 * Runs a bottom-sheet picker for the car models of one brand: a pinyin-sorted list with a letter
 * side bar, a horizontal strip of chosen models, a select-all toggle, and clear and save buttons.
 * changeData() loads the models together with the cross-brand selection. selectListsnew is the
 * working selection that save hands to IOnClickCar, and selectSingleList holds only the current
 * brand's chosen models. When every model of a brand is chosen, selectListsnew holds one entry for
 * that brand whose modelValue is "ALL", in place of the per-model entries. show() displays a
 * spinner until changeData() fills the list.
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
import com.belvivia.mechanic_base.adapter.common.X3SelectCarModelAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CarModelHorizotalAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.X3PinyinComparator;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @name X3CrmCarModelDialog
 * @description 车款
 */
public class X3CrmCarModelDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3SelectCarModelAdapter.IOnSelectStyle,
        X3CarModelHorizotalAdapter.CarModleHorDeleteListener, X3SlideBar.onTouchLetterListener {
    private TextView tv_title, tv_cancel,tv_empty;
    private RecyclerView rlv_type, recyclerview_horizontal;
    /**
     * Models of the current brand after pinyin sorting; row positions in rlv_type index into this
     * list.
     */
    private List<CarBrandBean> mList = new ArrayList<>();
    IOnClickCar iOnClick;
    private ProgressBar pb_bar;
    private X3SelectCarModelAdapter selectCarModelAdapter;
    private X3CarModelHorizotalAdapter carModelHorizotalAdapter;
    private X3SlideBar sb_bar;
    /**
     * Distinct sort letters in list order; it feeds the side bar, and scroll positions are mapped
     * back to an index in it.
     */
    private List<String> headerList;
    private X3PinyinComparator pinyinComparator;
    private int position;
    private Button btn_save;
    private ImageView iv_selectall;
    private TextView tv_clear;
    /**
     * The value passed to the adapter on the next select-all tap; it is true while not every model
     * of the brand is chosen, and the icon switches with it.
     */
    private boolean isSelectAll = true;
    private String brandName;
    private String brandValue;
    /**
     * Chosen models of the current brand only, with any "ALL" entry expanded to one bean per
     * model.
     */
    private List<CarModelSelectBean> selectSingleList = new ArrayList<>();
    /**
     * The list the caller passed in; the dialog edits selectListsnew, not this list.
     */
    private List<CarModelSelectBean> selectList;
    /**
     * A new list holding the same bean objects as selectList; all edits go here, and it is what
     * save and clear report.
     */
    private List<CarModelSelectBean> selectListsnew;

    public X3CrmCarModelDialog(@NonNull Context context) {
        super(context);
        this.position = position;
    }

    @Override
    public void initView() {
        tv_title = (TextView) getView(R.id.tv_title);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        rlv_type = (RecyclerView) getView(R.id.rlv_type);
        pb_bar = (ProgressBar) getView(R.id.pb_bar);
        sb_bar = (X3SlideBar) getView(R.id.sb_bar);
        btn_save = (Button) getView(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_clear = (TextView) getView(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        iv_selectall = (ImageView) getView(R.id.iv_selectall);
        iv_selectall.setOnClickListener(this);
        tv_empty = (TextView) getView(R.id.tv_empty);
        recyclerview_horizontal = (RecyclerView) getView(R.id.recyclerview_horizontal);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false);
        recyclerview_horizontal.setLayoutManager(layoutmanager);
        carModelHorizotalAdapter = new X3CarModelHorizotalAdapter(mContext);
        recyclerview_horizontal.setAdapter(carModelHorizotalAdapter);
        carModelHorizotalAdapter.setiOnDeleteHor(this);
        tv_cancel.setOnClickListener(this);
        pinyinComparator = new X3PinyinComparator();
        sb_bar.setOnTouchLetterListener(this);

        rlv_type.setLayoutManager(new LinearLayoutManager(mContext));

        rlv_type.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling changes state, the sort letter of the first fully visible row
                // becomes the highlighted side-bar letter. Out-of-range positions and empty
                // letters are ignored.
                int index = ((LinearLayoutManager) rlv_type.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if(index<0||index>=mList.size())return;
                String letters = mList.get(index).getSortLetters();
                if (X3StringUtils.isEmpty(letters)){
                    return;
                }
                for (int i = 0; i < headerList.size(); i++) {
                    if (letters.equalsIgnoreCase(headerList.get(i))) {
                        if (sb_bar != null) {
                            sb_bar.changeSelectIndex(i);
                        }
                        break;
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_carm_car_model;
    }

    /**
     * selectBeans must be non-null, because it is copied into selectListsnew at once. The spinner
     * is hidden on both paths; an empty model list shows the empty text in place of the list and
     * the side bar.
     */
    public void changeData(String brandLetters, List<CarBrandBean> crmCarModelBeans,String brandValue,String brandName,List<CarModelSelectBean> selectBeans) {
        selectSingleList.clear();
        selectList = selectBeans;
        selectListsnew = new ArrayList<>();
        selectListsnew.clear();
        selectListsnew.addAll(selectList);

        this.brandName = brandName;
        this.brandValue = brandValue;
        pb_bar.setVisibility(View.GONE);
        if (X3StringUtils.isListEmpty(crmCarModelBeans)){
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(mContext.getResources().getString(R.string.no_car_payment));
            rlv_type.setVisibility(View.GONE);
            sb_bar.setVisibility(View.GONE);
        }else {
            tv_empty.setVisibility(View.GONE);
            rlv_type.setVisibility(View.VISIBLE);
            sb_bar.setVisibility(View.VISIBLE);
            mList = crmCarModelBeans;
            tv_title.setText(brandLetters);
            // mList is replaced with the result of LanguageConvent.filledData and then sorted, so
            // sort letters are available for the headers and the side bar.
            mList = LanguageConvent.filledData(crmCarModelBeans);
            Collections.sort(mList, pinyinComparator);
            headerList = new ArrayList<>();
            for (CarBrandBean crmCarMdelBean: mList) {
                headerList.add(crmCarMdelBean.getSortLetters());
            }
            // LinkedHashSet drops repeated letters and keeps the first-seen order of the sorted
            // list, so A,A,B,C,C becomes A,B,C.
            Set<String> set = new LinkedHashSet<String>(headerList);
            headerList = new ArrayList<String>(set);
            if (sb_bar != null) {
                sb_bar.changeNum(headerList);
            }

            // Builds this brand's chosen models. A per-model entry is reused as it is, while an
            // "ALL" entry for the brand creates a bean for each model from its label and value.
            // For example, a brand with 3 models and one "ALL" entry yields 3 beans.
            for (int i = 0; i < crmCarModelBeans.size(); i++) {
                for (int j = 0; j < selectList.size(); j++) {
                    if (selectList.get(j).brandValue.equals(brandValue) && selectList.get(j).modelValue.equals(crmCarModelBeans.get(i).getValue())){
                        CarModelSelectBean carModelSelectBean = selectList.get(j);
                        selectSingleList.add(carModelSelectBean);
                    }else if (selectList.get(j).brandValue.equals(brandValue) && selectList.get(j).modelValue.equals("ALL")){
                        CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
                        carModelSelectBean.brandName = brandName;
                        carModelSelectBean.brandValue = brandValue;
                        carModelSelectBean.modelName = crmCarModelBeans.get(i).getLabel();
                        carModelSelectBean.modelValue = crmCarModelBeans.get(i).getValue();
                        selectSingleList.add(carModelSelectBean);
                    }
                }
            }

            // The count is compared with the number of models. When they are equal, every model is
            // treated as chosen, and the next toggle tap passes false.
            if (selectSingleList.size()== crmCarModelBeans.size()){
                isSelectAll = false;
                iv_selectall.setImageResource(R.mipmap.x3_selectall);
            }else {
                isSelectAll = true;
                iv_selectall.setImageResource(R.mipmap.x3_clearselectall);
            }

            if (carModelHorizotalAdapter!=null){
                carModelHorizotalAdapter.setDataList(selectListsnew,selectSingleList,brandName,brandValue);
            }

            // The adapter is rebuilt on each load with the current brand, and it is given the
            // working list so rows already chosen show as selected.
            rlv_type.addItemDecoration(new X3UserItemDecoration());
            selectCarModelAdapter = new X3SelectCarModelAdapter(mContext, brandValue, brandName);
            rlv_type.setAdapter(selectCarModelAdapter);
            selectCarModelAdapter.changeData(mList,selectListsnew);
            selectCarModelAdapter.setiOnSelectStyle(this);
        }
    }

    /**
     * Returns false at the first false flag and true otherwise, including for an empty list. A
     * null element would throw when it is unboxed.
     */
    private boolean allTrue(List<Boolean> selectTypeLists) {
        for (Boolean flag :selectTypeLists) {
            if (!flag){
                return false;
            }
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
        // The list stays hidden while loading; changeData makes it visible again when models are
        // present.
        rlv_type.setVisibility(View.GONE);
        pb_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.btn_save) {
            // Saving goes ahead only when X3Utils.isFastClick() returns true; otherwise the tap is
            // ignored.
            if (!X3Utils.isFastClick()) {
                return;
            }
            if (iOnClick!=null){
                // The working list is reported before dismiss, so the caller receives the edited
                // selection.
                iOnClick.iOnCarModelSave(selectListsnew);
            }
            dismiss();
        } else if (id == R.id.tv_clear) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            // Clears selections of every brand, not just this one, and selectSingleList too.
            selectListsnew.clear();
            selectSingleList.clear();
            // Both adapters are refreshed from the emptied lists so that the strip and the rows
            // show nothing chosen. The listener is then told, with the empty list.
            carModelHorizotalAdapter.setDataList(selectListsnew,selectSingleList,brandName,brandValue);
            selectCarModelAdapter.changeData(mList,selectListsnew);

            if (iOnClick!=null){
                iOnClick.iOnCarModelClear(selectListsnew);
            }
       } else if (id == R.id.iv_selectall) {
            if (selectCarModelAdapter != null) {
                // The adapter receives the current toggle value and decides which rows to select
                // or clear.
                selectCarModelAdapter.isSelelctAll(isSelectAll);
            }
        }
    }

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    public void onTouchLetterChange(String s, boolean hasScroll) {
        // Scrolls the first row whose sort letter matches the touched letter to the top (offset
        // 0). If no row matches, nothing scrolls.
        for (int i = 0; i < mList.size(); i++) {
            if (s.equalsIgnoreCase(mList.get(i).getSortLetters())) {
                ((LinearLayoutManager) rlv_type.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    public void iOnCarModelIsSelect(List<CarModelSelectBean> selectTypeBean, boolean isSelect,String selectType,String brandName,String brandValue) {
        if (isSelect) {
            if (selectType.equals("all")){
               selectSingleList.addAll(selectTypeBean);
                CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
                carModelSelectBean.brandName = brandName;
                carModelSelectBean.brandValue = brandValue;
                carModelSelectBean.modelValue = "ALL";
                carModelSelectBean.modelName = "";
                selectListsnew.add(carModelSelectBean);
                // Every per-model entry of this brand that matches a chosen model is removed,
                // leaving only the "ALL" entry added just above to stand for the brand.
                for (CarModelSelectBean userBean : selectSingleList) {
                    if (userBean==null)continue;
                    Iterator<CarModelSelectBean> iterator = selectListsnew.iterator();
                    while (iterator.hasNext()){
                        CarModelSelectBean userBeans = iterator.next();
                        if (userBeans==null||X3StringUtils.isEmpty(userBeans.modelValue)){
                            continue;
                        }
                        if (userBeans.brandValue.equals(brandValue) && userBeans.modelValue.equals(userBean.modelValue)){
                            iterator.remove();
                        }
                    }
                }
                // The toggle value is flipped here, not set, so it alternates with each select-all
                // report.
                isSelectAll = !isSelectAll;
                if (isSelectAll){
                    iv_selectall.setImageResource(R.mipmap.x3_clearselectall);
                }else {
                    iv_selectall.setImageResource(R.mipmap.x3_selectall);
                }
            }else {
                selectSingleList.addAll(selectTypeBean);
                if (selectSingleList.size() == mList.size()){
                    for (CarModelSelectBean carModelSelectBean :selectSingleList) {
                        if (carModelSelectBean==null){
                            continue;
                        }
                        Iterator<CarModelSelectBean> iterator = selectListsnew.iterator();
                        while (iterator.hasNext()){
                            CarModelSelectBean carModelSelectBeans = iterator.next();
                            if (carModelSelectBeans==null||X3StringUtils.isEmpty(carModelSelectBeans.modelValue)){
                                continue;
                            }
                            if (carModelSelectBeans.modelValue.equals(carModelSelectBean.modelValue)){
                                iterator.remove();
                            }
                        }
                    }
                    CarModelSelectBean carModelSelectBean = new CarModelSelectBean();
                    carModelSelectBean.brandName = brandName;
                    carModelSelectBean.brandValue = brandValue;
                    carModelSelectBean.modelValue = "ALL";
                    carModelSelectBean.modelName = "";
                    selectListsnew.add(carModelSelectBean);

                    isSelectAll = false;
                    iv_selectall.setImageResource(R.mipmap.x3_selectall);
                }else {
                    // When the brand is only partly chosen, the new models are added as separate
                    // entries, and the toggle stays ready to select all.
                    selectListsnew.addAll(selectTypeBean);
                    isSelectAll = true;
                    iv_selectall.setImageResource(R.mipmap.x3_clearselectall);
                }
            }
        } else {
            // Any deselect means not every model is chosen, so the toggle is reset to select all.
            iv_selectall.setImageResource(R.mipmap.x3_clearselectall);
            isSelectAll = true;
            // This branch only logs when the whole brand is being deselected.
            if (selectTypeBean.size()== mList.size()){ // 取消选择所有车款
                System.out.println("当前的selectListsnew长度 "+selectListsnew.size()+"   "+selectListsnew.toString());
            }

            for (CarModelSelectBean carModelSelectBean : selectTypeBean) {
                if (carModelSelectBean==null){
                    continue;
                }
                Iterator<CarModelSelectBean> iterator = selectSingleList.iterator();
                while (iterator.hasNext()){
                    CarModelSelectBean modelSelectBeann = iterator.next();
                    if (modelSelectBeann==null||X3StringUtils.isEmpty(modelSelectBeann.modelValue)){
                        continue;
                    }
                    if (modelSelectBeann.brandValue.equals(brandValue) && modelSelectBeann.modelValue.equals(carModelSelectBean.modelValue)){
                        iterator.remove(); // 删除此数据
                    }
                }
                System.out.println("当前的selectSingleList "+selectSingleList.size()+"::"+selectSingleList.toString());
            }
            // If the brand was stored as "ALL", the models still chosen are written into the
            // working list as separate entries, so the selection can go on without the "ALL"
            // entry.
            for (int i = 0; i < selectListsnew.size(); i++) {
                if (selectListsnew.get(i).brandValue.equals(brandValue) && selectListsnew.get(i).modelValue.equals("ALL")){ // 判断是否存在 ALL
                    selectListsnew.addAll(selectSingleList);
                }
            }

            // The brand's "ALL" entry is removed (matched by brandName), along with the entries of
            // the deselected models of this brand.
            for (CarModelSelectBean carModelSelectBean : selectTypeBean) {
                if (carModelSelectBean==null){
                    continue;
                }
                Iterator<CarModelSelectBean> iterator = selectListsnew.iterator();
                while (iterator.hasNext()){
                    CarModelSelectBean modelSelectBeann = iterator.next();
                    if (modelSelectBeann==null||X3StringUtils.isEmpty(modelSelectBeann.modelValue)){
                        continue;
                    }
                    if (modelSelectBeann.brandName.equals(brandName) && modelSelectBeann.modelValue.equals("ALL")){
                        iterator.remove(); // 删除此数据
                    }else if (modelSelectBeann.brandValue.equals(brandValue) && modelSelectBeann.modelValue.equals(carModelSelectBean.modelValue)){
                        iterator.remove(); // 删除此数据
                    }
                }
            }

            System.out.println("当前的selectListsnew "+selectListsnew.size()+"::"+selectListsnew.toString());
        }

        // Each branch ends by refreshing the strip from both lists, so it matches the new
        // selection.
        if (carModelHorizotalAdapter!=null){
            carModelHorizotalAdapter.setDataList(selectListsnew,selectSingleList,brandName,brandValue);
        }
    }

    /**
     * Save receives the final working list. Clear receives the same list after it has been
     * emptied.
     */
    public interface IOnClickCar {
        void iOnCarModelSave(List<CarModelSelectBean> selectListsnew);
        void iOnCarModelClear(List<CarModelSelectBean> selectListsnew);
    }
    @Override
    public void deleteHorModel() {
        // Called from the horizontal strip's delete callback. The rows are redrawn from the
        // current selectListsnew, and then the toggle value and icon are reset by the check below.
        selectCarModelAdapter.changeData(mList,selectListsnew);
        if (selectListsnew.contains(mList)){
            isSelectAll = false;
            iv_selectall.setImageResource(R.mipmap.x3_selectall);
        }else {
            isSelectAll = true;
            iv_selectall.setImageResource(R.mipmap.x3_clearselectall);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This page name is the same as the one in onStop, so the analytics start and end calls
        // pair up.
        MobclickAgent.onPageStart("机会列表筛选车款弹窗");
    }

    @Override
    protected void onStop(){
        super.onStop();
        MobclickAgent.onPageEnd("机会列表筛选车款弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
