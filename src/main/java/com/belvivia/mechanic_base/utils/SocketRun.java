/*
 * A Runnable that keeps the content string passed to its constructor.
 */
package com.belvivia.mechanic_base.utils;

public class SocketRun implements Runnable {
    private String content;

    public SocketRun(String content) {
        this.content = content;
    }

    @Override
    public void run() {
    }
}
