/*
 * Lets the user pick one receive order to link a set of recordings to, then saves that link in the
 * local database. At startup it reads the recordings from the intent extra "recordList" and asks
 * the presenter for durations. showColorList takes the first duration as the default and requests
 * the receive list with it plus the search text, and choosing another duration or editing the
 * search repeats that request. Tapping a row stores the chosen id and name and turns the affirm
 * button blue. Affirm asks the presenter to validate the id, and showReceiveNames opens a confirm
 * dialog whose affirm runs saveRelatedRecords.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.record.X3RecordRelateAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.main.HomeColorBean;
import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.record.ReceiveListBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3DateDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.record.ReceiveContract;
import com.belvivia.mechanic_main.mvp.presenter.record.ReceivePresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class X3RecordRelateActivity extends X3BaseActivity<ReceivePresenter>
        implements TextWatcher, X3RecordRelateAdapter.IOnClickSelectReceive, X3DateDialog.IOnClickSelect,
        ReceiveContract.ReceiveView {

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.rlv_work)
    RecyclerView rlv_work;
    @BindView(R.id.tv_affirm)
    TextView tv_affirm;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.edt_search)
    EditText edt_search;

    private X3RecordRelateAdapter relateAdapter;
    private X3DateDialog dateDialog;
    private X3PointDialog pointDialog;
    /**
     * Reused for every request and cleared each time, so only "duration" and "keyWord" are ever
     * sent.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * 0 means no receive order is chosen; it is reset to 0 whenever the list reloads.
     */
    private long selectedReceiveId;
    /**
     * Recordings handed in by the caller; saveRelatedRecords stores or merges them.
     */
    private List<RecordKeyBean> recordList;
    private String dateValue;
    /**
     * Null until showColorList runs, so the date picker cannot open before durations arrive.
     */
    private List<HomeColorBean> dateList;
    /**
     * Description of the chosen row, shown in the confirm text when no names come back.
     */
    private String selectedName;

    @Override
    protected ReceivePresenter createPresenter() {
        return createRecordPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_relate;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the header's content below the status
        // bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // The adapter must exist before the search listener and the durations request are set up,
        // because their results end in relateAdapter.changeData.
        initRecyclerView();
        dateDialog = new X3DateDialog();
        dateDialog.showOtherDialog(this, tv_date);
        dateDialog.setiOnClickSelect(this);
        edt_search.addTextChangedListener(this);
        if (mPresenter != null) {
            mPresenter.listDurations();
        }
        // Unchecked cast: the caller must put a serialized List<RecordKeyBean> under "recordList".
        recordList = (List<RecordKeyBean>) getIntent().getSerializableExtra("recordList");
    }

    private void initRecyclerView() {
        rlv_work.setLayoutManager(new LinearLayoutManager(this));
        relateAdapter = new X3RecordRelateAdapter(this);
        rlv_work.setAdapter(relateAdapter);
        relateAdapter.setiOnClickSelectReceive(this);

    }

    protected ReceivePresenter createRecordPresenter() {
        return new ReceivePresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_affirm, R.id.tv_date})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_affirm:
                // tv_affirm stays clickable until the first list load resets it, so this check is
                // what blocks an affirm with nothing chosen.
                if (selectedReceiveId == 0) {
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.validateUpload(selectedReceiveId);
                }
                break;
            case R.id.tv_date:
                // Taps before durations load, or when none exist, do nothing.
                if (X3StringUtils.isListEmpty(dateList)) {
                    return;
                }
                if (dateDialog != null) {
                    dateDialog.changeArea(dateList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showReceiveList(List<ReceiveListBean> receiveList) {
        List<ReceiveListBean> showList;
        // A null or empty result becomes a fresh empty list, so old rows are always cleared.
        if (X3StringUtils.isListEmpty(receiveList)) {
            showList = new ArrayList<>();
        } else {
            showList = receiveList;
        }
        relateAdapter.changeData(showList);
        // The new rows show no selection, so the earlier pick is cleared with them.
        iOnClickSelectReceive(0, null);
    }

    @Override
    public void showColorList(List<HomeColorBean> colorList) {
        dateList = colorList;
        // With no durations the date label is hidden and no receive request is made, so the list
        // stays empty.
        if (X3StringUtils.isListEmpty(colorList)) {
            tv_date.setVisibility(View.GONE);
        } else {
            // The first duration is the default: its label fills the date text and its value
            // becomes dateValue for the request.
            tv_date.setText(String.format(getString(R.string.x3_create_in_time), colorList.get(0).getLabel()));
            dateValue = colorList.get(0).getValue();
            requestRecords();
        }
    }

    @Override
    public void showReceiveNames(List<String> mNames) {
        if (!X3StringUtils.isListEmpty(mNames)) {
            // Joins the names with ", ", so ["A", "B", "C"] becomes "A, B, C".
            String names = "";
            for (int i = 0; i < mNames.size(); i++) {
                if (i == 0) {
                    names = mNames.get(i);
                } else {
                    names = names + ", " + mNames.get(i);
                }
            }
            // The two branches differ only in the message; affirm saves, while cancel closes the
            // dialog and keeps the current selection.
            pointDialog = new X3PointDialog(this, "", String.format(getString(R.string.x3_already_syn)
                    , names), getString(R.string.x3_cancel_info)
                    , getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    saveRelatedRecords();
                }

                @Override
                public void iBtnCancelClick() {

                }
            });
        } else {
            String string = String.format(getString(R.string.x3_now_to_syn_notice)
                    , selectedName);
            pointDialog = new X3PointDialog(this, "", string
                    , getString(R.string.x3_cancel_info)
                    , getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    saveRelatedRecords();
                }

                @Override
                public void iBtnCancelClick() {

                }
            });
        }
    }

    private void saveRelatedRecords() {
        // 确认前检查是否有录音关联过这个接车单,如果有，更新数据库中数据，没有，新增一条关联记录
        MineRecordBean recordBeanDb = DaoSessionUtils.getInstance().searchByReceiveBaseId(selectedReceiveId);
        // Finding no stored record for this receive id means a new one is inserted; otherwise the
        // recordings are merged into it.
        if (recordBeanDb == null) {
            // 新增一条关联记录
            MineRecordBean recordBean = new MineRecordBean();
            recordBean.setReceiveBaseId(selectedReceiveId);
            recordBean.setMList(recordList);
            long recordId = recordList.get(0).resourceId;

            DaoSessionUtils.getInstance().insertRecordBean(recordBean);
        } else {
            // 编辑：合并录音并按 id 去重
            List<RecordKeyBean> mList = recordBeanDb.getMList();
            if (X3StringUtils.isListEmpty(mList)) {
                mList = new ArrayList<>();
            }
            // The new recordings are added after the stored ones, so when ids clash the stored
            // entry is kept. For example, stored [1, 2] plus new [2, 3] becomes [1, 2, 3], with 2
            // taken from the stored list.
            mList.addAll(recordList);
            Iterator<RecordKeyBean> iterator = mList.iterator();
            HashMap<Object, RecordKeyBean> map = new HashMap<>();
            while (iterator.hasNext()) {
                RecordKeyBean next = iterator.next();
                // The map tracks ids already seen, and the iterator's own remove deletes each
                // later duplicate while the loop is still walking the list.
                if (map.get(next.id) == null) {
                    map.put(next.id, next);
                } else {
                    iterator.remove();
                }
            }
            recordBeanDb.setMList(mList);
            DaoSessionUtils.getInstance().updateRecordBean(recordBeanDb);
        }
        // Posts the plain string "FINISH" on the default bus so String subscribers can react, then
        // closes this page.
        EventBus.getDefault().post("FINISH");
        finish();
    }

    private void requestRecords() {
        params.clear();
        params.put("duration", dateValue);
        // The search text is read fresh on every call and is "" when the box is empty.
        params.put("keyWord", edt_search.getText().toString());
        if (mPresenter != null) {
            mPresenter.listReceives(params);
        }
    }

    @Override
    public void iOnClickSelectReceive(long receiveId, String receiveDesc) {
        selectedReceiveId = receiveId;
        selectedName = receiveDesc;
        // An id of 0 makes the button unclickable and grey; any other id makes it clickable and
        // blue.
        tv_affirm.setClickable(selectedReceiveId != 0);
        tv_affirm.setBackgroundColor(Color.parseColor(selectedReceiveId != 0 ? "#0077ff" : "#d5d5d5"));
    }

    @Override
    public void iOnSelectDate(HomeColorBean bean) {
        tv_date.setText(String.format(getString(R.string.x3_create_in_time), bean.getLabel()));
        // A new duration reloads the list with the current search text, and that reload clears the
        // selection.
        dateValue = bean.getValue();
        requestRecords();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including each typed character, sends a new request right away.
        requestRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("\u9009\u62e9\u63a5\u8f66\u5355\u5217\u8868\u9875");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("\u9009\u62e9\u63a5\u8f66\u5355\u5217\u8868\u9875");
    }
}
