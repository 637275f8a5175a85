/*
 * Shows the cameras of one live room as a grid of preview images and opens the audience screen for
 * a chosen camera. On every resume the presenter reloads the room detail for the room_id extra.
 * showRoomDetail then fills in the host's avatar, name and post, copies the camera list and
 * rebuilds the grid. The grid may open a camera by itself: with a single camera it opens that
 * camera and closes this screen, and with a tim_room_id extra it opens the matching camera once.
 * The end button asks for confirmation before closing the room, and the screen also finishes on
 * showLoading5 or on any String posted on EventBus.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.live.LiveCloseBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.live.LiveRoomContract;
import com.belvivia.mechanic_main.mvp.live2.LiveRoomListPresenter;
import com.belvivia.mechanic_main.mvp.view.live.X3LiveRoomAudienceActivity;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X3LiveListActivity extends X3BaseActivity<LiveRoomListPresenter> implements LiveRoomContract.View2 {
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_staff)
    TextView tv_staff;

    private int columnCount; //列数
    private int rowCount;   //行数
    /**
     * Side of each square preview in pixels, derived from the screen width in computeGridLayout.
     */
    private int itemSize;   //item宽高
    private int roomId;
    /**
     * Camera to open automatically after a load; it is cleared to 0 once opened, so later reloads
     * do not open it again.
     */
    private int timRoomId;
    private List<LiveRoomDetailBean.CameraListBean> cameras = new ArrayList<>();
    private LiveRoomDetailBean roomDetail;

    @Override
    protected int getLayoutId() {
        // Registering here ties the EventBus subscription to layout setup; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return R.layout.activity_live_list;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.darkMode(this,false);
        roomId = (int) getIntent().getLongExtra("room_id", 0);
        timRoomId = getIntent().getIntExtra("tim_room_id", 0);
    }

    @Override
    protected LiveRoomListPresenter createPresenter() {
        return new LiveRoomListPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("直播列表页");
        // Reloading on every resume refreshes the grid when the user returns from a camera.
        if (mPresenter != null) {
            mPresenter.loadLiveRoomDetail(roomId);
        }
        // A visible floating window tagged "Live" is hidden while this list is in front.
        if (FloatWindow.get("Live") != null &&
                FloatWindow.get("Live").isShowing()) {
            FloatWindow.get("Live").hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播列表页");
    }

    @OnClick({R.id.tv_end})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_end:
                X3PointDialog dialog = new X3PointDialog(this, "", getString(R.string.x3_end_all_live), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
                dialog.show();
                // Cancel dismisses the dialog and also leaves this screen, while confirm only
                // sends the close request.
                dialog.setLeftClick(v -> onEndCancelled(dialog, v));
                dialog.setRightClick(v -> closeLive(v));
                break;
            default:
                break;
        }
    }

    private void onEndCancelled(X3PointDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    private void closeLive(View view) {
        if (mPresenter != null) {
            LiveCloseBean bean = new LiveCloseBean();
            bean.liveRoomId = roomId;
            mPresenter.closeLiveRoom(bean);
        }
    }

    /**
     * 列表布局
     */
    private void layoutCameraGrid() {
        // Rebuilds from scratch each time, so repeated loads do not stack rows.
        ll_live.removeAllViews();
        //获取宽度
        computeGridLayout(cameras.size());
        for (int row = 0; row < rowCount; row++) {

            LinearLayout itemLayout = null;
            View child = null;
            // Each row takes cameras from row*columnCount up to the next row's start, clamped to
            // the list size. Example: 5 cameras give 3 columns, so row 0 holds indices 0 to 2 and
            // row 1 holds 3 and 4.
            int startIndex = row * columnCount;
            int endIndex = (row + 1) * columnCount;
            if (endIndex > cameras.size()) {
                endIndex = cameras.size();
            }

            /**
             * 行
             */
            itemLayout = new LinearLayout(X3LiveListActivity.this);
            /**
             * 行的属性(模型布局)
             */
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemSize);
            itemLayout.setLayoutParams(lp);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            ll_live.addView(itemLayout);
            /**
             * 列
             */
            for (int column = startIndex; column < endIndex; column++) {
                child = View.inflate(X3LiveListActivity.this, R.layout.live_item_view, null);
                child.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                ImageView iv_live = child.findViewById(R.id.iv_live);
                X3GlideNewUtils.loadNormalImage(X3LiveListActivity.this, X3StringUtils.getImageUrl(cameras.get(column).cameraPreviewImgUrl), iv_live, R.mipmap.live_cover_default);
                // Copied to an effectively final local so that each lambda keeps its own index.
                int position = column;
                iv_live.setOnClickListener(v -> onCameraClick(position, v));
                itemLayout.addView(child);
            }
        }

        // A single camera is opened at once with isFinish true, which also finishes this list.
        if (cameras.size() == 1) {
            openAudienceRoom(cameras.get(0), true);
        }else if (timRoomId != 0) {
            int index = -1;
            for (int i = 0; i < cameras.size(); i++) {
                if (timRoomId == cameras.get(i).timRoomId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                timRoomId = 0;
                openAudienceRoom(cameras.get(index), false);
            }
        }
    }

    private void onCameraClick(int index, View view) {
        // Opens the camera only when X3Utils.isFastClick returns true.
        if (!X3Utils.isFastClick()) {
            return;
        }
        openAudienceRoom(cameras.get(index), false);
    }

    /**
     * 根据数据量计算网格行列以及宽高
     */
    private void computeGridLayout(int count) {
        if (count == 1) {
            rowCount = 1;
            columnCount = 1;
        }
        // Up to 2 cameras give 1 row of 2, up to 4 give 2 rows of 2, up to 6 give 2 rows of 3, and
        // more give 3 rows of 3. The grid therefore lays out at most nine cameras.
        if (count <= 2) {
            rowCount = 1;
            columnCount = 2;
        } else if (count <= 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
        } else {
            rowCount = 3;
            columnCount = 3;
        }

        // One camera gets the full screen width, two to four get half, and more get a third; for
        // example, a 1080px screen with 5 cameras gives 360px tiles.
        int lw = X3ScreenUtils.getScreenWidth(this);
        switch (count) {
            case 1:
                itemSize = lw;
                break;
            case 2:
            case 3:
            case 4:
                itemSize = lw / 2;
                break;
            default:
                itemSize = lw / 3;
                break;
        }
    }

    private void openAudienceRoom(LiveRoomDetailBean.CameraListBean bean, boolean isFinish) {
        Intent intent = new Intent(X3LiveListActivity.this, X3LiveRoomAudienceActivity.class);
        // The camera bean and the isFinish flag both go to the audience screen as extras.
        intent.putExtra("LiveBean", bean);
        intent.putExtra("isFinish", isFinish);
        startActivity(intent);
        if (isFinish){
            finish();
        }
    }

    @Override
    public void showLoading5() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showCarList(List<LiveCarListBean> carList) {

    }

    @Override
    public void showStaff(StaffBean staffBean, long workBaseId) {

    }

    @Override
    public void showRoomDetail(LiveRoomDetailBean t) {
        // A null detail changes nothing.
        if (t == null) return;
        roomDetail = t;
        X3GlideNewUtils.loadCircleImage(this, X3StringUtils.getImageUrl(t.createRoomUserImgUrl), iv_icon, R.mipmap.x3_order_man);
        tv_name.setText(t.createRoomUserName+"");
        tv_staff.setText(t.createRoomUserPostBaseName+"");

        List<LiveRoomDetailBean.CameraListBean> cameraListBeans = t.cameraList;
        // An empty or missing camera list returns before cameras is cleared, so the previous grid
        // stays.
        if (X3StringUtils.isListEmpty(cameraListBeans)) return;
        cameras.clear();
        cameras.addAll(cameraListBeans);
        layoutCameraGrid();
    }

    /**
     * Any String posted on the default bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        finish();
    }
}
