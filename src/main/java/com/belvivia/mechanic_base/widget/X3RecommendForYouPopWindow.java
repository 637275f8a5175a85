/*
 * Shows a full-screen popup with a list of recommendations. The constructor inflates the view
 * once, fills a RecyclerView adapter with the given list, and wires the "all" label and the top
 * area. Each showPopupWindow builds a new PopupWindow around that same view. A tap on "all" or on
 * a list item is forwarded to IOnRfyClick, and a tap on the top area dismisses the popup.
 * Analytics page start is recorded on show and page end on dismissPop.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3RecommendForYouAdapter;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3RecommendForYouPopWindow implements View.OnClickListener, X3RecommendForYouAdapter.IonItemClick {
    private Activity mContext;
    private View view;
    private RelativeLayout rl_top;
    private PopupWindow popupWindow;

    /**
     * The list is handed to the adapter only here, so each instance shows the items it was built
     * with.
     */
    public X3RecommendForYouPopWindow(Activity mContext, List<TestRecommendBean> list){
        this.mContext = mContext;
        view = LayoutInflater.from(mContext).inflate(
                R.layout.x3_recommend_for_you_popwindow, new LinearLayout(mContext), false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        X3RecommendForYouAdapter adapter = new X3RecommendForYouAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnItemClick(this);

        // Runs after the view has been inflated, because it looks up tv_all and rl_top inside it.
        initClick();
    }

    private void initClick() {
        TextView tv_all = view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        rl_top = view.findViewById(R.id.rl_top);
        rl_top.setOnClickListener(this);
    }

    public void showPopupWindow() {
        // Guards against stacking a second popup, along with a second analytics start, while one
        // is visible.
        if (popupWindow != null && popupWindow.isShowing()) return;
        MobclickAgent.onPageStart("检测系统猜你推荐弹窗");
        // MATCH_PARENT in both directions, centered on the decor view, so the popup covers the
        // whole activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);// 设置popupWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(true);// 设置popupWindow弹出窗体之外可点击
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping "all" forwards to the listener but leaves the popup open. Only rl_top closes it
        // here.
        int id = v.getId();
        if (id == R.id.tv_all) {
            if (iOnRfyClick != null){
                iOnRfyClick.iOnClickAll();
            }
        } else if (id == R.id.rl_top) {
            dismissPop();
        }
    }
    @Override
    public void onItemClick(TestRecommendBean bean) {
        if (iOnRfyClick != null){
            iOnRfyClick.iOnItemClick(bean);
        }
    }

    public void dismissPop(){
        // Records the page end on every call, even when no popup is showing.
        MobclickAgent.onPageEnd("检测系统猜你推荐弹窗");
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    IOnRfyClick iOnRfyClick;
    public void setOnRfyClick(IOnRfyClick iOnRfyClick){
        this.iOnRfyClick = iOnRfyClick;
    }

    public interface IOnRfyClick{
        void iOnClickAll();
        void iOnItemClick(TestRecommendBean bean);
    }
}
