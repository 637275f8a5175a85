/*
 * A bottom-sheet dialog that lists car pool entries sorted by their sort letter, with a side
 * letter bar kept in step with the list. show() hides the list behind a progress bar until
 * changeData supplies data. changeData either shows the empty panel or sorts the entries, builds
 * the de-duplicated letter headers for the bar and attaches a new adapter. Touching a letter
 * scrolls the list to that letter's first entry, scrolling the list highlights the matching
 * letter, and item taps go to the IOnClickCar listener.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.common.X3CarPoolAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarPoolBean;
import com.belvivia.mechanic_base.utils.LanguageConvent;
import com.belvivia.mechanic_base.utils.X3PinYinCarPool;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class X3CarPoolDailog extends X3BaseBottomSheetDialog implements X3CarPoolAdapter.IOnItemClick,
        X3SlideBar.onTouchLetterListener {
    private TextView tv_title, tv_num, tv_empty;
    private ProgressBar pb_bar;
    private RecyclerView rlv_brand;
    private X3SlideBar sb_bar;
    private RelativeLayout rl_empty;
    private X3PinYinCarPool pinyinComparator;
    private X3CarPoolAdapter carPoolAdapter;
    /**
     * Sorted entries shown by the adapter; it starts empty, which keeps the scroll listener from
     * reading headerList before changeData has built it.
     */
    private List<CarPoolBean> mList = new ArrayList<>();
    /**
     * Distinct sort letters in list order, index-aligned with the slide bar; null until changeData
     * runs with a non-empty list.
     */
    private List<String> headerList;
    IOnClickCar iOnClick;

    public X3CarPoolDailog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_title = (TextView) getView(R.id.tv_title);
        pb_bar = (ProgressBar) getView(R.id.pb_bar);
        rlv_brand = (RecyclerView) getView(R.id.rlv_brand);
        sb_bar = (X3SlideBar) getView(R.id.sb_bar);
        tv_num = (TextView) getView(R.id.tv_num);
        rl_empty = (RelativeLayout) getView(R.id.rl_empty);
        tv_empty = (TextView) getView(R.id.tv_empty);
        //实例化汉字转拼音类
        pinyinComparator = new X3PinYinCarPool();
        sb_bar.setOnTouchLetterListener(this);
        rlv_brand.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_brand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the scroll state changes, the first fully visible entry's letter is looked
                // up in headerList and its index is highlighted on the bar. A position of -1
                // (nothing fully visible) or an entry without a letter leaves the bar as it is.
                int position = ((LinearLayoutManager) rlv_brand.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position >= 0 && position < mList.size()) {
                    String firstSortLetter = mList.get(position).sortLetters;
                    if (X3StringUtils.isEmpty(firstSortLetter)) {
                        return;
                    }
                    for (int i = 0; i < headerList.size(); i++) {
                        if (firstSortLetter.equalsIgnoreCase(headerList.get(i))) {
                            if (sb_bar != null) {
                                sb_bar.changeSelectIndex(i);
                            }
                            break;
                        }
                    }

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_carpool;
    }

    public void changeData(String title, List<CarPoolBean> mList, List<CarModelSelectBean> carModelList) {
        // When isListEmpty reports the new list empty, only the empty panel is shown and the
        // progress bar hidden; the title, list and letter bar keep their earlier state.
        if (X3StringUtils.isListEmpty(mList)) {
            rl_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(mContext.getString(R.string.x3_home_no_select));
            pb_bar.setVisibility(View.GONE);
            return;
        }
        rl_empty.setVisibility(View.GONE);
        pb_bar.setVisibility(View.GONE);
        rlv_brand.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        // The previous list is cleared, then the field is replaced by the list that
        // LanguageConvent.filledCarPool builds from the new data, which is then sorted with
        // X3PinYinCarPool.
        this.mList.clear();
        this.mList = LanguageConvent.filledCarPool(mList);
        // 根据a-z进行排序源数据
        Collections.sort(this.mList, pinyinComparator);
        headerList = new ArrayList<>();
        for (CarPoolBean bean : this.mList) {
            headerList.add(bean.sortLetters);
        }
        //去重复
        LinkedHashSet set = new LinkedHashSet(headerList);
        headerList = new ArrayList<>(set);
        if (sb_bar != null) {
            sb_bar.changeNum(headerList);
        }
        rlv_brand.addItemDecoration(new X3UserItemDecoration());
        carPoolAdapter = new X3CarPoolAdapter(mContext);
        rlv_brand.setAdapter(carPoolAdapter);
        carPoolAdapter.setData(this.mList);
        carPoolAdapter.setiOnItemClick(this);
    }

    @Override
    public void show() {
        super.show();
        rlv_brand.setVisibility(View.GONE);
        pb_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchLetterChange(String letter, boolean touching) {
        if (touching) {
            tv_num.setText(letter);
            tv_num.setVisibility(View.VISIBLE);
        } else {
            tv_num.setVisibility(View.GONE);
        }
        for (int i = 0; i < mList.size(); i++) {
            if (letter.equalsIgnoreCase(mList.get(i).sortLetters)) {
                ((LinearLayoutManager) rlv_brand.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    @Override
    public void iOnItemClick(CarPoolBean bean) {
        if (iOnClick != null) {
            iOnClick.iOnClickPool(bean);
        }
    }

    public void setOnItemClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {}

    public interface IOnClickCar {
        void iOnClickPool(CarPoolBean bean);
    }

    @Override
    protected void onStart() {
        // The same page name is passed to onPageStart and onPageEnd so the analytics library pairs
        // them as one visit to this dialog.
        super.onStart();
        MobclickAgent.onPageStart("车辆池弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("车辆池弹窗");
    }
}
