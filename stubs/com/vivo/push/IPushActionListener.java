// Stand-in for the vivo push SDK (vendor aar, not published): an outside push service.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 = done */
    void onStateChanged(int state);
}
