/*
 * Wraps a list of ListBean rows, each with a long id, a name, a mobile number, an image URL and a
 * list of car number strings, and values pass through plain accessors unchanged.
 */
package com.belvivia.mechanic_base.bean.task;

import java.util.List;

public class FollowCarAllBean {
    private List<ListBean> list;

    /**
     * Returns the held list itself, or null when it was never set, so callers must check before
     * iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private long id;
        private String name;
        private String mobile;
        private String imgUrl;
        /**
         * Car numbers are plain strings; an unset list reads null rather than empty.
         */
        private List<String> carNumList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<String> getCarNumList() {
            return carNumList;
        }

        public void setCarNumList(List<String> carNumList) {
            this.carNumList = carNumList;
        }
    }
}
