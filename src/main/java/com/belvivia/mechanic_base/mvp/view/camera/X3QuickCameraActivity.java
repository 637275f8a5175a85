/*
 * Lets the user pick a quick-camera shooting mode, stored as 0, 1 or 2, and a camera order, photo
 * first or not, on one screen. The mode is kept only in SpHelper preferences. Its key is the
 * user's mobile number plus, when a work base id is passed in, that id. Picking a mode saves it
 * and closes the screen at once. The order is fetched from the server when the page opens and sent
 * back when changed, with a local copy kept under a key that has no base suffix. Every click
 * arrives at onViewClick through the binding class.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/quick/QuickCameraActivity")
public class X3QuickCameraActivity extends X3BaseActivity {
    /**
     * Page name passed to both Umeng analytics calls in onResume and onPause; both calls need the
     * same string so the start and end pair up.
     */
    private static final String CAMERA_PAGE_NAME="设置拍摄模式列表页";
    @BindView(R2.id.include_title)
    RelativeLayout include_title;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_set)
    TextView tv_set;
    @BindView(R2.id.iv_icon_one)
    ImageView iv_icon_one;
    @BindView(R2.id.iv_icon_two)
    ImageView iv_icon_two;
    @BindView(R2.id.iv_icon_us)
    ImageView iv_icon_us;
    @BindView(R2.id.iv_icon_one2)
    ImageView iv_icon_one2;
    @BindView(R2.id.iv_icon_us2)
    ImageView iv_icon_us2;

    /**
     * The work order the mode is chosen for (the work order's menu sends it); 0 from the settings,
     * where every key below uses the general form without a base suffix.
     */
    private long workBaseId = 0L;
    /**
     * User's mobile number, read from preferences in initView; it prefixes every preference key
     * written here, so choices are stored per user.
     */
    private String mobile;
    /**
     * Camera order currently shown. getCheckQuestionSet sets it from the server, and the order
     * clicks set it before their update request. It is written to preferences only when a request
     * succeeds.
     */
    private boolean photoFirst=true;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_quick_camera;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Pads the title bar by the status bar height so the title content clears the status bar.
        include_title.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        include_title.setBackgroundColor(Color.WHITE);
        tv_title.setText(getString(R.string.switch_camera_mode));

        int type = getIntent().getIntExtra("type", 0);//type:0表示单店切换,1表示加盟店切换
        workBaseId = getIntent().getLongExtra("workBaseId", 0L);

        // Hidden while workBaseId is 0 (opened from the settings).
        tv_set.setVisibility(workBaseId==0?View.GONE:View.VISIBLE);
        tv_set.setText(type == 0 ? getString(R.string.switch_camera_mode_alone_base) : getString(R.string.switch_camera_mode_work_base));

        mobile = (String) SpHelper.getData("mobile", "");
        int model;
        // Mode lookup, e.g. for workBaseId 57: read key mobile+KEY+"57" with default -1. If
        // nothing is stored there, read the general key mobile+KEY, whose default 2 selects the
        // middle option. With workBaseId 0 only the general key is read.
        if (workBaseId==0){
            model = (int) SpHelper.getData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY, 2);
        }else{
            // fall back to the general setting when no per-base value is stored
            model=(int) SpHelper.getData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY+workBaseId,-1);
            if (model==-1){
                model = (int) SpHelper.getData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY, 2);
            }
        }

        // Both icon groups are cleared first so only the stored mode's icon is marked; the order
        // icons stay blank until getCheckQuestionSet answers.
        resetImage();
        resetCameraOrder();
        // A value outside 0 to 2 matches no case and leaves all three mode icons unselected.
        switch (model) {
            case 0:
                iv_icon_one.setImageResource(R.mipmap.x3_car_select);
                break;
            case 1:
                iv_icon_us.setImageResource(R.mipmap.x3_car_select);
                break;
            case 2:
                iv_icon_two.setImageResource(R.mipmap.x3_car_select);
                break;
        }

        getCheckQuestionSet();
    }

    private void resetImage() {
        iv_icon_one.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_two.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_us.setImageResource(R.mipmap.x3_car_no_select);
    }

    private void resetCameraOrder(){
        iv_icon_one2.setImageResource(R.mipmap.x3_car_no_select);
        iv_icon_us2.setImageResource(R.mipmap.x3_car_no_select);
    }

    @OnClick({R2.id.rl_high_most, R2.id.rl_high, R2.id.rl_middle, R2.id.iv_back,
            R2.id.rl_high_most2,R2.id.rl_high2})
    public void onViewClick(View view) {
        if (view.getId() == R.id.rl_high_most) {
            resetImage();
            iv_icon_one.setImageResource(R.mipmap.x3_car_select);
            // e.g. workBaseId 57 makes the ternary yield 57 and the key mobile+KEY+"57";
            // workBaseId 0 yields "" and the general key.
            SpHelper.saveData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY+(workBaseId==0?"":workBaseId), 0);
            this.finish();
        } else if (view.getId() == R.id.rl_high) {
            resetImage();
            iv_icon_us.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY+(workBaseId==0?"":workBaseId), 1);
            this.finish();
        } else if (view.getId() == R.id.rl_middle) {
            resetImage();
            iv_icon_two.setImageResource(R.mipmap.x3_car_select);
            SpHelper.saveData(mobile + AppConfig.QUICK_CAMERA_MODE_KEY+(workBaseId==0?"":workBaseId), 2);
            this.finish();
        } else if (view.getId() == R.id.iv_back) {
            this.finish();
        }else if (view.getId() == R.id.rl_high_most2){
            resetCameraOrder();
            iv_icon_one2.setImageResource(R.mipmap.x3_car_select);
            photoFirst=true;
            updateCheckQuestionSet(true);
        } else if (view.getId() == R.id.rl_high2){
            resetCameraOrder();
            iv_icon_us2.setImageResource(R.mipmap.x3_car_select);
            photoFirst=false;
            updateCheckQuestionSet(false);
        }
    }

    /**
     * Fetches the camera order when the page opens. The response is unboxed as a boolean, so the
     * API must deliver a Boolean. On success it caches the value under the order key, updates
     * photoFirst and marks one order icon. Errors are ignored, which leaves both order icons
     * unmarked.
     */
    private void getCheckQuestionSet(){
        NetWorkHttp.getApi().getCheckQuestionSet()
                .compose(bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object object) {
                        // This local shadows the field, which is why the field is written through
                        // the qualified this below.
                        boolean photoFirst= (boolean) object;
                        SpHelper.saveData(mobile + AppConfig.ALONE_CAMERA_ORDER_KEY, photoFirst);
                        X3QuickCameraActivity.this.photoFirst=photoFirst;
                        if (photoFirst) {
                            iv_icon_one2.setImageResource(R.mipmap.x3_car_select);
                        } else {
                            iv_icon_us2.setImageResource(R.mipmap.x3_car_select);
                        }
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /**
     * Sends the new order while a loading indicator shows. On success it stores the field
     * photoFirst, already set by onViewClick to the same value as the argument, and closes the
     * screen. On error it only hides the indicator, so the user can pick again.
     */
    private void updateCheckQuestionSet(boolean photoFirst){
        showLoading("");
        NetWorkHttp.getApi().updateCheckQuestionSet(photoFirst)
                .compose(bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object object) {
                        hideLoading();
                        SpHelper.saveData(mobile + AppConfig.ALONE_CAMERA_ORDER_KEY, X3QuickCameraActivity.this.photoFirst);
                        X3QuickCameraActivity.this.finish();
                    }

                    @Override
                    protected void showError(String message) {
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records time spent on this page.
        MobclickAgent.onPageStart(CAMERA_PAGE_NAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(CAMERA_PAGE_NAME);
    }
}
