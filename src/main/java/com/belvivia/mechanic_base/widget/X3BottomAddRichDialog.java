/*
 * Shows a popup with a text field where the user types a new entry and submits it to an
 * IOnSelectRich listener. A text watcher keeps the clear icon and the create button in step with
 * whether the field is empty. On create, the trimmed text is checked again, passed to the
 * listener, and the popup closes. Each time the popup opens, the field is cleared. Swiping past
 * halfway, tapping cancel, or a successful create all go through the overridden dismiss, which
 * first hides the soft keyboard.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * @Description: 底部输入并添加内容的弹窗
 */
public class X3BottomAddRichDialog extends BasePopupWindow implements View.OnClickListener {

    private EditText et_input;
    private ImageView iv_empty;
    private TextView tv_cancel;
    private Button btn_create;
    private X3SwipeBackLayout sl_view;
    IOnSelectRich iOnSelectRich;

    /**
     * Used to load the button drawables and the toast text.
     */
    private Context mContext;

    public X3BottomAddRichDialog(Context context) {
        super(context);
        mContext = context;
        setContentView(createPopupById(R.layout.x3_bottom_add_rich_dialog));
    }


    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        et_input = findViewById(R.id.et_input);
        iv_empty = findViewById(R.id.iv_empty);
        tv_cancel = findViewById(R.id.tv_cancel);
        sl_view = findViewById(R.id.sl_view);
        btn_create = findViewById(R.id.btn_create);


        // After each edit, the clear icon and the create button are both updated from the same
        // check. The button is enabled and uses the affirm background only while the text is
        // non-empty.
        et_input.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String s) {
                iv_empty.setVisibility(X3StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                btn_create.setEnabled(!X3StringUtils.isEmpty(s));
                btn_create.setBackground(X3StringUtils.isEmpty(s) ? ContextCompat.getDrawable(mContext, R.drawable.x3_shape_rad_4_cor_d5d5) : ContextCompat.getDrawable(mContext, R.drawable.x3_alone_dialog_affirm));
            }
        });

        iv_empty.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        sl_view.setIsBackToEnd(false);
        sl_view.setSwipeBackListener(new X3SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {
                // Once the swipe fraction reaches 0.5 (for example 0.6 of the distance), the swipe
                // counts as finished and the popup closes at once, without waiting for release.
                if (swipeBackFraction >= 0.5) {
                    onViewSwipeFinished(mView, true);
                }
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    dismiss();
                }
            }

            // A swipe that springs back needs no action.
            @Override
            public void onViewBack() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_empty) {
            // Clearing the text fires the watcher, which hides this icon and disables the create
            // button.
            et_input.setText("");

        } else if (view.getId() == R.id.btn_create) {
            // The button state comes from the untrimmed text, so input like "   " can enable it.
            // Trimming here turns that into an empty string, which shows a toast and keeps the
            // popup open.
            String input = et_input.getText().toString().trim();
            if (X3StringUtils.isEmpty(input)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_no_input_trim));
                return;
            }
            if (null != iOnSelectRich) {
                iOnSelectRich.iOnSelectRich(input);
            }
            // Closes even when no listener is set, so the typed text is then simply discarded.
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public X3BottomAddRichDialog setiOnSelectTag(IOnSelectRich iOnSelectRich) {
        this.iOnSelectRich = iOnSelectRich;
        return this;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // The simulated tap on the clear icon empties any text left from an earlier showing before
        // the user types.
        iv_empty.performClick();
    }

    @Override
    public void dismiss() {
        // Every close path goes through here, so the keyboard is hidden before the popup goes away
        // and does not stay on screen.
        X3StringUtils.hideSoftInput(et_input);
        super.dismiss();
    }

    public interface IOnSelectRich {
        void iOnSelectRich(String rich);
    }

}
