/*
 * Shows custom work records plus one trailing "add" row: getItemCount is records.size()+1, and the
 * last position is TYPE_ADD. Each record row has a 1-based number badge, an editable name, a
 * three-column photo grid from a nested ShowImageSiveAdapter, up/down move buttons, a delete
 * button and one more action button. Clicks and edits go to the RecordActionListener set through
 * setListener. The adapter changes the list itself only when a delete is confirmed; for moves it
 * just reports the pair, and the host passes the new list back through setRecords or
 * updateRecordAt. One shared X3PointDialog confirms deletes, and its button callback is replaced
 * each time it is shown.
 */
package com.belvivia.mechanic_main.mvp.view.customrecord.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.adapter.processnew.ShowImageSiveAdapter;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义工项的部分
 */
public class CustomRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CustomRecordListBean> records;
    private final Drawable noUpIcon;
    private final Drawable upIcon;
    private final Drawable downIcon;
    private final Drawable noDownIcon;

    public CustomRecordAdapter(Context context) {
        this.context = context;
        this.records = new ArrayList<>();
        // The context is cast to Activity for the dialog, so the adapter must be built with an
        // Activity.
        dialog = new X3PointDialog((Activity) this.context, "",
                this.context.getString(R.string.x3_custom_delete),
                this.context.getString(R.string.x3_cancel_info),
                this.context.getString(R.string.x3_affirm_info));
        noUpIcon = ContextCompat.getDrawable(this.context, R.mipmap.x3_custom_no_up);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds at
        // its minimum size here, once, before any bind uses it.
        noUpIcon.setBounds(0, 0, noUpIcon.getMinimumWidth(), noUpIcon.getMinimumHeight());
        upIcon = ContextCompat.getDrawable(this.context, R.mipmap.x3_custom_up);
        upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
        downIcon = ContextCompat.getDrawable(this.context, R.mipmap.x3_custom_down);
        downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
        noDownIcon = ContextCompat.getDrawable(this.context, R.mipmap.x3_custom_no_down);
        noDownIcon.setBounds(0, 0, noDownIcon.getMinimumWidth(), noDownIcon.getMinimumHeight());
    }

    /**
     * One dialog for the whole adapter; every show installs a new IBtnClick, so only the latest
     * row's callback runs on confirm.
     */
    private final X3PointDialog dialog;

    public void setRecords(List<CustomRecordListBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list but redraws only the given row. The caller must make sure no other row's
     * data moved.
     */
    public void updateRecordAt(List<CustomRecordListBean> records, int position) {
        this.records = records;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_add_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_sive_adapter, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            ((AddViewHolder) holder).addText.setOnClickListener(this::onAddClick);
        } else {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // A recycled holder still carries the previous row's watcher. Removing it before
            // setText keeps the new text from being reported to the listener as a title edit of
            // the old position, or from opening the empty-name delete dialog.
            if (itemHolder.nameWatcher != null) {
                itemHolder.nameEdit.removeTextChangedListener(itemHolder.nameWatcher);
            }
            // Position 0 shows "1", position 4 shows "5".
            itemHolder.sumText.setText(position + 1 + "");

            // 加载名称（为空用预设文本）
            String name = records.get(position).getName();
            // The literal text "null" counts as no name. For example, an empty name at position 2
            // shows the notice text followed by "3...".
            if (!X3StringUtils.isEmpty(name) && !"null".equals(name)) {
                itemHolder.nameEdit.setText(name);
                itemHolder.nameEdit.setSelection(name.length());
            } else {
                itemHolder.nameEdit.setText("");
                itemHolder.nameEdit.setHint(context.getString(R.string.x3_add_work_record_notice) + (position + 1) + "...");
            }

            // 顶部/底部按钮的可操作状态
            if (position == 0) {
                itemHolder.leftText.setCompoundDrawables(noUpIcon, null, null, null);
                itemHolder.rightText.setCompoundDrawables(records.size() > 1 ? downIcon : noDownIcon, null, null, null);
                itemHolder.leftText.setEnabled(false);
                itemHolder.rightText.setEnabled(records.size() > 1);
            } else if (position == records.size() - 1) {
                itemHolder.leftText.setCompoundDrawables(upIcon, null, null, null);
                itemHolder.rightText.setCompoundDrawables(noDownIcon, null, null, null);
                itemHolder.leftText.setEnabled(true);
                itemHolder.rightText.setEnabled(false);
            } else {
                itemHolder.leftText.setCompoundDrawables(upIcon, null, null, null);
                itemHolder.rightText.setCompoundDrawables(downIcon, null, null, null);
                itemHolder.leftText.setEnabled(true);
                itemHolder.rightText.setEnabled(true);
            }

            // 操作按钮的点击
            itemHolder.rightText.setOnClickListener(view -> onDownClick(position, view));
            itemHolder.leftText.setOnClickListener(view -> onUpClick(position, view));

            // 图片的加载
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            itemHolder.photoList.setLayoutManager(manager);
            final List mList = records.get(position).getMList();
            // This reads the name field just set above, so the badge turns highlighted (white
            // text) only when the row has both a name and at least one photo.
            if (X3StringUtils.isListEmpty(mList) || TextUtils.isEmpty(itemHolder.nameEdit.getText().toString())) {
                itemHolder.sumText.setBackground(context.getResources().getDrawable(R.drawable.x3_shape_sive_unselect));
                itemHolder.sumText.setTextColor(context.getResources().getColor(R.color.c666666));
            } else {
                itemHolder.sumText.setBackground(context.getResources().getDrawable(R.drawable.x3_shape_sive_be));
                itemHolder.sumText.setTextColor(Color.WHITE);
            }
            // The nested adapter gets the row position; the callbacks below add the row position
            // or the row's sn before passing events to the listener.
            ShowImageSiveAdapter myAdapter = new ShowImageSiveAdapter(mList, context, position);
            itemHolder.photoList.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            myAdapter.setiOnClickTake(new ShowImageSiveAdapter.IOnClickTake() {
                @Override
                public void iOnClickTakeListener(int i) {
                    if (listener != null) {
                        listener.onImageTake(position, i);
                    }
                }

                @Override
                public void iOnClickRemoveListener(int i) {
                    if (listener != null) {
                        listener.onImageRemove(position, i, records.get(position).getSn());
                    }
                }

                @Override
                public void iOnAgainUploadImage(String imgPath, int isUpload, int index) {
                    if (listener != null) {
                        listener.onImageReupload(imgPath, isUpload, records.get(position).getSn());
                    }
                }

                // The position parameter here hides the row position; the nested adapter's own
                // value and image path go to onImageDelete unchanged.
                @Override
                public void iOnDeleteImage(int position, String imgPath) {
                    if (listener != null) {
                        listener.onImageDelete(position, imgPath);
                    }
                }
            });

            // 删除与其他操作按钮的点击
            itemHolder.deleteText.setOnClickListener(view -> onDeleteClick(position, view));
            itemHolder.mostText.setOnClickListener(view -> onRemoveClick(position, view));

            // 名称的输入（超过50字时提示，为空时弹出删除工项提示框）
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Over 50 characters only shows a toast; the text is not cut here.
                    if (s.length() > 50) {
                        X3ToastUtils.showMessage(context.getString(R.string.x3_custom_title_max));
                    }
                    // Title changes are reported only while the field has focus, so text set
                    // during binding is never sent as a user edit.
                    if (listener != null && itemHolder.nameEdit.hasFocus()) {
                        listener.onTitleChanged(position, itemHolder.nameEdit.getText().toString(), records.get(position).getSn());
                    }
                    if (s.length() > 0 && !X3StringUtils.isListEmpty(mList)) {
                        itemHolder.sumText.setBackground(context.getResources().getDrawable(R.drawable.x3_shape_sive_be));
                        itemHolder.sumText.setTextColor(Color.WHITE);
                    } else {
                        itemHolder.sumText.setBackground(context.getResources().getDrawable(R.drawable.x3_shape_sive_unselect));
                        itemHolder.sumText.setTextColor(context.getResources().getColor(R.color.c666666));
                    }
                    // Clearing the name opens the same delete confirmation as the delete button.
                    if (s.length() == 0 && dialog != null) {
                        dialog.show();
                        dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                            @Override
                            public void iBtnCancelClick() {
                            }

                            @Override
                            public void iBtnAffirmClick() {
                                // Checks the row still exists before reading and removing it.
                                if (records.size() > position) {
                                    if (listener != null) {
                                        listener.onRecordDelete(records.get(position));
                                    }
                                    records.remove(position);
                                    notifyItemRemoved(position);
                                    // Every row is rebound so numbers, hints, arrow states and
                                    // captured positions match the shorter list.
                                    notifyItemRangeChanged(0, getItemCount());
                                }
                            }
                        });
                    }
                }
            };
            // The watcher is attached only while the field has focus and removed when focus
            // leaves, so only the user's typing triggers it.
            itemHolder.nameEdit.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    itemHolder.nameEdit.addTextChangedListener(watcher);
                } else {
                    itemHolder.nameEdit.removeTextChangedListener(watcher);
                }
            });
            // Stored so the next bind of this holder can remove it first.
            itemHolder.nameWatcher = watcher;
            // If the field already has focus, no focus change will fire to attach the watcher, so
            // it is attached here.
            if (itemHolder.nameEdit.hasFocus()) {
                itemHolder.nameEdit.addTextChangedListener(watcher);
            }
        }
    }

    /**
     * 添加工项点击
     */
    private void onAddClick(View view) {
        if (listener != null) {
            listener.onAddRequest();
        }
    }

    /**
     * 顺序下调
     */
    private void onDownClick(int position, View view) {
        // Goes on only when X3Utils.isFastClick() returns true; otherwise the tap is ignored.
        if (!X3Utils.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The down button is disabled on the last row, so position+1 is inside the list. The
            // record pair and both sns go to the host, which does the actual reordering.
            listener.onRecordSwap(records.get(position), records.get(position + 1),
                    records.get(position).getSn(), records.get(position + 1).getSn());
        }
    }

    /**
     * 顺序上调
     */
    private void onUpClick(int position, View view) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        if (listener != null) {
            // The up button is disabled on row 0, so position-1 is at least 0.
            listener.onRecordSwap(records.get(position - 1), records.get(position),
                    records.get(position - 1).getSn(), records.get(position).getSn());
        }
    }

    /**
     * 删除工项（调起弹框确认）
     */
    private void onDeleteClick(final int position, View view) {
        if (dialog != null) {
            dialog.show();
            dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnCancelClick() {
                }

                @Override
                public void iBtnAffirmClick() {
                    // The size check stops a stale position from removing the wrong index or going
                    // out of range.
                    if (records.size() > position) {
                        if (listener != null) {
                            listener.onRecordDelete(records.get(position));
                        }
                        records.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(0, getItemCount());
                    }
                }
            });
        }
    }

    /**
     * 把该项位置交给监听处理
     */
    private void onRemoveClick(int position, View view) {
        // Only reports the row position; what happens next is up to the listener.
        if (listener != null) {
            listener.onItemRemove(position);
        }
    }

    private static final int TYPE_ADD = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // With 2 records, positions 0 and 1 are records and position 2 is the add row. An empty
        // list shows only the add row at position 0.
        return (position == records.size()) ? TYPE_ADD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, which has no record behind it.
        return records.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView photoList;
        private TextView mostText;
        private TextView deleteText;
        private TextView sumText;
        private TextView leftText;
        private TextView rightText;
        private EditText nameEdit;
        /**
         * The watcher that the last bind attached, kept so a later bind can detach it.
         */
        private TextWatcher nameWatcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            photoList = (RecyclerView) itemView.findViewById(R.id.rlv_photo);
            mostText = (TextView) itemView.findViewById(R.id.tv_most);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            leftText = (TextView) itemView.findViewById(R.id.iv_left);
            rightText = (TextView) itemView.findViewById(R.id.iv_right);
            nameEdit = (EditText) itemView.findViewById(R.id.tv_name);
            sumText = (TextView) itemView.findViewById(R.id.title_sum);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        private TextView addText;

        public AddViewHolder(View itemView) {
            super(itemView);
            addText = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * Null until setListener is called; every callback checks it, so events are dropped when no
     * listener is set.
     */
    RecordActionListener listener;

    public interface RecordActionListener {
        void onImageTake(int parentPosition, int childPosition);

        void onImageRemove(int parentPosition, int childPosition, String acdvisoBillSn);

        void onImageReupload(String imgPath, int index, String acdvisoBillSn);

        void onImageDelete(int index, String imgPath);

        void onTitleChanged(int position, String text, String advisoBillSn);

        void onRecordDelete(CustomRecordListBean s);

        void onRecordSwap(CustomRecordListBean record1, CustomRecordListBean record2, String acdvisoBillSn, String acdvisoBillSn2);

        void onItemRemove(int position);

        void onAddRequest();
    }

    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }
}
