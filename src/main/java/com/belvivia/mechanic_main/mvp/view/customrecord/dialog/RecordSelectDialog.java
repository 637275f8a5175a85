/*
 * Shows a pop-up list of saved record templates pinned to the top right of the screen and hands
 * the chosen entry back through a listener. The constructor only stores the activity and the list;
 * views are built in onCreate, where setupViews picks the background and empty state from the list
 * size and wires the adapter. A click in the adapter flows to notifySelected, which stores the
 * value, calls the listener if one is set, and closes the dialog. onStart and onStop bracket the
 * visible period for analytics page tracking.
 */
package com.belvivia.mechanic_main.mvp.view.customrecord.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.customrecord.adapter.RecordTempAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义工序 常用工序弹窗
 */
public class RecordSelectDialog extends Dialog {
    private View contentView;
    private Context context;
    private List<RecordTempBean> records;
    /**
     * Last value picked in the list; stays null until a row is clicked.
     */
    public String selectedValue;

    public RecordSelectDialog(Activity context, List<RecordTempBean> records) {
        super(context, R.style.pointDialog);
        this.context = context;
        this.records = records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(context, R.layout.x3_select_most_sive, null);
        // setupViews looks up its child views inside contentView, so it has to run after this
        // assignment.
        setContentView(contentView);
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setupViews();
    }

    private void setupViews() {
        RecyclerView recyclerView = contentView.findViewById(R.id.rlv_list);
        RelativeLayout relativeLayout = contentView.findViewById(R.id.rll_bg);
        TextView tvNoData = contentView.findViewById(R.id.tv_no_data);
        // Six or more templates get one background and fewer get the other; for example 4
        // templates fall to the else branch but still show the list.
        if (!X3StringUtils.isListEmpty(records) && records.size() >= 6) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            relativeLayout.setBackgroundResource(R.drawable.x3_visit_balance_dialog_bg);
        } else {
            relativeLayout.setBackgroundResource(R.drawable.x3_visit_balance_size_dialog_bg);
            // Only an empty list shows the no-data text and hides the list.
            if (X3StringUtils.isListEmpty(records)) {
                tvNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list and receives the real templates through setRecords
        // just after.
        RecordTempAdapter recordTempAdapter = new RecordTempAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(recordTempAdapter);
        recordTempAdapter.setRecords(records);
        // Each click in the adapter hands its string to notifySelected, which also closes the
        // dialog.
        recordTempAdapter.setOnClickSureListener(sure -> {
            notifySelected(sure);
        });
    }

    private void notifySelected(String sure) {
        selectedValue = sure;
        // The listener is optional; without it the choice is only kept in selectedValue.
        if(listener!=null){
            listener.showTest(selectedValue);
        }
        dismiss();
    }

    public interface SelectListener {
        public void showTest(String selection);
    }

    SelectListener listener;

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop so the tracked page time covers the period the dialog is
        // started.
        MobclickAgent.onPageStart("自定义工序常用工序弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("自定义工序常用工序弹窗");
    }
}
