/*
 * Carries a vehicle lookup result in public fields with no methods and is Serializable. carBrandId
 * is a boxed Long, so unlike the primitive ids it can be null.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

public class VinResultBean implements Serializable {
    public Object brandId;
    public Object carBrandImgUrl;
    public String carBrandName;
    public Object carBrandResourceId;
    public long carSeriesId;
    public String carSeriesName;
    public long carStyleId;
    public String carStyleName;
    public long carTypeId;
    public String carTypeName;
    public Object score;
    public Long carBrandId;
    public String producedYear;
}
