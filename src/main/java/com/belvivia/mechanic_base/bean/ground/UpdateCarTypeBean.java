/*
 * Holds a public numeric id, which is 0 until set, and a car number string.
 */
package com.belvivia.mechanic_base.bean.ground;

public class UpdateCarTypeBean {
    public long id;
    public String carNum;
}
