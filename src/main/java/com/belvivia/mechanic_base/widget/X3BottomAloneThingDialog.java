/*
 * Bottom sheet that picks items from a list loaded by receive base id and saves the picks back.
 * setQuestionSystemSn takes the earlier answer and the id, sets the confirm label, fetches the
 * list and hands it to the adapter together with the answer. The adapter reports the current picks
 * through iOnSelectThing, which updates answerList and the confirm label. The add button opens a
 * second sheet whose new entries are appended to the adapter. Confirm closes the sheet, saves
 * answerList for the id, and on success asks the IOnRefresh listener to reload.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3BottomAloneThingAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.AloneThingBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 自定义样式Shwwt底部弹窗
 */
public class X3BottomAloneThingDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3BottomAloneThingAdapter.IOnSelectThing {

    private RecyclerView rlv_thing;
    private TextView tv_affirm, tv_add, tv_cancel, tv_empty;
    //接口回调
    IOnRefresh iOnRefresh;
    private X3BottomAloneThingAdapter thingAdapter;
    /**
     * Set by setQuestionSystemSn and reused by the save request, so that call must come before
     * confirm.
     */
    private long receiveBaseId;
    /**
     * Holds the picks last reported by the adapter; until the first report it is empty, and that
     * empty list is what confirm would save.
     */
    private List<String> answerList = new ArrayList<>();

    /**
     * Created on the first add tap and reused after that.
     */
    private X3BottomAddThingDialog addThingDialog;

    public X3BottomAloneThingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_alone_thing_dialog;
    }

    @Override
    protected void initView() {
        tv_cancel = getView(R.id.tv_cancel);
        tv_empty = getView(R.id.tv_empty);
        rlv_thing = getView(R.id.rlv_thing);
        tv_affirm = getView(R.id.tv_affirm);
        tv_add = getView(R.id.tv_add);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        //设置列表展示数据
        rlv_thing.setLayoutManager(new LinearLayoutManager(mContext));
        thingAdapter = new X3BottomAloneThingAdapter(mContext);
        rlv_thing.setAdapter(thingAdapter);
        thingAdapter.setiOnSelectThing(this);
    }

    @Override
    public void show() {
        super.show();
    }

    //传递内容 answer表示已选中的
    public void setQuestionSystemSn(String answer, long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
        // With no earlier answer, the confirm label reads as confirming no items; otherwise it
        // reads as save. iOnSelectThing applies the same rule to later picks.
        if (X3StringUtils.isEmpty(answer)) {
            tv_affirm.setText(mContext.getString(R.string.x3_affirm_no_thing));
        } else {
            tv_affirm.setText(mContext.getString(R.string.x3_keep));
        }
        NetWorkHttp.getApi().getBrandFirstThing(receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<AloneThingBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AloneThingBean> answers) {
                        // An empty list shows the empty hint and the plain add label and leaves
                        // the adapter untouched. A non-empty list hides the hint, switches to the
                        // add-other label and passes the answer along.
                        if (X3StringUtils.isListEmpty(answers)) {
                            tv_add.setText(mContext.getString(R.string.x3_add));
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            tv_add.setText(mContext.getString(R.string.x3_add_other));
                            tv_empty.setVisibility(View.GONE);
                            if (thingAdapter != null) {
                                thingAdapter.changeAloneThing(answers, answer);
                            }
                        }
                    }

                    // Errors are not shown, so a failed load leaves the labels as
                    // setQuestionSystemSn set them.
                    @Override
                    protected void showError(String errMsg) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.tv_affirm) {
            // A false result from isFastClick aborts the save. The sheet is closed before the
            // request is sent, so only iOnRefresh learns of the result.
            if (!X3Utils.isFastClick()) {
                return;
            }
            dismiss();
            //请求接口
            NetWorkHttp.getApi().saveOrUpdateThing(receiveBaseId, answerList)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<Object>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(Object res) {
                            if (iOnRefresh != null) {
                                iOnRefresh.iOnRefreshData();
                            }
                        }

                        @Override
                        protected void showError(String errMsg) {

                        }
                    });
        } else if (viewId == R.id.tv_add) {
            if (addThingDialog == null) {
                addThingDialog = new X3BottomAddThingDialog(mContext);
            }
            addThingDialog.show();
            // The listener is set again on each add tap, after show. Each entry added hides the
            // empty hint and is appended to the list.
            addThingDialog.setiOnAddThing(s -> {
                tv_empty.setVisibility(View.GONE);
                if (thingAdapter != null) {
                    thingAdapter.addAloneThing(s);
                }
            });
        }
    }

    //接口回调
    public interface IOnRefresh {
        void iOnRefreshData();
    }

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    @Override
    public void iOnSelectThing(List<String> thingList) {
        // The adapter's list is kept by reference, and the confirm label switches as it empties or
        // fills.
        answerList = thingList;
        if (X3StringUtils.isListEmpty(answerList)) {
            tv_affirm.setText(mContext.getString(R.string.x3_affirm_no_thing));
        } else {
            tv_affirm.setText(mContext.getString(R.string.x3_keep));
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics page start and end share one name here and in onStop, so the two must match.
        MobclickAgent.onPageStart("初检信息物品清单弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息物品清单弹窗");
    }
}
