/*
 * Holds a technics template's name and its list of procedure templates. Each procedure template
 * describes one step: its text, example image, whether a photo is needed, resource ids, sns and
 * product categories. MimeTupleListBean pairs a string value with a long key for a step's media,
 * and both nested types print themselves as JSON-like text through toString.
 */
package com.belvivia.mechanic_base.bean.processsive;

import java.io.Serializable;
import java.util.List;

public class ProcessSnBean {
    private List<ProcedureTempletEntityListBean> procedureTempletEntityList;
    /**
     * Null until set. The getters here return the stored references without copying.
     */
    private String technicsTempletName;

    public String getTechnicsTempletName() {
        return technicsTempletName;
    }

    public void setTechnicsTempletName(String technicsTempletName) {
        this.technicsTempletName = technicsTempletName;
    }

    public List<ProcedureTempletEntityListBean> getProcedureTempletEntityList() {
        return procedureTempletEntityList;
    }

    public void setProcedureTempletEntityList(List<ProcedureTempletEntityListBean> procedureTempletEntityList) {
        this.procedureTempletEntityList = procedureTempletEntityList;
    }

    /**
     * A static nested class, so its instances exist independently of any ProcessSnBean.
     */
    public static class ProcedureTempletEntityListBean {

        /**
         * description : 无
         * exampleImgUrl : string
         * mimeTupleList : [{"value":"string","key":0}]
         * name : string
         * needPhoto : true
         * resourceIdList : [0]
         * sn : string
         * serviceBaseSn : string
         * standardOrNot : true
         * technicsSn : string
         */

        private             String             description;
        /**
         * A single example image URL here, whereas the step DTO in ProcessNewBean keeps a list of
         * them.
         */
        private             String             exampleImgUrl;
        /**
         * The element type is the nested MimeTupleListBean, whose toString makes this list print
         * as JSON-like objects.
         */
        private             List<MimeTupleListBean> mimeTupleList;
        private             String             name;
        private             boolean            needPhoto;
        /**
         * Resource ids are Integer here, while ProcessNewBean's step DTO uses Long for its
         * same-named list.
         */
        private             List<Integer> resourceIdList;
        private             String      sn;
        private             String             serviceBaseSn;
        private boolean                         standardOrNot;
        private String                          technicsSn;
        /**
         * The last field; it is printed by toString but has no entry in the field note above.
         */
        private List<String>                    productCategoryNameList;

        public String getServiceBaseSn() {
            return serviceBaseSn;
        }

        public void setServiceBaseSn(String serviceBaseSn) {
            this.serviceBaseSn = serviceBaseSn;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExampleImgUrl() {
            return exampleImgUrl;
        }

        public void setExampleImgUrl(String exampleImgUrl) {
            this.exampleImgUrl = exampleImgUrl;
        }

        public List<MimeTupleListBean> getMimeTupleList() {
            return mimeTupleList;
        }

        public void setMimeTupleList(List<MimeTupleListBean> mimeTupleList) {
            this.mimeTupleList = mimeTupleList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isNeedPhoto() {
            return needPhoto;
        }

        public void setNeedPhoto(boolean needPhoto) {
            this.needPhoto = needPhoto;
        }

        public List<Integer> getResourceIdList() {
            return resourceIdList;
        }

        public void setResourceIdList(List<Integer> resourceIdList) {
            this.resourceIdList = resourceIdList;
        }

        /**
         * standardOrNot has two getters, isStandardOrNot and getStandardOrNot, and both return the
         * same field.
         */
        public boolean isStandardOrNot() {
            return standardOrNot;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public boolean getStandardOrNot() {
            return standardOrNot;
        }

        public void setStandardOrNot(boolean standardOrNot) {
            this.standardOrNot = standardOrNot;
        }

        public String getTechnicsSn() {
            return technicsSn;
        }

        public void setTechnicsSn(String technicsSn) {
            this.technicsSn = technicsSn;
        }

        public List<String> getProductCategoryNameList() {
            return productCategoryNameList;
        }

        public void setProductCategoryNameList(List<String> productCategoryNameList) {
            this.productCategoryNameList = productCategoryNameList;
        }

        @Override
        public String toString() {
            // Builds JSON-like text with string fields in single quotes and lists printed through
            // their own toString, so it is not strict JSON, and a null description prints as
            // 'null'. For example, name "Oil" and needPhoto true give "name":'Oil' and
            // "needPhoto":true.
            return "{" +
                    "\"description\":\'" + description + '\'' +
                    ", \"exampleImgUrl\":\'" + exampleImgUrl + '\'' +
                    ", \"mimeTupleList\":" + mimeTupleList +
                    ", \"name\":\'" + name + '\'' +
                    ", \"needPhoto\":" + needPhoto +
                    ", \"resourceIdList\":" + resourceIdList +
                    ", \"sn\":\'" + sn + '\'' +
                    ", \"serviceBaseSn\":\'" + serviceBaseSn + '\'' +
                    ", \"standardOrNot\":" + standardOrNot +
                    ", \"technicsSn\":\'" + technicsSn + '\'' +
                    ", \"productCategoryNameList\":" + productCategoryNameList +
                    '}';
        }

        /**
         * It is Serializable while the enclosing classes are not. As a static nested class, it
         * carries no hidden reference to them.
         */
        public static class MimeTupleListBean implements Serializable {

            /**
             * value : string
             * key : 0
             */

            public MimeTupleListBean(String value, long key) {
                // There is no no-argument constructor, so every instance gets a value and key
                // here; the setters can still change both later.
                this.value = value;
                this.key = key;
            }

            private             String value;
            private long key;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public long getKey() {
                return key;
            }

            public void setKey(long key) {
                this.key = key;
            }

            @Override
            public String toString() {
                // For value "img" and key 3, this returns {"value":'img', "key":3}.
                return "{" + "\"value\":\'" + value + '\'' + ", \"key\":" + key + '}';
            }
        }
    }
}
