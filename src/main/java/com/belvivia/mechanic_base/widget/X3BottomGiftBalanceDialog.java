/*
 * Shows a bottom sheet where the user picks an amount of balance to give a car owner, either from
 * a three-column grid of six preset amounts or by typing a custom amount. initView builds the
 * views and adapters and reads the currency unit, and setData fills in the owner and record data.
 * setData uses those views and moneyUnit, so it must run after initView. The grid callback and the
 * text watcher both write selectMoney and switch the confirm button on or off. The focus listener
 * records whether the input field has focus, which decides if the grid callback restyles the
 * field. On confirm, the amount is checked against the daily remainder and then passed to
 * X3BottomGiftBalanceTWDialog.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.groundpush.X3SelectGiftBalanceAdapter;
import com.belvivia.mechanic_base.adapter.groundpush.X3SelectGiftRecordAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class X3BottomGiftBalanceDialog extends X3BaseBottomSheetDialog implements View.OnClickListener{
    private TextView tv_cancel,carowner_name_tv,carowner_tell_tv;
    private Button gift_btn_sure;
    /**
     * Mirrors the input field's focus state, written by the focus listener and read by the grid
     * callback.
     */
    private boolean hasFocu;
    private RecyclerView gift_money_recycler_view,gift_record_recycler_view;
    private EditText gift_money_edt;
    /**
     * Last positive amount chosen from the grid or typed. It starts at 0 and is not cleared when
     * the grid item is deselected or the field is emptied.
     */
    private int selectMoney;
    private X3SelectGiftBalanceAdapter selectGiftBalanceAdapter;
    private ImageView iv_icon_img;
    private GiftBalanceBean giftBalanceBean;
    private X3BottomGiftBalanceTWDialog bottomGiftBalanceTWDialog;
    private String customMoney; //自定义金额的提示文字
    private String moneyUnit; //货币单位
    private List<String> GiftBalanceList;
    private X3SelectGiftRecordAdapter selectGiftRecordAdapter;
    private int presentLimitDailyRemainder; //最多能选的金额
    private int carOwnerNameUserId; //车主userId
    public X3BottomGiftBalanceDialog(Context context) {
        super(context);
    }

    /**
     * 设置赠送余额数据
     */
    public void setData(GiftBalanceBean giftBalanceBean, int carOwnerNameUserId){
        // A remainder of zero or below is shown as 0 in the hint. The number gets a ")" appended
        // before it is passed to the format string, together with moneyUnit.
        if (giftBalanceBean.getPresentLimitDailyRemainder() > 0){
            customMoney = mContext.getString(R.string.x3_gift_money_custom_left_tv) + String.format(mContext.getString(R.string.x3_gift_money_custom_right_tv),giftBalanceBean.getPresentLimitDailyRemainder()+")",moneyUnit);
        }else {
            customMoney = mContext.getString(R.string.x3_gift_money_custom_left_tv) + String.format(mContext.getString(R.string.x3_gift_money_custom_right_tv),0+")",moneyUnit);
        }

        this.giftBalanceBean = giftBalanceBean;
        this.carOwnerNameUserId = carOwnerNameUserId;
        setMoneyEdtClickStyle();

        // Narrowed to int so onClick can compare it directly with selectMoney.
        presentLimitDailyRemainder = (int)giftBalanceBean.getPresentLimitDailyRemainder();

        X3GlideNewUtils.loadRoundCornerImage(mContext, X3StringUtils.getImageUrl(giftBalanceBean.getImgUrl()), iv_icon_img,4,R.mipmap.x3_car_img_bg);
        carowner_name_tv.setText(TextUtils.isEmpty(giftBalanceBean.getCarOwnerName()) ? "" : giftBalanceBean.getCarOwnerName());
        carowner_tell_tv.setText(TextUtils.isEmpty(giftBalanceBean.getMobile()) ? "" : giftBalanceBean.getMobile());

        selectGiftRecordAdapter.changeData(giftBalanceBean.getCreditPresentVoList());
    }
    @Override
    protected void initView() {
        // Falls back to "£" when no "MoneyCode" value is stored.
        moneyUnit = (String)SpHelper.getData("MoneyCode", "£");

        tv_cancel = (TextView)getView(R.id.tv_cancel);
        gift_btn_sure = (Button)getView(R.id.gift_btn_sure);
        gift_money_recycler_view = (RecyclerView)getView(R.id.gift_money_recycler_view);
        gift_money_edt = (EditText) getView(R.id.gift_money_edt);
        gift_record_recycler_view = (RecyclerView)getView(R.id.gift_record_recycler_view);
        iv_icon_img = (ImageView)getView(R.id.iv_icon_img);
        carowner_name_tv = (TextView)getView(R.id.carowner_name_tv);
        carowner_tell_tv = (TextView)getView(R.id.carowner_tell_tv);
        tv_cancel.setOnClickListener(this);
        gift_btn_sure.setOnClickListener(this);

        /***** 金额选择布局*****/
        gift_money_recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        selectGiftBalanceAdapter = new X3SelectGiftBalanceAdapter(mContext);
        gift_money_recycler_view.setAdapter(selectGiftBalanceAdapter);
        GiftBalanceList = new ArrayList<>();
        GiftBalanceList.add("50");
        GiftBalanceList.add("100");
        GiftBalanceList.add("200");

        GiftBalanceList.add("300");
        GiftBalanceList.add("500");
        GiftBalanceList.add("1000");

        // The same preset list is sent to the adapter again whenever a positive custom amount is
        // typed.
        selectGiftBalanceAdapter.changeSelect(GiftBalanceList);

        /**** 赠送记录***/
        gift_record_recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        selectGiftRecordAdapter = new X3SelectGiftRecordAdapter(mContext);
        gift_record_recycler_view.setAdapter(selectGiftRecordAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_gift_balance_bottom_dialog;
    }

    /**
     * 选中金额
     */
    private void setMoneyEdtClickStyle(){
        gift_money_edt.setHint(customMoney);
        // The lambda parameter shadows the field, so the field is set explicitly for the grid
        // callback to read.
        gift_money_edt.setOnFocusChangeListener((view, hasFocu) -> { //监听输入框是不是聚焦起来
            this.hasFocu = hasFocu;
            if (hasFocu){
                gift_money_edt.setHint("");
                gift_money_edt.setTextColor(Color.parseColor("#0077ff"));
                gift_money_edt.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_select_item));
            }else {
                // Leaving the field while it is empty disables confirm, even if a grid amount is
                // still held in selectMoney.
                if ("".equals(gift_money_edt.getText().toString())){
                    gift_btn_sure.setEnabled(false);
                    gift_money_edt.setHint(customMoney);
                    gift_btn_sure.setBackgroundColor(Color.parseColor("#D5D5D5"));
                }
            }
        });

        gift_money_edt.addTextChangedListener(phonrWatcher); //监听输入框是否手动输入了金额



        selectGiftBalanceAdapter.setiOnClickSelect((money,isSelect)->{
            // Preset strings are plain integers, so parseInt succeeds. The value is stored for
            // both select and deselect.
            selectMoney = Integer.parseInt(money); //选中金额
            // While the field has focus, only selectMoney changes, and the field and button are
            // left as they are.
            if (!hasFocu){
                gift_money_edt.setHint(customMoney);
                // Clearing the text runs the watcher's empty branch, which disables confirm. The
                // isSelect branch below comes after it, so its enable is the one that takes
                // effect.
                gift_money_edt.setText("");
                gift_money_edt.setTextColor(Color.parseColor("#666666"));
                gift_money_edt.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
                if (isSelect){ //是否选择
                    gift_btn_sure.setBackgroundColor(Color.parseColor("#0077ff"));
                    gift_btn_sure.setEnabled(true);
                }else {
                    gift_btn_sure.setEnabled(false);
                    gift_btn_sure.setBackgroundColor(Color.parseColor("#D5D5D5"));
                }
            }
        });
    }

    /**
     * Handles typed amounts. It is attached once in setMoneyEdtClickStyle, so calling setData
     * again adds another watcher.
     */
    TextWatcher phonrWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text restores the idle style and disables the button; selectMoney is left as
            // it was.
            if (s.toString().length() > 0){
                // Text longer than int range or not a plain integer is treated as zero;
                // zero keeps the button disabled.
                int inputMoney;
                try {
                    inputMoney = Integer.parseInt(gift_money_edt.getText().toString());
                } catch (NumberFormatException e) {
                    inputMoney = 0;
                }
                // Example: typing "250" sets selectMoney to 250, resends the preset list to the
                // grid and enables confirm, while "0" or "-5" disables it.
                if (inputMoney > 0){ //输入金额大于0
                    selectMoney = inputMoney;
                    selectGiftBalanceAdapter.changeSelect(GiftBalanceList);
                    gift_money_edt.setTextColor(Color.parseColor("#0077ff"));
                    gift_money_edt.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_select_item));
                    gift_btn_sure.setEnabled(true);
                    gift_btn_sure.setBackgroundColor(Color.parseColor("#0077ff"));
                }else { //输入金额不大于0，禁用确认按钮
                    gift_btn_sure.setEnabled(false);
                    gift_btn_sure.setBackgroundColor(Color.parseColor("#D5D5D5"));
                }
            }else {
                gift_money_edt.setTextColor(Color.parseColor("#666666"));
                gift_money_edt.setBackground(mContext.getDrawable(R.drawable.x3_shape_idea_unselect_item));
                gift_btn_sure.setEnabled(false);
                gift_btn_sure.setBackgroundColor(Color.parseColor("#D5D5D5"));
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.gift_btn_sure) { //打开下一步赠送弹窗
            Log.e("TAG","选中余额："+selectMoney);
            // Example: with a remainder of 300, choosing 500 shows the toast and keeps this dialog
            // open, while 200 continues. With a remainder of 0, every positive amount is refused.
            if (selectMoney > presentLimitDailyRemainder){
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_gift_money_tosat_tv));
                return;
            }
            // This dialog is dismissed first and the next step is shown as a new dialog, which
            // receives the bean, the chosen amount and the owner's userId.
            dismiss();
            bottomGiftBalanceTWDialog = new X3BottomGiftBalanceTWDialog(mContext);
            bottomGiftBalanceTWDialog.show();
            bottomGiftBalanceTWDialog.setDate(giftBalanceBean,selectMoney,carOwnerNameUserId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop under the same page name, so each visible period is
        // tracked as one page view.
        MobclickAgent.onPageStart("赠送余额弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("赠送余额弹窗");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
