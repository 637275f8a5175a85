/*
 * Popup for typing one quick phrase. As the user types, the text length is shown in a "count/50"
 * label. Cancel just closes the popup, while Create hands non-empty text to the registered
 * IOnGetTaskShort listener and then closes. Both constructors inflate the same layout, and
 * onViewCreated wires the field and buttons to this instance as click and text listener. Every
 * dismissal clears the field, so the next showing starts empty.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class X3TaskInputShortWindow extends BasePopupWindow implements TextWatcher, View.OnClickListener {

    private EditText et_input;
    private TextView tv_num;

    /**
     * Optional receiver of the entered phrase, set through setiOnGetTaskShort; while it is null,
     * Create only closes the popup.
     */
    IOnGetTaskShort iOnGetTaskShort;

    private Button btn_cancel;
    private Button btn_create;
    private Context mContext;

    public X3TaskInputShortWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(createPopupById(R.layout.x3_create_task_short_item));
    }

    public X3TaskInputShortWindow(Dialog dialog, Context context) {
        super(dialog);
        mContext = context;
        setContentView(createPopupById(R.layout.x3_create_task_short_item));
    }


    @Override
    public void onViewCreated(View contentView) {
        et_input = contentView.findViewById(R.id.et_input);
        tv_num = contentView.findViewById(R.id.tv_num);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
        btn_create = contentView.findViewById(R.id.btn_create);
        et_input.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_create.setOnClickListener(this);

        et_input.addTextChangedListener(this);
    }

    /**
     * Clearing the text here triggers afterTextChanged, which resets the counter to "0/50" for the
     * next opening; the null check covers a dismissal before the views were bound.
     */
    @Override
    public void onDismiss() {
        if (et_input != null) {
            et_input.setText("");
        }
        super.onDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(200)).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(200)).toDismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The label shows the character count against a fixed 50, e.g. "hello" gives "5/50"; the
        // code here only displays the count and does not cut input at 50.
        String sen = editable.toString();
        if (X3StringUtils.isEmpty(sen)) {
            tv_num.setText("0/50");
        } else {
            tv_num.setText(sen.length() + "/" + 50);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_create) {
            // The create path continues only when X3Utils.isFastClick() returns true; otherwise
            // the tap is ignored and the popup stays open.
            if (!X3Utils.isFastClick()) {
                return;
            }
            String sen = et_input.getText().toString();
            // Empty text sends nothing and leaves the popup open, so only a non-empty phrase
            // reaches the listener.
            if (X3StringUtils.isEmpty(sen)) {
                return;
            }
            if (iOnGetTaskShort != null) {
                iOnGetTaskShort.iOnGetTaskShort(sen);
            }
            dismiss();
        }
    }

    public void setiOnGetTaskShort(IOnGetTaskShort iOnGetTaskShort) {
        this.iOnGetTaskShort = iOnGetTaskShort;
    }

    public interface IOnGetTaskShort {
        void iOnGetTaskShort(String shortStr);
    }
}
