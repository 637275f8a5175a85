package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;

/**
 * Serializable search result; many fields are Object because the sample sends null for them.
 */
public class NewAloneSearchBean implements Serializable{


    /**
     * carId : 111
     * currentMiles : 12311
     * perMiles : 0.0
     * receiveBaseId : null
     * serviceBaseSn : sample01
     * serviceBaseName : 示例服务
     * toSystem : null
     * serviceCategoryName : null
     * serviceCategoryNameDesc : null
     * reductionType : null
     * reductionTypeDesc : null
     * pictureResourceUrl : null
     * warningDate : null
     * nextReplaceCycleKm : null
     */

    public long carId;
    /**
     * A long here, while AloneNewBean keeps currentMiles as a double.
     */
    public long currentMiles;
    public double perMiles;
    public Object receiveBaseId;
    public String serviceBaseSn;
    public String serviceBaseName;
    public Object toSystem;
    public Object serviceCategoryName;
    public Object serviceCategoryNameDesc;
    public Object reductionType;
    public Object reductionTypeDesc;
    public Object pictureResourceUrl;
    public Object warningDate;
    public Object nextReplaceCycleKm;
    /**
     * Client-side selection flag, not among the sample fields above.
     */
    public boolean seleced;

}
