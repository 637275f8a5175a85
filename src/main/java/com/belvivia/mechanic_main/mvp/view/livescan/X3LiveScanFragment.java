/*
 * Drives the scanning page, where an HMS Scan Kit camera view reads codes inside a centred square.
 * At the same time, background tasks probe hosts 1 to 255 of the phone's Wi-Fi subnet on port 8888
 * and list each one that replies with a JSON line. Both paths end in
 * X3LiveScanActivity.setLiveInfoAes: the camera passes the decoded text, and the list passes the
 * clicked entry's liveAes. Probe tasks run on ThreadPoolManager and reach linkList only through
 * runOnUiThread, so the list and its adapter change on the main thread. The list panel animates
 * between a collapsed height of 120 dp and an expanded height of 360 dp, and the scanned value is
 * cleared each time the page is shown again.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveScanLinkBean;
import com.belvivia.mechanic_base.bean.live.LiveSocketBean;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.ScanRunnable;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.view.livescan.adapter.LiveScanLinkAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

/**
 * 扫描直播
 */
public class X3LiveScanFragment extends X3BaseFragment implements LiveScanLinkAdapter.OnLinkClickListener, OnResultCallback {
    @BindView(R2.id.fl_root)
    FrameLayout fl_root;
    @BindView(R2.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R2.id.rlv_ip)
    RecyclerView rlv_ip;
    @BindView(R2.id.ll_ip)
    LinearLayout ll_ip;
    @BindView(R2.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R2.id.iv_more)
    ImageView iv_more;
    @BindView(R2.id.v_more)
    View v_more;
    @BindView(R2.id.tv_more)
    TextView tv_more;
    /**
     * Created in setupRemoteView; the fragment lifecycle callbacks below forward to it and assume
     * it is non-null.
     */
    private RemoteView remoteView;
    /**
     * Empty or null means no code has been accepted yet; the first non-empty result locks it until
     * resetScannedValue or the page being shown again.
     */
    private String scannedValue;
    private LiveScanLinkAdapter linkAdapter;
    /**
     * Holds at most one entry per ip, because addOrUpdateLink updates a matching ip instead of
     * appending.
     */
    private List<LiveScanLinkBean> linkList = new ArrayList<>();
    /**
     * Network part of the phone address, including the trailing dot, which scanRange joins with a
     * host number.
     */
    private String ipPrefix;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_scan;
    }

    @Override
    protected void initView(View v) {
        X3StatusBarUtil.darkMode(getActivity());
        X3StatusBarUtil.darkMode(getActivity(), false);

        rlv_ip.setLayoutManager(new LinearLayoutManager(getActivity()));
        linkAdapter = new LiveScanLinkAdapter(getActivity());
        rlv_ip.setAdapter(linkAdapter);
        linkAdapter.setOnLinkClickListener(this);

        //设置默认值
        ViewGroup.LayoutParams layoutParams = rl_phone.getLayoutParams();
        // Collapsed height is 64 + 56 * 1 = 120 dp, which is 360 px at density 3; toggleLinkPanel
        // compares against the same value.
        layoutParams.height = X3ScreenUtils.dipToPx((64 + 56 * 1), getActivity());
        rl_phone.setLayoutParams(layoutParams);

        // 初始化扫描
        setupRemoteView();

        // 扫描网段下的主机
        scanSubnet();
    }

    /**
     * 扫描子网
     */
    private void scanSubnet() {
        WifiManager wifiManager = (WifiManager) AppManager.getInstance().getApplication().getApplicationContext().
                getSystemService(Context.WIFI_SERVICE);
        String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

        ipPrefix = ipAddress.substring(0, ipAddress.lastIndexOf(".") + 1);

        scanRange(1, 255);
    }

    private void scanRange(int start, int end) {
        // Queues one probe task per host from 255 down to 1, and stops queuing once the activity
        // is gone or finishing.
        for (int i = end; i >= start; i--) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String host = ipPrefix + i;
            probeHost(host);
        }
    }

    private void probeHost(String host) {

        ThreadPoolManager.getInstance().execute(new ScanRunnable(host) {
            @Override
            public void run() {
                // 反复探测该主机，直到页面隐藏或关闭
                while (!isHidden()) {
                    if (getActivity() == null) {
                        ThreadPoolManager.getInstance().remove(this);
                        return;
                    }
                    if (getActivity().isFinishing()) {
                        ThreadPoolManager.getInstance().remove(this);
                        return;
                    }
                    // A fresh socket for each attempt, closed in the finally block whether the
                    // attempt succeeded or not.
                    Socket socket = new Socket();
                    try {
                        // A 100 ms pause before each attempt paces the loop; an interrupt here is
                        // handled like a failed connection.
                        Thread.sleep(100);
                        // Waits at most 2000 ms for a connection, so a silent address costs about
                        // 2.1 s per round.
                        socket.connect(new InetSocketAddress(getScanIp(), 8888), 2000);
                        // Autoflush is on, so println sends "NAME" right away, before the reply is
                        // read.
                        PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
                        pw.println("NAME");
                        Scanner scanner = new Scanner(socket.getInputStream());
                        // Only one reply line is read, and it is parsed only if it starts with "{"
                        // and ends with "}".
                        if (scanner.hasNext()) {
                            String content = scanner.nextLine();
                            if (!X3StringUtils.isEmpty(content) && content.startsWith("{") && content.endsWith("}")) {
                                LiveSocketBean localBean = new Gson().fromJson(content, LiveSocketBean.class);
                                LiveScanLinkBean serverBean = new LiveScanLinkBean(getScanIp(), localBean.DeviceName, localBean.QRStr);
                                addLinkOnUiThread(serverBean);
                            }
                        }
                    } catch (IOException | InterruptedException e) {
                        // A failed connection or read drops this host's entry, so a device that
                        // stops answering leaves the list on its next round.
                        e.printStackTrace();
                        removeLinkOnUiThread(getScanIp());
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } finally {
                        ThreadPoolManager.getInstance().remove(this);
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void removeLinkOnUiThread(String ip) {
        if (getActivity() == null) {
            return;
        }
        // An empty ip is ignored, so no task is posted.
        if (X3StringUtils.isEmpty(ip)) {
            return;
        }
        getActivity().runOnUiThread(() -> removeLinkByIp(ip));
    }

    private void removeLinkByIp(String ip) {
        // Removes every entry with this ip, and touches the views only if at least one was
        // removed.
        if (X3StringUtils.isListEmpty(linkList)) {
            return;
        }
        Iterator<LiveScanLinkBean> iterator = linkList.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            LiveScanLinkBean link = iterator.next();
            if (ip.equals(link.ip)) {
                iterator.remove();
                removed = true;
            }
        }
        if (removed) {
            if (ll_ip != null) {
                ll_ip.setVisibility(X3StringUtils.isListEmpty(linkList) ? View.GONE : View.VISIBLE);
            }
            if (v_more != null) {
                v_more.setVisibility(linkList.size() > 1 ? View.VISIBLE : View.GONE);
            }
            if (rl_more != null) {
                rl_more.setVisibility(linkList.size() > 1 ? View.VISIBLE : View.GONE);
                // One link or none fits the collapsed panel, so an expanded panel is folded back.
                if (linkList.size() <= 1) {
                    rl_phone.post(this::collapseLinkPanel);
                }
            }
            if (linkAdapter != null) {
                linkAdapter.setLinks(linkList);
            }
        }
    }

    private void collapseLinkPanel() {
        // Collapses only when the panel sits exactly at the expanded 360 dp, so a panel that is
        // already collapsed or still animating is left alone.
        if (rl_phone.getHeight() == X3ScreenUtils.dipToPx(360, getActivity())) {
            animateLinkPanel(X3ScreenUtils.dipToPx(360, getActivity()),  X3ScreenUtils.dipToPx((64 + 56 * 1), getActivity()));
            iv_more.setRotation(0);
            tv_more.setText(getString(R.string.x3_find_more));
        }
    }

    private void addLinkOnUiThread(LiveScanLinkBean serverBean) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> addOrUpdateLink(serverBean));
    }

    /**
     * Example: with list [.5 "cam1"], a reply from .5 "cam1" changes nothing and returns; .5
     * "cam2" renames the entry; .7 "cam3" is appended.
     */
    private void addOrUpdateLink(LiveScanLinkBean serverBean) {
        boolean refresh = false;
        boolean dataChanged = false;
        if (X3StringUtils.isListEmpty(linkList)) {
            //添加直链
            linkList.add(serverBean);
            refresh = true;
        } else {
            for (int i = 0; i < linkList.size(); i++) {
                LiveScanLinkBean link = linkList.get(i);
                if (!link.ip.equals(serverBean.ip)) {
                    continue;
                }
                refresh = true;
                if (!link.name.equals(serverBean.name)) {
                    link.name = serverBean.name;
                    linkList.remove(i);
                    linkList.add(i, link);
                    dataChanged = true;
                }
                break;
            }
            if (!refresh) {
                linkList.add(serverBean);
                refresh = true;
            } else {
                // A matched ip refreshes the views only when its name actually changed.
                refresh = dataChanged;
            }
        }

        if (!refresh) {
            return;
        }

        // The list has already been updated at this point; only the view refresh is skipped when
        // the activity is gone.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        // The "more" row shows only above one link, the same rule removeLinkByIp uses.
        if (ll_ip != null && v_more != null && rl_more != null) {
            ll_ip.setVisibility(X3StringUtils.isListEmpty(linkList) ? View.GONE : View.VISIBLE);
            v_more.setVisibility(linkList.size() > 1 ? View.VISIBLE : View.GONE);
            rl_more.setVisibility(linkList.size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (linkAdapter != null) {
            linkAdapter.setLinks(linkList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, the lock is cleared and a new subnet scan starts, because earlier
        // probe loops exit while the page is hidden.
        if (!hidden) {
            scannedValue = "";
            scanSubnet();
        }
    }

    private void setupRemoteView() {
        Rect rect = new Rect();
        // A 234 dp square centred on the screen; for example, a 1080 px wide screen at density 3
        // gives 702 px, so left is 540 - 351 = 189 and right is 891.
        rect.left = X3ScreenUtils.getScreenWidth(getActivity()) / 2 - X3ScreenUtils.dipToPx(234, getActivity()) / 2;
        rect.right = X3ScreenUtils.getScreenWidth(getActivity()) / 2 + X3ScreenUtils.dipToPx(234, getActivity()) / 2;
        rect.top = X3ScreenUtils.getScreenHeight(getActivity()) / 2 - X3ScreenUtils.dipToPx(234, getActivity()) / 2;
        rect.bottom = X3ScreenUtils.getScreenHeight(getActivity()) / 2 + X3ScreenUtils.dipToPx(234, getActivity()) / 2;
        remoteView = new RemoteView.Builder().setContext(getActivity()).setBoundingBox(rect).setFormat(0).build();
        remoteView.setOnResultCallback(this);
        // Created and added to fl_root once in initView; onStart, onResume, onPause, onStop and
        // onDestroy then pass the fragment lifecycle on to it.
        remoteView.onCreate(null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_root.addView(remoteView, params);
    }

    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // No own presenter; scan results go to the activity's presenter through setLiveInfoAes.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("扫描直播设备码页");
        remoteView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("扫描直播设备码页");
        remoteView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    /**
     * callback
     *
     * @param hmsScans
     */
    @Override
    public void onResult(HmsScan[] hmsScans) {
        // Only the first result of a callback is used, and it must carry non-empty text.
        if (hmsScans == null || hmsScans.length <= 0 || hmsScans[0] == null || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!X3StringUtils.isEmpty(scannedValue)) {
            return;
        }
        // Stored before calling the activity, so further frames of the same code are dropped by
        // the check above.
        scannedValue = hmsScans[0].getOriginalValue();
        ((X3LiveScanActivity) getActivity()).setLiveInfoAes(scannedValue);
    }


    /**
     * 重置扫描值
     */
    public void resetScannedValue() {
        scannedValue = "";
    }

    @OnClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        } else if (id == R.id.rl_more) {
            // Posted so the panel height is read after the pending layout pass.
            rl_phone.post(this::toggleLinkPanel);
        }
    }

    private void toggleLinkPanel() {
        // Exactly 120 dp expands the panel to 360 dp and flips the arrow by -180 degrees; any
        // other height, including a mid-animation one, collapses it.
        if (rl_phone.getHeight() == X3ScreenUtils.dipToPx((64 + 56 * 1), getActivity())) {
            animateLinkPanel(X3ScreenUtils.dipToPx((64 + 56 * 1), getActivity()), X3ScreenUtils.dipToPx(360, getActivity()));
            iv_more.setRotation(-180);
            tv_more.setText(getString(R.string.x3_fold_more));
        } else {
            animateLinkPanel(X3ScreenUtils.dipToPx(360, getActivity()), X3ScreenUtils.dipToPx((64 + 56 * 1), getActivity()));
            iv_more.setRotation(0);
            tv_more.setText(getString(R.string.x3_find_more));
        }
    }

    private void animateLinkPanel(int from, int to) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        // 300 ms animation; each frame writes the current value into the panel's layout height
        // through updatePanelHeight.
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> updatePanelHeight(animation));
        valueAnimator.start();
    }

    private void updatePanelHeight(ValueAnimator animation) {
        int height = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = rl_phone.getLayoutParams();
        lp.height = height;
        rl_phone.setLayoutParams(lp);
    }

    @Override
    public void onLinkClick(LiveScanLinkBean linkBean) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        // Null entries are ignored; otherwise the entry's liveAes goes through the same path as a
        // camera result.
        if (linkBean == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        ((X3LiveScanActivity) getActivity()).setLiveInfoAes(linkBean.liveAes);
    }
}
