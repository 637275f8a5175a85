/*
 * Screen shown inside X3LiveScanActivity once a device is linked, offering to go back, stop or
 * continue. initView captures the host activity, and each action either switches the host's
 * fragment or asks the host to start the live. When the presenter calls showLoading6, the host is
 * also sent back to fragment 0. A nonzero workBaseId from the host's intent changes both the
 * button label and what the select button does.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.live.LiveScanContract;
import com.belvivia.mechanic_main.mvp.live2.LiveScanPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3LiveLinkFragment extends X3BaseFragment<LiveScanPresenter> implements LiveScanContract.View2 {
    @BindView(R.id.tv_select)
    TextView tv_select;
    private X3LiveScanActivity scanActivity;
    private int workBaseId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_link;
    }

    @Override
    protected void initView(View view) {
        X3StatusBarUtil.darkMode(getActivity());
        scanActivity = (X3LiveScanActivity) getActivity();
        // Read as a long and narrowed to int; a missing extra gives 0, which shows the
        // car-selection label.
        workBaseId = (int) getActivity().getIntent().getLongExtra("workBaseId", 0);
        if (workBaseId == 0){
            tv_select.setText(getString(R.string.x3_select_live_car));
        } else {
            tv_select.setText(getString(R.string.x3_start_live_and_video));
        }
    }

    @Override
    protected LiveScanPresenter createPresenter() {
        return new LiveScanPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_stop})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_stop:
                // The host is null until initView runs, so taps before then are ignored.
                if (scanActivity == null) return;
                scanActivity.switchFragment(0, true);
                break;
            case R.id.tv_select:
                if (scanActivity == null) return;
                if (workBaseId == 0){
                    scanActivity.switchFragment(2, false);
                }else {
                    // With a nonzero workBaseId the car choice is skipped and the host is asked to
                    // start the live directly.
                    scanActivity.requestLiveStart(0, false);
                }

                break;
            default:
        }
    }

    @Override
    public void showScanResult(LiveScanBean t) {

    }

    @Override
    public void showScanDetail(LiveScanBean scanBean, String hasDetail) {
    }

    @Override
    public void showLoading6() {
        if (scanActivity == null) return;
        scanActivity.switchFragment(0, true);
    }

    @Override
    public void showCarOptions(List<LiveSelectCarBean> carList) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the period the
        // page is visible.
        MobclickAgent.onPageStart("已连接设备页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("已连接设备页");
    }
}
