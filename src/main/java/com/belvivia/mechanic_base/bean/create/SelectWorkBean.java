/*
 * Models a service selection as a summary text plus shop categories, each of which holds service
 * entries made of a name and an sn. The toString methods nest: the outer one prints the category
 * list, List.toString calls each category's toString, and that prints the category's service
 * entries. The result is one brace-delimited text for the whole tree. Service entries compare by
 * name and sn only, so hash-based collections treat repeats as one entry.
 */
package com.belvivia.mechanic_base.bean.create;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SelectWorkBean implements Serializable {


    /**
     * serviceCategoryValue : 健康体检&板件变形养复组合
     * shopCategoryEntityList : [{"name":"A","serviceBaseEntityList":[{"name":"健康体检","sn":"01"},{"name":"基础检测","sn":"02"}]},{"name":"A","serviceBaseEntityList":[{"name":"健康体检","sn":"01"}]},{"name":"B","serviceBaseEntityList":[{"name":"蔓越莓","sn":"03"}]},{"name":"B","serviceBaseEntityList":[{"name":"葡萄","sn":"04"}]}]
     */

    public String serviceCategoryValue;
    public List<ShopCategoryEntityBean> shopCategoryEntityList;

    /**
     * String values are wrapped in single quotes without escaping, so a quote inside a name
     * appears unchanged. A null list prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"serviceCategoryValue\":\'" + serviceCategoryValue + '\'' +
                ", \"shopCategoryEntityList\":" + shopCategoryEntityList +
                '}';
    }

    public static class ShopCategoryEntityBean implements Serializable {
        /**
         * name : A
         * serviceBaseEntityList : [{"name":"健康体检","sn":"01"},{"name":"基础检测","sn":"02"}]
         */
        public String name;
        public List<ServiceBaseEntityBean> serviceBaseEntityList;

        @Override
        public String toString() {
            return "{" +
                    "\"name\":\'" + name + '\'' +
                    ", \"serviceBaseEntityList\":" + serviceBaseEntityList +
                    '}';
        }
    }

    public static class ServiceBaseEntityBean implements Serializable {
        /**
         * name : 健康体检
         * sn : 01
         */

        public String name;
        public String sn;
        /**
         * sortLetters has accessors but is left out of toString, equals and hashCode. Two entries
         * that differ only in sortLetters therefore count as equal.
         */
        public String sortLetters;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"name\":\'" + name + '\'' +
                    ", \"sn\":\'" + sn + '\'' +
                    '}';
        }

        //实体对象名称出现重复的情况去掉
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass rather than using instanceof means a subclass instance never
            // equals a plain ServiceBaseEntityBean. hashCode uses the same two fields, so two
            // entries with name "健康体检" and sn "01" hash alike and collapse to one entry in a
            // HashSet.
            if (o == null || getClass() != o.getClass()) return false;
            ServiceBaseEntityBean that = (ServiceBaseEntityBean) o;
            return Objects.equals(name, that.name) && Objects.equals(sn, that.sn);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, sn);
        }
    }
}
