/*
 * Public-field holder of a long id and five strings.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarNewTypeBean {

    public long id;
    public String type;
    public String power;
    public String capacity;
    public String engineCode;
    public String modelYear;

}
