/*
 * Runs a self-repeating main-thread task that sends a heartbeat through HeartbeatSender. type and
 * roomId are read on each run, so a start with a new room redirects the very next beat.
 */
package com.belvivia.mechanic_main.heartbeat;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps one live room marked as live: while started, a heartbeat goes to the backend at a fixed
 * interval. Starting again replaces the room; stop ends the heartbeat.
 */
public class HeartbeatManager {

    /**
     * Milliseconds between two heartbeats.
     */
    private static final long HEARTBEAT_INTERVAL = 10 * 1000;

    private static final HeartbeatManager instance = new HeartbeatManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String type;
    private int roomId;

    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            HeartbeatSender.getInstance().sendHeartbeat(type, roomId);
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public void start(String type, int roomId) {
        // Cancels any pending beat first, so two starts never leave two loops. The first beat
        // comes one interval after start, then every interval: 10 s, 20 s, 30 s.
        stop();
        this.type = type;
        this.roomId = roomId;
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    public void stop() {
        // Drops the single pending beat; since the task re-posts only when it runs, nothing
        // follows.
        handler.removeCallbacks(heartbeatTask);
        type = null;
        roomId = 0;
    }
}
