/*
 * Holds a list of groups, each carrying its own list of entries, as public fields with no
 * accessors. Both nested classes are inner, non-static classes, so creating a SortingGroupList
 * needs a ShowCarOrderBean instance, and creating a SortingGroup needs a SortingGroupList
 * instance.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class ShowCarOrderBean {


    public List<SortingGroupList> sortingGroupList;

    public class SortingGroupList  {

        public String groupType;
        public String groupTypeDesc;
        public List<SortingGroup> sortingGroup;

        /**
         * sortingGroup prints through the list's own toString, which for standard lists calls
         * SortingGroup.toString on each entry. A null list prints as null.
         */
        @Override
        public String toString() {
            return "SortingGroupList{" +
                    "groupType='" + groupType + '\'' +
                    ", groupTypeDesc='" + groupTypeDesc + '\'' +
                    ", sortingGroup=" + sortingGroup +
                    '}';
        }

        public class SortingGroup  {

            public boolean selected;
            public String type;
            public String typeDesc;

            @Override
            public String toString() {
                return "SortingGroup{" +
                        "selected=" + selected +
                        ", type='" + type + '\'' +
                        ", typeDesc='" + typeDesc + '\'' +
                        '}';
            }
        }
    }
}
