/*
 * Shows a pull-to-refresh list of cars that are streaming live and lets the user open or end each
 * one. LiveRoomListPresenter loads the rooms and calls showCarList back, which fills
 * CarListAdapter and toggles the empty image and text. Picking a car opens X3LiveListActivity with
 * a "room_id" extra. It goes there directly when a staff name is cached in SpHelper. Otherwise it
 * first goes through loadStaffInfo, then showStaff, which caches the profile and pushes it to the
 * IM profile. Ending a car asks for confirmation, then sends closeLiveRoom. Each presenter call
 * checks mPresenter for null and casts it to the type that newPresenter returns.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.live.LiveCloseBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.live.LiveRoomContract;
import com.belvivia.mechanic_main.mvp.live2.LiveRoomListPresenter;
import com.belvivia.mechanic_main.mvp.view.live.adapter.CarListAdapter;
import com.belvivia.mechanic_main.mvp.view.livescan.X3LiveListActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.HashMap;
import java.util.List;

/**
 * The ARouter path lets other modules open this screen by that string instead of by class.
 */
@Route(path = "/livecarlist/LiveCarListActivity")
public class X3LiveCarListActivity extends X3BaseActivity implements LiveRoomContract.View2, CarListAdapter.OnCarActionListener {

    @BindView(R2.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R2.id.rlv_car)
    RecyclerView rlv_car;
    @BindView(R2.id.srl_view)
    SwipeRefreshLayout srl_view;
    @BindView(R2.id.iv_empty)
    ImageView iv_empty;
    @BindView(R2.id.tv_empty)
    TextView tv_empty;

    /**
     * Created in initView before anything can call showCarList, which still null-checks it.
     */
    private CarListAdapter adapter;
    /**
     * Holds only the latest confirmation dialog: each onCarClosed replaces it, and the click
     * handlers and onDestroy act on whichever one is current.
     */
    private X3PointDialog endLiveDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_car_list;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        // Top padding equal to the status bar height keeps the header below the status bar.
        rl_parent.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        rlv_car.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarListAdapter(this);
        rlv_car.setAdapter(adapter);
        // Routes row taps and close taps from the adapter to onCarSelected and onCarClosed here.
        adapter.setListener(this);
        srl_view.setOnRefreshListener(() -> {
            refreshCarList();
        });
    }

    /**
     * 刷新数据
     */
    private void refreshCarList() {
        if (mPresenter != null) {
            // The spinner is turned on here and turned off only when showCarList runs.
            srl_view.setRefreshing(true);
            ((LiveRoomListPresenter) mPresenter).loadLiveRooms();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("正在直播中的车辆列表页");
        // While this list is visible, the floating window registered under "Live" is hidden, but
        // it is not destroyed.
        if (FloatWindow.get("Live") != null && FloatWindow.get("Live").isShowing()) {
            FloatWindow.get("Live").hide();
        }
        // Reloads on every resume, so coming back from a room or from closing one shows the
        // current list.
        if (mPresenter != null) {
            srl_view.setRefreshing(true);
            ((LiveRoomListPresenter) mPresenter).loadLiveRooms();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正在直播中的车辆列表页");
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // Subclasses can supply a different presenter by overriding newPresenter. The casts
        // elsewhere require that presenter to be a LiveRoomListPresenter.
        return newPresenter();
    }

    /**
     * 得到LiveRoomListPresenter
     *
     * @return LiveRoomListPresenter
     */
    protected LiveRoomListPresenter newPresenter() {
        return new LiveRoomListPresenter();
    }

    @Override
    public void showCarList(List<LiveCarListBean> list) {
        // Stops the spinner first for every result; a null or empty list passes "Live" to
        // FloatWindow.destroy and shows the empty image and text.
        srl_view.setRefreshing(false);
        if (X3StringUtils.isListEmpty(list)) {
            FloatWindow.destroy("Live");
        }
        iv_empty.setVisibility(X3StringUtils.isListEmpty(list) ? View.VISIBLE : View.GONE);
        tv_empty.setVisibility(X3StringUtils.isListEmpty(list) ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setCarList(list);
        }
    }

    @Override
    public void showLoading5() {
        // Reloads without turning the spinner on, unlike refreshCarList and onResume.
        if (mPresenter != null) {
            ((LiveRoomListPresenter) mPresenter).loadLiveRooms();
        }
    }


    @Override
    public void showRoomDetail(LiveRoomDetailBean bean) {

    }

    @Override
    public void showStaff(StaffBean bean, long roomId) {
        // Concatenating with "" turns a null field into the text "null" before it is stored.
        SpHelper.saveData("header", "" + X3StringUtils.getImageUrl(bean.portrait));
        SpHelper.saveData("name", "" + bean.staffBaseName);
        SpHelper.saveData("timIdentifier", "" + bean.timIdentifier);
        SpHelper.saveData("mobile", "" + bean.mobile);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Image", X3StringUtils.getImageUrl(bean.portrait));
        profile.put("Tag_Profile_IM_Nick", "" + bean.staffBaseName);
        // The room opens only from onSuccess; on error the failure is only logged and the user
        // stays on the list.
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("TAG", "设置头像和名称失败");
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(X3LiveCarListActivity.this, X3LiveListActivity.class);
                // Uses the roomId passed in with the staff data, which is the room the user
                // picked.
                intent.putExtra("room_id", roomId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCarSelected(LiveCarListBean bean) {
        // An empty cached name means showStaff has not stored the profile yet, so the staff
        // request is made instead of opening the room directly.
        String name = (String) SpHelper.getData("name", "");
        if (X3StringUtils.isEmpty(name)) {
            if (mPresenter != null) {
                ((LiveRoomListPresenter) mPresenter).loadStaffInfo(bean.liveRoomId);
            }
        } else {
            Intent intent = new Intent(this, X3LiveListActivity.class);
            intent.putExtra("room_id", bean.liveRoomId);
            startActivity(intent);
        }
    }

    @Override
    public void onCarClosed(LiveCarListBean bean) {
        // The dialog has an empty title; the left button cancels and the right button confirms.
        endLiveDialog = new X3PointDialog(this, "", getString(R.string.x3_end_live_dialog_des),
                getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
        endLiveDialog.show();
        endLiveDialog.setLeftClick(this::dismissEndLiveDialog);
        endLiveDialog.setRightClick(v -> {
            // Each dialog captures the bean of the row that was tapped, so the confirm button
            // closes that row's room.
            onConfirmEndLive(bean, v);
        });
    }

    private void dismissEndLiveDialog(View view) {
        endLiveDialog.dismiss();
    }

    private void onConfirmEndLive(LiveCarListBean bean, View view) {
        endLiveDialog.dismiss();
        if (mPresenter != null) {
            LiveCloseBean liveCloseBean = new LiveCloseBean();
            // Only the room id is set on the close request.
            liveCloseBean.liveRoomId = bean.liveRoomId;
            ((LiveRoomListPresenter) mPresenter).closeLiveRoom(liveCloseBean);
        }
    }

    @OnClick({R2.id.iv_back})
    public void onViewClick(View view) {
        // iv_back is the only view bound to this handler.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the activity's window.
        if (endLiveDialog != null) {
            endLiveDialog.dismiss();
        }
    }
}
