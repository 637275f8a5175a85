/*
 * Holds one car style with its brand id, name and logo URL. The ids are kept as Strings here,
 * unlike the long ids in CarSelectBean.
 */
package com.belvivia.mechanic_base.bean.main;

public class CarStyleBean {

    public String carBrandId;
    public String carBrandName;
    public String carBrandUrl;
    public String carStyleId;
    public String carStyleName;
    public String fullStyleName;


}
