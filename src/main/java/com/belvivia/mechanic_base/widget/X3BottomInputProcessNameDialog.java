/*
 * Popup for entering a name, keeping the last ten entered names per user in SpHelper under a key
 * built from the stored mobile value plus "_process_name". onViewCreated builds that key, loads
 * the history newest first into chip rows, and wires the buttons, a 50-character hint and
 * swipe-to-close. Confirming typed text and tapping a history chip both go through selectedTag,
 * which updates the stored history, dismisses and hands the name to IOnClickOk. isModify and
 * modifyIndex, set by the caller, choose which IOnClickOk overload receives the name.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.processnew.ProcessNameHistoryAdapter;
import com.belvivia.mechanic_base.bean.process.ProcessName;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.kproduce.roundcorners.RoundTextView;
import com.kproduce.roundcorners.RoundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class X3BottomInputProcessNameDialog extends BasePopupWindow implements View.OnClickListener, ProcessNameHistoryAdapter.ItemClickListener {

    private RoundView v_top;
    private EditText et_input;
    private X3SwipeBackLayout sl_view;
    private RoundTextView rv_affirm, rv_cancel;
    private LinearLayout ll_top;
    private Handler mHandler;
    String userKey;
    private TextView tv_tips;
    RecyclerView rlv_result;
    List<String> mTags = null;
    ProcessNameHistoryAdapter historyAdapter;
    IOnClickOk iOnClickOk;
    String oldName;
    boolean isModify;
    int modifyIndex;

    public X3BottomInputProcessNameDialog(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.x3_bottom_process_name_dialog));
    }


    @Override
    protected android.view.animation.Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.duration(0))
                .toShow();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window closes, whichever path leads here: cancel, swipe or
        // a finished selection.
        X3StringUtils.hideSoftInput(et_input);
        super.dismiss();
    }

    @Override
    protected android.view.animation.Animation onCreateDismissAnimation() {

        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.duration(0))
                .toDismiss();
    }



    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mHandler = new Handler();
        userKey = SpHelper.getData("mobile", "") + "_process_name";
        // Must follow the userKey line because it loads history under that key; historyVisiable
        // and changeSearch below then use the loaded mTags.
        initTags();
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        v_top = (RoundView) findViewById(R.id.v_top);
        et_input = (EditText) findViewById(R.id.et_input);
        sl_view = (X3SwipeBackLayout) findViewById(R.id.sl_view);
        rv_affirm = (RoundTextView) findViewById(R.id.rv_affirm);
        rv_cancel = (RoundTextView) findViewById(R.id.rv_cancel);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        rlv_result = (RecyclerView) findViewById(R.id.rlv_result);
        rv_affirm.setOnClickListener(this);
        rv_cancel.setOnClickListener(this);
        historyVisiable();
        et_input.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String result) {
                // Shows the hint once the text passed by the watcher reaches 50 characters and
                // hides it below that.
                if (result.length() >= 50) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });
        sl_view.setIsBackToEnd(false);
        sl_view.setSwipeBackListener(new X3SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float SWIPE_BACK_FACTOR) {
                // Half the swipe distance is the threshold: at 0.5 or more, the popup is closed
                // through onViewSwipeFinished.
                if (swipeBackFraction >= 0.5) { //关闭屏幕
                    onViewSwipeFinished(mView, true);
                }


            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    dismiss();
                }

            }

            @Override
            public void onViewBack() {
            }
        });
        // History shows as wrapping chips, at most eight per row.
        rlv_result.setLayoutManager(ChipsLayoutManager.newBuilder(getContext()).setOrientation(ChipsLayoutManager.HORIZONTAL).setMaxViewsInRow(8).build());
        historyAdapter = new ProcessNameHistoryAdapter(getContext());
        historyAdapter.setItemClickListener(this);
        rlv_result.setAdapter(historyAdapter);
        historyAdapter.changeSearch(mTags);
    }

    private void initTags() {
        // selectedTag appends new names, so stored names run oldest first; reversing the loaded
        // list puts the newest chip first. A missing record or null list leaves mTags null, which
        // hides the history view.
        ProcessName processName = SpHelper.getProcessName(userKey);
        if (processName != null) {
            mTags = processName.names;
            if (mTags != null) {
                Collections.reverse(mTags);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rv_cancel) {
            dismiss();
        } else if (id == R.id.rv_affirm) {
            // The input is trimmed, so text made only of whitespace counts as empty in
            // selectedTag.
            String input = et_input.getText().toString().trim();
            selectedTag(input);
        }
    }

    /**
     * Empty input only shows a toast and keeps the popup open. Otherwise the history is read again
     * from storage, the name is moved to or appended at the end, and the list is capped before
     * saving.
     */
    private void selectedTag(String input) {
        if (X3StringUtils.isEmpty(input)) {
            X3ToastUtils.showMessage(getContext().getString(R.string.x3_no_input_trim));
            return;
        }
        ProcessName processName = SpHelper.getProcessName(userKey);
        if (processName == null) {
            processName = new ProcessName();
        }
        List<String> inputs = processName.names;
        if (inputs == null) {
            inputs = new ArrayList<>();
            inputs.add(input);
        } else {
            // A repeated name is removed first so it is not duplicated and ends up as the newest
            // entry.
            if (inputs.contains(input)) {
                inputs.remove(input);
            }
            // With ten stored names a to j, adding k gives eleven, and subList(1, 11) keeps b to
            // k, dropping the oldest.
            if (inputs.size() >= 10) {
                inputs.add(input);
                inputs = inputs.subList(1, 11);
            } else {
                inputs.add(input);
            }
        }
        processName.names = inputs;
        SpHelper.saveData(userKey, processName);

        dismiss();

        // The callback runs after dismiss; with isModify set, the caller also gets modifyIndex
        // back.
        if (iOnClickOk != null) {
            if (isModify) {
                iOnClickOk.iOnClickOk(input, modifyIndex);
            } else {
                iOnClickOk.iOnClickOk(input);
            }
        }
    }

    private void historyVisiable() {
        if (mTags != null && mTags.size() > 0) {
            rlv_result.setVisibility(View.VISIBLE);
        } else {
            rlv_result.setVisibility(View.GONE);
        }
    }

    public void setIOnClickOk(IOnClickOk iOnClickOk) {
        this.iOnClickOk = iOnClickOk;
    }

    @Override
    public void itemClick(String input) {
        selectedTag(input);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Focus is requested first and the keyboard 300 ms later, giving the newly shown window
        // time to gain focus before the keyboard is asked for.
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_input, 0);
            }
        }, 300);
    }

    public interface IOnClickOk {
        void iOnClickOk(String input);

        void iOnClickOk(String input, int modifyIndex);
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
        // Uses et_input, so it only works after onViewCreated; a null or empty name leaves the
        // current text in place.
        if(!TextUtils.isEmpty(oldName)){
            et_input.setText(oldName);
        }

    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public int getModifyIndex() {
        return modifyIndex;
    }

    public void setModifyIndex(int modifyIndex) {
        this.modifyIndex = modifyIndex;
    }
}
