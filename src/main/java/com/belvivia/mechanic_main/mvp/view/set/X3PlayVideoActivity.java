/*
 * A full-screen player for a list of videos. initView reads a serialized "urlList" list and an
 * "index" from the launching intent. It hands the list to a VideoPlayAdapter on the recycler and
 * scrolls to the start index. The adapter is released in onDestroy. Analytics page start and end
 * are reported in onResume and onPause under one fixed page name. createPresenter returns null, so
 * this screen has no presenter.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.UseAppBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.set.adapter.VideoPlayAdapter;
import com.belvivia.mechanic_main.mvp.view.set.utils.VideoPlayRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3PlayVideoActivity extends X3BaseActivity {
  @BindView(R.id.rlv_video)
  VideoPlayRecyclerView rlv_video;
  private VideoPlayAdapter adapter;
  private List<UseAppBean.UserAppVideoBean> videoList;
  private int startIndex;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_play_video;
  }

  @Override
  protected void initView() {
    X3StatusBarUtil.darkMode(this);
    X3StatusBarUtil.darkMode(this,false);
    // This is an unchecked cast of the serialized extra; the list is used as it arrives, with no
    // null or type check here.
    videoList = (List<UseAppBean.UserAppVideoBean>) getIntent().getSerializableExtra("urlList");
    // When the caller passes no "index", playback starts at position 0.
    startIndex = getIntent().getIntExtra("index",0);
    adapter = new VideoPlayAdapter(this);
    rlv_video.setAdapter(adapter);
    adapter.setVideos(videoList);
    // The scroll happens after setVideos, so the target position already exists in the adapter;
    // for example, an index of 2 with three videos shows the last one.
    rlv_video.scrollToPosition(startIndex);
  }

  @Override
  protected X3BasePresenter createPresenter() {
    return null;
  }

  @OnClick
  protected void onViewClick(View view) {
    // Only the back icon is handled; it closes the player with a slide-right transition.
    if (view.getId() == R.id.iv_back) {
      finish();
      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The adapter is created only in initView, so this guard covers a destroy that happens before
    // the view was set up.
    if (adapter != null) {
      adapter.release();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("如何使用app视频播放页");
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("如何使用app视频播放页");
  }
}
