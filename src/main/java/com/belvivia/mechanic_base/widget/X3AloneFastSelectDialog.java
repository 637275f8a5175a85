/*
 * Lists the caller's DoneDetectionBean items in a RecyclerView for multiple selection and hands
 * them back through IBtnClick when the user confirms. The adapter reports each check change to
 * iOnSelectWork, which keeps mOpList up to date and lets okBtnStatus enable or grey the affirm
 * button; affirm does nothing while nothing is selected. On confirm the adapter's list is passed
 * out first. dismiss then clears isSelect on the chosen beans, empties mOpList and refreshes the
 * adapter.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.bean.main.DoneDetectionBean;
import com.belvivia.mechanic_base.mvp.view.create.fragment.X3AddServiceFastSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 无固定点弹框定制弹框（通用）
 *
 */
public class X3AloneFastSelectDialog extends Dialog implements X3AddServiceFastSelectAdapter.IOnSelectWorkList {
    private Button btn_affirm, btn_cancel;
    IBtnClick iBtnClick;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    RecyclerView rlv_item;
    private TextView tv_tip;
    private X3AddServiceFastSelectAdapter x3AddServiceFastSelectAdapter;
    /**
     * The caller's list, passed as is to the adapter's constructor in initView.
     */
    private List<DoneDetectionBean> mList;
    /**
     * Beans currently checked, in the order they were checked. The affirm button's state is
     * derived from its size.
     */
    private List<DoneDetectionBean> mOpList = new ArrayList<>();

    public X3AloneFastSelectDialog(Activity context, List<DoneDetectionBean> list) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_alone_fast_select_dialog);
        initDialogWindow();
        initView();
    }

    void initView() {
        rlv_item = (RecyclerView) findViewById(R.id.rlv_item);
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRootActivity);
        rlv_item.setLayoutManager(linearLayoutManager);

        x3AddServiceFastSelectAdapter = new X3AddServiceFastSelectAdapter(mRootActivity, mList);
        // Registers this dialog so every check change in a row reaches iOnSelectWork.
        x3AddServiceFastSelectAdapter.setiOnSelectWorkList(this);
        rlv_item.setAdapter(x3AddServiceFastSelectAdapter);

        // The Boolean tag serves as the enabled flag. It starts false, so affirm ignores clicks
        // until something is selected, and okBtnStatus flips it. The button itself stays
        // clickable; only its colour and this tag change.
        btn_affirm.setTag(Boolean.valueOf(false));
        btn_affirm.setOnClickListener(v -> {
            if (!((Boolean) btn_affirm.getTag())) {
                return;
            }
            if (x3AddServiceFastSelectAdapter != null) {
                // The callback gets the adapter's whole list rather than mOpList. It must run
                // before dismiss, because dismiss resets isSelect on the chosen beans.
                handleSelectData(x3AddServiceFastSelectAdapter.getmList());
            }

            dismiss();
        });

        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });

        // The tip is recoloured only when AppConfig.isChinaMainland() returns true; otherwise it
        // keeps the layout's text as is.
        if (AppConfig.isChinaMainland()) {
            String content = getContext().getString(R.string.alone_fast_select_tips);
            SpannableString spannableString = new SpannableString(content);
            // The last ten characters are darker. For a 30-character tip, characters 0 to 19 are
            // grey and 20 to 29 are dark. The tip needs at least ten characters, or the span start
            // is negative and setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#707380")), 0, content.length() - 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#313340")), content.length() - 10, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
        }
    }

    private void handleSelectData(List<DoneDetectionBean> list) {
        if (iBtnClick != null) {
            iBtnClick.iBtnAffirmClick(list);
        }
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }

    public interface IBtnClick {
        void iBtnAffirmClick(List<DoneDetectionBean> list);
    }

    @Override
    public void iOnSelectWork(DoneDetectionBean bean, boolean isSelect) {
        if (isSelect) {
            mOpList.add(bean);
        } else {
            mOpList.remove(bean);
        }
        okBtnStatus(mOpList);
    }

    private void okBtnStatus(List<DoneDetectionBean> oplist) {
        // Any selection enables the button with blue text and a true tag. An empty list greys the
        // text and sets the tag to false.
        if (oplist.size() > 0) {
            btn_affirm.setTextColor(Color.parseColor("#0077FF"));
            btn_affirm.setTag(Boolean.valueOf(true));
        } else {
            btn_affirm.setTextColor(Color.parseColor("#666666"));
            btn_affirm.setTag(Boolean.valueOf(false));
        }
    }


    /**
     * 初始化对话框窗口
     */
    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            d.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 80% of the screen width, truncated: 1080 pixels gives 864.
        p.width = (int) (mScreenPoint.x * 0.8);
        dialogWindow.setAttributes(p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here, with the checks and the confirm state, keeps stale selections out of the
        // next show.
        for (DoneDetectionBean bean : mOpList) {
            bean.isSelect = false;
        }
        mOpList.clear();
        // The adapter is still null if dismiss runs before onCreate, and then the refresh and the
        // button reset are skipped.
        if (x3AddServiceFastSelectAdapter != null) {
            x3AddServiceFastSelectAdapter.notifyDataSetChanged();
            okBtnStatus(mOpList);
        }
    }
}
