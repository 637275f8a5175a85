/*
 * Popup for choosing a tag, either by tapping a suggestion in a list or by typing a name and
 * confirming. setTagDetectionId fetches suggestions for an item id over the network. An empty
 * result hides the list area and opens the keyboard, while a non-empty one is handed to the
 * adapter. Both the typed and tapped paths notify iOnSelectTag, when set, and then dismiss, which
 * hides the keyboard first. Dragging the layout half its anchor distance also closes the popup.
 * Show and dismiss animations have zero duration, so it appears and vanishes at once.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.camera.X3TagDetectionAdapter;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.camera.TagDetectionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.kproduce.roundcorners.RoundView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * @ desc   :  选择标签弹窗
 */
public class X3BottomSelectTagDialog extends BasePopupWindow implements View.OnClickListener, X3TagDetectionAdapter.IOnClickItem {

    private Context mContext;
    private X3TagDetectionAdapter tagAdapter;

    private RecyclerView rlv_item;
    IOnSelectTag iOnSelectTag;
    /**
     * Bound to the Looper of the thread that builds the popup. It is used only to delay the
     * keyboard request in showPopupWindow.
     */
    private Handler mHandler = new Handler();
    private ImageView iv_empty;
    private EditText et_input;
    private TextView tv_affirm;
    private RoundView v_top;
    private LinearLayout ll_top;
    private X3SwipeBackLayout sl_view;

    public X3BottomSelectTagDialog(Context context) {
        super(context);
        // Kept for the X3IBaseView cast in setTagDetectionId and for string lookups in onClick.
        mContext = context;
        setContentView(createPopupById(R.layout.x3_bottom_select_tag_dialog));
    }


    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        rlv_item = findViewById(R.id.rlv_item);
        ll_top = findViewById(R.id.ll_top);
        v_top = findViewById(R.id.v_top);
        et_input = findViewById(R.id.et_input);
        iv_empty = findViewById(R.id.iv_empty);
        tv_affirm = findViewById(R.id.tv_affirm);
        sl_view = findViewById(R.id.sl_view);

        rlv_item.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        tagAdapter = new X3TagDetectionAdapter(contentView.getContext());
        rlv_item.setAdapter(tagAdapter);
        tagAdapter.setiOnClickItem(this);

        et_input.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String s) {
                // Both controls are visible only while the raw text is non-empty. For example,
                // typing "a" shows both and deleting it hides both. The check is on untrimmed
                // text, so "  " shows confirm, but onClick still rejects it.
                iv_empty.setVisibility(X3StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                tv_affirm.setVisibility(X3StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        iv_empty.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);


        sl_view.setIsBackToEnd(false);
        sl_view.setSwipeBackListener(new X3SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float fractionAnchor, float fractionScreen) {
                // Once fractionAnchor reaches 0.5 the swipe is treated as finished and the popup
                // closes without waiting for release. For example, 0.49 does nothing and 0.5
                // dismisses.
                if (fractionAnchor >= 0.5) {
                    onViewSwipeFinished(mView, true);
                }
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    //滑动结束时立即关闭
                    dismiss();
                }
            }

            @Override
            public void onViewBack() {

            }
        });


    }

    /**
     * 设置带出的标签数据
     */
    public void setTagDetectionId(long itemId) {
        // mContext must implement X3IBaseView, or the cast throws ClassCastException. bindToLife
        // ties the request to that view's lifecycle, and defaultComposeRequest supplies the
        // schedulers.
        NetWorkHttp.getApi().getQuestionBaseListByTempletItemId(itemId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<List<TagDetectionBean>>() {
            @Override
            protected void onDone(List<TagDetectionBean> t) {
                if (X3StringUtils.isListEmpty(t)) {
                    //如果没有带出标签数据
                    v_top.setVisibility(View.GONE);
                    rlv_item.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    // With no suggestions, typing is the only way to choose, so the keyboard is
                    // raised on the input field.
                    X3StringUtils.showSoftInput(et_input);
                } else {
                    //如果有带出标签数据
                    v_top.setVisibility(View.VISIBLE);
                    rlv_item.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.VISIBLE);

                    if (tagAdapter != null) {
                        tagAdapter.changeTagData(t);
                    }
                }
            }

            // Errors are ignored, so the list keeps whatever visibility and data it already had.
            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_empty) {
            //清空文本内容
            et_input.setText("");
        } else if (id == R.id.tv_affirm) {
            //点击确认
            String tagName = et_input.getText().toString().trim();
            // The trimmed input is checked, so whitespace-only text shows a toast and the popup
            // stays open.
            if (X3StringUtils.isEmpty(tagName)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_no_input_trim));
                return;
            }

            if (iOnSelectTag != null) {
                // The listener receives the trimmed name.
                iOnSelectTag.iOnSelectTag(tagName);
            }

            dismiss();
        }
    }

    public interface IOnSelectTag {
        void iOnSelectTag(String tagName);
    }


    /**
     * Returns this so it can be chained after construction.
     */
    public X3BottomSelectTagDialog setiOnSelectTag(IOnSelectTag iOnSelectTag) {
        this.iOnSelectTag = iOnSelectTag;
        return this;
    }

    @Override
    public void iOnClickItem(String name) {
        // The tapped name is passed as the adapter gave it, without trimming. The popup closes
        // even when no listener is set.
        if (iOnSelectTag != null) {
            iOnSelectTag.iOnSelectTag(name);
        }

        dismiss();
    }

    @Override
    public void showPopupWindow() {
        // The popup is shown first, so the field is attached before it is cleared and focused.
        super.showPopupWindow();
        //清空输入框
        iv_empty.performClick();

        //并获取焦点并展开输入法
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        // The 200 ms delay gives the popup window time to attach and the field time to take focus
        // before the input method is asked to show.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_input, 0);
            }
        }, 200);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Zero-length alpha animations make showing and dismissing instant.
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN.duration(0L))
                .toShow();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away. Swipe, tap and confirm all close
        // through this method.
        X3StringUtils.hideSoftInput(et_input);
        super.dismiss();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT.duration(0L))
                .toDismiss();
    }
}
