/*
 * Holds one staff member's first and last name, id and portrait, plus a selected flag that is
 * false by default.
 */
package com.belvivia.mechanic_base.bean.create;

public class StaffListBean {


    /**
     * firstName : S
     * id : 123456
     * lastName : 先生
     */

    public String firstName;
    public long id;
    public String lastName;
    public String portrait;
    public boolean selected;
}
