/*
 * Label and value entry carrying an optional KwParamBean with four string settings. All fields are
 * private and reached through getters and setters that store the given value as is.
 */
package com.belvivia.mechanic_base.bean.login;

public class AreaBean {

    /**
     * Null until setKwParam is called, so read its fields only after a null check.
     */
    private KwParamBean kwParam;
    private String label;
    private String value;

    public KwParamBean getKwParam() {
        return kwParam;
    }

    public void setKwParam(KwParamBean kwParam) {
        this.kwParam = kwParam;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Static nested class, so instances exist on their own and can be set on any AreaBean; its
     * accessors are ordered differently from its fields, but each field has one getter and one
     * setter.
     */
    public static class KwParamBean {

        private String h5LocalUrl;
        private String localUrl;
        private String regularExp;
        private String resourceUrl;

        public String getH5LocalUrl() {
            return h5LocalUrl;
        }

        public void setH5LocalUrl(String h5LocalUrl) {
            this.h5LocalUrl = h5LocalUrl;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getRegularExp() {
            return regularExp;
        }

        public void setRegularExp(String regularExp) {
            this.regularExp = regularExp;
        }
    }
}
