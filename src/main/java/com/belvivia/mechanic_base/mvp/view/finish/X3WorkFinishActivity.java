/*
 * Shows a completion screen whose layout is chosen by the type extra (0, 1 or 2) and, for type 1,
 * by whether reportStatus is 0. Taps open web pages through the router, with paths built from the
 * ids passed in. Other taps go to the send-report screen, ask the presenter for the review status,
 * or open the report on the hub. Opening on the hub uses the same loop as X3OpenIHSuccessActivity:
 * a 15-second countdown, plus queries every three seconds while isLoad is set. Status 2 starts
 * X3OpenIHSuccessActivity with workBaseId and closes this screen.
 */
package com.belvivia.mechanic_base.mvp.view.finish;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.CloseWebviewAcivityBean;
import com.belvivia.mechanic_base.mvp.report.ReportContract;
import com.belvivia.mechanic_base.mvp.report2.ReportPresenter;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/work/finish/X3WorkFinishActivity")
public class X3WorkFinishActivity extends X3BaseActivity<ReportPresenter>
        implements ReportContract.View {

    @BindView(R2.id.tv_status)
    TextView tv_status;

    @BindView(R2.id.tv_content)
    TextView tv_content;

    @BindView(R2.id.ll_work)
    LinearLayout ll_work;

    @BindView(R2.id.ll_alone)
    LinearLayout ll_alone;

    @BindView(R2.id.tv_start_ih)
    TextView tv_start_ih;

    @BindView(R2.id.tv_refresh)
    TextView tv_refresh;

    @BindView(R2.id.tv_send)
    TextView tv_send;

    @BindView(R2.id.tv_work)
    TextView tv_work;

    @BindView(R2.id.iv_show)
    ImageView iv_show;

    @BindView(R2.id.tv_check)
    TextView tv_check;

    @BindView(R2.id.tv_back)
    TextView tv_back;

    @BindView(R2.id.tv_plan)
    TextView tv_plan;

    @BindView(R2.id.ll_first)
    LinearLayout ll_first;
    /**
     * Layout selector from the intent, 0 when absent. Types 0 and 1 share most controls, 2 shows
     * only ll_first, and any other value hides all three sections.
     */
    private int type;
    private long workBaseId;
    private String carNum;
    private long carId;
    /**
     * For type 1, 0 shows the refresh button in place of send and start; a true refresh result
     * sets it to 1 and redraws the page.
     */
    private long reportStatus;
    /**
     * Used only to build the path of the page opened by tv_share.
     */
    private long receiveBaseId;
    private boolean isLoad;
    private Observable<Long> delay;

    /**
     * Read once in initView, default false; when true the back button just closes this screen
     * instead of clearing the task.
     */
    private boolean isOpenSdk;

    // Gives up waiting for the report to open after 15 seconds
    private final CountDownTimer timer =
            new CountDownTimer(15 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {}

                @Override
                public void onFinish() {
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
        return R.layout.x3_work_finish_fragment;
    }

    @Override
    protected void initView() {
        isOpenSdk = (Boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        X3StatusBarUtil.darkMode(this);

        swipeBackLayout.setEnableGesture(false);

        type = getIntent().getIntExtra("type", 0);
        workBaseId = getIntent().getLongExtra("workBaseId", 0);
        carId = getIntent().getLongExtra("carId", 0);
        carNum = getIntent().getStringExtra("carNum");
        reportStatus = getIntent().getLongExtra("reportStatus", 0);
        receiveBaseId = getIntent().getLongExtra("receiveBaseId", 0);

        initPage();
    }

    /**
     * Recomputes each visibility it sets from type and reportStatus, so it can run again after
     * reportStatus changes. The lines shared by types 0 and 1 run first, and case 1 then overrides
     * send and start, so the order matters. Example: type 1 with reportStatus 0 shows ll_alone,
     * content, back and refresh, hides send and start, and uses the review texts. With
     * reportStatus 1, refresh hides and send and start show.
     */
    private void initPage() {
        ll_first.setVisibility(2 == type ? View.VISIBLE : View.GONE);
        ll_alone.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        ll_work.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        tv_content.setVisibility((1 == type || type == 0) ? View.VISIBLE : View.GONE);
        tv_back.setVisibility((1 == type || type == 0) ? View.VISIBLE : View.GONE);
        tv_start_ih.setVisibility((1 == type || type == 0) ? View.VISIBLE : View.GONE);
        tv_send.setVisibility((1 == type || type == 0) ? View.VISIBLE : View.GONE);
        switch (type) {
            case 0:
                {
                    tv_status.setText(getString(R.string.x3_publish_report_success));
                    tv_content.setText(getString(R.string.x3_publish_success_content));
                    tv_start_ih.setText(getString(R.string.x3_start_work_order));
                }
                break;
            case 1:
                {
                    // tv_refresh is set only here, so for types 0 and 2 it keeps whatever the
                    // layout declares.
                    tv_refresh.setVisibility(reportStatus == 0 ? View.VISIBLE : View.GONE);
                    tv_send.setVisibility(reportStatus == 0 ? View.GONE : View.VISIBLE);
                    tv_start_ih.setVisibility(reportStatus == 0 ? View.GONE : (View.VISIBLE));
                    tv_start_ih.setText(getString(R.string.x3_start_alone_order));
                    tv_status.setText(
                            getString(
                                    reportStatus == 0
                                            ? R.string.x3_publish_review
                                            : R.string.x3_publish_report_success));
                    tv_content.setText(
                            getString(
                                    reportStatus == 0
                                            ? R.string.x3_submit_success_content
                                            : R.string.x3_publish_success_content));
                }
                break;
            case 2:
                {
                    tv_status.setText(getString(R.string.x3_finish_first_report));
                }
                break;
            // Other types leave every text as the layout declares it.
            default:
                break;
        }
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @OnClick(
            value = {
                R2.id.tv_back,
                R2.id.tv_work,
                R2.id.tv_check,
                R2.id.tv_plan,
                R2.id.tv_share,
                R2.id.tv_send,
                R2.id.tv_refresh,
                R2.id.tv_start_ih,
                R2.id.tv_service_info
            })
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            // When true, finish returns to whatever screen lies below. Otherwise the string event
            // is posted and the task is replaced by a main screen picked from the work model
            // preference, which is SIMPLE when unset.
            if (isOpenSdk) {
                this.finish();
            } else {
                EventBus.getDefault().post("UPDATE_CNACEL_ORDER");
                Object model = SpHelper.getData(AppConfig.WORK_MODEL_KEY, "SIMPLE");
                if ("SIMPLE".equals(model)) {
                    ARouter.getInstance()
                            .build("/mainmini/MainMiniActivity")
                            .withFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/main/MainActivity")
                            .withFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                }
            }
        } else if (id == R.id.tv_work) {
            // The four web-page buttons share one pattern: a Bundle with isDark, a title and a
            // relative path carrying an id as a query parameter, handed to the same webview route.
            Bundle builder = new Bundle();
            builder.putBoolean("isDark", true);
            builder.putString("title", "查看施工报告页");
            builder.putString(
                    "path", "construction/detail/detail.html?id=" + workBaseId);
            Router.navigate("/webview/ground/GroundPushActivity", builder);
        } else if (id == R.id.tv_check) {
            Bundle builder = new Bundle();
            builder.putBoolean("isDark", true);
            builder.putString("title", "查看检测报告页");
            builder.putString(
                    "path",
                    "report/report-index.html?workBaseId=" + workBaseId + "&carNum=" + carNum);
            Router.navigate("/webview/ground/GroundPushActivity", builder);
        } else if (id == R.id.tv_plan) {
            Bundle builder = new Bundle();
            builder.putBoolean("isDark", true);
            builder.putString("title", "查看专属保养计划页");
            builder.putString("path", "cycle/cycle-check.html?carId=" + carId);
            Router.navigate("/webview/ground/GroundPushActivity", builder);
        } else if (id == R.id.tv_share) {
            Bundle builder = new Bundle();
            builder.putBoolean("isDark", true);
            builder.putString("title", "初检报告");
            builder.putString(
                    "path", "inspection/detail/index.html?id=" + receiveBaseId);
            Router.navigate("/webview/ground/GroundPushActivity", builder);
        } else if (id == R.id.tv_send) {
            Bundle builder = new Bundle();
            // isAlone is false only for type 0, so type 1 and any other type count as alone.
            builder.putBoolean("isAlone", type != 0);
            builder.putLong("workBaseId", workBaseId);
            Router.navigate("/report/send/SendReportActivity", builder);
        } else if (id == R.id.tv_start_ih) {
            // Cancel then start resets the count to the full 15 seconds on each tap.
            if (null != timer) {
                timer.cancel();
                timer.start();
            }
            isLoad = true;
            viewProxy.showLoading("");
            if (mPresenter != null) {
                // Only the open request is sent here; openReportOnHubSuccess sends the first
                // status query.
                mPresenter.openReportOnHub(workBaseId);
            }
        } else if (id == R.id.tv_refresh) {
            if (mPresenter != null) {
                mPresenter.getWorkBaseReportStatus(workBaseId);
            }
        } else if (id == R.id.tv_service_info) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same name, so the analytics session covers the time between
        // resume and pause.
        MobclickAgent.onPageStart("发布成功页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布成功页");
    }

    @Override
    public void getWorkBaseReportStatus(boolean status) {
        // false leaves the page unchanged and shows a toast; true sets reportStatus to 1 and
        // redraws through initPage.
        if (!status) {
            ToastUtils.show(getString(R.string.x3_no_review_success));
        } else {
            reportStatus = 1;
            initPage();
        }
    }

    @Override
    public void openReportOnHubSuccess() {
        if (mPresenter != null) {
            mPresenter.getOpenReportStatus(workBaseId);
        }
    }

    @Override
    public void recordingScreenOnHubSuccess() {}

    @Override
    public void getOpenReportStatusSuccess(int status) {
        // Status 2 stops loading and the countdown. It then hands workBaseId to
        // X3OpenIHSuccessActivity, which reads it under the same key, and finishes this screen so
        // back does not return to it.
        if (status == 2) {
            isLoad = false;
            if (null != timer) {
                timer.cancel();
            }
            viewProxy.hideLoading();
            ToastUtils.show(getString(R.string.x3_open_ih_success));
            Intent intent = new Intent(this, X3OpenIHSuccessActivity.class);
            intent.putExtra("workBaseId", workBaseId);
            startActivity(intent);
            finish();
        } else if (status != 2 && isLoad) {
            // Still waiting: query the status again after a short delay
            if (null == delay) {
                // Created once and subscribed again on each reply that is not 2; each subscribe
                // emits workBaseId once after three seconds, and onNext reads the field rather
                // than the emitted value.
                delay = Observable.just(workBaseId).delay(3, TimeUnit.SECONDS);
            }

            delay.subscribe(
                    new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {}

                        @Override
                        public void onNext(Long aLong) {
                            if (mPresenter != null) {
                                mPresenter.getOpenReportStatus(workBaseId);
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
    public void getRecordingScreenStatusSuccess(int status) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the countdown from firing its failure toast after the screen is gone.
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The close event is posted before the default back handling finishes the activity.
        EventBus.getDefault().post(new CloseWebviewAcivityBean());
        super.onBackPressed();
    }
}
