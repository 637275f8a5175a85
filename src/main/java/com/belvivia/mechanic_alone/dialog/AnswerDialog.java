/*
 * Shows a bottom-sheet list of answers for one detection point. initView binds the title view and
 * a max-height recycler view, gives the list a vertical LinearLayoutManager and an
 * X3AloneAnswerAdapter, and showAnswer then writes the title and hands the answer list to that
 * adapter. initView must therefore run before showAnswer. The height is fixed at three fifths of
 * the screen, and onStart and onStop bracket MobclickAgent page timing for the dialog.
 */
package com.belvivia.mechanic_alone.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.alone.X3AloneAnswerAdapter;
import com.belvivia.mechanic_base.base.X3BaseSelfBottomSheetDialog;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.widget.X3MaxHeightRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p>描述：弹框 - 检测点答案</p>
 */
public class AnswerDialog extends X3BaseSelfBottomSheetDialog {

    TextView titleView;
    X3MaxHeightRecyclerView answerList;

    /**
     * Created in initView; the null check in showAnswer skips the list update while this is still
     * unset.
     */
    private X3AloneAnswerAdapter adapter;

    public AnswerDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        titleView = getView(R.id.tv_title);
        answerList = getView(R.id.rlv_answer);
        answerList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new X3AloneAnswerAdapter(mContext);
        answerList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_alone_answer_service;
    }

    @Override
    protected int getDialogHeight() {
        // Multiplies before dividing so integer division loses less; for example, a 2000 px screen
        // gives 6000 / 5 = 1200 px.
        return X3ScreenUtils.getScreenHeight(mContext)*3/5;
    }


    public void showAnswer(String title, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> itemQuestionList){
        titleView.setText(""+title);
        if(null!=adapter){
            adapter.changeData(itemQuestionList);
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("检测系统详情检测点答案弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("检测系统详情检测点答案弹窗");
    }
}
