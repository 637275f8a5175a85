/*
 * Holds one titled section of search results, with a numeric type and its result list.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * Function : 将数据封装成对象
 */
public class CrmSearchAfterBean {
    public String title;
    public List<CrmCustomSearchBean.CarOwnerUserMobile> crmList;
    public long type;

    /**
     * Stores the given list by reference, so changes made later to that list show up in this
     * section.
     */
    public CrmSearchAfterBean(String title, List<CrmCustomSearchBean.CarOwnerUserMobile> crmList, long type) {
        this.title = title;
        this.crmList = crmList;
        this.type = type;
    }
}
