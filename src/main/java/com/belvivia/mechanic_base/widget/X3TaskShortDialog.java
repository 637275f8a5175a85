/*
 * Dialog listing the user's saved quick phrases for to-do items and letting them pick, add or
 * delete one. Showing it fetches the list from the server, and each successful add or delete
 * fetches it again, so the adapter shows the server's list rather than local edits. Picking a
 * phrase closes the dialog and forwards the text through IOnShowSelect. Adding goes through a
 * lazily created X3BottomTaskShortDialog that reports the new text back to iOnGetTaskShort. All
 * three requests cast mContext to X3IBaseView to tie their lifetime to the host, so the context
 * must implement that interface.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3TaskShortAdapter;
import com.belvivia.mechanic_base.base.X3BaseDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项快捷短语弹框
 */
public class X3TaskShortDialog extends X3BaseDialog implements View.OnClickListener, X3TaskShortAdapter.IOnClearStr, X3TaskInputShortWindow.IOnGetTaskShort {

    ImageView iv_add;
    RecyclerView rlv_word;

    private X3TaskShortAdapter shortAdapter;

    IOnShowSelect iOnShowSelect;

    /**
     * Created on the first tap of the add icon and reused for later taps, with this dialog
     * registered as its listener only once.
     */
    private X3BottomTaskShortDialog shortWindow;

    public X3TaskShortDialog(Context context) {
        super(context);
    }

    @Override
    protected float getWindowWidth() {
        return 0.90f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_add_task_short;
    }

    @Override
    protected void initView() {
        iv_add = getView(R.id.iv_add);
        rlv_word = getView(R.id.rlv_word);
        rlv_word.setLayoutManager(new LinearLayoutManager(mContext));

        shortAdapter = new X3TaskShortAdapter(mContext);
        rlv_word.setAdapter(shortAdapter);
        // The adapter reports delete, select and add actions back through IOnClearStr, which this
        // dialog implements.
        shortAdapter.setiOnClearStr(this);


        iv_add.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The list is requested after super.show(), so each opening reloads the phrases from the
        // server.
        requestListShort();
    }

    @Override
    public void iOnClearShortStr(String shortId) {
        delShortStr(shortId);
    }

    @Override
    public void iOnSelectShortStr(String shortContent) {
        // The dialog is dismissed before the listener runs, so the phrase is delivered with the
        // dialog already closing.
        dismiss();
        if (iOnShowSelect != null) {
            iOnShowSelect.iOnSelectTaskContent(shortContent);
        }
    }

    @Override
    public void iOnAddShortStr() {
        // Routing the adapter's add action through performClick reuses onClick, so both entry
        // points open the same shared input dialog.
        iv_add.performClick();
    }

    /**
     * del short
     */
    private void delShortStr(String shortID) {
        // On success the list is reloaded instead of removing the row locally; errors are ignored
        // and the displayed list stays unchanged.
        NetWorkHttp.getApi().delMyShortStr(shortID).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        requestListShort();
                    }

                    @Override
                    protected void showError(String errore) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            if (shortWindow == null) {
                shortWindow = new X3BottomTaskShortDialog(mContext);
                shortWindow.setiOnGetTaskShort(this);
            }
            shortWindow.show();
        }
    }

    /**
     * create short
     */
    @Override
    public void iOnGetTaskShort(String shortStr) {
        // The new phrase is saved on the server and, on success, the whole list is fetched again;
        // a failed save shows nothing and keeps the current list.
        NetWorkHttp.getApi().saveMyShortStr(shortStr).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object objects) {
                        requestListShort();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {
                    }
                });
    }

    /**
     * get short list
     */
    private void requestListShort() {
        NetWorkHttp.getApi().listMyShortStr().compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<List<String>>() {
                    @Override
                    protected void onDone(List<String> strings) {
                        // A null or empty result is replaced with a new empty list, so changeShort
                        // always gets a non-null list and clears old rows.
                        if (X3StringUtils.isListEmpty(strings)) {
                            strings = new ArrayList<>();
                        }
                        if (shortAdapter != null) {
                            shortAdapter.changeShort(strings);
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String errore) {
                    }
                });
    }

    public void setiOnShowSelect(IOnShowSelect iOnShowSelect) {
        this.iOnShowSelect = iOnShowSelect;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Umeng page tracking starts here and ends in onStop, so each visible period of the dialog
        // is reported as one page view.
        MobclickAgent.onPageStart("待办事项添加快捷短语弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("待办事项添加快捷短语弹窗");
    }

    public interface IOnShowSelect {
        void iOnSelectTaskContent(String shortStr);
    }
}
