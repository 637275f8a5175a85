/*
 * Hosts the capture screen: a pager that holds an album fragment and, except when isAlbum is 1, a
 * capture fragment, with a bottom tab bar whose tabs are album, optionally video, and photo. The
 * isAlbum intent extra decides which tabs exist and whether the bar is shown. initView picks a
 * starting tab after layout. Every tab selection first requests camera and storage permission,
 * then setSelectTab moves the pager and tells the capture fragment whether to shoot video or
 * photos. Capture results arriving over EventBus finish the screen, and leaving it by back or by
 * swipe posts a close event.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.Manifest;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.camera.X3CustomPagerAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.camera.CameraCloseBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X3CameraPhotoActivity extends X3BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.vp_view)
    X3CustomViewPager vp_view;
    @BindView(R.id.tb_bottom)
    TabLayout tb_bottom;
    @BindView(R.id.rl_header)
    FrameLayout rl_header;

    /**
     * Pager pages: index 0 is always the album fragment and index 1 is the capture fragment when
     * present; setSelectTab relies on that order.
     */
    private List<Fragment> mList;
    /**
     * Mode from the intent, default 0. 1 gives an album-only screen, 3 to 6 give album plus photo,
     * and any other value gives album, video and photo.
     */
    private int isAlbum;
    /**
     * Tab position to start on, or -1 to pick the photo tab (the album tab in mode 1). It must be
     * a valid position among the tabs that mode creates.
     */
    private int normal_select;
    /**
     * True only between the posted initial selection and the first setSelectTab. This makes that
     * first page change jump without animation and lets a reselect of the already-selected tab
     * still run the selection.
     */
    private boolean isStart;
    /**
     * Logical tab kind: 0 album, 1 video, 2 photo. It differs from the pager position, and from
     * the tab position when the video tab is absent.
     */
    private int currentIndex;
    private String[] title;

    @Override
    protected int getLayoutId() {
        // Registers for capture-result events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_camera_photo;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    protected void initView() {
        setSwpLayout();
        Log.e("SSSS", "parent：" + System.currentTimeMillis());
        // Pads the header down by the status bar height so its content sits below the status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        isAlbum = getIntent().getIntExtra("isAlbum", 0);
        normal_select = getIntent().getIntExtra("normal_select", -1);
        vp_view.setScanScroll(false);
        mList = new ArrayList<>();
        mList.add(new X3PhotoFragment());
        if (isAlbum == 0 || isAlbum == 3 || isAlbum == 4 || isAlbum == 5 || isAlbum == 6) {
            tb_bottom.setVisibility(View.VISIBLE);
        } else {
            tb_bottom.setVisibility(View.GONE);
        }
        // Titles double as the key setSelectTab matches on. In modes 3 to 6 the video title is
        // dropped, so the photo tab sits at position 1 instead of 2.
        if (isAlbum == 1) {
            title = new String[]{getString(R.string.x3_take_album)};
        } else if (isAlbum == 3 || isAlbum == 4 || isAlbum == 5 || isAlbum == 6) {
            mList.add(new X3CameraTakeFragment());
            title = new String[]{getString(R.string.x3_take_album), getString(R.string.x3_take_photo)};
        } else {
            mList.add(new X3CameraTakeFragment());
            title = new String[]{getString(R.string.x3_take_album), getString(R.string.x3_take_video), getString(R.string.x3_take_photo)};
        }
        for (int i = 0; i < title.length; i++) {
            tb_bottom.addTab(tb_bottom.newTab().setText(title[i]));
        }
        X3CustomPagerAdapter customPagerAdapter = new X3CustomPagerAdapter(getSupportFragmentManager(), mList);
        vp_view.setAdapter(customPagerAdapter);
        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first added tab raises no callback; the posted block below sets the real starting
        // page.
        tb_bottom.addOnTabSelectedListener(this);
        // Posted so the selection runs after the tab bar is laid out. Example: isAlbum 4 with no
        // normal_select gives index 1, the photo tab; isAlbum 0 gives index 2, also photo.
        tb_bottom.post(() -> {
            int index;
            if (normal_select == -1) {
                if (isAlbum == 1) {
                    index = 0;
                } else if (isAlbum == 3 || isAlbum == 4 || isAlbum == 5 || isAlbum == 6) {
                    index = 1;
                } else {
                    index = 2;
                }
            } else {
                index = normal_select;
            }
            isStart = true;
            // If index is 0, that tab is already selected, so TabLayout reports a reselect, which
            // onTabReselected forwards while isStart is true.
            tb_bottom.getTabAt(index).select();
        });
    }

    private void setSwpLayout() {
        //滑动关闭
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // A completed swipe-to-close gesture (idle with the page fully out) is reported
                // with the same close event that back sends.
                if (state == SwipeBackLayout.STATE_IDLE && scrollPercent >= 1) {
                    CameraCloseBean cameraCloseBean = new CameraCloseBean(2L);
                    EventBus.getDefault().post(cameraCloseBean);
                }
                Log.e("swipeBackLayout_", "state = " + state);
                Log.e("swipeBackLayout_", "scrollPercent = " + scrollPercent);
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                Log.e("swipeBackLayout_", "edgeFlag = " + edgeFlag);
            }

            @Override
            public void onScrollOverThreshold() {
                Log.e("swipeBackLayout_", "onScrollOverThreshold = ");
            }
        });
    }

    /**
     * Slides the tab bar 40dp down out of view, or back to 0, over 200 ms; the tabs stay in the
     * layout and keep their selection.
     */
    public void hideOrShowTabottom(final boolean isShow) {
        float translationY = isShow ? 0 : X3ScreenUtils.dipToPx(40, this);
        tb_bottom.animate().translationY(translationY).setDuration(200).start();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels any legacy view animation on the tab bar before teardown.
        if (tb_bottom != null && tb_bottom.getAnimation() != null) {
            tb_bottom.getAnimation().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // Each selection asks for camera and the storage group together. The page changes only
        // when all are granted; otherwise the permission settings screen is opened and the pager
        // is not moved.
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    setSelectTab(tab);
                } else {
                    XXPermissions.startPermissionActivity(X3CameraPhotoActivity.this, permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                XXPermissions.startPermissionActivity(X3CameraPhotoActivity.this, permissions);
            }
        });
    }

    private void setSelectTab(TabLayout.Tab tab) {
        // Matches on tab text, not position, because position 1 means video in the three-tab
        // layout but photo in the two-tab one. Text matching neither album nor video counts as
        // photo.
        String title = tab.getText().toString();
        if (title.contains(getString(R.string.x3_take_album))) {
            currentIndex = 0;
        } else if (title.contains(getString(R.string.x3_take_video))) {
            currentIndex = 1;
        } else {
            currentIndex = 2;
        }
        // Video and photo share pager page 1. The move is instant on the first call and smooth
        // afterwards.
        vp_view.setCurrentItem(currentIndex == 0 ? 0 : 1, !isStart);
        isStart = false;
        if (currentIndex != 0) {
            // The cast relies on mList holding the capture fragment at index 1. That holds
            // whenever a non-album tab can be selected, since mode 1 has only the album tab.
            X3CameraTakeFragment cameraTakeFragment = (X3CameraTakeFragment) mList.get(1);
            cameraTakeFragment.showVideoOrPicture(currentIndex);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselects act only during the initial selection; a user tapping the current tab does
        // nothing.
        if (isStart) {
            onTabSelected(tab);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean bean) {
        if (bean == null) {
            return;
        }
        // Result codes 160 and 161 close this screen; any other code, or a null event, is ignored.
        switch ((int) bean.resultCode) {
            case 160:
            case 161:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts on resume and ends on pause, under the same page label.
        MobclickAgent.onPageStart("完整拍摄模式页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完整拍摄模式页");
    }

    @Override
    public void onBackPressed() {
        // Posts the same close event as a completed swipe, after the default back handling has
        // started finishing the activity.
        super.onBackPressed();
        CameraCloseBean cameraCloseBean = new CameraCloseBean(2L);
        EventBus.getDefault().post(cameraCloseBean);
    }
}
