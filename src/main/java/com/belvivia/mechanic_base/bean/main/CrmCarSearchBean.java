/*
 * Groups search hits into four lists by source. All four reuse the entry type from
 * CrmCustomSearchBean.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class CrmCarSearchBean {
    public List<CrmCustomSearchBean.CarOwnerUserMobile> carMaintenancePlan;
    public List<CrmCustomSearchBean.CarOwnerUserMobile> carOwnerUser;
    public List<CrmCustomSearchBean.CarOwnerUserMobile> carPool;
    public List<CrmCustomSearchBean.CarOwnerUserMobile> workProcedureQuestion;
}
