/*
 * Bottom-sheet dialog that shows the status of a construction order: a position/total counter, a
 * list of items built from image URLs, questions and tips, a submit button, a pass-all link and an
 * instruction icon. The host fills it through updateStatus and receives user actions through the
 * StatusCallback passed to setListener. The dialog registers itself with the row adapter, so row
 * taps arrive here and are forwarded to that callback. Submit and row jumps close the dialog
 * before calling back, while pass actions leave it open, and MobclickAgent page timing starts in
 * onStart and ends in dismiss.
 */
package com.belvivia.mechanic_alone.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3AloneShowNumAdapter;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.widget.X3AlonePassInstructionDialog;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p>描述：弹框 - 施工单详情状态</p>
 */
public class StatusDialog extends X3BaseSelfBottomSheetDialog implements X3AloneShowNumAdapter.IOnClickJump {

    TextView numText;
    RecyclerView itemList;
    X3MemberButtonView submitButton;

    TextView passAllText;
    ImageView introImage;

    private X3AloneShowNumAdapter numAdapter;
    /**
     * Stays null until setListener is called; each forwarding point checks it, so actions taken
     * before then only dismiss the dialog or do nothing.
     */
    StatusCallback listener;

    public StatusDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        itemList = getView(R.id.rlv_answer);
        submitButton = getView(R.id.btn_submit);
        numText = getView(R.id.tv_num);

        introImage = getView(R.id.iv_introduction);
        passAllText = getView(R.id.tv_pass_all);

        itemList.setLayoutManager(new LinearLayoutManager(mContext));
        numAdapter = new X3AloneShowNumAdapter(mContext);
        itemList.setAdapter(numAdapter);
        // Routes row taps from the adapter to iOnClickJumpToIndex and iOnClickItemPass on this
        // dialog.
        numAdapter.setiOnClickJump(this);

        numText.setOnClickListener(this::onNumClick);
        submitButton.setiOnClickAffirm(this::onSubmitClick);
        passAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=listener){
                    // Both positions are -1 because pass-all targets no single row.
                    listener.onPass(1,-1,-1);
                }
            }
        });
        introImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the top activity returned by AppManager rather than on mContext.
                X3AlonePassInstructionDialog instructionDialog=new X3AlonePassInstructionDialog(AppManager.getInstance().getTopActivity());
                instructionDialog.show();
            }
        });
    }

    private void onNumClick(View view){
        dismiss();
    }

    private void onSubmitClick(){
        // Closes the dialog first and then notifies the host; with no listener set, submit only
        // closes the dialog.
        dismiss();
        if(null!=listener){
            listener.onSubmit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_alone_status_service;
    }

    @Override
    protected int getDialogHeight() {
        // The cast truncates; for example, a 1999 px screen gives 1799.1, which becomes 1799 px.
        return (int) (X3ScreenUtils.getScreenHeight(mContext)*0.9);
    }


    /**
     * Builds the "position/total" counter, e.g. position 3 and total 12 give "3/12", with "3" blue
     * and "/12" grey at 0.86 size.
     */
    public void updateStatus(List<List<String>> imageUrls,List<AloneNewBean.ItemQuestionListBean> itemQuestionList,List<List<String>>tips,int totalSize,int position,String btnText,boolean enable){
        if(null!=numAdapter){
            numAdapter.changeData(imageUrls,itemQuestionList,tips);
        }
        String temp=position+"";
        String temp1="/"+totalSize;
        SpannableString part=new SpannableString(temp+temp1);
        // For position 3 and total 12, temp is "3" and temp1 is "/12", so the blue span covers
        // indexes 0 to 1 and the next two spans cover 1 to 4.
        part.setSpan(new ForegroundColorSpan(Color.parseColor("#0077ff")),0,temp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        part.setSpan(new RelativeSizeSpan(0.86f),temp.length(),(temp.length() + temp1.length()),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        part.setSpan(new ForegroundColorSpan(Color.parseColor("#B1B3BD")),temp.length(),(temp.length() + temp1.length()),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        numText.setText(part);
        // The button's enabled state and label are taken straight from the caller on each update.
        submitButton.changeBtnStatus(enable);
        submitButton.changeText(""+btnText);
    }

    @Override
    public void iOnClickJumpToIndex(int groupPosition, int childPosition) {
        dismiss();
        if(null!=listener){
            listener.onJumpToIndex(groupPosition,childPosition);
        }
    }

    @Override
    public void iOnClickItemPass(int groupPosition, int childPosition) {
        if(null!=listener){
            listener.onPass(2,groupPosition,childPosition);
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("施工单详情状态弹窗");
    }

    @Override
    public void dismiss() {
        // Ends the page timing here instead of in onStop, pairing it with onPageStart in onStart
        // for every close that goes through dismiss.
        super.dismiss();
        MobclickAgent.onPageEnd("施工单详情状态弹窗");
    }

    public void setListener(StatusCallback callback){
        listener=callback;
    }


    public interface StatusCallback{
        void onSubmit();
        void onJumpToIndex(int groupPosition,int childPosition);
        //type  1全部pass  2单独一个pass
        void onPass(int type,int groupPosition,int childPosition);
    }
}
