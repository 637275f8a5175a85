/*
 * Wraps one nested KwParamBean holding a single rgbCodeBak string; reaching it takes getKwParam()
 * then getRgbCodeBak(), and the first call returns null until setKwParam is called.
 */
package com.belvivia.mechanic_base.bean.main;

public class HomeNewColorBean {
    private KwParamBean kwParam;

    public KwParamBean getKwParam() {
        return kwParam;
    }

    public void setKwParam(KwParamBean kwParam) {
        this.kwParam = kwParam;
    }

    public static class KwParamBean {
        private String rgbCodeBak;

        public String getRgbCodeBak() {
            return rgbCodeBak;
        }

        public void setRgbCodeBak(String rgbCodeBak) {
            this.rgbCodeBak = rgbCodeBak;
        }
    }
}
