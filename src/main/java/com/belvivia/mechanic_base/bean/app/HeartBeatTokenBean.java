/*
 * Holds a server IP, a port stored as a long and a token string as public fields.
 */
package com.belvivia.mechanic_base.bean.app;

public class HeartBeatTokenBean {

    public String serverIp;
    public long serverPort;
    public String token;
}
