/*
 * Aggregates one car's record: car and owner details, two lists of work orders split into
 * maintenance and detection, activity counters, flags and the assigned staff. Each work order is a
 * WorkBaseBean whose staff are StaffBaseBean items. The top-level staff list uses
 * StaffBaseListBean instead, which adds the post name.
 */
package com.belvivia.mechanic_base.bean.create;

import java.util.List;

public class ServiceInfoBean {


    public long carId;

    public String carNum;               //车牌号码


    public long carOwnerUserId;

    public String carBrandName;         //品牌名称

    public String mobile;               //用户手机号码


    public String carOwnerName;         //用户名称
    public String carStyleName;       //车型


    public String carBrandUrl;          //品牌头像地址


    /**
     * The maintenance and detection orders share the WorkBaseBean shape, and either list stays
     * null until it is assigned.
     */
    public List<WorkBaseBean> workBaseVOListMaintain;


    public List<WorkBaseBean> workBaseVOListDetection;


    public long questionAmount;         //客户提问次数

    public long communicationAmount;     //客户沟通次数

    public long todoAmount;             //待办（申请客户件）次数

    public long maintenancePlanAmount;     //其他方案次数

    public boolean hasReceivePrice;             //是否有接车价格
    public boolean needUpdateCarStyle;           //是否需要签车型


    public List<StaffBaseListBean> staffBaseVOList;//应用员工

    /**
     * 车主的头像图片
     */
    public String imgUrl;
    public boolean payStatus;

    public static class WorkBaseBean {

        public long workBaseId;

        public String serviceBaseNameItem;

        public List<StaffBaseBean> staffBaseList;

        public long occupyDuration;     //预估占位时长
        public long deliveryDuration;    //预估交付时长

        public long status;

        public long receiveVariantGroupNo;

        public boolean payStatus;
        public String startTime;

        public String serviceBaseSn;

        /**
         * containtMe is a String rather than a boolean, so callers compare its text instead of
         * testing a flag.
         */
        public String containtMe;
    }

    public static class StaffBaseBean {

        public long id;

        public String name;

        public String imgUrl;
    }

    public static class StaffBaseListBean {
        public long staffBaseId;
        //岗位名称
        public String postBaseName;

        //员工名称
        public String staffBaseName;
        //员工头像
        public String portrait;
    }
}
