/*
 * Bundles an edit field, a text value, a start layout with start and end labels and a sound view,
 * plus a sound id that is set separately.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvivia.mechanic_base.widget.X3AloneSoundView;

public class EditInputBean {
    private EditText editText;
    private String content;
    private LinearLayout ll_start;
    private TextView tv_start;


    private TextView tv_end;
    private X3AloneSoundView as_view;
    /**
     * Not set by the constructor; it stays 0 until setSoundId is called.
     */
    private long soundId;

    public long getSoundId() {
        return soundId;
    }

    public void setSoundId(long soundId) {
        this.soundId = soundId;
    }

    /**
     * Stores the five views and the text as given; content is a plain String and does not follow
     * what is typed into editText.
     */
    public EditInputBean(EditText editText, String content, LinearLayout ll_start, TextView tv_start, TextView tv_end, X3AloneSoundView as_view) {
        this.editText = editText;
        this.content = content;
        this.ll_start = ll_start;
        this.tv_start = tv_start;
        this.tv_end = tv_end;
        this.as_view = as_view;
    }

    public X3AloneSoundView getAs_view() {
        return as_view;
    }

    public void setAs_view(X3AloneSoundView as_view) {
        this.as_view = as_view;
    }

    public TextView getTv_end() {
        return tv_end;
    }

    public void setTv_end(TextView tv_end) {
        this.tv_end = tv_end;
    }

    public LinearLayout getLl_start() {
        return ll_start;
    }

    public void setLl_start(LinearLayout ll_start) {
        this.ll_start = ll_start;
    }

    public TextView getTv_start() {
        return tv_start;
    }

    public void setTv_start(TextView tv_start) {
        this.tv_start = tv_start;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public String getContent() {
        return content;
    }

    /**
     * Changing content does not update the text shown in editText.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
