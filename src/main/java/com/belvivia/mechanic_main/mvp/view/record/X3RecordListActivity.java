/*
 * Shows the recordings the presenter loads and lets the user select some for
 * X3RecordRelateActivity, open one in X3RecordPlayActivity, or delete one. onResume asks the
 * presenter for the list. showRecordKeys stores the list, hands it to the adapter and sends one
 * recognition request per text URL, and showRecordStatus later writes the recognized text into the
 * matching rows. The adapter reports selection, delete and play through the IOnClickRefresh
 * callbacks, which keep selectedRecords and the header buttons in step. The activity is registered
 * on EventBus from getLayoutId until onDestroy, and a "FINISH" message closes it.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.record.X3RecordListAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.record.RecordContract;
import com.belvivia.mechanic_main.mvp.presenter.record.SoundListPresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：录音文件列表
 */
public class X3RecordListActivity extends X3BaseActivity<SoundListPresenter> implements
        X3RecordListAdapter.IOnClickRefresh, RecordContract.RecordKeyView {

    @BindView(R.id.rlv_record)
    RecyclerView rlv_record;
    @BindView(R.id.tv_affirm)
    TextView tv_affirm;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * Flipped by each tap on tv_select, and also overwritten by iOnClickRefreshData with whether
     * the adapter's selection is non-empty.
     */
    private boolean allSelected;

    private X3RecordListAdapter adapter;
    /**
     * Latest list from showRecordKeys, null before the first load; showRecordStatus edits its
     * elements in place, and the adapter gets this same reference.
     */
    private List<RecordKeyBean> recordList;
    /**
     * Starts empty, so tv_affirm does nothing until the adapter reports a selection;
     * iOnClickRefreshData replaces it with the adapter's list object instead of copying it.
     */
    private List<RecordKeyBean> selectedRecords = new ArrayList<>();

    @Override
    protected SoundListPresenter createPresenter() {
        return newRecordListPresenter();
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration is tied to layout setup and paired with the unregister in
        // onDestroy; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_record_list;
    }

    @Override
    protected void initView() {
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("录音文件列表页");
        if (null != mPresenter) {
            // Reloads on every resume, not only on creation, so the rows are fetched again after
            // coming back from another screen.
            mPresenter.listSounds();
        }
    }

    private void initRecyclerView() {
        rlv_record.setLayoutManager(new LinearLayoutManager(this));
        adapter = new X3RecordListAdapter(this);
        rlv_record.setAdapter(adapter);
        adapter.setiOnClickRefresh(this);
        rlv_record.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    protected SoundListPresenter newRecordListPresenter() {
        return new SoundListPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_select, R.id.tv_affirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select:
                // This is only a local toggle; a later iOnClickRefreshData call overwrites it from
                // the actual selection.
                allSelected = !allSelected;
                if (null != adapter) {
                    adapter.isAllSelect(allSelected);
                }
                break;
            case R.id.tv_affirm:
                if (X3StringUtils.isListEmpty(selectedRecords)) {
                    return;
                }
                Intent mIntent = new Intent(this, X3RecordRelateActivity.class);
                // The cast throws ClassCastException at run time unless the adapter's list is a
                // Serializable List, and every element must serialize as well.
                mIntent.putExtra("recordList", (Serializable) selectedRecords);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecordKeys(List<RecordKeyBean> recordList) {
        this.recordList = recordList;
        if (X3StringUtils.isListEmpty(this.recordList)) {
            // An empty or null list hides the select-all button; the adapter still receives the
            // list below.
            tv_select.setVisibility(View.GONE);
        } else {
            // One recognition request is sent per recording that has a text URL; the URL comes
            // back through showRecordStatus to find the row.
            for (int i = 0; i < recordList.size(); i++) {
                if (!X3StringUtils.isEmpty(recordList.get(i).recTextDownloadUrl)) {
                    mPresenter.recognizeSpeech(recordList.get(i).recTextDownloadUrl);
                }
            }
        }
        if (null != adapter) {
            adapter.changeRecordList(recordList);
        }
    }

    @Override
    public void showRecordId(String id) {
        // The storage path is joined to the id with no separator added, so it must already end
        // with one: id "a1" gives "<path>a1.mp3". After the local copy is deleted, the list is
        // fetched again.
        File file = new File(X3FileUtils.getStoragePath(this, X3FileUtils.RECORD_STORAGE_PATH) + id + ".mp3");
        if (file.exists()) {
            file.delete();
        }
        if (null != mPresenter) {
            mPresenter.listSounds();
        }
    }

    @Override
    public void showRecordStatus(String text, String speechUrl) {
        // Results may arrive after the list was reloaded, so the row is found in the current list
        // by the recording's text URL.
        if (X3StringUtils.isListEmpty(recordList)) {
            return;
        }
        for (int position = 0; position < recordList.size(); position++) {
            // speechUrl must be non-null or equals throws. The loop does not stop at the first
            // match, so every row with that text URL gets the text and its own adapter update.
            if (speechUrl.equals(recordList.get(position).recTextDownloadUrl)) {
                recordList.get(position).resourceContent = text;
                if (null != adapter) {
                    adapter.changeCurrentRecord(recordList, position);
                }
            }
        }
    }

    @Override
    public void iOnClickRefreshData(List<RecordKeyBean> mList) {
        selectedRecords = mList;
        // The affirm button follows the selection: it is unclickable and grey when the selection
        // is empty, and clickable and blue otherwise. allSelected becomes true for any non-empty
        // selection, even a partial one, so the next tv_select tap passes false to the adapter.
        tv_affirm.setClickable(!X3StringUtils.isListEmpty(selectedRecords));
        if (X3StringUtils.isListEmpty(selectedRecords)) {
            tv_affirm.setBackgroundColor(Color.parseColor("#d5d5d5"));
            tv_select.setText(getString(R.string.x3_all_select));
            allSelected = false;
        } else {
            tv_affirm.setBackgroundColor(Color.parseColor("#0077ff"));
            tv_select.setText(getString(R.string.x3_cancel_all_select));
            allSelected = true;
        }
    }

    @Override
    public void iOnDeleteFile(RecordKeyBean bean) {
        if (null == bean) {
            return;
        }
        // Posts an empty String event; this activity's own subscriber receives it too, but ignores
        // it because only "FINISH" finishes.
        EventBus.getDefault().post("");
        if (null != mPresenter) {
            mPresenter.deleteSound(bean.id, bean.soundKey);
        }
    }

    @Override
    public void iOnCheckFileMp3(RecordKeyBean bean, String typeName) {
        if (null == bean) {
            return;
        }
        // Local files are named <soundKey>.mp3 in the record storage folder, the same name
        // X3RecordMonitActivity records to. When no such file exists, a toast is shown and nothing
        // opens.
        File file = new File(X3FileUtils.getStoragePath(this, X3FileUtils.RECORD_STORAGE_PATH)
                + bean.soundKey + ".mp3");
        if (!file.exists()) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_check_record));
            return;
        }
        List<RecordKeyBean> list = new ArrayList<>();
        list.add(bean);
        Intent mIntent = new Intent(this, X3RecordPlayActivity.class);
        mIntent.putExtra("content", typeName);
        // Saves the path under the same key that X3RecordMonitActivity.prepareOutputFile writes,
        // before the play screen starts.
        SpHelper.saveData("CURRENT_MAKE_RECORD_PATH", file.getPath());
        mIntent.putExtra("recordList", (Serializable) list);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // ThreadMode.MAIN delivers on the UI thread, so finish can be called directly; any other
        // String, including the empty ones posted on delete, is ignored.
        if ("FINISH".equals(msg)) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("录音文件列表页");
    }
}
