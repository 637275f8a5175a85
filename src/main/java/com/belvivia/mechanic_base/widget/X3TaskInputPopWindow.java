package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.base.X3BaseDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.task.FollowCarAllBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.bean.task.ServiceCreateTask;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click, text-change and dismiss listener, and as the callback target for the
 * user, time and shortcut-text pickers, so all picker results land in the same fields that the
 * create button reads.
 */
public class X3TaskInputPopWindow extends X3BaseDialog implements DialogInterface.OnDismissListener, TextWatcher, View.OnClickListener,
        X3BottomTaskUserDialog.IOnSearchUser, X3BottomTimeTaskDialog.IOnClickTime, X3TaskShortDialog.IOnShowSelect {

    private EditText et_input;
    private TextView tv_num, tv_clear, iv_voice, tv_end, tv_remind, tv_custom, tv_notify,
            tv_high, tv_medium, tv_low;
    private ImageView tv_add, iv_remind_clear, iv_custom_clear, iv_notify_clear,
            iv_remind, iv_custom, iv_priority;
    private LinearLayout ll_start, rl_input;
    private RelativeLayout rl_edit, rl_remind, rl_priority, rl_custom, rl_notify, rl_word;
    private Button btn_create;
    private X3AloneSoundView as_view;
    private X3SwipeBackLayout sl_view;
    private View v_click;

    private SpeechRecognizer mIat;

    private X3BottomTaskUserDialog userDialog;
    private X3BottomTimeTaskDialog timeTaskDialog;
    private X3TaskShortDialog shortDialog;
    private X3PointDialog cancelDialog;
    boolean isH5;

    IOnDissMiss iOnDissMiss;
    IOnRefreshTaskInput iOnRefreshTaskInput;
    /**
     * notifyStatus holds the priority code sent to the server and starts as "NONTH", which the
     * priority switch treats as no priority; selectTime holds the raw reminder time string, and
     * the reminder clear button sets it to "".
     */
    private String carOwnerName, notifyStatus = "NONTH", selectTime;
    private long carOwnUserId, todoId;
    /**
     * Height difference between the decor view and its visible frame, as measured by
     * mGlobalLayoutListener, which is then applied as bottom padding of rl_input.
     */
    private int inputHeight;
    /**
     * Set while a save or update request is in flight so repeated taps on the create button are
     * ignored; every response path clears it again.
     */
    private boolean isSubmit;
    public X3TaskInputPopWindow(Context context) {
        super(context, R.style.MatchBottomSheetDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_create_task_item;
    }

    @Override
    protected void initView() {

        et_input = getView(R.id.et_input);
        tv_num = getView(R.id.tv_num);
        tv_clear = getView(R.id.tv_clear);
        tv_add = getView(R.id.tv_add);
        iv_voice = getView(R.id.iv_voice);
        ll_start = getView(R.id.ll_start);
        rl_edit = getView(R.id.rl_edit);
        btn_create = getView(R.id.btn_create);
        as_view = getView(R.id.as_view);
        tv_end = getView(R.id.tv_end);
        rl_remind = getView(R.id.rl_remind);
        rl_priority = getView(R.id.rl_priority);
        rl_custom = getView(R.id.rl_custom);
        tv_remind = getView(R.id.tv_remind);
        iv_remind = getView(R.id.iv_remind);
        tv_custom = getView(R.id.tv_custom);
        iv_custom = getView(R.id.iv_custom);
        tv_notify = getView(R.id.tv_notify);
        iv_priority = getView(R.id.iv_priority);
        iv_custom_clear = getView(R.id.iv_custom_clear);
        iv_remind_clear = getView(R.id.iv_remind_clear);
        iv_notify_clear = getView(R.id.iv_notify_clear);
        sl_view = getView(R.id.sl_view);
        rl_notify = getView(R.id.rl_notify);
        v_click = getView(R.id.v_click);
        tv_high = getView(R.id.tv_high);
        tv_medium = getView(R.id.tv_medium);
        tv_low = getView(R.id.tv_low);
        rl_word = getView(R.id.rl_word);
        rl_input = getView(R.id.rl_input);
        tv_high.setOnClickListener(this);
        tv_medium.setOnClickListener(this);
        tv_low.setOnClickListener(this);
        v_click.setOnClickListener(this);
        iv_notify_clear.setOnClickListener(this);
        iv_remind_clear.setOnClickListener(this);
        iv_custom_clear.setOnClickListener(this);
        et_input.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        rl_remind.setOnClickListener(this);
        rl_priority.setOnClickListener(this);
        rl_custom.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        et_input.addTextChangedListener(this);
        // The swipe callbacks below hide the priority popup while dragging, dismiss only when the
        // swipe reaches the end, and send a swipe back through the same confirmation as the back
        // key.
        sl_view.setIsBackToEnd(false);
        sl_view.setSwipeBackListener(new X3SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View fractionAnchor, float fractionScreen, float fractionOffset) {
                // Clicking the transparent overlay hides the priority and word popups so they do
                // not float over the sheet while it moves.
                v_click.performClick();
            }

            @Override
            public void onViewSwipeFinished(View curView, boolean isEnd) {
                if (isEnd) {
                    dismiss();
                }
            }

            @Override
            public void onViewBack() {
                backTaskInput();
            }
        });
        // The back key is consumed here, so the dialog never closes directly on back;
        // backTaskInput decides whether to dismiss or to ask first.
        this.setOnKeyListener((DialogInterface.OnKeyListener) (dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                backTaskInput();
                return true;
            }
            return false;
        });
        // When the text can scroll, the parent is told not to intercept touches, so a vertical
        // drag scrolls the EditText instead of moving the swipe layout; interception is allowed
        // again on ACTION_UP. Returning false keeps the EditText's own touch handling.
        et_input.setOnTouchListener((View.OnTouchListener) (view, motionEvent) -> {
            if (view.getId() == R.id.et_input) {
                if (canVerticalScroll(et_input)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
    }

    /**
     * 判断 EditText 里面的内容是否能上下滚动
     *
     * @param editText editText
     * @return true：可以；false：不可以
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //可滚动的范围：内容高度减去除去padding后的EditText高度
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // Content that fits exactly gives no room to scroll. Example: layout height 600, view
        // height 300, padding 10 top and 10 bottom gives range 600 - 280 = 320.
        if (scrollRange == 0) {
            return false;
        }

        // Scrollable if not at the top, or not yet at the bottom; with range 320, scrollY 0 gives
        // 0 < 319, so true.
        return (scrollY > 0) || (scrollY < scrollRange - 1);
    }

    /**
     * Drops the keyboard padding that mGlobalLayoutListener added, so the input row returns to the
     * bottom edge.
     */
    public void hideRlInputBottom() {
        rl_input.setPadding(rl_input.getPaddingLeft(), rl_input.getPaddingTop(), rl_input.getPaddingRight(), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 是否显示
     */
    boolean isShow = false, isShowDailg = false, selectShow = false;
    /**
     * Baseline for the back-key comparison and the object sent on create; showTaskInput replaces
     * it with a fresh bean and getToDoSuccess with the fetched one.
     */
    private SaveTodoBean todoBean;
    /**
     * Time captured when the form opens, formatted as yyyy-MM-dd HH:mm:ss, and compared with the
     * chosen reminder time to pick its colour.
     */
    private String today;
    private Handler mHandler = new Handler();
    /**
     * Runs on every layout pass of the decor view while the dialog is open; showTaskInput
     * registers it and dismiss removes it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener =
            () -> {
                Rect r = new Rect();
                //r赋值后就是当前界面的可视区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //计算就是当前 app 的界面和屏幕的高度差(严格来说并不是键盘的高度)
                int screenHeight = r.bottom - r.top;
                // Example: decor height 2000 and visible frame top 0, bottom 1200 give inputHeight
                // 800, so rl_input gets 800 of bottom padding and sits above the keyboard.
                inputHeight = getWindow().getDecorView().getHeight() - screenHeight;
                //对 layout 重新布局
                if (inputHeight != rl_input.getPaddingBottom()) {
                    // Padding is set only when it changes, because setPadding requests a new
                    // layout, which would fire this listener again.
                    rl_input.setPadding(rl_input.getPaddingLeft(), rl_input.getPaddingTop(), rl_input.getPaddingRight(), inputHeight);
                }
            };
    private void backTaskInput() {
        String content = et_input.getText().toString();
        if (X3StringUtils.isEmpty(content)) {
            dismiss();
        } else if (todoBean != null && content.equals(todoBean.content) && notifyStatus.equals(todoBean.priorityLevel)
                && carOwnUserId == todoBean.carOwnerUserId && (selectTime.equals(todoBean.remindTime) || X3StringUtils.isEmpty(selectTime) && X3StringUtils.isEmpty(todoBean.remindTime))) {
            dismiss();
        } else {
            // The confirmation dialog is built once and reused; its button callback is set again
            // on every show, and only the affirm button also closes this form.
            if (cancelDialog == null) {
                cancelDialog = new X3PointDialog(mContext, mContext.getString(R.string.cancel_task_title), mContext.getString(R.string.cancel_task_des),
                        mContext.getString(R.string.x3_cancel_info), mContext.getString(R.string.x3_affirm_string));
            }
            cancelDialog.show();
            cancelDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                    dismiss();
                }

                @Override
                public void iBtnCancelClick() {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Each call starts a new session: fields reset, the layout listener added, the keyboard shown
     * after 200 ms, then optional prefills. isShow chooses update over save on submit, and
     * selectShow makes the form read-only by disabling input and hiding the create button.
     */
    public void showTaskInput(boolean isShow, boolean isShowDailg, boolean selectShow, boolean isH5, long todoId, ServiceCreateTask carDetail) {
        this.isShow = isShow;
        this.isShowDailg = isShowDailg;
        this.selectShow = selectShow;
        this.isH5 = isH5;
        this.todoId = todoId;
        todoBean = new SaveTodoBean();
        isSubmit = false;
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        Date date2 = new Date();
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        today = format2.format(date2);
        et_input.setText("");
        // These clicks run the clear branches in onClick, resetting reminder, customer and
        // priority to their defaults; they rely on the listeners registered in initView.
        iv_remind_clear.performClick();
        iv_custom_clear.performClick();
        iv_notify_clear.performClick();
        if (selectShow) {
            et_input.setEnabled(false);
            rl_remind.setClickable(false);
            rl_custom.setClickable(false);
            btn_create.setVisibility(View.GONE);
            rl_priority.setClickable(false);
        } else {
            et_input.setEnabled(true);
            rl_remind.setClickable(true);
            rl_custom.setClickable(true);
            btn_create.setVisibility(View.VISIBLE);
            rl_priority.setClickable(true);
        }
        mHandler.postDelayed(runnable, 200);
        if (isShowDailg) {
            // isShowDailg preselects high priority before any prefill; a fetched item later
            // overwrites it with its own level.
            iOnClickTaskLevel("LEVEL_HI");
        }
        if (todoId != 0) {
            // The fetch result comes back through getToDoSuccess after the response arrives, so a
            // fetched item's customer replaces the carDetail customer set below.
            getToDo(todoId);
        }
        if (carDetail == null) {
            return;
        }
        // A missing owner name shows as "-"; with isShowDailg the text field also starts with the
        // visit string followed by that name.
        String carName = X3StringUtils.isEmpty(carDetail.getCarOwnerName()) ? "-" : carDetail.getCarOwnerName();
        if (isShowDailg) {
            et_input.setText(mContext.getString(R.string.x3_visit) + carName);
        }
        userBean = new FollowCarAllBean.ListBean();
        userBean.setName(carName);
        // The owner id arrives as a string and goes through Integer.parseInt, so it has to be
        // numeric; when empty, the id set on the new bean is left untouched.
        if (!X3StringUtils.isEmpty(carDetail.getCarOwnerUserId())) {
            userBean.setId(Integer.parseInt(carDetail.getCarOwnerUserId()));
        }
        iOnSelectUser(userBean);
    }
    /**
     * Loads the stored item by id, bound to the host's lifecycle through X3IBaseView, so mContext
     * must implement that interface; errors are silently ignored and the form stays as reset.
     */
    private void getToDo(long id) {
        NetWorkHttp.getApi().getToDo(id).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<SaveTodoBean>() {
                    @Override
                    protected void onDone(SaveTodoBean bean) {
                        getToDoSuccess(bean);
                    }

                    @Override
                    protected void showError(String detail) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
    private FollowCarAllBean.ListBean userBean;
    private void getToDoSuccess(SaveTodoBean bean) {
        if (bean == null) {
            return;
        }
        todoBean = bean;
        String content = todoBean.content;
        if (!X3StringUtils.isEmpty(content)) {
            et_input.setText(content);
            // Puts the caret at the end of the restored text.
            et_input.setSelection(et_input.getText().toString().length());
        }
        iOnClickTimeTask(todoBean.remindTime);
        iOnClickTaskLevel(todoBean.priorityLevel);
        carOwnUserId = todoBean.carOwnerUserId;
        // A fetched item without a customer clears any customer that carDetail may have filled in.
        if (carOwnUserId == 0) {
            iv_custom_clear.performClick();
            return;
        }
        String carName = X3StringUtils.isEmpty(todoBean.carOwnerUserName) ? "-" : todoBean.carOwnerUserName;
        FollowCarAllBean.ListBean userBean = new FollowCarAllBean.ListBean();
        userBean.setId(carOwnUserId);
        userBean.setName(carName);
        iOnSelectUser(userBean);
    }
    public void setiOnDissMiss(IOnDissMiss iOnDissMiss) {
        this.iOnDissMiss = iOnDissMiss;
    }
    /**
     * Called by the shortcut-text dialog; the chosen text is appended to what is already typed and
     * the caret moves to the end.
     */
    @Override
    public void iOnSelectTaskContent(String content) {
        content = et_input.getText().toString() + content;
        et_input.setText(content);
        if (X3StringUtils.isEmpty(content)) {
            return;
        }
        content = et_input.getText().toString();
        et_input.setSelection(content.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        btn_create.setBackground(X3StringUtils.isEmpty(content) ?
                ContextCompat.getDrawable(mContext, R.drawable.x3_shape_rad_4_cor_d5d5) : ContextCompat.getDrawable(mContext, R.drawable.x3_alone_dialog_affirm));
        btn_create.setEnabled(!X3StringUtils.isEmpty(content));
        tv_clear.setVisibility(X3StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (X3StringUtils.isEmpty(content)) {
            tv_num.setText("0/500");
        } else {
            tv_num.setText(content.length() + "/500");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear) {
            et_input.setText("");
        } else if (id == R.id.tv_add) {
            if (shortDialog == null) {
                shortDialog = new X3TaskShortDialog(mContext);
                shortDialog.setiOnShowSelect(this);
            }
            shortDialog.show();
        } else if (id == R.id.iv_add) {
            // nothing to do for this view
        } else if (id == R.id.iv_voice) {
            // Dictation starts only with RECORD_AUDIO granted; a partial grant or a denial opens
            // the permission settings screen instead.
            XXPermissions.with((Activity) mContext).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        startSoundEdit();
                    } else {
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    XXPermissions.startPermissionActivity(mContext, permissions);
                }
            });
        } else if (id == R.id.et_input || id == R.id.tv_end) {
            // Tapping the input or the end button leaves voice mode, shows the keyboard again and
            // stops the recognizer, which is released so a new one is created next time.
            isShowSound(false);
            if (mIat != null) {
                mIat.stopListening();
                mIat = null;
            }
        } else if (id == R.id.rl_remind) {
            // The keyboard is hidden before the time picker opens; onDismiss, set as its dismiss
            // listener, shows it again after the picker closes.
            X3Utils.hideKeyboard(et_input.getWindowToken(), mContext);
            String remindTime = tv_remind.getText().toString();
            if (timeTaskDialog == null) {
                timeTaskDialog = new X3BottomTimeTaskDialog(mContext);
                timeTaskDialog.setiOnClickTime(this);
            }
            // The picker is told a date is already chosen when the reminder label holds something
            // other than empty text or the placeholder.
            timeTaskDialog.dateIsSelect(!(X3StringUtils.isEmpty(remindTime)
                    || mContext.getString(R.string.x3_notice_me).equals(remindTime)));
            timeTaskDialog.show();
            timeTaskDialog.setOnDismissListener(this);
        } else if (id == R.id.rl_priority) {
            // Posted so the widths of rl_remind and tv_add are measured before the popup is
            // placed; its left margin is 34 dp plus those widths, which puts it beside them.
            rl_remind.post(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_notify.getLayoutParams();
                params.leftMargin = X3ScreenUtils.dipToPx(34, mContext) + rl_remind.getWidth() + tv_add.getWidth();
                rl_notify.setLayoutParams(params);
                v_click.setVisibility(View.VISIBLE);
                rl_notify.setVisibility(View.VISIBLE);
            });
        } else if (id == R.id.rl_custom) {
            String carName = tv_custom.getText().toString();
            // An empty label or the placeholder opens the user search dialog; a named customer
            // opens that customer's detail page instead, but only if carOwnUserId is not 0.
            if (X3StringUtils.isEmpty(carName) || mContext.getString(R.string.x3_my_user).equals(carName)) {
                if (userDialog == null) {
                    userDialog = new X3BottomTaskUserDialog(mContext);
                    userDialog.setiOnSearchUser(this);
                }
                userDialog.show();
                userDialog.setOnDismissListener(this);
                return;
            }
            if (carOwnUserId == 0) {
                return;
            }
            Bundle bundle;
            bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "客户详情页");
            // The customer id is passed in the query string of the web page path given to the
            // router.
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnUserId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (id == R.id.iv_remind_clear) {
            // Restores the unselected reminder look: empty selectTime, margin back to 14 dp,
            // default icon and colour, placeholder text and no clear button.
            selectTime = "";
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_remind.getLayoutParams();
            params.rightMargin = X3ScreenUtils.dipToPx(14, mContext);
            tv_remind.setLayoutParams(params);
            iv_remind.setImageResource(R.mipmap.x3_task_remind_icon);
            iv_remind_clear.setVisibility(View.GONE);
            tv_remind.setTextColor(Color.parseColor("#313340"));
            tv_remind.setText(mContext.getString(R.string.x3_notice_me));
        } else if (id == R.id.iv_notify_clear) {
            // Resets priority to "NONTH" and also hides the priority popup and its overlay.
            notifyStatus = "NONTH";
            rl_notify.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            iv_priority.setImageResource(R.mipmap.x3_task_priority);
            tv_notify.setTextColor(Color.parseColor("#313340"));
            iv_notify_clear.setVisibility(View.GONE);
            tv_notify.setText(mContext.getString(R.string.x3_priority));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_notify.getLayoutParams();
            params.rightMargin = X3ScreenUtils.dipToPx(14, mContext);
            tv_notify.setLayoutParams(params);
        } else if (id == R.id.iv_custom_clear) {
            // Detaches the customer: id 0 and empty name, so a submit sends no customer.
            carOwnUserId = 0;
            carOwnerName = "";
            iv_custom.setImageResource(R.mipmap.x3_task_custom);
            tv_custom.setTextColor(Color.parseColor("#313340"));
            iv_custom_clear.setVisibility(View.GONE);
            tv_custom.setText(mContext.getString(R.string.x3_my_user));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_custom.getLayoutParams();
            params.rightMargin = X3ScreenUtils.dipToPx(14, mContext);
            tv_custom.setLayoutParams(params);
        } else if (id == R.id.btn_create) {
            if (isSubmit) {
                return;
            }
            if (!X3Utils.isFastClick()) {
                return;
            }
            if (todoBean == null) {
                todoBean = new SaveTodoBean();
            }
            String content = et_input.getText().toString();
            if (X3StringUtils.isEmpty(content)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_task_no_content));
                return;
            }
            todoBean.content = content;
            todoBean.remindTime = selectTime;
            todoBean.carOwnerUserId = carOwnUserId;
            todoBean.carOwnerUserName = carOwnerName;
            todoBean.priorityLevel = notifyStatus;
            // isSubmit stays true until the request's onDone, showError or NoNetCallBack clears
            // it.
            isSubmit = true;
            // isShow picks the update call for an existing item and the save call for a new one;
            // both end in saveToDoSuccess.
            if (isShow) {
                updateToDo(todoBean);
            } else {
                saveToDo(todoBean);
            }
        } else if (id == R.id.v_click) {
            v_click.setVisibility(View.GONE);
            rl_notify.setVisibility(View.GONE);
            rl_word.setVisibility(View.GONE);
        } else if (id == R.id.tv_high) {
            // Each priority option closes the popup through the overlay click before applying its
            // code; the low option maps to "NONTH".
            v_click.performClick();
            iOnClickTaskLevel("LEVEL_HI");
        } else if (id == R.id.tv_medium) {
            v_click.performClick();
            iOnClickTaskLevel("LEVEL_MI");
        } else if (id == R.id.tv_low) {
            v_click.performClick();
            iOnClickTaskLevel("NONTH");
        }
    }
    /**
     * Creates the item; on error or no network isSubmit is cleared so the user can try again, and
     * the form stays open.
     */
    private void saveToDo(SaveTodoBean bean) {
        NetWorkHttp.getApi().saveToDo(bean).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object bean) {
                        saveToDoSuccess();
                    }

                    @Override
                    protected void showError(String detail) {
                        isSubmit = false;
                    }

                    @Override
                    protected void NoNetCallBack() {
                        super.NoNetCallBack();
                        isSubmit = false;
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Same flow as saveToDo but calls the update endpoint, used when the form was opened for an
     * existing item.
     */
    private void updateToDo(SaveTodoBean bean) {
        NetWorkHttp.getApi().updateToDo(bean).compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object bean) {
                        saveToDoSuccess();
                    }

                    @Override
                    protected void showError(String detail) {
                        isSubmit = false;
                    }

                    @Override
                    protected void NoNetCallBack() {
                        super.NoNetCallBack();
                        isSubmit = false;
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
    /**
     * After a save or update, clears the submit flag, posts a DeleteFriends event with
     * "CREATE_TASK_START" on the default EventBus, shows a toast, notifies the refresh callback if
     * set, then closes the form.
     */
    private void saveToDoSuccess() {
        isSubmit = false;
        DeleteFriends events = new DeleteFriends("CREATE_TASK_START");
        EventBus.getDefault().post(events);
        X3ToastUtils.showMessage(mContext.getString(R.string.x3_set_notice_success));
        if (iOnRefreshTaskInput != null) {
            iOnRefreshTaskInput.iOnRefreshInput();
        }
        dismiss();
    }
    private void startSoundEdit() {
        // A new recognizer is created for each dictation session and stored in mIat so the stop
        // paths in onClick and dismiss can end it.
        mIat = SpeechRecognizer.createRecognizer(mContext, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.e("SSSS", "初始化：" + code);
            }
        });
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        //设置返回结果格式
        mIat.setParameter("result_type", "json");
        mIat.setParameter("engine_type", "cloud");
        // The recognition language follows the app locale: zh_cn for simplified Chinese, en_us
        // otherwise.
        if (LanguageUtiles.isZhRCN()) {
            mIat.setParameter("language", "zh_cn");
        } else {
            mIat.setParameter("language", "en_us");
        }
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "10000");
        mIat.setParameter("vad_eos", "10000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        //开始监听
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
                // Voice mode is shown when speech begins and left when it ends, which switches
                // between the sound animation and the editing row.
                isShowSound(true);
            }

            @Override
            public void onEndOfSpeech() {
                isShowSound(false);
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Results arriving after the form was closed are dropped.
                if (!isShowing()) {
                    return;
                }
                String showContent = "";
                SpeechBean speechBean = new Gson().fromJson(recognizerResult.getResultString(), SpeechBean.class);
                // The result is JSON parsed into SpeechBean; the first candidate of each word
                // segment is concatenated, then appended to the existing text.
                for (SpeechBean.WsBean w : speechBean.getWs()) {
                    showContent += w.getCw().get(0).getW();
                }
                String content = et_input.getText().toString();
                content += showContent;
                et_input.setText(content);
                if (X3StringUtils.isEmpty(content)) {
                    return;
                }
                int length = 500;
                // The caret moves to the end only while the text is shorter than 500 characters.
                if (content.length() < length) {
                    et_input.setSelection(content.length());
                }
            }

            @Override
            public void onError(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Switches between the listening panel and the edit row; entering voice mode hides the
     * keyboard and starts the animation, leaving it shows the keyboard and stops the animation.
     */
    private void isShowSound(boolean isShow) {
        ll_start.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_edit.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (isShow) {
            X3Utils.hideKeyboard(et_input.getWindowToken(), mContext);
            as_view.startAnim();
        } else {
            X3Utils.showInput(et_input, mContext);
            as_view.stopAnim();
        }
    }

    @Override
    protected float getWindowWidth() {
        // Width factor for the base dialog; 1 makes the sheet span the full width.
        return 1f;
    }

    @Override
    public void dismiss() {
        if (ll_start != null) {
            ll_start.setVisibility(View.GONE);
        }
        if (rl_edit != null) {
            rl_edit.setVisibility(View.VISIBLE);
        }
        if (as_view != null) {
            as_view.stopAnim();
        }
        if (mIat != null) {
            mIat.stopListening();
            mIat = null;
        }
        this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.dismiss();
    }

    /**
     * Posted 200 ms after showTaskInput, giving the dialog time to appear before the EditText
     * takes focus and the soft keyboard is requested.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            et_input.setFocusable(true);
            et_input.setFocusableInTouchMode(true);
            et_input.requestFocus();
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_input, 0);
        }
    };
    public void setiOnRefreshTaskInput(IOnRefreshTaskInput iOnRefreshTaskInput){
        this.iOnRefreshTaskInput = iOnRefreshTaskInput;
    }
    @Override
    public void iOnClickTimeTask(String time) {
        selectTime = time;
        if (!X3StringUtils.isEmpty(selectTime)) {
            iv_remind_clear.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_remind.getLayoutParams();
            params.rightMargin = 0;
            tv_remind.setLayoutParams(params);
            tv_remind.setText(X3DateUtils.HomeLongDateWithTime(selectTime, mContext));
            tv_remind.setTextColor(Color.parseColor("#0077ff"));
            if (!X3TimeUtils.getNewTimeCompareSize(today, selectTime)) {
                tv_remind.setTextColor(Color.parseColor("#F64458"));
                iv_remind.setImageResource(R.mipmap.x3_task_complete_time);
            } else {
                tv_remind.setTextColor(Color.parseColor("#0077ff"));
                iv_remind.setImageResource(R.mipmap.x3_task_remind_select_icon);
            }
        } else {
            iv_remind_clear.performClick();
        }
    }

    @Override
    public void iOnSelectUser(FollowCarAllBean.ListBean bean) {
        userBean = bean;
        carOwnerName = X3StringUtils.isEmpty(bean.getName()) ? "-" : bean.getName();
        carOwnUserId = bean.getId();
        tv_custom.setText(carOwnerName);
        tv_custom.setTextColor(Color.parseColor("#0077ff"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_custom.getLayoutParams();
        params.rightMargin = 0;
        tv_custom.setLayoutParams(params);
        iv_custom_clear.setVisibility(View.VISIBLE);
        iv_custom.setImageResource(R.mipmap.x3_task_select_custom);
    }

    /**
     * Stores the code in notifyStatus and shows the clear button, then sets icon, colour and text
     * for "LEVEL_HI", "LEVEL_MI" and "NONTH"; any other code keeps the clear button visible but
     * leaves icon and text as they were.
     */
    public void iOnClickTaskLevel(String notify) {
        notifyStatus = notify;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_notify.getLayoutParams();
        params.rightMargin = 0;
        tv_notify.setLayoutParams(params);
        iv_notify_clear.setVisibility(View.VISIBLE);
        switch (notify) {
            case "LEVEL_HI":
                iv_priority.setImageResource(R.mipmap.x3_task_priority_hi);
                tv_notify.setTextColor(Color.parseColor("#F64444"));
                tv_notify.setText(mContext.getString(R.string.x3_more_urgency));
                break;
            case "LEVEL_MI":
                iv_priority.setImageResource(R.mipmap.x3_task_priority_mi);
                tv_notify.setTextColor(Color.parseColor("#FFC602"));
                tv_notify.setText(mContext.getString(R.string.x3_urgency));
                break;
            case "NONTH":
                iv_priority.setImageResource(R.mipmap.x3_task_priority);
                tv_notify.setTextColor(Color.parseColor("#313340"));
                tv_notify.setText(mContext.getString(R.string.x3_task_no));
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        et_input.postDelayed(() -> X3Utils.showInput(et_input, mContext), 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end are reported to analytics under a fixed page name each time the
        // dialog starts and stops.
        MobclickAgent.onPageStart("创建待办事项弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("创建待办事项弹窗");
    }

    public interface IOnDissMiss {
        void onDismiss();
    }

    public interface IOnRefreshTaskInput{
        void iOnRefreshInput();
    }
}
