/*
 * Holds a question category code and name with its sub-items, each of which has a sortLetters key
 * for grouping.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class CrmCarQuetionBean {
    public String itemCode;
    public String itemName;
    public List<SubItemList> subItemList;

    /**
     * Declared without static, so each SubItemList belongs to an enclosing CrmCarQuetionBean, and
     * creating one directly needs an outer instance.
     */
    public class SubItemList {
        public String itemCode;
        public String itemName;
        public String sortLetters;
    }
}
