/*
 * Lets the user start a screen recording on the hub for one workBaseId and wait for it to be
 * confirmed. X3WorkFinishActivity opens it once its own hub status reaches 2. A tap on start shows
 * a loading view, restarts a 15-second countdown and asks the presenter to begin recording. The
 * presenter's success callback sends the first status query, and after each reply that is not 2
 * another query follows three seconds later, for as long as isLoad is true. Status 2 shows the
 * success state, while the countdown running out clears isLoad, which ends the queries, and shows
 * a failure toast.
 */
package com.belvivia.mechanic_base.mvp.view.finish;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.mvp.report.ReportContract;
import com.belvivia.mechanic_base.mvp.report2.ReportPresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.hjq.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class X3OpenIHSuccessActivity extends X3BaseActivity<ReportPresenter>
        implements ReportContract.View {
    @BindView(R2.id.tv_start)
    TextView tv_start;

    @BindView(R2.id.tv_status)
    TextView tv_status;

    @BindView(R2.id.iv_show)
    ImageView iv_show;
    /**
     * Read from the intent in initView, 0 when the extra is absent, and sent with every presenter
     * request.
     */
    private long workBaseId;
    /**
     * Set on a start tap and cleared by status 2 or the countdown's end; a repeat query is
     * scheduled only while it is true.
     */
    private boolean isLoad;
    /**
     * Built on the first repeat query and reused; each subscribe emits workBaseId once, three
     * seconds later.
     */
    private Observable<Long> delay;

    // Gives up waiting for the screen recording after 15 seconds
    private final CountDownTimer timer =
            new CountDownTimer(15 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
                    // The timer is cancelled only in onDestroy, so this guard stops a toast on a
                    // screen that is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    isLoad = false;
                    if (viewProxy != null) {
                        viewProxy.hideLoading();
                    }
                    ToastUtils.show(getString(R.string.x3_open_ih_failed));
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_x3_open_i_h_success;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);

        workBaseId = getIntent().getLongExtra("workBaseId", 0);

        swipeBackLayout.setEnableGesture(false);
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @OnClick(
            value = {
                R2.id.tv_back,
                R2.id.tv_start,
            })
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            EventBus.getDefault().post("UPDATE_CNACEL_ORDER");
            // The work model preference defaults to SIMPLE when unset, which routes to the mini
            // main screen; any other stored value routes to the full main screen.
            Object model = SpHelper.getData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
            if ("SIMPLE".equals(model)) {
                // NEW_TASK with CLEAR_TASK clears the current task, so the chosen main screen
                // becomes its only activity.
                ARouter.getInstance()
                        .build("/mainmini/MainMiniActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/main/MainActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
            }
        } else if (id == R.id.tv_start) {
            isLoad = true;
            viewProxy.showLoading("");
            // Cancelling before starting resets the count to the full 15 seconds, so a second tap
            // gets a fresh window rather than what is left of the first.
            if (null != timer) {
                timer.cancel();
                timer.start();
            }
            if (mPresenter != null) {
                mPresenter.recordingScreenOnHub(workBaseId);
            }
        }
    }

    @Override
    public void getWorkBaseReportStatus(boolean status) {}

    @Override
    public void openReportOnHubSuccess() {}

    /**
     * Runs once the start request succeeds and sends only the first status query;
     * getRecordingScreenStatusSuccess schedules the rest.
     */
    @Override
    public void recordingScreenOnHubSuccess() {
        if (mPresenter != null) {
            mPresenter.getRecordingScreenStatus(workBaseId);
        }
    }

    @Override
    public void getOpenReportStatusSuccess(int status) {}

    @Override
    public void getRecordingScreenStatusSuccess(int status) {
        // Status 2 stops the loading view and countdown and removes the start button. For any
        // other status a new query is scheduled only while isLoad is set, so a reply that arrives
        // after the timeout starts nothing.
        if (status == 2) {
            if (viewProxy != null) {
                viewProxy.hideLoading();
            }
            isLoad = false;
            if (null != timer) {
                timer.cancel();
            }
            iv_show.setImageResource(R.mipmap.start_record_icon_success);
            tv_start.setVisibility(View.GONE);
            tv_status.setText(getString(R.string.x3_start_ih_screening));
        } else if (status != 2 && isLoad) {
            // Still waiting: query the status again after a short delay
            if (null == delay) {
                delay = Observable.just(workBaseId).delay(3, TimeUnit.SECONDS);
            }

            delay.subscribe(
                    new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {}

                        @Override
                        public void onNext(Long aLong) {
                            // The emitted value is ignored and the field is read instead; both
                            // hold the same id.
                            if (mPresenter != null) {
                                mPresenter.getRecordingScreenStatus(workBaseId);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onComplete() {}
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from running after the activity is gone.
        if (null != timer) {
            timer.cancel();
        }
    }
}
