/*
 * Shows a car's factory maintenance plan in a list, lets the user confirm it, and sends the
 * adapter's current list back through the presenter. initView fixes the call order: the header and
 * tip are set up, intent extras are read, the list and adapter are created, and only then is data
 * shown. That data comes from the passed list when it has items, or else is requested from the
 * presenter, whose success callback feeds the same display path. A soft keyboard listener resizes
 * a bottom spacer and the list's bottom padding while the keyboard is open. A successful save
 * posts an event on the default EventBus and closes the screen after a short delay.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.maintain.X3OrginFactoryPlanAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.even.OptionMainTainPlan;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.bean.maintain.UpdateMainTainPlan;
import com.belvivia.mechanic_base.mvp.maintain.MaintainPlanContract;
import com.belvivia.mechanic_base.mvp.maintain2.MaintainPlanPresenter;
import com.belvivia.mechanic_base.utils.SoftKeyboardStateHelper;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3CenterImageSpan;
import com.kproduce.roundcorners.RoundTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through this ARouter path; the caller's extras carId, title and beanList are read in
 * initIntentParams.
 */
@Route(path = "/serviceinfo/service/X3OriginalFactoryPlaneActivity")
public class X3OriginalFactoryPlanActivity extends X3BaseActivity<MaintainPlanPresenter> implements MaintainPlanContract.View{

