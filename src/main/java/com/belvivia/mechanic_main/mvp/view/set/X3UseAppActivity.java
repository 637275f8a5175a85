/*
 * Shows the app-usage screen. initView sets up a vertical RecyclerView with a video adapter, then
 * asks the presenter to load the teaching videos. The result comes back through showAppUsage,
 * which fills the contact number and the adapter's list. The adapter must exist before the load
 * starts, because showAppUsage writes into it.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeAppContract;
import com.belvivia.mechanic_main.mvp.home2.TeachingPresenter;
import com.belvivia.mechanic_main.mvp.view.set.adapter.UseAppVideoAdapter;

/**
 * 使用说明: the teaching videos from the server in a list; a tap opens X3PlayVideoActivity at that
 * video (UseAppVideoAdapter).
 */
public class X3UseAppActivity extends X3BaseActivity implements HomeAppContract.View2 {
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rlv_video)
    RecyclerView rlv_video;

    /**
     * Created in initView before the load starts, so showAppUsage can assume it is set.
     */
    private UseAppVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_app;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // initView later casts mPresenter back to TeachingPresenter, so the two must keep the same
        // type.
        return new TeachingPresenter();
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        tv_title.setText(getString(R.string.x3_use_app));
        rlv_video.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UseAppVideoAdapter(this);
        rlv_video.setAdapter(adapter);
        // Guarded in case the base class left mPresenter unset; no load starts then.
        if (mPresenter != null) {
            ((TeachingPresenter) mPresenter).loadTeachingVideos();
        }
    }

    @Override
    public void showAppUsage(UseAppBean usage) {
        // A null result changes nothing, so the list and the number stay as they were.
        if (usage == null) {
            return;
        }
        // A missing number clears the label.
        tv_phone.setText(usage.contactMobile == null ? "" : usage.contactMobile);
        // Without a video list the adapter keeps what it held; an empty list is still passed on.
        if (usage.vedioList != null) {
            adapter.setVideos(usage.vedioList);
        }
    }

    @OnClick
    protected void onViewClick(View v) {
        // Only the back arrow is handled; other ids routed here are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
