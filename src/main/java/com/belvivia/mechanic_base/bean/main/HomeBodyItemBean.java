/*
 * Holds one page of home-screen service records: paging values and a list of entries. Each entry
 * has the car, owner and payment data, the names of its services and the staff following it up.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class HomeBodyItemBean {

    public long total;
    public long pageSize;
    public long pageNum;
    /**
     * One page only; total counts the entries across all pages.
     */
    public List<ListBean> list;

    public static class ListBean {

        /**
         * A double, so it carries binary rounding error in money sums; 0.0 when absent.
         */
        public double payExpenses;
        public String carBrandResourceUrl;
        public String carBrandName;
        public String carNum;
        public String carStyleName;
        public String mgtCreate;
        public long id;
        /**
         * Both flags default to false, so an entry is shown as unpaid and incomplete when the
         * values are missing.
         */
        public boolean payStatus;
        public boolean completeStatus;
        public String receiveBaseKey;
        public String carOwnerName;
        public String carOwnerMobile;
        public long carOwnerUserId;
        public long carId;
        public String carOwnerUserImgUrl;
        /**
         * Each staff member has a name and a portrait value; the list may be null when none is
         * sent.
         */
        public List<FollowupStaffBaseEntityListBean> followupStaffBaseEntityList;
        public List<String> serviceNameList;

        public static class FollowupStaffBaseEntityListBean {
            public String name;
            public String portrait;
        }
    }
}
