/*
 * Holds a total count and a list of CarOwnerUserMobile entries reused from CrmCustomSearchBean.
 */
package com.belvivia.mechanic_base.bean.crm;

import com.belvivia.mechanic_base.bean.main.CrmCustomSearchBean;

import java.util.List;

public class CrmMoreBean {


    /**
     * total : 64
     */

    public long total;
    public List<CrmCustomSearchBean.CarOwnerUserMobile> list;

}
