/*
 * Keeps a UDP heartbeat session with a server for as long as a client holds the binder.
 * requestToken tears down any current session, arms a watchdog and fetches a token over HTTP.
 * handleResult stores the token and runs connectTask on the pool, which connects the socket,
 * starts the receive loop and sends "auth:" plus the token. On "auth_success" a send loop pings
 * every 30 s, and each "pong" received bumps missedPongs, which the watchdog reads on the
 * main-thread handler. The socket, token, counter and the shared ThreadPoolManager are reached
 * from the main thread and from pool threads.
 */
package com.belvivia.mechanic_main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.bean.app.HeartBeatTokenBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SocketRun;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_main.mvp.view.login.X3LoginContainerActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class OnlineUdpService extends Service {

    /**
     * Every bind creates a new binder, so the socket, token and counter belong to that binder, but
     * all binders share the single ThreadPoolManager.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return new HeartBeatBinder();
    }

    public class HeartBeatBinder extends Binder {
        private HeartBeatTokenBean tokenBean;
        private volatile DatagramSocket socket;
        private int heartbeatInterval = 30 * 1000;
        /**
         * Built with no Looper during onBind, which runs on the main thread, so every post runs on
         * the main thread.
         */
        private Handler handler = new Handler();
        /**
         * Counts pongs received since the watchdog last ran; the watchdog resets it to 0.
         */
        private int missedPongs = 0;
        private SocketRun sendTask;

        public void requestToken() {
            AppManager manager = AppManager.getInstance();
            // While the login screen is on top no session is started and no watchdog is armed.
            if (manager.getTopActivity() instanceof X3LoginContainerActivity) return;
            // stop must run before the watchdog is posted, because its
            // removeCallbacksAndMessages(null) would also drop that post.
            stop();
            if (heartbeatTask != null)
                handler.removeCallbacks(heartbeatTask);
            // The first watchdog check comes 35,000 ms (30,000 + 5,000) after the request.
            handler.postDelayed(heartbeatTask, heartbeatInterval + 5000);
            // onError is empty, so a failed fetch is retried only by the watchdog: it finds 0
            // pongs at 35 s and calls requestToken again at 70 s.
            NetWorkHttp.getApi().getHeartBeatToken()
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new Observer<X3BaseCallModel<HeartBeatTokenBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(X3BaseCallModel<HeartBeatTokenBean> indexMessageEntityX3BaseCallModel) {
                            handleResult(indexMessageEntityX3BaseCallModel);
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        /**
         * Runs on a pool thread because the name lookup and socket setup block. connect fixes the
         * peer, so this socket sends to and receives from the token's server only.
         */
        private Runnable connectTask = new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress address = InetAddress.getByName(tokenBean.serverIp);
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.connect(address, (int) tokenBean.serverPort);
                    // The receive loop is posted before the auth packet goes out; the server
                    // answers that packet with "auth_success" or "no_auth".
                    handler.post(receiveTask);
                    sendPacket("auth:" + tokenBean.token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // 一个周期内没有收到pong则重新连接
        private Runnable heartbeatTask = new Runnable() {

            @Override
            public void run() {
                // Example: one pong in a 35 s window leaves the count at 1, so it is reset and
                // checked again 35 s later. A count of 0 schedules a reconnect 35 s later, and the
                // watchdog does not re-post itself; requestToken arms it again.
                if (missedPongs > 0) {
                    missedPongs = 0;
                    handler.postDelayed(this, heartbeatInterval + 5000);
                } else {
                    Log.e("MyApp", "开始重连:");
                    handler.postDelayed(() -> reconnect(), heartbeatInterval + 5000);
                }
            }

            private void reconnect() {
                requestToken();
            }
        };

        private Runnable authSuccessTask = () -> sendPing();

        private void sendPing() {
            startSending("ping");
        }

        private Runnable receiveTask = () -> startReceiving();

        /**
         * The loop sends msg and then sleeps 30,000 ms. It ends when the socket field is null,
         * disconnected or closed, or when an exception occurs; an interrupt during the sleep
         * throws InterruptedException, which also ends it.
         */
        private void startSending(final String msg) {
            if (sendTask != null)
                ThreadPoolManager.getInstance().remove(sendTask);
            sendTask = new SocketRun(msg) {
                @Override
                public void run() {
                    super.run();
                    try {
                        // socket is re-read on every pass, so the loop follows whatever socket the
                        // field holds at that moment.
                        while (socket != null && socket.isConnected() && socket != null && !socket.isClosed()) {
                            sendPacket(msg);
                            Thread.sleep(heartbeatInterval);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ThreadPoolManager.getInstance().remove(this);
                    }
                }
            };
            ThreadPoolManager.getInstance().execute(sendTask);
        }

        public HeartBeatBinder() {

        }

        private void startReceiving() {

            startReceiveLoop();
        }

        /**
         * A single 1024-byte buffer is reused for every packet, and a datagram longer than that is
         * cut to 1024 bytes.
         */
        private Runnable receiveLoopTask = new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buffer = new byte[1024];
                    while (socket != null && socket.isConnected()) {
                        InetSocketAddress socketAddress = new InetSocketAddress(tokenBean.serverIp, (int) tokenBean.serverPort);
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length, socketAddress);
                        socket.receive(packet);
                        byte[] data = packet.getData();
                        // Only packet.getLength() bytes are decoded, so bytes left in the buffer
                        // by an earlier, longer packet are ignored.
                        String s = new String(data, 0, packet.getLength());
                        Log.e("MyApp", "==接收到数据==" + s);
                        // Each check compares the whole payload exactly, and payloads that match
                        // none of them are ignored.
                        if ("ping".equals(s)) {
                            // 收到ping，回复pong
                            sendPacket("pong");
                        } else if ("pong".equals(s)) {
                            // 收到pong，更新连接状态
                            missedPongs++;
                        } else if ("auth_success".equals(s)) {
                            // Posted to the handler so the send loop is started from the main
                            // thread.
                            handler.post(authSuccessTask);
                        } else if ("no_auth".equals(s)) {  // 未通过认证，重新获取token
                            // Runs on this pool thread. The stop inside it closes the current
                            // socket, so the next receive throws and this loop ends.
                            requestToken();
                        }
                    }
                } catch (Exception e) {
                    ThreadPoolManager.getInstance().remove(this);
                }
            }
        };

        private void startReceiveLoop() {
            if (receiveLoopTask != null)
                ThreadPoolManager.getInstance().remove(receiveLoopTask);
            ThreadPoolManager.getInstance().execute(receiveLoopTask);
        }

        /**
         * The packet names the same address the socket was connected to. Only an IOException is
         * caught and logged, so the caller continues as if the packet had been sent.
         */
        private void sendPacket(String s) {
            try {
                byte[] buffer = s.getBytes();
                InetSocketAddress socketAddress = new InetSocketAddress(tokenBean.serverIp, (int) tokenBean.serverPort);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length, socketAddress);
                socket.send(packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void stop() {
            missedPongs = 0;
            // Clears every pending post, including the watchdog, the scheduled reconnect,
            // authSuccessTask and receiveTask.
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            // The disconnect runs on its own thread, so the pool shutdown below cannot drop it. It
            // closes the socket of this session, never the one a reconnect opens after it.
            final DatagramSocket old = socket;
            new Thread(() -> disconnectSocket(old)).start();
            ThreadPoolManager.getInstance().remove(receiveLoopTask);
            if (sendTask != null) {
                ThreadPoolManager.getInstance().remove(sendTask);
            }
            ThreadPoolManager.getInstance().shutDownNow();
        }

        /**
         * The lock on the socket makes two disconnects of the same socket run one after the other.
         */
        private void disconnectSocket(DatagramSocket old) {
            if (old != null) {
                synchronized (old) {
                    old.disconnect();
                    old.close();
                }
            }
        }

        private void handleResult(X3BaseCallModel<HeartBeatTokenBean> indexMessageEntityX3BaseCallModel) {
            // Only status 0 with non-null data connects. Any other result leaves the session
            // stopped until the watchdog retries 70 s after the request.
            if (indexMessageEntityX3BaseCallModel.status == 0) {
                tokenBean = indexMessageEntityX3BaseCallModel.data;
                if (tokenBean == null) return;
                Log.e("MyApp", "开始连接服务器:" + tokenBean.serverIp + "::" + tokenBean.serverPort);
                ThreadPoolManager.getInstance().execute(connectTask);
            }
        }
    }
}
