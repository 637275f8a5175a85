/*
 * Shows a dialog-styled screen with a message passed in the intent and, on confirm, marks a to-do
 * item as read before opening the task input window. initView reads the extras and plays a scale
 * animation on the dialog box. Cancel closes with a fade; confirm sends updateToDoRead for the
 * stored id and opens the input window only after a successful response. Closing that window
 * finishes the activity, since the activity registers itself as its dismiss listener.
 */
package com.belvivia.mechanic_main.mvp.view.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_main.R;

public class X3DialogActivity extends X3BaseActivity implements DialogInterface.OnDismissListener {
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;

    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * Id of the to-do item from the "id" extra; 0 when the extra is missing.
     */
    private int todoId;
    private X3TaskInputPopWindow inputWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // Grows the dialog box to full size after a 100 ms delay, over 200 ms.
        ll_dialog.animate().scaleY(1.0f).scaleX(1.0f).setStartDelay(100).setDuration(200).start();
        String content = getIntent().getStringExtra("content");
        todoId = getIntent().getIntExtra("id", 0);
        tv_content.setText(content+"");
    }

    @OnClick
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else if (id == R.id.tv_affirm) {
            NetWorkHttp.getApi().updateToDoRead(todoId)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<Object>() {
                        @Override
                        protected void onDone(Object t) {
                            // The input window only appears once the server has accepted the read
                            // mark.
                            showTaskInput();
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        // Errors are not shown here, so a failed request leaves this screen open
                        // without opening the input window.
                        @Override
                        protected void showError(String errorMsg) {

                        }


                    });
        }
    }

    private void showTaskInput() {
        // Created on the first successful confirm and reused afterwards.
        if (inputWindow == null) {
            inputWindow = new X3TaskInputPopWindow(this);
        }
        inputWindow.show();
        inputWindow.showTaskInput(true, false, true, false, todoId, null);
        // Registering this activity means dismissing the window ends the activity through
        // onDismiss.
        inputWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
