/*
 * Models a service category tree through private fields with getters and setters. A
 * ServiceHeaderBean has a category name and value plus a list of shop categories. Each
 * ShopCategoryEntityBean has a name and a list of ServiceBaseEntityBean items, and each item
 * carries mileage figures, a serial number, a picture URL and flags. Accessors only read and write
 * fields, with no checks or copies, so a list returned by a getter is the very list the bean
 * holds. Each level implements Serializable, so the nested lists go along when the outer object is
 * serialized, provided the list implementations are serializable too.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;
import java.util.List;

public class ServiceHeaderBean implements Serializable {

    private String serviceCategoryName;
    private String serviceCategoryValue;

    /**
     * Null until setShopCategoryEntityList is called, since there is no constructor, so code that
     * iterates it must handle null.
     */
    private List<ShopCategoryEntityBean> shopCategoryEntityList;

    public String getServiceCategoryName() {
        return serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public String getServiceCategoryValue() {
        return serviceCategoryValue;
    }

    public void setServiceCategoryValue(String serviceCategoryValue) {
        this.serviceCategoryValue = serviceCategoryValue;
    }

    public List<ShopCategoryEntityBean> getShopCategoryEntityList() {
        return shopCategoryEntityList;
    }

    public void setShopCategoryEntityList(List<ShopCategoryEntityBean> shopCategoryEntityList) {
        this.shopCategoryEntityList = shopCategoryEntityList;
    }

    /**
     * Static nested class, so instances are created without an outer ServiceHeaderBean and hold no
     * reference to one.
     */
    public static class ShopCategoryEntityBean implements Serializable {

        private String name;
        /**
         * Also null until its setter is called.
         */
        private List<ServiceBaseEntityBean> serviceBaseEntityList;

        public List<ServiceBaseEntityBean> getServiceBaseEntityList() {
            return serviceBaseEntityList;
        }

        public void setServiceBaseEntityList(List<ServiceBaseEntityBean> serviceBaseEntityList) {
            this.serviceBaseEntityList = serviceBaseEntityList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Leaf item of the tree.
         */
        public static class ServiceBaseEntityBean implements Serializable {

            private String name;
            private boolean touched;
            private String pictureResourceUrl;
            private String serviceCategoryName;
            /**
             * recommendSafeMiles, currentMiles and perMiles are doubles here, while SearchNewBean
             * keeps recommendSafeMiles and currentMiles as long, so moving values between the two
             * needs a conversion.
             */
            private double recommendSafeMiles;
            private String sn;
            private double currentMiles;
            private double perMiles;
            /**
             * Plain String; no fixed set of values is enforced here.
             */
            private String remildType;
            /**
             * Public, unlike its sibling fields, so it can be read or written directly as well as
             * through getWarningDate and setWarningDate.
             */
            public String warningDate;

            public String getWarningDate() {
                return warningDate;
            }

            public void setWarningDate(String warningDate) {
                this.warningDate = warningDate;
            }

            public String getRemildType() {
                return remildType;
            }

            public void setRemildType(String remildType) {
                this.remildType = remildType;
            }

            /**
             * Prints only the name, with a double-quoted key and a single-quoted value. For
             * example, name abc gives {"name":'abc'} and a null name gives {"name":'null'}.
             */
            @Override
            public String toString() {
                return "{\"name\":'" + name + '\'' +
                        '}';
            }

            public String getServiceCategoryName() {
                return serviceCategoryName;
            }

            public void setServiceCategoryName(String serviceCategoryName) {
                this.serviceCategoryName = serviceCategoryName;
            }

            public double getRecommendSafeMiles() {
                return recommendSafeMiles;
            }

            public void setRecommendSafeMiles(double recommendSafeMiles) {
                this.recommendSafeMiles = recommendSafeMiles;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public double getCurrentMiles() {
                return currentMiles;
            }

            public void setCurrentMiles(double currentMiles) {
                this.currentMiles = currentMiles;
            }

            public double getPerMiles() {
                return perMiles;
            }

            public void setPerMiles(double perMiles) {
                this.perMiles = perMiles;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * False until setTouched(true) is called, because the field is never initialised
             * otherwise.
             */
            public boolean isTouched() {
                return touched;
            }

            public void setTouched(boolean touched) {
                this.touched = touched;
            }

            public String getPictureResourceUrl() {
                return pictureResourceUrl;
            }

            public void setPictureResourceUrl(String pictureResourceUrl) {
                this.pictureResourceUrl = pictureResourceUrl;
            }
        }
    }
}
