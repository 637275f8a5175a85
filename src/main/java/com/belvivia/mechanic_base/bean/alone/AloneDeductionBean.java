/*
 * Holds one deduction record; only the id is numeric, while the type, the percent-or-amount value
 * and the status are text.
 */
package com.belvivia.mechanic_base.bean.alone;

public class AloneDeductionBean {

    /**
     * id : 6621
     * deductionType : 14
     * deductionPercentOrAmount : 1.00
     * status : 1
     */

    public long id;
    public String deductionType;
    public String deductionPercentOrAmount;
    public String status;
}
