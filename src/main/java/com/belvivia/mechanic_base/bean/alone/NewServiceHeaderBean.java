/*
 * Holds a car's service catalogue as plain public fields arranged in a three-level tree. Each
 * AllSerViceListBean groups entries under a service category, each ListBeanX groups them under a
 * shop category, and the leaves are AlreadyInPlanListBean items. The flat alreadyInPlanList reuses
 * that same leaf type, so one item shape serves both the tree and the separate list. Each nested
 * class implements Serializable, which Java serialization of the outer object needs for every bean
 * reached through its lists.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;
import java.util.List;

public class NewServiceHeaderBean implements Serializable {

    public long carId;
    public List<AllSerViceListBean> allSerViceList;

    public static class AllSerViceListBean implements Serializable{
        public String serviceCategory;
        public String serviceCategoryName;
        public List<ListBeanX> list;

        public static class ListBeanX implements Serializable{
            public long shopCategoryId;
            public String shopCategoryName;
            public List<AlreadyInPlanListBean> list;
        }
    }

    public List<AlreadyInPlanListBean> alreadyInPlanList;

    public static class AlreadyInPlanListBean implements Serializable{

        public long carId;
        public double currentMiles;
        public double nextReplaceCycleKm;
        public double perMiles;
        /**
         * Fields typed as Object hold whatever value they are given, and toString prints them
         * through their own toString.
         */
        public Object receiveBaseId;
        public String reductionType;
        public Object reductionTypeDesc;
        public boolean seleced;
        public String serviceBaseName;
        public String serviceBaseSn;
        public Object serviceCategoryName;
        public Object serviceCategoryNameDesc;
        public Object toSystem;
        public String warningDate;

        public String pictureResourceUrl;

        @Override
        public String toString() {
            // Prints every field except pictureResourceUrl. String fields are wrapped in single
            // quotes, so a null one shows as 'null', while numbers, the flag and Object fields are
            // printed bare.
            return "AlreadyInPlanListBean{" +
                    "carId=" + carId +
                    ", currentMiles=" + currentMiles +
                    ", nextReplaceCycleKm=" + nextReplaceCycleKm +
                    ", perMiles=" + perMiles +
                    ", receiveBaseId=" + receiveBaseId +
                    ", reductionType='" + reductionType + '\'' +
                    ", reductionTypeDesc=" + reductionTypeDesc +
                    ", seleced=" + seleced +
                    ", serviceBaseName='" + serviceBaseName + '\'' +
                    ", serviceBaseSn='" + serviceBaseSn + '\'' +
                    ", serviceCategoryName=" + serviceCategoryName +
                    ", serviceCategoryNameDesc=" + serviceCategoryNameDesc +
                    ", toSystem=" + toSystem +
                    ", warningDate='" + warningDate + '\'' +
                    '}';
        }
    }
}
