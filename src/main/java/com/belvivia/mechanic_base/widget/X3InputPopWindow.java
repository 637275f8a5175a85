/*
 * Shows a popup that collects one line of text and hands it, with a caller-chosen type tag, to a
 * registered listener. The constructor inflates the layout, after which onViewCreated binds the
 * text field and send icon. showType must be called only after that binding, since it uses the
 * field without a null check. Typing toggles the send icon through the TextWatcher methods.
 * Dismissal ends the analytics page and clears the field, so the next showType starts empty.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class X3InputPopWindow extends BasePopupWindow implements TextWatcher {

    private Context mContext;
    private EditText et_input;
    private ImageView iv_send;
    /**
     * Opaque tag set by showType and passed back unchanged with the sent text.
     */
    private String type;//类型

    IOnSendContent iOnSendContent;

    public X3InputPopWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(createPopupById(R.layout.x3_ground_push_input_item));
    }

    @Override
    public void onViewCreated(View contentView) {
        // Starts analytics page timing; onDismiss ends it under the same page name.
        MobclickAgent.onPageStart("留言输入弹窗");//统计页面

        et_input = (EditText) contentView.findViewById(R.id.et_input);
        iv_send = (ImageView) contentView.findViewById(R.id.iv_send);

        et_input.addTextChangedListener(this);
        // The text is read before dismiss() because onDismiss clears the field, so the listener
        // still gets what was typed. Blank input does nothing and keeps the popup open.
        iv_send.setOnClickListener(v -> {
            String content=et_input.getText().toString();
            if (X3StringUtils.isEmpty(content))return;
            dismiss();
            if(iOnSendContent!=null){
                iOnSendContent.iOnSendContent(content,type);
            }
        });

    }

    public interface IOnSendContent{
        void iOnSendContent(String content,String type);
    }


    @Override
    public void onDismiss() {
        MobclickAgent.onPageEnd("留言输入弹窗");//统计页面
        if(et_input!=null)et_input.setText("");
        super.onDismiss();
    }

    public void setiOnSendContent(IOnSendContent iOnSendContent){
        this.iOnSendContent=iOnSendContent;
    }

    public void showType(String type,String content,long maxNum){
        this.type=type;

        // These four types get the generic prompt; every other type, null included, gets the
        // message prompt.
        if ("lastName".equals(this.type)||"home".equals(this.type)||"nickname".equals(this.type)||
                "workPlace".equals(this.type)) {
            et_input.setHint(mContext.getString(R.string.x3_please_input));
        }else {
            et_input.setHint(mContext.getString(R.string.x3_ground_push_input));
        }


        // For example, 20 caps the field at 20 characters. A maxNum of 0 installs an empty filter
        // array, so no limit applies and a limit from an earlier showType does not carry over.
        if (maxNum!=0)et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) maxNum)});
        else et_input.setFilters(new InputFilter[]{});

        // The hint and filters are already set by this point. With no preset content the field
        // keeps whatever it holds, which is empty after a dismissal.
        if (X3StringUtils.isEmpty(content)) return;

        et_input.setText(""+content);
        // Puts the cursor after the preset text so typing continues at its end.
        et_input.setSelection(content.length());
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.duration(200))
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.duration(200))
                .toDismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Swaps the send icon between its idle and active images as the field becomes empty or
        // non-empty.
        if (X3StringUtils.isEmpty(s.toString())){
            iv_send.setImageResource(R.mipmap.x3_ground_not_send);
        }else {
            iv_send.setImageResource(R.mipmap.x3_ground_send);
        }
    }
}
