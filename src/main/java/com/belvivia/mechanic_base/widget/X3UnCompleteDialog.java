/*
 * Bottom sheet listing unfinished items under a title that includes their count. showUnComplete
 * fills the title and adapter. Tapping a row passes its UnCompleteBean to the IOnJumpToItem
 * listener before the sheet closes.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3UnCompleteAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;

import java.util.List;

/**
 * 未完成项目弹框
 */
public class X3UnCompleteDialog extends X3BaseBottomSheetDialog implements X3UnCompleteAdapter.IOnClickToAlone {

    private TextView tv_title;
    private X3MaxHeightRecyclerView rlv_item;
    private X3UnCompleteAdapter unCompleteAdapter;

    IOnJumpToItem iOnJumpToItem;

    public X3UnCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        rlv_item = findViewById(R.id.rlv_item);
        rlv_item.setLayoutManager(new LinearLayoutManager(mContext));
        unCompleteAdapter = new X3UnCompleteAdapter(mContext);
        rlv_item.setAdapter(unCompleteAdapter);

        unCompleteAdapter.setiOnClickToAlone(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_uncomplete_dialog;
    }

    /**
     * list must be non-null because its size is read for the title, and tv_title must already be
     * bound by initView.
     */
    public void showUnComplete(List<UnCompleteBean> list) {
        tv_title.setText(String.format(mContext.getString(R.string.x3_uncomplete_title, list.size())));
        if (unCompleteAdapter != null) {
            unCompleteAdapter.changeUnComplete(list);
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void iOnClickToAlone(UnCompleteBean bean) {
        // The listener is optional; the sheet closes after a tap whether or not one is set.
        if (iOnJumpToItem != null) {
            iOnJumpToItem.iOnJumpToItem(bean);
        }
        dismiss();
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog.
     */
    public X3UnCompleteDialog setiOnJumpToItem(IOnJumpToItem iOnJumpToItem) {
        this.iOnJumpToItem = iOnJumpToItem;
        return this;
    }

    public interface IOnJumpToItem {
        void iOnJumpToItem(UnCompleteBean bean);
    }
}
