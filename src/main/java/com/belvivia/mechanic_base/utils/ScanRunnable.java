/*
 * Holds either a socket or a scan IP string, whichever one of the two constructors received, and
 * returns each through a getter; the other field stays null.
 */
package com.belvivia.mechanic_base.utils;

import java.net.Socket;

public class ScanRunnable implements Runnable {
    private Socket socket;
    private String scanIp;

    public ScanRunnable(Socket socket) {
        this.socket = socket;
    }

    public ScanRunnable(String scanIp) {
        this.scanIp = scanIp;
    }

    public String getScanIp() {
        return scanIp;
    }

    public Socket getSocket() {
        return socket;
    }

    @Override
    public void run() {

    }
}
