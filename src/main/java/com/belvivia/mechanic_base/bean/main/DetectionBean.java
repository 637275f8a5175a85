/*
 * Holds the inspection results for one vehicle system, with its display name and serial, and a
 * list of items each with its problems. Each item keeps its problems twice, once as a list and
 * once as one display string.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class DetectionBean {
    /**
     * toSystem : 灯光检测
     * questionToItemDetectionFirstVOList : [{"itemName":"中央扶手","questionList":["刮痕"],"questionListStr":"刮痕"},{"itemName":"玻璃升降","questionList":["玻璃松动"],"questionListStr":"玻璃松动"}]
     * questionToSystemSn : 2-2
     */

    public String toSystem;
    public String questionToSystemSn;
    public List<QuestionToItemDetectionFirstVOListBean> questionToItemDetectionFirstVOList;


    /**
     * Prints only the system serial and name; the item list is left out, so this cannot be used to
     * inspect item data.
     */
    @Override
    public String toString() {
        return "{" +
                "\"questionToSystemSn\":'" + questionToSystemSn + '\'' +
                ", \"toSystem\":'" + toSystem + '\'' +
                '}';
    }

    public static class QuestionToItemDetectionFirstVOListBean {
        /**
         * itemName : 中央扶手
         * questionList : ["刮痕"]
         * questionListStr : 刮痕
         */

        public String itemName;
        /**
         * A ready-made display form of questionList; nothing here keeps the two in step, so a
         * change to one is not reflected in the other.
         */
        public String questionListStr;
        public List<String> questionList;

    }
}
