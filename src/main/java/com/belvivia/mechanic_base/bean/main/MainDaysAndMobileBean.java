/*
 * Public fields hold a day count, 0 by default, and a contact number.
 */
package com.belvivia.mechanic_base.bean.main;

public class MainDaysAndMobileBean {
    public long remaindVailidDays;
    public String contactMobile;
}
