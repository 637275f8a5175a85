/*
 * Shows a bottom-sheet list of car-question options and passes the option the user taps to a
 * registered listener. The `from` string picks both the title and the analytics page name: "1"
 * gives the car-condition-problems title, and any other value gives the work-plan title. show()
 * turns the progress bar on and changeData() turns it off and fills the adapter, so data is
 * expected to arrive after the dialog is shown. Taps in the adapter come back through
 * getCarQuesInfo, which forwards non-null items to the IOnCarQuesDialogListener set with
 * setiOniOnCarQuestion.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3CarQuestionAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.main.CarQuestionSelectBean;
import com.belvivia.mechanic_base.bean.main.CrmCarQuetionBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3CarQuestionDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,X3CarQuestionAdapter.IOnCarQuestionListener{
    private RecyclerView recyclerview;
    private ProgressBar pb_bar;
    private X3CarQuestionAdapter carQuestionAdapter;
    private TextView tv_cancel,tv_title;
    IOnCarQuesDialogListener iOnCarQuestion;
    private String from ;
    /**
     * from must be non-null, because initView, onStart and onStop all call from.equals on it.
     */
    public X3CarQuestionDialog(@NonNull Context context,String from) {
        super(context);
        this.from = from;
    }

    @Override
    protected void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        carQuestionAdapter = new X3CarQuestionAdapter(mContext);
        recyclerview.setAdapter(carQuestionAdapter);
        // Registers this dialog as the adapter's callback, so that a tapped row reaches
        // getCarQuesInfo and from there the outer listener.
        carQuestionAdapter.setiOniOnCarQuestion(this);
        pb_bar = findViewById(R.id.pb_bar);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        // 机会列表车况问题筛选弹窗
        if (from.equals("1")){
            tv_title.setText(mContext.getString(R.string.x3_car_condition_problems));
        }else {
            tv_title.setText(mContext.getString(R.string.x3_main_work_plan));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_carquestion;
    }

    public void changeData(List<CrmCarQuetionBean>crmCarQuetionBeanList,List<CarQuestionSelectBean>selectBeanList){
        // The spinner is hidden before the early returns, so it also disappears when the adapter
        // is not ready or the list is null.
        pb_bar.setVisibility(View.GONE);
        if (carQuestionAdapter == null){
            return;
        }
        if (crmCarQuetionBeanList==null){
            return;
        }
        // The selection list is handed over with the options, so the adapter can mark entries that
        // are already chosen.
        carQuestionAdapter.setDataList(crmCarQuetionBeanList,selectBeanList);
    }

    @Override
    public void show() {
        super.show();
        // The spinner is turned on after super.show() and stays visible until changeData() is
        // called.
        pb_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCarQuesInfo(CrmCarQuetionBean crmCarQuetionBean) {
        if (crmCarQuetionBean == null){
            return;
        }
        // The outer listener is optional; without one, a tap is simply dropped.
        if (iOnCarQuestion != null){
            iOnCarQuestion.getCarQuesDialogInfo(crmCarQuetionBean);
        }
    }

    public interface IOnCarQuesDialogListener{
        void getCarQuesDialogInfo(CrmCarQuetionBean crmCarQuetionBean);
    }

    public void setiOniOnCarQuestion(IOnCarQuesDialogListener iOnCarQuestion) {
        this.iOnCarQuestion = iOnCarQuestion;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel){
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set again here along with the analytics page start; the page name must
        // match the one passed to onPageEnd in onStop so the two calls pair up.
        if (from.equals("1")) {
            tv_title.setText(mContext.getString(R.string.x3_car_condition_problems));
            MobclickAgent.onPageStart("机会列表车况问题筛选弹窗");
        }else {
            tv_title.setText(mContext.getString(R.string.x3_main_work_plan));
            MobclickAgent.onPageStart("机会列表保养计划筛选弹窗");
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The same `from` test as in onStart chooses the page name, so each onPageStart is closed
        // by an onPageEnd with the same name.
        if (from.equals("1")) {
            tv_title.setText(mContext.getString(R.string.x3_car_condition_problems));
            MobclickAgent.onPageEnd("机会列表车况问题筛选弹窗");
        }else {
            tv_title.setText(mContext.getString(R.string.x3_main_work_plan));
            MobclickAgent.onPageEnd("机会列表保养计划筛选弹窗");
        }
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }
}
