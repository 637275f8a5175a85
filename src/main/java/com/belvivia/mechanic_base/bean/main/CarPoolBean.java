/*
 * Holds one car-model entry for a picker list: a label and value, a sortLetters key for grouping,
 * a selection flag and count, and brand and style display data in KwParamBean.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarPoolBean {
    public String label;
    public String value;
    public String sortLetters;
    public String selectNum;
    public boolean isSelect;
    /**
     * May be null when no brand data came with the entry.
     */
    public KwParamBean kwParam;

    public static class KwParamBean {
        public String carBrandImgUrl;
        public String carBrandName;
        public String carStyleName;
    }
}
