/*
 * Groups the inspection questions for one item, in toItem, with the ids of attached resources and
 * key-value media tuples. QuestionBaseEntityListBean carries each question's answer, type, option
 * list and the system and item serials it belongs to. toString on the outer class calls toString
 * on each nested question, so printing one bean shows the whole question list.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class CarTyreAloneBean {
    /**
     * toItem : 2-4-2
     * questionBaseEntityList : [{"answer":"无","description":"","id":391,"sn":"2-4-2-02","type":"CheckBox","optionsList":["无","四轮胎压不一致","第一排空气滤芯很脏需更换","第二排空气滤芯很脏需更换","发动机空滤很脏需更换","变速箱油干涸","ABS故障灯报警","左前轮胎松动","左前轮胎磨损需更换","左前轮胎磨损需更换","左前轮胎漏气需更换","左前轮胎有裂痕需更换","一个轮胎低，三四个轮胎高"],"questionToSystemSn":"2-2","questionToItemSn":"2-4-2"}]
     * resourceIdList : [5593,5594]
     */

    public String toItem;
    public List<QuestionBaseEntityListBean> questionBaseEntityList;
    /**
     * Boxed Longs, so a list element can be null, and unboxing a null element throws
     * NullPointerException.
     */
    public List<Long> resourceIdList;
    /**
     * Each tuple pairs a long key with a text value; the key defaults to 0 when absent.
     */
    public List<MimeTupleListBean> mimeTupleList;
    public long id;
    public String sn;


    /**
     * Writes only toItem, the question list and the resource ids, so mimeTupleList, id and sn
     * never show in the output. toItem is written in single quotes after a double-quoted key, so
     * the output is not strict JSON.
     */
    @Override
    public String toString() {
        return "{" +
                "\"toItem\":'" + toItem + '\'' +
                ", \"questionBaseEntityList\":" + questionBaseEntityList +
                ", \"resourceIdList\":" + resourceIdList +
                '}';
    }

    public static class QuestionBaseEntityListBean {
        /**
         * answer : 无
         * description :
         * id : 391
         * sn : 2-4-2-02
         * type : CheckBox
         * optionsList : ["无","四轮胎压不一致","第一排空气滤芯很脏需更换","第二排空气滤芯很脏需更换","发动机空滤很脏需更换","变速箱油干涸","ABS故障灯报警","左前轮胎松动","左前轮胎磨损需更换","左前轮胎磨损需更换","左前轮胎漏气需更换","左前轮胎有裂痕需更换","一个轮胎低，三四个轮胎高"]
         * questionToSystemSn : 2-2
         * questionToItemSn : 2-4-2
         */

        public String answer;
        public String description;
        public long id;
        public String sn;
        public String type;
        /**
         * The answer choices offered for the question; answer holds the chosen text.
         */
        public List<String> optionsList;
        public String questionToSystemSn;
        public String questionToItemSn;

        /**
         * Lists all eight fields, quoting the text values in single quotes; a null field prints as
         * null.
         */
        @Override
        public String toString() {
            return "QuestionBaseEntityListBean{" +
                    "answer='" + answer + '\'' +
                    ", description='" + description + '\'' +
                    ", id=" + id +
                    ", sn='" + sn + '\'' +
                    ", type='" + type + '\'' +
                    ", optionsList=" + optionsList +
                    ", questionToSystemSn='" + questionToSystemSn + '\'' +
                    ", questionToItemSn='" + questionToItemSn + '\'' +
                    '}';
        }
    }

    public static class MimeTupleListBean {
        public long key;
        public String value;
    }
}
