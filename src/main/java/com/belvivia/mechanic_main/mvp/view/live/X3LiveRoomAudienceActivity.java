/*
 * Full-screen audience page that joins the live room described by the "LiveBean" intent extra. It
 * keeps the screen on, joins through the audience layout using the room id and the creator's id,
 * and finishes when the layout reports an exit; pressing back also tells the layout to leave the
 * room. While in front it hides the "Live" floating window and reports page start and end to
 * analytics.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.os.Build;
import android.view.WindowManager;

import butterknife.BindView;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

/**
 * 直播见面页
 */
public class X3LiveRoomAudienceActivity extends X3BaseActivity {

    @BindView(R2.id.layout_room_audience)
    TUINewLiveRoomAudienceLayout mTUILiveRoomAudienceLayout;

    /**
     * Set once in initView from the intent; joinRoom dereferences it, so the page needs that extra
     * to open.
     */
    private LiveRoomDetailBean.CameraListBean cameraBean;

    @Override
    protected X3BasePresenter createPresenter() {
        // This page runs without a presenter; all room work goes through
        // mTUILiveRoomAudienceLayout.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // 允许应用程序在手机锁屏前一直亮着屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 屏幕自动唤醒
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // setTurnScreenOn exists only from API 27 (O_MR1), hence the version check; older
            // devices get only the keep-screen-on flag.
            setTurnScreenOn(true);
        }
        return R.layout.activity_live_room_audience;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.darkMode(this, false);
        cameraBean = (LiveRoomDetailBean.CameraListBean) getIntent().getSerializableExtra("LiveBean");
        joinRoom();
        bindDelegate();
    }

    private void joinRoom() {
        // Shows the audience fragment in this activity's fragment manager, using the room id and
        // the creator's user id from the extra.
        mTUILiveRoomAudienceLayout.showAudienceFragment(getSupportFragmentManager(), cameraBean.timRoomId, cameraBean.createRoomUserId, false, "");
    }

    private void bindDelegate() {
        mTUILiveRoomAudienceLayout.setLiveRoomAudienceDelegate(new TUINewLiveRoomAudienceLayout.AudienceLayoutDelegate() {
            @Override
            public void onError(int id, String msg) {

            }

            @Override
            public void onExit() {
                // Besides the back key, this exit callback is how the page closes.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the floating window registered as "Live" while this page is in front; nothing here
        // shows it again.
        if (FloatWindow.get("Live") != null && FloatWindow.get("Live").isShowing()) {
            FloatWindow.get("Live").hide();
        }
        MobclickAgent.onPageStart("观众观看直播页");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The layout leaves the room after super has already begun finishing the activity.
        mTUILiveRoomAudienceLayout.exitAudience();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("观众观看直播页");
    }
}
