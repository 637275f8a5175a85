/*
 * Holds search hits matched by owner mobile number and by owner name, in two lists.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

/**
 * Function : 将数据封装成对象
 */
public class CrmCustomSearchBean {
    /**
     * Each entry carries the car and owner ids plus the title, text and icon to display.
     */
    public List<CarOwnerUserMobile> carOwnerUserMobile;
    public List<CarOwnerUserMobile> carOwnerUserName;

    // carOwnerUserMobile和carOwnerUserName共用的条目类型
    public static class CarOwnerUserMobile {
        public long carId;//车辆id
        public long carOwnerUserId;//车主id
        public String content;//描述
        public String iconImgUrl;//图标
        public String title;//标题
    }
}
