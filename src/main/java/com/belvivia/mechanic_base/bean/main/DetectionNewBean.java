/*
 * Holds the inspection results for one vehicle system, with a single image URL, a list of image
 * URLs, a watermark and a sign value. Each item carries its serial, image URLs and a list of
 * answers with icon data and a selected flag. toString walks the nesting, from system to items to
 * answers, printing only the identifying fields at each level.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class DetectionNewBean {

    public String toSystem;
    public String questionToSystemSn;
    public String url;
    public String watermark;
    /**
     * A primitive long, so it reads as 0 when the value is absent.
     */
    public long sign;
    /**
     * A separate field from url; setting one does not fill the other.
     */
    public List<String> urlList;
    public List<QuestionToItemDetectionBean> questionToItemDetectionFirstVOList;


    /**
     * Prints each item through QuestionToItemDetectionBean.toString, but omits watermark, sign and
     * urlList.
     */
    @Override
    public String toString() {
        return "{" +
                "\"questionToSystemSn\":'" + questionToSystemSn + '\'' +
                ", \"toSystem\":'" + toSystem + '\'' +
                ", \"url\":'" + url + '\'' +
                ", \"questionToItemDetectionFirstVOList\":" + questionToItemDetectionFirstVOList +
                '}';
    }

    public static class QuestionToItemDetectionBean {

        /**
         * Declares three String fields in one statement; all start as null.
         */
        public String itemName, itemUrlListitemUrl, sn;
        public List<QuestionListBean> questionList;
        public List<String> itemUrlList;

        public static class QuestionListBean {

            /**
             * answer : 刮痕
             * iconKey : A_GH
             * iconRes : 1541825900140
             * selected : false
             */

            public String answer;
            public String iconKey;
            public String iconUrl;
            public long iconRes;
            /**
             * Defaults to false, so a new answer is unselected unless told otherwise.
             */
            public boolean selected;

            /**
             * Shows only the answer text, so two answers with different icons or selection print
             * the same.
             */
            @Override
            public String toString() {
                return "{" +
                        "\"answer\":'" + answer + '\'' +
                        '}';
            }

            /**
             * Sets only the answer, iconRes and selected; iconKey and iconUrl stay null until
             * assigned.
             */
            public QuestionListBean(String answer, long iconRes, boolean selected) {
                this.answer = answer;
                this.iconRes = iconRes;
                this.selected = selected;
            }

            /**
             * The no-argument form leaves every field at its default, for code that fills fields
             * after creating the object.
             */
            public QuestionListBean() {
            }
        }

        /**
         * Prints itemName, sn and each answer's text; the image URL fields are not shown.
         */
        @Override
        public String toString() {
            return "{" +
                    "\"itemName\":'" + itemName + '\'' +
                    ", \"sn\":'" + sn + '\'' +
                    ", \"questionList\":" + questionList +
                    '}';
        }
    }

}