    @BindView(R.id.rlv_plan)
    RecyclerView rlv_plan;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rv_cancel)
    RoundTextView rv_cancel;

    @BindView(R.id.rv_affirm)
    RoundTextView rv_affirm;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_top_tip)
    TextView tv_top_tip;

    @BindView(R.id.v_bottom)
    View v_bottom;

    /**
     * Created in configRlv; until then it is null, and both setMainTainData2UI and the affirm
     * click do nothing.
     */
    X3OrginFactoryPlanAdapter mAdapter;

    /**
     * Defaults to 0 when the intent has no carId extra. It is both the key for loading plans and
     * the id sent with the update.
     */
    private long carId;

    private String title;

    /**
     * Plan items passed by the caller; may be null or empty, in which case the presenter loads
     * them instead.
     */
    private ArrayList<MainTainPlanBean> mainTainPlanBeanList;

    /**
     * Delays the layout reset after the keyboard closes; it posts to the thread that created the
     * activity.
     */
    Handler keyBoardHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_origin_factory_plan;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0,X3StatusBarUtil.getStatusBarHeight(this),0,0);
        tv_title.setText(getString(R.string.x3_orgin_factory_plan_title));
        tipsContent(this);
        // Must run before the load below, which needs carId and the passed list.
        initIntentParams();
        configRlv();
        // Must run after configRlv: setMainTainData2UI skips the data while mAdapter is still
        // null, so neither the passed list nor the presenter result would be shown.
        getMainTainPlanListData(carId);
        keyBoardParams();
    }

    private void keyBoardParams(){
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        helper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Turns the reported keyboard height into the spacer height by subtracting the
                // status bar height and adding dip2px(5). For example, a keyboard of 900, a status
                // bar of 75 and dip2px(5) of 15 give 840. The list then gets 840 plus dip2px(60)
                // as bottom padding, so its last items can scroll above the spacer.
                keyboardHeightInPx = keyboardHeightInPx - X3StatusBarUtil.getStatusBarHeight(X3OriginalFactoryPlanActivity.this) + X3ScreenUtils.dip2px(5,X3OriginalFactoryPlanActivity.this);
                adjustBottomViewParams(keyboardHeightInPx);
                adjustRv(keyboardHeightInPx+X3ScreenUtils.dip2px(60,X3OriginalFactoryPlanActivity.this));
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Waits 150 ms, then restores the closed-keyboard sizes: a spacer of dip2px(8) and
                // a list bottom padding of dip2px(60).
                keyBoardHandler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        adjustBottomViewParams(X3ScreenUtils.dip2px(8,X3OriginalFactoryPlanActivity.this));
                        adjustRv(X3ScreenUtils.dip2px(60,X3OriginalFactoryPlanActivity.this));
                    }
                },150);

            }
        });
    }

    /**
     * Sets the spacer's height and a width of 1. The cast requires v_bottom's parent to give it
     * LinearLayout params; any other type throws, the exception is caught, and the size stays
     * unchanged.
     */
    private void adjustBottomViewParams(int height) {
        if (v_bottom != null) {
            try {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_bottom.getLayoutParams();
                params.height = height;
                params.width = 1;
                v_bottom.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps dip2px(16) on the left and right and no top padding, so only the bottom padding
     * follows the keyboard state.
     */
    private void adjustRv(int height){
        rlv_plan.setPadding(X3ScreenUtils.dip2px(16,this),0,X3ScreenUtils.dip2px(16,this),height);
    }

    private void tipsContent(Context context){
        // A fully transparent highlight keeps the tip from showing a colored background when the
        // icon is tapped.
        tv_top_tip.setHighlightColor(Color.parseColor("#00000000"));
        String tip = getString(R.string.x3_orgin_factory_plan_tip);
        Drawable imgDrawable = context.getResources().getDrawable(R.mipmap.x3_main_question);
        // An image span draws within the drawable's bounds, so they are set to its intrinsic size
        // first; without them the icon has no size.
        imgDrawable.setBounds(0,0,imgDrawable.getIntrinsicWidth(),imgDrawable.getIntrinsicHeight());
        // the five placeholder characters after the tip are drawn as the question icon
        SpannableString sp = new SpannableString(tip+"tidai");
        sp.setSpan(new X3CenterImageSpan(imgDrawable),tip.length(),tip.length()+5, 1);
        // The click span covers the same five characters as the icon, so tapping the icon shows
        // the plan hint toast.
        sp.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                X3ToastUtils.showMessage(getString(R.string.x3_maintain_plan_tip));
            }
        }),tip.length(),tip.length()+5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_top_tip.setText(sp);
        // LinkMovementMethod delivers taps to ClickableSpan; without it the icon would not
        // respond.
        tv_top_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initIntentParams(){
        carId = getIntent().getLongExtra("carId",0);
        title = getIntent().getStringExtra("title");
        mainTainPlanBeanList = getIntent().getParcelableArrayListExtra("beanList");
    }

    private void getMainTainPlanListData(long carId) {
        // A non-empty passed list is shown directly and no request is made. A null or empty one
        // falls back to loading by carId, and that result arrives in onMainTainPlanSuccess.
        if(mainTainPlanBeanList != null && mainTainPlanBeanList.size() != 0){
            setMainTainData2UI(mainTainPlanBeanList);
        }else{
            if(mPresenter != null)
                mPresenter.loadMaintainPlans(carId);
        }
    }

    private void configRlv(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlv_plan.setLayoutManager(manager);
        mAdapter = new X3OrginFactoryPlanAdapter(this);
        rlv_plan.setAdapter(mAdapter);
    }

    @Override
    protected MaintainPlanPresenter createPresenter() {
        return new MaintainPlanPresenter();
    }

    @OnClick
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back || view.getId() == R.id.rv_cancel) {
            finish();
        } else if (view.getId() == R.id.rv_affirm) {
            // Sends whatever list the adapter holds at the moment of the click, together with
            // carId. The outcome comes back in updateMainTainPlanSuccess or
            // updateMainTainPlanFail. When the presenter is null, the tap does nothing.
            if (mPresenter != null && mAdapter != null){
                UpdateMainTainPlan param = new UpdateMainTainPlan();
                param.carId = carId;
                param.maintenanceServiceList = mAdapter.getmList();
                mPresenter.updateMaintainPlan(param);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (X3StringUtils.isEmpty(title)) {
            MobclickAgent.onPageEnd(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (X3StringUtils.isEmpty(title)) {
            MobclickAgent.onPageStart(title);
        }
    }

    @Override
    public void onMainTainPlanSuccess(List<MainTainPlanBean> mainTainPlanBeanList) {
        setMainTainData2UI(mainTainPlanBeanList);
    }

    private void  setMainTainData2UI(List<MainTainPlanBean> mainTainPlanBeanList){
        if(mAdapter != null){
            // The one-shot layout listener is added before the data is set, so the list scrolls
            // back to the first item after the next layout pass. It removes itself, so later
            // layouts do not scroll again.
            rlv_plan.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rlv_plan.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rlv_plan.scrollToPosition(0);
                }
            });
            mAdapter.setDataList(mainTainPlanBeanList);
        }
    }

    @Override
    public void updateMainTainPlanSuccess() {
        // Shows the success toast, then after 1200 ms posts an OptionMainTainPlan event to the
        // default EventBus and finishes the activity.
        Handler handler = new Handler();
        X3ToastUtils.showMessage(getString(R.string.x3_orgin_factory_plan_create_success));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OptionMainTainPlan optionMainTainPlan = new OptionMainTainPlan();
                EventBus.getDefault().post(optionMainTainPlan);
                finish();
            }
        }, 1200);

    }

    @Override
    public void updateMainTainPlanFail(String message) {
        X3ToastUtils.showMessage(message);
    }

    /**
     * Click span that hands taps to the given listener and draws its text in the paint's link
     * color, without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener{
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener){
            this.mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }



}
