/*
 * A bottom-sheet picker that lists CarBrandBean entries grouped by sort letter, with a letter
 * index bar kept in step with the list. Callers call show() first, which hides the list behind a
 * progress bar, and then changeData(), which shows the list, sorts the entries and builds the
 * distinct letters for the X3SlideBar. Touching a letter scrolls the list to that group, and
 * scrolling the list moves the bar's highlight. mList and headerList are shared by the adapter,
 * the scroll listener and the letter handler. Picking an entry dismisses the sheet and hands the
 * entry to IOnClickCar.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.common.X3SelectBrandNewAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.X3PinyinComparator;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * @describe 车主姓氏选择
 */
public class X3HomeNameSelectDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,
        X3SelectBrandNewAdapter.IOnSelectStyle, X3SlideBar.onTouchLetterListener {
    private TextView tv_title,tv_cancel;
    private ProgressBar pb_bar;
    private RecyclerView rlv_brand;
    private X3SlideBar sb_bar;
    private TextView tv_num;
    private X3SelectBrandNewAdapter styleAdapter;
    private X3PinyinComparator pinyinComparator;
    /**
     * Distinct sort letters in list order; index i here is index i on the slide bar, and the list
     * is null until changeData runs.
     */
    private List<String> headerList;
    /**
     * Entries in display order; changeData replaces this list, so the scroll and letter handlers
     * see the new list.
     */
    private List<CarBrandBean> mList = new ArrayList<>();
    IOnClickCar iOnClick;
    private LinearLayout ll_bottom;
    private RelativeLayout rl_bottom;
    public X3HomeNameSelectDialog( Context mContext) {
        super(mContext);
    }

    @Override
    protected void initView() {
        tv_title = getView(R.id.tv_title);
        tv_cancel = getView(R.id.tv_cancel);
        pb_bar = getView(R.id.pb_bar);
        rlv_brand = getView(R.id.rlv_brand);
        sb_bar = getView(R.id.sb_bar);
        tv_num = getView(R.id.tv_num);
        ll_bottom = getView(R.id.ll_bottom);
        rl_bottom = getView(R.id.rl_bottom);
        tv_cancel.setOnClickListener(this);
        pinyinComparator = new X3PinyinComparator();
        sb_bar.setOnTouchLetterListener(this);
        rlv_brand.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_brand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rlv_brand.getLayoutManager();
                // This returns -1 when no row is fully visible; the next check skips that case and
                // any position past the end of mList.
                int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (pos < 0 || pos >= mList.size()) {
                    return;
                }
                String title = mList.get(pos).getSortLetters();
                if (!X3StringUtils.isEmpty(title)) {
                    // Linear search for the row's letter among the headers; with headers [A, B, D]
                    // and a row letter of "b", the match is at index 1, so the bar highlights
                    // index 1.
                    for (int i = 0; i < headerList.size(); i++) {
                        if (title.equalsIgnoreCase(headerList.get(i))) {
                            if (sb_bar != null)
                                sb_bar.changeSelectIndex(i);
                            return;
                        }
                    }
                }
            }
        });
        configBottomParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_brand_number_picker;
    }
    /**
     * Hides the bottom safe-area block and gives rl_bottom a fixed bottom margin in its place.
     */
    private void configBottomParams(){
        //禁用界面底部安全距离
        ll_bottom.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
        // 20 dp is converted to pixels for the current screen; the other three margins keep their
        // existing values.
        lp.setMargins(lp.leftMargin,lp.topMargin,lp.rightMargin,X3ScreenUtils.dip2px(20,getContext()));//value是距离底部的高度
        rl_bottom.setLayoutParams(lp);
    }

    /**
     * Fills the sheet with a titled list; it must follow show(), because show() hides the list
     * again.
     */
    public void changeData(String type, List<CarBrandBean> list) {
        pb_bar.setVisibility(View.GONE);
        rlv_brand.setVisibility(View.VISIBLE);
        tv_title.setText(type);
        mList = LanguageConvent.filledData(list);
        // Sorting before the headers are built keeps each letter group contiguous, which lets both
        // handlers match on the first row with a letter.
        Collections.sort(mList, pinyinComparator);
        headerList = new ArrayList<>();
        for (CarBrandBean carTypeBean :
                mList) {
            headerList.add(carTypeBean.getSortLetters());
        }
        // LinkedHashSet drops repeats but keeps first-seen order, so sorted letters A, A, B, C, C
        // become A, B, C.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(headerList);
        headerList = new ArrayList<>(linkedHashSet);
        if (sb_bar != null)
            sb_bar.changeNum(headerList);
        rlv_brand.addItemDecoration(new X3UserItemDecoration());
        List<CarModelSelectBean> selectData = new ArrayList<>();
        // The adapter starts from an empty list and then gets the sorted entries through
        // changeData(mList, true).
        styleAdapter = new X3SelectBrandNewAdapter(mContext,selectData);
        rlv_brand.setAdapter(styleAdapter);

        styleAdapter.changeData(mList,true);
        styleAdapter.setiOnSelectStyle(this);
    }

    @Override
    protected boolean getDialogCancel() {
        return  false;
    }

    @Override
    public void show() {
        // The progress bar stays up until changeData swaps it for the list.
        super.show();
        rlv_brand.setVisibility(View.GONE);
        pb_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    public void iOnSelectStyleName(CarBrandBean selectStyle, boolean isSelect) {
        dismiss();
        if (iOnClick != null)
            iOnClick.iOnClickSelect(selectStyle);
    }

    @Override
    public void onTouchLetterChange(String letter, boolean isTouching) {
        if (isTouching) {
            tv_num.setText(letter);
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }
        for (int i = 0; i < mList.size(); i++) {
            if (letter.equalsIgnoreCase(mList.get(i).getSortLetters())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rlv_brand.getLayoutManager();
                // Offset 0 places the first row with the touched letter at the top; when no row
                // matches, the list does not move.
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
    @Override
    protected void onStart() {
        // Page tracking starts and ends under the same name, paired with the dialog's start and
        // stop.
        super.onStart();
        MobclickAgent.onPageStart("\u8f66\u4e3b\u59d3\u6c0f\u5f39\u7a97");
    }
    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("\u8f66\u4e3b\u59d3\u6c0f\u5f39\u7a97");
    }
    public interface IOnClickCar {
        void iOnClickSelect(CarBrandBean selectStyle);
    }
}
