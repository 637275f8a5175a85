/*
 * Every report goes through report, which puts the held live key and a status into an
 * UpdateLiveStatusBean for updateLiveStatus. Starts and heartbeats send LIVE, and stops send
 * CLOSE. Only reportStart refreshes the key from SpHelper, so a later start replaces the key that
 * heartbeats and the stop report use. Callers with a Callback hear success or failure, while
 * heartbeats pass none and their results are dropped.
 */
package com.belvivia.mechanic_main.heartbeat;

import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.bean.live.UpdateLiveStatusBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports a live room's state to the backend: started, still live (the heartbeat) and stopped.
 * The room is named by the live key stored under AppConfig.LIVE_AES_KEY when its start is reported;
 * that key serves its heartbeats and its stop report, as the setting is cleared before the room stops.
 */
public class HeartbeatSender {

    public interface Callback {
        void onSuccess();

        void onError(int code, String message);
    }

    /**
     * workStatus values sent for a live and for a closed room.
     */
    static final String STATUS_LIVE = "LIVE";
    static final String STATUS_CLOSE = "CLOSE";

    private static final HeartbeatSender instance = new HeartbeatSender();

    /**
     * Key of the current room, held in memory so later reports do not depend on the stored
     * setting.
     */
    private String liveKey = "";

    public static HeartbeatSender getInstance() {
        return instance;
    }

    public void reportStart(int roomId, String type, Callback callback) {
        // Read here once, before the start report, and reused by every later heartbeat and by
        // reportStop.
        liveKey = (String) SpHelper.getData(AppConfig.LIVE_AES_KEY, "");
        report(STATUS_LIVE, callback);
    }

    public void reportStop(int roomId, String type, Callback callback) {
        report(STATUS_CLOSE, callback);
    }

    /**
     * One heartbeat: tells the backend the room is still live.
     */
    public void sendHeartbeat(String type, int roomId) {
        report(STATUS_LIVE, null);
    }

    private void report(String workStatus, final Callback callback) {
        UpdateLiveStatusBean bean = new UpdateLiveStatusBean();
        bean.liveInfoAES = liveKey;
        bean.workStatus = workStatus;
        // Each call sends one request; with no callback, its result is received and dropped.
        NetWorkHttp.getGeneralApi().updateLiveStatus(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new Observer<X3BaseCallModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(X3BaseCallModel<Object> result) {
                        if (callback == null) {
                            return;
                        }
                        // Status 0 is success; any other status is an error with the server's text.
                        if (result.status == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onError(result.status, result.errorInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // -1 stands for a failure with no server status, such as a lost
                            // connection; the exception's message may be null.
                            callback.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
