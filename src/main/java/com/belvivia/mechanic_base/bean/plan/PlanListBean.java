/*
 * Holds one maintenance reminder entry: the car and its owner, the maintenance item to remind
 * about, and the mileage figures. It is Serializable so it can be passed as a whole.
 */
package com.belvivia.mechanic_base.bean.plan;

import java.io.Serializable;
import java.util.List;

public class PlanListBean implements Serializable {

    public String warningDate;

    public long workBaseId;

    public double currentMiles;

    public double perMiles;

    public String carNum;

    //下次保养里程数
    public double nextReplaceCycleKm;
    /**
     * 主键id
     */
    public long   id;
    /**
     * 车的品牌，品牌名称'宝马'
     */
    public String carBrandName;

    /**
     * 车车型名称
     */
    public String carStyleName;
    public long   carStyleId;

    /**
     * 保养方案名称
     */
    public String serviceBaseName;
    /**
     * 保养方案sn
     */
    public String serviceBaseSn;
    /**
     * 提醒保养的类型
     */
    public String reductionType;
    /**
     * 消息推送时间
     */
    public String date;


    /**
     * 车主用户id
     */
    public long carOwnerUserId;
    /**
     * 车主手机号码
     */
    public String carOwnerUserMobile;
    public long carBrandId;
    public long carId;
    public long carMaintenceAmount;
    public long carAmount;

    public String serviceBaseImgUrl;


    /**
     * Null until assigned, like every other reference field here.
     */
    public List<String> questionBaseDescriptionList;
    public long serviceBaseResourceId;
    public String carBrandImgUrl;
    public long carMaintencenPlanId;


    @Override
    public String toString() {
        // Builds JSON-like text from only seven of the fields. String values are wrapped in single
        // quotes, so the result is not strict JSON, and a null warningDate prints as 'null'. For
        // example, workBaseId 5 and currentMiles 1200.0 appear as "workBaseId":5 and
        // "currentMiles":1200.0.
        return "{" +
                "\"warningDate\":\'" + warningDate + '\'' +
                ", \"workBaseId\":" + workBaseId +
                ", \"currentMiles\":" + currentMiles +
                ", \"perMiles\":" + perMiles +
                ", \"nextReplaceCycleKm\":" + nextReplaceCycleKm +
                ", \"reductionType\":\'" + reductionType + '\'' +
                ", \"date\":\'" + date + '\'' +
                '}';
    }
}
