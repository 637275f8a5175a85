/*
 * Bottom sheet that lists LittleAssistantBean items in a RecyclerView, with a text view shown
 * instead when there is no adapter. The base class takes the layout from getLayoutId. initView
 * builds the adapter and binds the back icon to dismiss. getshowData must be called after
 * initView, since it reads the views and the adapter that initView creates. onStart and onStop
 * bracket analytics page timing while the sheet is visible.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.visit.X3LittleAssistantAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;
import com.belvivia.mechanic_base.bean.main.HomeUserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 话术小助手弹窗
 */

public class X3LittleAssistantDialog extends X3BaseBottomSheetDialog {
    private TextView little_views_tvv;
    private ImageView title_back_img;
    private RecyclerView little_view_rl;

    private X3LittleAssistantAdapter littleAssistantAdapter;
    private List<HomeUserBean.ListBean> mList;
    public X3LittleAssistantDialog(Context context) {
        super(context);
    }
    @Override
    public void initView() {
        little_views_tvv = (TextView) findViewById(R.id.little_views_tvv);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        little_view_rl = (RecyclerView) findViewById(R.id.little_views_rl);
        mList = new ArrayList<>();
        littleAssistantAdapter = new X3LittleAssistantAdapter(mContext);
        little_view_rl.setLayoutManager(new LinearLayoutManager(mContext));
        little_view_rl.setAdapter(littleAssistantAdapter);
        // The back icon closes the sheet.
        title_back_img.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_little_assistant;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
    public void getshowData(List<LittleAssistantBean> list){
        // Only a missing adapter shows the fallback text. A non-null adapter shows the list even
        // when the passed list is empty, and the list goes straight to changeData.
        if(littleAssistantAdapter==null){
            little_view_rl.setVisibility(View.GONE);
            little_views_tvv.setVisibility(View.VISIBLE);
        }else {
            little_view_rl.setVisibility(View.VISIBLE);
            little_views_tvv.setVisibility(View.GONE);
            littleAssistantAdapter.changeData(list);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing starts here and ends in onStop under the same name.
        MobclickAgent.onPageStart("话术小助手弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("话术小助手弹窗");
    }
}
