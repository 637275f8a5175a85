/*
 * Groups a car's id with the list of maintenance plans to update.
 */
package com.belvivia.mechanic_base.bean.maintain;

import java.io.Serializable;
import java.util.List;

public class UpdateMainTainPlan implements Serializable {
    public long carId;

    public List<MainTainPlanBean> maintenanceServiceList;
}
