/*
 * Frame layout that hosts the anchor fragment. The attribute constructor inflates the container
 * layout and creates the fragment. Callers set the delegate and then call showAnchorFragment,
 * which passes the room id as "room_id" and adds the fragment to live_anchor_container under a
 * fixed tag. exitRoom asks the fragment to leave, and setPkButtonEnabled writes a static config
 * flag.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.belvivia.mechanic_main.R;
import com.tencent.qcloud.tim.tuikit.live.base.Config;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;

public class TUINewLiveRoomAnchorLayout extends FrameLayout {
    private X3LiveNewRoomAnchorFragment anchorFragment;
    private FragmentManager fragmentManager;
    private AnchorLayoutDelegate delegate;

    /**
     * This constructor neither inflates the layout nor creates the fragment; the other methods
     * expect the attribute constructor to have done both.
     */
    public TUINewLiveRoomAnchorLayout(Context context) {
        super(context);
    }

    public TUINewLiveRoomAnchorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.live_layout_live_room_archor, this);
        anchorFragment = new X3LiveNewRoomAnchorFragment();
    }

    public void showAnchorFragment(FragmentManager manager, int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        // Arguments are set before the add, so the fragment can read "room_id" when it is created.
        anchorFragment.setArguments(bundle);
        fragmentManager = manager;
        // commit is asynchronous, so the fragment attaches on a later main-thread pass, not within
        // this call.
        fragmentManager.beginTransaction().add(R.id.live_anchor_container, anchorFragment, "tuikit-live-anchor-fragment").commit();
    }

    public void setLiveRoomAnchorLayoutDelegate(AnchorLayoutDelegate delegate) {
        this.delegate = delegate;
        // The delegate is handed to the fragment, which reports room start, error, stop and exit
        // through it.
        anchorFragment.setAnchorLayoutDelegate(this.delegate);
    }


    public void exitRoom() {
        if (anchorFragment != null) {
            anchorFragment.requestExit();
        }
    }

    public void setPkButtonEnabled(boolean enabled) {
        // The setter is static, so the value is shared rather than held per layout.
        Config.setPKButtonStatus(enabled);
    }

    public interface AnchorLayoutDelegate {
        /**
         * 退出房间
         */
        void onExit();

        /**
         * 房间启动成功回调
         *
         * @param roomInfo 房间信息
         */
        void onRoomStart(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

        /**
         * 房间启动失败回调
         *
         * @param roomInfo 房间信息
         * @param code     失败错误码
         * @param msg      失败错误信息
         */
        void onRoomError(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo, int code, String msg);

        /**
         * 关闭房间回调
         *
         * @param roomInfo 房间信息
         */
        void onRoomStop(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);
    }
}
