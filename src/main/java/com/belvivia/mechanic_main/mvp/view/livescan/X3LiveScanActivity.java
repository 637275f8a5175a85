/*
 * Runs a three-page flow for starting a live session from a device code: a scan page, a link page
 * and a car-selection page, all stacked in one container and switched by showing one page and
 * hiding the rest. currentIndex records the visible page and drives both the slide direction and
 * back navigation, which steps back one page at a time and finishes the activity from the first
 * page. The scan page passes the value it read to setLiveInfoAes, which stores it in liveInfoAes
 * and forwards it to the presenter. showScanDetail either clears the scan page's stored value so
 * another code is accepted, or moves on to the link page. The same liveInfoAes is sent again by
 * requestLiveStart, and is released through the presenter when going from the link page back to
 * the scan page.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.os.Build;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.live.LiveScanContract;
import com.belvivia.mechanic_main.mvp.live2.LiveScanPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描请求
 */
@Route(path = "/livescan/LiveScanActivity")
public class X3LiveScanActivity extends X3BaseActivity implements LiveScanContract.View2 {
    /**
     * Indexes here are the page numbers used by switchFragment and onBackPressed: 0 scan, 1 link,
     * 2 car selection.
     */
    private Fragment[] fragments = new Fragment[]{
            new X3LiveScanFragment(),
            new X3LiveLinkFragment(),
            new X3LiveSelectCarFragment()};
    private int currentIndex = 0;
    /**
     * Zero means no work base was passed, and requestLiveStart then leaves it out of the request.
     */
    private long workBaseId;
    /**
     * Null until the scan page or a link click supplies a value.
     */
    private String liveInfoAes;

    @Override
    protected X3BasePresenter createPresenter() {
        return newLivePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_scan;
    }

    @Override
    protected void initView() {
        // Missing extra reads as 0.
        workBaseId = getIntent().getLongExtra("workBaseId", 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }
        //屏蔽侧滑返回
        swipeBackLayout.setEnableGesture(false);
        // Each page is added in its own transaction before any is hidden, so all three exist in
        // the container from the start.
        for (Fragment fragment : fragments) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, fragment).commit();
        }
        getSupportFragmentManager().beginTransaction().hide(fragments[1]).hide(fragments[2]).show(fragments[0]).commitAllowingStateLoss();
    }

    protected LiveScanPresenter newLivePresenter() {
        return new LiveScanPresenter();
    }

    /**
     * 切换界面
     *
     * @param index
     * @param toLeft
     */
    public void switchFragment(int index, boolean toLeft) {
        // Hides whichever page currentIndex names and shows the target; toLeft picks the
        // slide-in-from-left pair used for going back.
        Fragment targetFragment = fragments[index];
        // Only a move from the link page straight back to the scan page releases the camera held
        // for liveInfoAes.
        if (index == 0 && currentIndex == 1 && mPresenter != null) {
            ((LiveScanPresenter) mPresenter).unholdLiveCamera(liveInfoAes);
        }
        if (toLeft) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    .hide(fragments[currentIndex]).show(targetFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .hide(fragments[currentIndex]).show(targetFragment).commitAllowingStateLoss();
        }
        // Updated after the transaction is queued, so the next switch hides this page.
        currentIndex = index;
    }

    /**
     * 设置直播信息
     *
     * @param liveInfoAes
     */
    public void setLiveInfoAes(String liveInfoAes) {
        // Stored before the presenter call so later calls such as requestLiveStart and
        // unholdLiveCamera use the same value.
        this.liveInfoAes = liveInfoAes;
        if (mPresenter != null) {
            ((LiveScanPresenter) mPresenter).holdLiveCamera2(liveInfoAes);
        }
    }

    @Override
    public void showCarOptions(List<LiveSelectCarBean> carList) {

    }

    @Override
    public void showScanResult(LiveScanBean liveScanBean) {
        // A non-empty message keeps the page open unless workStatus is "RECORDING"; for example,
        // status "IDLE" with message "busy" only shows a toast, while "RECORDING" finishes
        // whatever the message says.
        if (!"RECORDING".equals(liveScanBean.workStatus) && !X3StringUtils.isEmpty(liveScanBean.message)) {
            X3ToastUtils.showMessage(liveScanBean.message);
            return;
        }
        closeActivity();
    }

    @Override
    public void showScanDetail(LiveScanBean liveScanBean, String scannedValue) {
        // A failed detail clears the scan page's stored value so its next camera result is
        // forwarded again.
        if (!liveScanBean.status) {
            if (fragments[0] != null) {
                ((X3LiveScanFragment) fragments[0]).resetScannedValue();
            }
            return;
        }
        switchFragment(1, false);
    }

    @Override
    public void showLoading6() {
    }

    public void requestLiveStart(long carId, boolean isCarOwnerRequired) {
        X3ToastUtils.showMessage(getString(R.string.x3_start_live_hold_on_notice));
        // Example: carId 12, workBaseId 0 and isCarOwnerRequired true give liveInfoAES, carId 12
        // and isCarOwnerRequired true, with no workBaseId key.
        Map<String, Object> qrStrMap = new HashMap<>();
        qrStrMap.put("liveInfoAES", liveInfoAes);
        if (carId != 0) {
            qrStrMap.put("carId", carId);
        }
        qrStrMap.put("isCarOwnerRequired", isCarOwnerRequired);
        if (workBaseId != 0) {
            qrStrMap.put("workBaseId", workBaseId);
        }
        if (mPresenter != null) {
            ((LiveScanPresenter) mPresenter).generateLiveInfo2(qrStrMap);
        }
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back moves one page lower, for example from 2 to 1, and only page 0 closes the screen.
        if (currentIndex == 0) {
            finish();
        } else {
            switchFragment(currentIndex - 1, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("扫描直播设备码页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("扫描直播设备码页");
    }
}
