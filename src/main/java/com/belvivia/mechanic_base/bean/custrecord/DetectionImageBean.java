/*
 * Holds one page of detection media: the current page number, the page count, and entries made of
 * a key, a mime type and a value.
 */
package com.belvivia.mechanic_base.bean.custrecord;

import java.util.List;

public class DetectionImageBean {


    /**
     * pageNum : 1
     * pages : 3
     */

    public long pageNum;
    public long pages;
    public List<ListBean> list;

    /**
     * Each entry's key is a long, which holds a 19-digit id such as the sample's without loss.
     */
    public static class ListBean {
        /**
         * key : 1360836739400699905
         * mimeType : image
         */

        public long key;
        public String mimeType;
        public String value;
    }
}
