/*
 * Plain holder with only public fields, so callers read and write values directly with no checks.
 * Mileage values are doubles, ids are longs, and time values such as replaceTime and warningDate
 * are kept as strings. Unset numbers read 0 and unset references read null.
 */
package com.belvivia.mechanic_base.bean.im;

public class AdminServiceInfoBean {

    public long brandId;
    public String carBrandName;
    public long carId;
    public String carNum;
    public double currentMiles;
    public long id;
    public String imgUrl;
    public String mgtCreate;
    public double nextReplaceCycleKm;
    public long operatorId;
    public double perMiles;
    public boolean processed;
    public String reductionType;
    public String replaceTime;
    public long staffBaseId;
    public String staffBaseName;
    public String warningDate;
    public long notificationId;
    public String serviceBaseName;
    public String serviceBaseSn;
    public long carOwnerUserId;
    public String carOwnerName;
    public String carStyleName;
}
