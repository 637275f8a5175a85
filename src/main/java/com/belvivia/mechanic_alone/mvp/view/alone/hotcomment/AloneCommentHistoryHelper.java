/*
 * Pages a list of history comments two per page in a ViewPager, with a circle indicator and a
 * click callback that passes back the tapped text. The single shared instance holds the views and
 * activity given to init, so init must run before setData, which otherwise returns without doing
 * anything. setData filters the strings, builds one page view per pair, installs a new adapter and
 * then configures the indicator against the pager. A lifecycle observer drops every held reference
 * when the registered activity is destroyed.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.hotcomment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点评论历史帮助类
 */
public class AloneCommentHistoryHelper {

    /**
     * 单例内部类
     */
    private static class SingletonHolder {
        /**
         * Created lazily the first time getInstance touches the holder class, relying on JVM class
         * initialisation so that only one instance ever exists.
         */
        private static final AloneCommentHistoryHelper INSTANCE = new AloneCommentHistoryHelper();
    }

    private AloneCommentHistoryHelper() {
    }

    public static AloneCommentHistoryHelper getInstance() {
        return AloneCommentHistoryHelper.SingletonHolder.INSTANCE;
    }

    /**
     * These references are shared by every caller of the singleton, so a later init call replaces
     * the ones set by an earlier one.
     */
    FragmentActivity context;
    ViewPager viewPager;
    RelativeLayout layout;
    IndicatorView indicatorView;
    AloneCommentHistoryCallback callback;
    List<String> pendingTexts = new ArrayList<>();

    /**
     * 初始化
     * @param context 建议传入主界面，本资源activity
     * @param viewPager 显示对象viewpager
     * @param indicatorView 指示器
     * @param layout 布局容器
     * @param callback 点击回调
     */
    public void init(FragmentActivity context, ViewPager viewPager, IndicatorView indicatorView, RelativeLayout layout, AloneCommentHistoryCallback callback) {
        this.viewPager = viewPager;
        this.context = context;
        this.indicatorView = indicatorView;
        this.callback = callback;
        this.layout = layout;
        if (context != null) {
            context.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // The source check stops the destroy of an activity from an earlier init from
                    // clearing references that a newer init has registered.
                    if (event == Lifecycle.Event.ON_DESTROY && AloneCommentHistoryHelper.this.context == source) {
                        AloneCommentHistoryHelper.this.context = null;
                        AloneCommentHistoryHelper.this.viewPager = null;
                        AloneCommentHistoryHelper.this.indicatorView = null;
                        AloneCommentHistoryHelper.this.callback = null;
                        AloneCommentHistoryHelper.this.layout = null;
                    }
                }
            });
        }
    }

    @SuppressLint("WrongConstant")
    public void setData(final List<String> datas, final View historyLayout) {
        // Both fields are null before init and after ON_DESTROY, so calling setData at those times
        // changes nothing.
        if (viewPager == null || context == null) {
            return;
        }
        final List<List<String>> dataList = new ArrayList<>();
        final List<Bundle> bundles = new ArrayList<>();
        bundles.clear();
        /**
         * tab页面集合
         */
        final List<View> viewContainter = new ArrayList<View>();
        List<String> list = new ArrayList<>();
        //删除多余数据
        if (!X3StringUtils.isListEmpty(datas)) {
            // Null or empty strings are dropped before pairing, so the page count depends only on
            // the non-empty items.
            for (String str : datas) {
                if (!X3StringUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        //显示历史记录
        if (list.size() > 0 && historyLayout != null) {
            // This only ever shows the history view; an empty list leaves its visibility as it
            // was.
            historyLayout.setVisibility(View.VISIBLE);
        }
        if (!X3StringUtils.isListEmpty(list)) {
            // An item at an odd index closes a page with its predecessor; for an odd-length list,
            // the last index also adds a one-item page. For example, five items a to e give pages
            // [a,b], [c,d] and [e], so bundles ends with three entries.
            for (int i = 0; i < list.size(); i++) {
                if (i % 2 == 1) {
                    List<String> strings = new ArrayList<>();
                    strings.add(list.get(i - 1));
                    strings.add(list.get(i));
                    Bundle bundle = new Bundle();
                    dataList.add(strings);
                    bundle.putStringArrayList("datas", (ArrayList<String>) strings);
                    // 占位，仅用于统计页数
                    bundles.add(null);
                }
                if (list.size() % 2 == 1) {
                    if (i == list.size() - 1) {
                        List<String> strings = new ArrayList<>();
                        strings.add(list.get(list.size() - 1));
                        dataList.add(strings);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("datas", (ArrayList<String>) strings);
                        bundles.add(null);
                    }
                }
            }
        }
        // One view is inflated per page up front, and the same view object is reused whenever the
        // adapter recreates that page.
        for (int i = 0; i < bundles.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.x3_alone_hot_comment_fragment, null);
            viewContainter.add(view);
        }
        // With zero or one page the indicator container is hidden but still keeps its space,
        // because INVISIBLE is used rather than GONE.
        if (bundles.size() <= 1) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return bundles.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The text is rebound on every instantiation, so a page coming back after
                // destroyItem shows the same strings. The second TextView is hidden on one-item
                // pages.
                View view = viewContainter.get(position);
                final TextView tvOne = view.findViewById(R.id.tv_one);
                final TextView tvTwo = view.findViewById(R.id.tv_two);
                List<String> strings = dataList.get(position);
                if (!X3StringUtils.isListEmpty(strings)) {
                    tvOne.setText(strings.get(0));
                    if (strings.size() > 1) {
                        tvTwo.setText(strings.get(1));
                        tvTwo.setVisibility(View.VISIBLE);
                    } else {
                        tvTwo.setVisibility(View.GONE);
                    }
                }
                // The listener reads the TextView's current text and trims it, rather than reading
                // the list entry, so the callback receives exactly what is displayed.
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCommentClick(tvOne.getText().toString().trim());
                    }
                });
                tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCommentClick(tvTwo.getText().toString().trim());
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is found again by position in the same list, which is why the object
                // passed in is not needed here.
                container.removeView(viewContainter.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Each new adapter starts on the first page, because setData always replaces the previous
        // adapter.
        viewPager.setCurrentItem(0);
        setupIndicator();
        return;
    }

    /**
     * Slider sizes and the gap are given in dp and converted with the stored activity, so this
     * must run while the context is still set.
     */
    private void setupIndicator() {
        indicatorView.setSliderColor(Color.parseColor("#D8D8D8"), Color.parseColor("#ffffff"));
        indicatorView.setSliderWidth(X3ScreenUtils.dipToPx(6, context), X3ScreenUtils.dipToPx(6, context));
        indicatorView.setIndicatorGap(X3ScreenUtils.dipToPx(4, context));
        indicatorView.setSliderHeight(X3ScreenUtils.dipToPx(6, context));
        indicatorView.setSlideMode(IndicatorSlideMode.WORM);
        indicatorView.setIndicatorStyle(IndicatorStyle.CIRCLE);
        // This is called after setAdapter, so the indicator binds to the adapter that was just
        // installed.
        indicatorView.setupWithViewPager(viewPager);
    }

    /**
     * This is implemented by the caller of init and receives the trimmed text of whichever comment
     * line was tapped.
     */
    public interface AloneCommentHistoryCallback {
        /**
         * 历史评论选择后回调
         * @param s 回调评论
         */
        void onCommentClick(String s);
    }
}
