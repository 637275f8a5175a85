/*
 * Displays a QR code for one car and closes itself once that car has been bound. The car id comes
 * from the launching intent. The CarStatusPresenter is asked for the code in initView, asked to
 * refresh in onResume, and has its countdown cancelled in onPause. The presenter's results come
 * back through showError, which hands its string to postQrCode for drawing, and showCodeSent,
 * which ends the screen. A second route to binding opens X3CarBindPhoneActivity, whose "CAR_BIND"
 * event also closes this screen. Either way a "CAR_BIND_CODE" event is posted for other listeners.
 */
package com.belvivia.mechanic_main.mvp.view.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.account.ChangeContract;
import com.belvivia.mechanic_main.mvp.bind.CarStatusPresenter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/carbind/CarBindCodeActivity")
public class X3CarBindCodeActivity extends X3BaseActivity implements ChangeContract.View2 {

    @BindView(R2.id.iv_code)
    ImageView iv_code;
    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R2.id.tv_notice_contact)
    TextView tv_notice_contact;
    @BindView(R2.id.tv_content_notice)
    TextView tv_content_notice;
    @BindView(R2.id.tv_notice)
    TextView tv_notice;
    @BindView(R2.id.tv_other)
    TextView tv_other;
    /**
     * Car to show the code for; it is 0 when the intent carries no "carId" extra.
     */
    private long carId;

    @Override
    protected X3BasePresenter createPresenter() {
        // The returned object must be a CarStatusPresenter, because every presenter call below
        // casts mPresenter to that type.
        return createCarBindPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registers with EventBus while the layout id is requested, so onGetMessage can receive
        // events; this is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_car_bind_code;
    }

    @Override
    protected void initView() {
        // Pushes the content down by the status bar height so it does not sit under the status
        // bar.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        carId = getIntent().getLongExtra("carId", 0);
        // The presenter may be absent, so each call is guarded; otherwise no code is fetched and
        // nothing is drawn.
        if (mPresenter != null) {
            ((CarStatusPresenter) mPresenter).fetchCarCode(carId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆识别码页");
        // Runs on every return to the screen, not only the first, so the presenter is asked to
        // refresh each time.
        if (mPresenter != null) {
            ((CarStatusPresenter) mPresenter).refreshCarAfter(carId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆识别码页");
        // Stops the presenter's countdown while the screen is not visible; onResume asks for a
        // refresh again.
        if (mPresenter != null) {
            ((CarStatusPresenter) mPresenter).cancelCountdown();
        }
    }

    protected CarStatusPresenter createCarBindPresenter() {
        return new CarStatusPresenter();
    }

    @Override
    public void showLoading3() {

    }

    /**
     * 生成二维码
     *
     * @param code -
     */
    public void postQrCode(String code) {
        // Posting to the view delays drawing until it has been laid out; before layout getWidth
        // and getHeight return 0, which would give a zero-sized bitmap.
        iv_code.post(() -> drawQrCode(code));
    }

    private void drawQrCode(String codes) {
        // No margin, with white modules on a transparent background, so the code fills the whole
        // ImageView.
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapMargin(0)
                .setBitmapColor(Color.WHITE)
                .setBitmapBackgroundColor(Color.TRANSPARENT)
                .create();
        try {
            // The bitmap is built at the ImageView's current pixel size, so it needs no scaling.
            Bitmap bitmap = ScanUtil.buildBitmap(codes, 0, iv_code.getWidth(), iv_code.getHeight(), options);
            iv_code.setImageBitmap(bitmap);
        } catch (WriterException ignored) {
            // On an encoding failure the trace is printed and the ImageView keeps whatever image
            // it had.
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(value = {R2.id.iv_back, R2.id.tv_other})
    public void onViewClick(View view) {
        int id = view.getId();
        // Ids are compared against R.id, while the annotation uses R2 ids for binding.
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_other) {
            Intent intent = new Intent(this, X3CarBindPhoneActivity.class);
            // Passes the same car id on, so the phone screen binds this car.
            intent.putExtra("carId", carId);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread because it may call finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriends tag) {
        switch (tag.getType()) {
            case "CAR_BIND":
                // Relays the event as "CAR_BIND_CODE". This screen ignores that type in its
                // default branch, so receiving its own post does not loop.
                DeleteFriends deleteFriends = new DeleteFriends("CAR_BIND_CODE");
                EventBus.getDefault().post(deleteFriends);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String mess) {
        postQrCode(mess);
    }

    @Override
    public void showCodeSent(String mess) {
        // An empty result is ignored and the screen stays open.
        if (X3StringUtils.isEmpty(mess)){
            return;
        }
        DeleteFriends deleteFriends = new DeleteFriends("CAR_BIND_CODE");
        EventBus.getDefault().post(deleteFriends);
        X3ToastUtils.showMessage(getString(R.string.x3_bind_success));
        finish();
    }
}
