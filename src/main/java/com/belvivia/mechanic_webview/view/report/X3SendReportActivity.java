/*
 * Collects a phone number and sends a detection report for the workBaseId given in the intent.
 * initView reads workBaseId and isAlone, picks the notice text and asks ReportPresenter for the
 * car owner's stored mobile to prefill the field. The presenter then calls back showScanResult
 * with that mobile, onScanDone after a successful send, and hideLoading after a failure. isAlone
 * chooses which of the two send calls the confirm button makes. Analytics page start and end are
 * recorded in onResume and onPause.
 */
package com.belvivia.mechanic_webview.view.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_webview.R;
import com.belvivia.mechanic_webview.vinscan.VinScanContract;
import com.belvivia.mechanic_webview.presenter2.ReportPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 检测报告（要填写手机号的）
 */
@Route(
        path = "/report/send/SendReportActivity"
)
public class X3SendReportActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm, VinScanContract.VinScanView {
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.mv_view)
    X3MemberButtonView mv_view;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    
    /**
     * Stays 0 when the intent carries no "workBaseId" extra.
     */
    private long workBaseId;
    /**
     * When the extra is missing this is false, which selects the work-report notice and the
     * sendWorkReport2 path.
     */
    private boolean isAlone;

    @Override
    protected X3BasePresenter createPresenter() {
        // Goes through newPresenter, so a subclass that overrides it supplies the presenter; the
        // casts below expect a ReportPresenter.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_send_report;
    }

    @Override
    protected void initView() {
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        workBaseId = getIntent().getLongExtra("workBaseId", 0);
        isAlone = getIntent().getBooleanExtra("isAlone", false);
        tv_notice.setText(getString(isAlone ? R.string.send_reprot_notice : R.string.send_work_reprot_notice));
        et_name.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String afterStr) {
                // The button is enabled and the clear icon shown only while the field is
                // non-empty: typing "1" enables both, and deleting back to "" disables the button
                // and hides the icon.
                mv_view.changeBtnStatus(!X3StringUtils.isEmpty(afterStr));
                iv_empty.setVisibility(X3StringUtils.isEmpty(afterStr) ? View.GONE : View.VISIBLE);
            }
        });
        mv_view.setiOnClickAffirm(this);
        // Prefills the phone field through showScanResult before the user types.
        if (mPresenter != null)
            ((ReportPresenter) mPresenter).loadCarOwnerMobile(workBaseId);
    }

    protected ReportPresenter newPresenter() {
        return new ReportPresenter();
    }

    @OnClick
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_empty) {
            // Clearing the text runs the watcher above, which disables the button and hides this
            // icon.
            et_name.setText("");
        }
    }

    @Override
    public void iOnClickAffirm() {
        // The typed text is sent exactly as entered, with no trimming.
        if (isAlone) {
            if (mPresenter != null)
                ((ReportPresenter) mPresenter).sendReport2(workBaseId, et_name.getText().toString());
        } else {
            if (mPresenter != null)
                ((ReportPresenter) mPresenter).sendWorkReport2(workBaseId, et_name.getText().toString());
        }
    }

    @Override
    public void onScanDone() {
        // Only the two send calls reach this method, so it marks a successful send.
        X3ToastUtils.showMessage(getString(com.belvivia.mechanic_base.R.string.x3_send_live_success));
        finish();
    }

    @Override
    public void showScanResult(String result) {
        // An empty or null lookup result leaves the field as it is.
        if (X3StringUtils.isEmpty(result))
            return;
        et_name.setText(result);
        // Places the cursor after the prefilled number.
        et_name.setSelection(result.length());
    }

    /**
     * The screen's loading is the confirm button's progress, started by the tap; a failed send
     * stops it.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mv_view.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause so the analytics start and end pair up.
        MobclickAgent.onPageStart("发送检测报告输入手机号页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发送检测报告输入手机号页");
    }
}
