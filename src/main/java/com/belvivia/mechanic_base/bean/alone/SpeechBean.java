/*
 * A three-level tree in which a SpeechBean holds a list of WsBean, each WsBean holds a list of
 * CwBean, and each CwBean holds one string w, so reading the text means walking both lists.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.util.List;

public class SpeechBean {
    /**
     * Null until set, so code walking the tree should check each level.
     */
    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    public static class WsBean {
        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public void setCw(List<CwBean> cw) {
            this.cw = cw;
        }

        public static class CwBean {
            private String w;

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
    }
}
