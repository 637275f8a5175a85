/*
 * Holds a staff ranking page and the current staff member's own entry. voList carries the paging
 * values and one page of ranked staff entries, and thisStaffVO holds the viewer's row, which is a
 * separate object from any entry in the page list. Counts are primitive longs, while rank is a
 * boxed Integer so that a missing rank can stay null, as the sample's list entries show.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class DetectionRankBean {
    /**
     * voList : {"orderRule":"workBaseAmount desc","orderByStatus":false,"totalStr":"","appendStr":"","pageNum":1,"pageSize":10,"total":192,"size":10,"pages":20,"list":[{"staffBaseId":2345,"staffBaseName":"36号","staffBaseImgUrl":null,"workBaseAmount":180,"country":null,"rank":null,"watermarks":null},{"staffBaseId":211,"staffBaseName":"29号","staffBaseImgUrl":null,"workBaseAmount":129,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1928,"staffBaseName":"28号","staffBaseImgUrl":null,"workBaseAmount":110,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1933,"staffBaseName":"33号","staffBaseImgUrl":null,"workBaseAmount":89,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1924,"staffBaseName":"24号","staffBaseImgUrl":null,"workBaseAmount":73,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1931,"staffBaseName":"31号","staffBaseImgUrl":null,"workBaseAmount":57,"country":null,"rank":null,"watermarks":null},{"staffBaseId":2354,"staffBaseName":"45号","staffBaseImgUrl":null,"workBaseAmount":55,"country":null,"rank":null,"watermarks":null},{"staffBaseId":230,"staffBaseName":"35号","staffBaseImgUrl":null,"workBaseAmount":51,"country":null,"rank":null,"watermarks":null},{"staffBaseId":212,"staffBaseName":"30号","staffBaseImgUrl":null,"workBaseAmount":50,"country":null,"rank":null,"watermarks":null},{"staffBaseId":2349,"staffBaseName":"40号","staffBaseImgUrl":null,"workBaseAmount":36,"country":null,"rank":null,"watermarks":null}],"firstResult":0}
     * thisStaffVO : {"staffBaseId":232,"staffBaseName":"ddd","staffBaseImgUrl":null,"workBaseAmount":1,"rank":1,"country":"290.00%","watermarks":null}
     */

    public VoListBean voList;
    /**
     * Read on its own, apart from the paged list, so the viewer's row is available even when the
     * viewer is not on the current page.
     */
    public ThisStaffVOBean thisStaffVO;

    /**
     * Only the paging values, the order flag and the list have fields here; the sample's
     * orderRule, totalStr, appendStr and firstResult have no matching field in this class.
     */
    public static class VoListBean {
        /**
         * orderRule : workBaseAmount desc
         * orderByStatus : false
         * totalStr :
         * appendStr :
         * pageNum : 1
         * pageSize : 10
         * total : 192
         * size : 10
         * pages : 20
         * list : [{"staffBaseId":2345,"staffBaseName":"36号","staffBaseImgUrl":null,"workBaseAmount":180,"country":null,"rank":null,"watermarks":null},{"staffBaseId":211,"staffBaseName":"29号","staffBaseImgUrl":null,"workBaseAmount":129,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1928,"staffBaseName":"28号","staffBaseImgUrl":null,"workBaseAmount":110,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1933,"staffBaseName":"33号","staffBaseImgUrl":null,"workBaseAmount":89,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1924,"staffBaseName":"24号","staffBaseImgUrl":null,"workBaseAmount":73,"country":null,"rank":null,"watermarks":null},{"staffBaseId":1931,"staffBaseName":"31号","staffBaseImgUrl":null,"workBaseAmount":57,"country":null,"rank":null,"watermarks":null},{"staffBaseId":2354,"staffBaseName":"45号","staffBaseImgUrl":null,"workBaseAmount":55,"country":null,"rank":null,"watermarks":null},{"staffBaseId":230,"staffBaseName":"35号","staffBaseImgUrl":null,"workBaseAmount":51,"country":null,"rank":null,"watermarks":null},{"staffBaseId":212,"staffBaseName":"30号","staffBaseImgUrl":null,"workBaseAmount":50,"country":null,"rank":null,"watermarks":null},{"staffBaseId":2349,"staffBaseName":"40号","staffBaseImgUrl":null,"workBaseAmount":36,"country":null,"rank":null,"watermarks":null}]
         * firstResult : 0
         */
        public long pageNum;
        public long pageSize;
        /**
         * Counts all entries across pages, while size counts the entries on this page. In the
         * sample, 192 entries at a page size of 10 give 20 pages, which matches rounding 192 / 10
         * upward.
         */
        public long total;
        public long size;
        public long pages;
        /**
         * Defaults to false when the field is missing.
         */
        public boolean orderByStatus;
        /**
         * In the sample the entries arrive sorted by workBaseAmount from high to low, matching the
         * sample's orderRule; nothing in this class sorts them.
         */
        public List<ListBean> list;

        public static class ListBean {
            /**
             * staffBaseId : 2345
             * staffBaseName : 36号
             * staffBaseImgUrl : null
             * workBaseAmount : 180
             * country : null
             * rank : null
             * watermarks : null
             */

            public long staffBaseId;
            public String staffBaseName;
            /**
             * May be null, as every sample entry shows, so code that displays it must handle a
             * missing image.
             */
            public String staffBaseImgUrl;
            /**
             * The count the ranking is ordered by in the sample, 180 for the top entry.
             */
            public long workBaseAmount;
            /**
             * Text, not a number; in the viewer's sample row it holds a percent string such as
             * 290.00%, so numeric use needs parsing.
             */
            public String country;
            /**
             * Boxed so it can stay null, which is the value every list entry has in the sample;
             * unboxing a null into an int throws NullPointerException.
             */
            public Integer rank;
        }
    }

    /**
     * Has the same fields as ListBean but is a separate type, so values must be copied field by
     * field to move between the two.
     */
    public static class ThisStaffVOBean {
        /**
         * staffBaseId : 232
         * staffBaseName : ddd
         * staffBaseImgUrl : null
         * workBaseAmount : 1
         * rank : 1
         * country : 290.00%
         * watermarks : null
         */
        public long staffBaseId;
        public String staffBaseName;
        public long workBaseAmount;
        public String staffBaseImgUrl;
        public String country;
        /**
         * Filled in the sample (rank 1) while the list entries have null, so code should not
         * assume the two kinds of row agree on whether rank is set.
         */
        public Integer rank;
    }

}
