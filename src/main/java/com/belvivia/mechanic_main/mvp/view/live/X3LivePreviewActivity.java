/*
 * Pairing screen that shows a QR string and a device name, and sends both to any TCP client that
 * connects. initView loads a cached display name, or picks a random one and stores it, and loads a
 * cached QR string; when no string is stored it asks the presenter for one, and showLiveUrl is
 * where a new string is stored and drawn. While the page is resumed, a ServerSocket on port 8888
 * accepts connections on pool threads and replies with the current name and qrCode fields, and the
 * presenter's timer runs; onPause stops both. Presenter callbacks then either request a new code
 * when the live is closed, or log into IM and open X3LiveActivity.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.live.LiveSocketBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.ScanRunnable;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.live.FetchLiveContract;
import com.belvivia.mechanic_main.mvp.live2.LivePushPresenter;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;
import java.util.Scanner;

/**
 * 直播配对页
 */
public class X3LivePreviewActivity extends X3BaseActivity implements FetchLiveContract.View2 {

    @BindView(R2.id.iv_code)
    ImageView iv_code;

    @BindView(R2.id.tv_name)
    TextView tv_name;

    @BindView(R2.id.tv_content_notice)
    TextView tv_content_notice;

    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R2.id.rl_status)
    RelativeLayout rl_status;

    // 随机给的名字
    private String[] deviceNames = {
            "Apply",
            "Papaya",
            "Banana",
            "Olive",
            "Pear",
            "Melon",
            "Orange",
            "Lemon",
            "Peach",
            "Plum",
            "Strawberry",
            "Coconut",
            "Cherry"
    };

    // 二维码内容
    private String qrCode;
    /**
     * Non-null only between a successful startServer and onPause; the accept loop reads it on each
     * pass and stops once it is null.
     */
    private ServerSocket serverSocket;
    /**
     * Read by connection handlers on pool threads, so a rename made in onActivityResult reaches
     * the next client that connects.
     */
    private String deviceName;

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_preview;
    }

    @Override
    protected void initView() {
        // Blanks the stored "token" entry every time this page is created.
        SpHelper.saveData("token", "");
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // 获取设备名称 没有则生成一个缓存一下
        deviceName = (String) SpHelper.getData(AppConfig.LIVE_PHONE_NAME_KEY, "");
        if (X3StringUtils.isEmpty(deviceName)) {
            // nextInt(13) yields 0 to 12, one index per entry of deviceNames, so 3 picks "Olive";
            // the choice is saved so later visits reuse it.
            deviceName = deviceNames[new Random().nextInt(13)];
            SpHelper.saveData(AppConfig.LIVE_PHONE_NAME_KEY, deviceName);
        }
        tv_name.setText(String.format(getString(R.string.x3_live_phone_name), deviceName));
        // An intent extra "type" equal to 1 shows the already-ended notice; a missing extra
        // defaults to 0 and shows the pairing notice.
        int status = getIntent().getIntExtra("type", 0);
        if (status == 1) {
            tv_content_notice.setText(getString(R.string.x3_live_already_end));
        } else {
            tv_content_notice.setText(getString(R.string.x3_live_link));
        }
        qrCode = (String) SpHelper.getData(AppConfig.LIVE_AES_KEY, "");
        // 如果之前生成过二维码就不生成了
        if (X3StringUtils.isEmpty(qrCode)) {
            // 生成一份二维码
            if (mPresenter != null) {
                ((LivePushPresenter) mPresenter).loadAtomicNum();
            }
        } else {
            // A cached string is drawn directly, so the same code is shown on every visit until
            // showLiveInfo clears it.
            showQrCode(qrCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播配对页");
        // Started here and stopped in onPause, so the port is held only while this page is in
        // front.
        startServer();
        if (mPresenter != null) {
            ((LivePushPresenter) mPresenter).restartTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播配对页");
        ThreadPoolManager.getInstance().shutDownNow();
        // Closing the socket makes a blocked accept() throw; the null assignment then lets the
        // accept loop return on its next pass.
        if (serverSocket != null) {
            try {
                serverSocket.close();
                serverSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 暂停轮询
        if (mPresenter != null) {
            ((LivePushPresenter) mPresenter).cancelTimer();
        }
    }

    // 开启Socket等待连接
    private void startServer() {
        // Stops a second bind when onResume runs again while the socket is still open.
        if (serverSocket != null) {
            return;
        }
        try {
            // If the port is taken, the IOException is only printed and serverSocket stays null,
            // so no accept loop starts and clients get no reply.
            serverSocket = new ServerSocket(8888);
            // acceptRunnable is a field initializer, so it already exists when onResume first
            // calls this method.
            ThreadPoolManager.getInstance().execute(acceptRunnable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 创建Socket并发送消息
    private Runnable acceptRunnable = new Runnable() {
        @Override
        public void run() {
            // Loops until the activity is finishing or onPause has nulled serverSocket; each pass
            // blocks in accept() for one client.
            while (!isFinishing()) {
                if (serverSocket == null) {
                    return;
                }
                try {
                    // After onPause closes the socket this throws, the exception is printed, and
                    // the next pass sees the null field and returns.
                    Socket acceptSocket = serverSocket.accept();
                    ScanRunnable acceptSocketRunnable = new ScanRunnable(acceptSocket) {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Scanner s = new Scanner(getSocket().getInputStream());
                                // Replies only after the client has sent something and a QR string
                                // exists; otherwise the connection gets no answer.
                                if (s.hasNext() && !X3StringUtils.isEmpty(qrCode)) {
                                    // The client's first line is consumed and ignored; its content
                                    // is never checked.
                                    s.nextLine();
                                    // Autoflush true makes println send the reply at once.
                                    PrintWriter pw = new PrintWriter(getSocket().getOutputStream(), true);
                                    // 把信息放到命令终端中
                                    LiveSocketBean liveSocketBean = new LiveSocketBean();
                                    liveSocketBean.DeviceName = deviceName;
                                    liveSocketBean.QRStr = qrCode;
                                    // The reply format is whatever LiveSocketBean.toString
                                    // produces from the name and the QR string.
                                    pw.println(liveSocketBean.toString());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Removes this handler from the pool once it has answered or failed.
                            ThreadPoolManager.getInstance().remove(this);
                        }
                    };
                    // Each client is served on its own pool task, so the accept loop can go
                    // straight back to waiting.
                    ThreadPoolManager.getInstance().execute(acceptSocketRunnable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Factory used by createPresenter; the rest of the class casts mPresenter to
     * LivePushPresenter, so any override must return that type.
     */
    protected LivePushPresenter newPresenter() {
        return new LivePushPresenter();
    }

    @OnClick({R2.id.iv_back, R2.id.rl_edit})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_edit) {
            // Request code 1001 must match the check in onActivityResult.
            startActivityForResult(new Intent(this, X3LiveEditActivity.class), 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent leaves the name unchanged; resultCode itself is never checked.
        if (data == null) {
            return;
        }
        if (1001 == requestCode) {
            // The new name is saved and shown at once, and later socket replies carry it.
            deviceName = data.getStringExtra("name");
            SpHelper.saveData(AppConfig.LIVE_PHONE_NAME_KEY, deviceName);
            tv_name.setText(String.format(getString(R.string.x3_live_phone_name), deviceName));
        }
    }

    public void showQrCode(String aesStr) {
        // Posting to iv_code defers drawing, so the width and height read in generateQrCode are
        // taken after layout, not during initView when they would still be 0.
        iv_code.post(() -> generateQrCode(aesStr));
    }

    /**
     * 生成二维码
     *
     * @param aesStr
     */
    private void generateQrCode(String aesStr) {
        // Margin 0 and a white code on a transparent (0) background; the bitmap is sized to the
        // current width and height of iv_code.
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(0)
                .setBitmapColor(Color.WHITE).setBitmapBackgroundColor(0)
                .create();
        Bitmap qrBitmap = null;
        try {
            qrBitmap = ScanUtil.buildBitmap(aesStr, 0, iv_code.getWidth(), iv_code.getHeight(), options);
            iv_code.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLiveUrl(String aesStr) {
        // A new string from the presenter is kept in memory for socket replies and getLiveTitle,
        // saved so the next visit skips regeneration, and then drawn.
        qrCode = aesStr;
        if (mPresenter != null) {
            ((LivePushPresenter) mPresenter).restartTimer();
        }
        SpHelper.saveData(AppConfig.LIVE_AES_KEY, qrCode);
        showQrCode(aesStr);
    }

    @Override
    public String getLiveTitle() {
        // Gives the presenter the current QR string, which stays empty until one has been loaded
        // or generated.
        return qrCode;
    }

    @Override
    public void showLiveInfo(FetchLiveBean result) {
        // 已经关闭 需要重新生成二维码返回给电脑端
        if ("CLOSE".equals(result.workStatus)) {
            // Clearing the cache means a fresh string is requested now, and again by the next
            // initView if none arrives.
            SpHelper.saveData(AppConfig.LIVE_AES_KEY, "");
            if (mPresenter != null) {
                ((LivePushPresenter) mPresenter).loadAtomicNum();
            }
        } else {// 检测到正在直播 跳转去直播见面（需要先登录IM）
            // Any other workStatus, including null, takes this branch: the live's number replaces
            // the cached QR string before the IM login.
            SpHelper.saveData(AppConfig.LIVE_AES_KEY, result.liveAtomicNum);
            ImSessionManager.getInstance().login(result.subIdentifier, result.subIdentifierSignature, new IUIKitCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failed login is only logged, and the user stays on this page.
                    Log.e("SSSS", "直播登录失败：" + errCode);
                }

                @Override
                public void onSuccess(Object data) {
                    Log.e("SSSS", "直播登录成功");
                    // The live screen opens only after the login succeeds.
                    X3LiveActivity.start(X3LivePreviewActivity.this, result);
                }
            });
        }
    }

    @Override
    public void showLiveStatus(boolean end) {
        if (end) {
            // A true value closes this page; false is ignored.
            finish();
        }
    }

    @Override
    public void showUploadedFile(AwsFileBean awsFileBean) {

    }

    @Override
    public void showStreamError(String result) {
        // "PENDING" shows rl_status; every other value, including null, hides it.
        rl_status.setVisibility("PENDING".equals(result) ? View.VISIBLE : View.GONE);
    }
}
