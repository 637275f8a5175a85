/*
 * Bottom sheet that searches a paged list of car-owner users and lets one be picked. show()
 * requests the current page (initially 1) with an empty keyword; a text change resets pageNum to 1
 * and queries again, and the pull-up gesture increments pageNum and fetches the next page for the
 * current text. Every response goes through changeUser, which replaces the adapter list on page 1
 * and appends on later pages. The adapter reports a tapped row through iOnTaskSlelect into
 * userBean, and the create button hands that row to the IOnSearchUser listener and closes the
 * sheet.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.task.X3TaskUserAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.task.FollowCarAllBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain:  当事人底部弹窗
 */
public class X3BottomTaskUserDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, X3TaskUserAdapter.IOnTaskUserSelect {


    private SmartRefreshLayout sl_view;
    private EditText ed_input;
    private Button btn_create;
    private RecyclerView rlv_user;
    private Button btn_cancel;
    private X3TaskUserAdapter taskUserAdapter;

    /**
     * Besides receiving the pick, this listener gates typing: afterTextChanged only re-queries
     * when it is set.
     */
    IOnSearchUser iOnSearchUser;
    /**
     * Null until the adapter reports a tap.
     */
    private FollowCarAllBean.ListBean userBean;        //  选中的用户

    public void setiOnSearchUser(IOnSearchUser iOnSearchUser) {
        this.iOnSearchUser = iOnSearchUser;
    }


    public X3BottomTaskUserDialog(Context context) {
        super(context);
    }

    /**
     * Shared by load-more, text changes and changeUser; changeUser reads this field, not the
     * requestUser argument, to choose replace or append.
     */
    private int pageNum = 1;
    /**
     * Every request asks for 20 rows.
     */
    private static final int PageSize = 20;


    @Override
    protected void initView() {
        btn_cancel =  findViewById(R.id.btn_cancel);
        rlv_user =  findViewById(R.id.rlv_user);
        btn_create =  findViewById(R.id.btn_create);
        ed_input =  findViewById(R.id.ed_input);
        sl_view =  findViewById(R.id.sl_view);

        sl_view.setEnableRefresh(false);  //  设置第一次往下拉 ，不触发刷新
        sl_view.setEnableLoadMore(true);   //  设置上拉加载  ，和拖动它下面的列表才能滑动


        sl_view.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            // Ends the footer animation after 500 ms, independent of when the request completes.
            sl_view.finishLoadMore(500);
            // After page 1 is shown, the first pull asks for page 2 with the same keyword.
            pageNum++;
            requestUser(ed_input.getText().toString(), pageNum);
        });
        ed_input.setOnEditorActionListener(this);
        ed_input.addTextChangedListener(this);
        btn_cancel.setOnClickListener(this);
        btn_create.setOnClickListener(this);

        // 初始化适配器
        rlv_user.setLayoutManager(new LinearLayoutManager(mContext));
        taskUserAdapter = new X3TaskUserAdapter(mContext);
        taskUserAdapter.setiOnTaskUserSelect(this);
        rlv_user.setAdapter(taskUserAdapter);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_task_user_bottom_dialog;
    }

    @Override
    public void show() {
        super.show();
        requestUser("", pageNum);
    }


    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {
            dismiss();
        } else if (viewId == R.id.btn_create) {
            // Create does nothing until a row has been picked.
            if (userBean == null)
                return;
            if (iOnSearchUser != null) {
                iOnSearchUser.iOnSelectUser(userBean);
            }
            dismiss();

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputContent = s.toString();
        if (iOnSearchUser != null) {
            // A new keyword restarts at page 1 so the response replaces the list instead of
            // appending to it.
            pageNum = 1;
            requestUser(inputContent, pageNum);
        }

    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    // 请求服务端
    public void requestUser(String content, int pageNum) {
        NetWorkHttp.getApi().pageCarOwnerUser(content, pageNum, PageSize)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) (mContext)).bindToLife())
                .subscribe(new HttpCallBack<FollowCarAllBean>() {

                    @Override
                    protected void onDone(FollowCarAllBean s) {
                        changeUser(s.getList());
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    // Failures are silent and leave the current list and selection unchanged.
                    @Override
                    protected void showError(String message) {

                    }
                });

    }

    public void changeUser(List<FollowCarAllBean.ListBean> userBeanList) {
        // Any earlier pick is cleared when page 1 replaces the list, since the chosen row may no longer be in it.
        if (pageNum == 1) {
            userBean = null;
        }
        // A null or empty page becomes an empty list, so an empty page-1 result clears the
        // adapter.
        if (X3StringUtils.isListEmpty(userBeanList)) {
            userBeanList = new ArrayList<>();
        }

        if (taskUserAdapter != null) {
            if (pageNum == 1) {
                taskUserAdapter.changeUser(userBeanList);
            } else {
                taskUserAdapter.changeAddUser(userBeanList);
            }
        }

        List<FollowCarAllBean.ListBean> followCarAllBeans = taskUserAdapter.getmList();
        // Load-more stays enabled only while the adapter holds at least one row; an empty page-1
        // result turns the pull-up off.
        sl_view.setEnableLoadMore(!X3StringUtils.isListEmpty(followCarAllBeans));  //  作用: 是否启用上拉加载更多功能。 true 启用false禁用
    }

    @Override
    public void iOnTaskSlelect(FollowCarAllBean.ListBean bean) {
        this.userBean = bean;
    }

    // 输入法搜索按钮触发搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action triggers a request, using the current text and page
        // number.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requestUser(ed_input.getText().toString(), pageNum);
        }
        // Returning true consumes every editor action, not just search.
        return true;
    }


    public interface IOnSearchUser {
        void iOnSelectUser(FollowCarAllBean.ListBean userBean);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page name must match the onPageEnd call in onStop.
        MobclickAgent.onPageStart("待办事项我的客户弹窗");    //  统计页面
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("待办事项我的客户弹窗");
    }
}
