package backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The UDP side of the heartbeat (the app's OnlineUdpService): a client sends "auth:<token>" with a
 * token from heartbeat/getHeartbeatToken and gets "auth_success" (or "no_auth"); an authenticated
 * client's "ping" gets "pong", anyone else's "no_auth". Each ping of an authenticated client
 * records its mechanic online (State.isOnline).
 */
final class Heartbeat {

    private final State state;
    private final DatagramSocket socket;
    private final Map<SocketAddress, String> authenticated = new HashMap<>();

    Heartbeat(State state) throws IOException {
        this.state = state;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        state.setHeartbeatPort(socket.getLocalPort());
        Thread t = new Thread(this::run, "backend-heartbeat");
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        byte[] buffer = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                SocketAddress from = packet.getSocketAddress();
                String answer;
                synchronized (state) {
                    if (message.startsWith("auth:")) {
                        if (state.isHeartbeatToken(message.substring(5))) {
                            authenticated.put(from, message.substring(5));
                            answer = "auth_success";
                        } else {
                            authenticated.remove(from);
                            answer = "no_auth";
                        }
                    } else if ("ping".equals(message)) {
                        answer = authenticated.containsKey(from) && state.isHeartbeatToken(authenticated.get(from)) ? "pong" : "no_auth";
                        if ("pong".equals(answer)) {
                            state.markOnline(authenticated.get(from));
                        }
                    } else {
                        answer = null;
                    }
                }
                if (answer != null) {
                    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(bytes, bytes.length, from));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    void stop() {
        socket.close();
    }
}
