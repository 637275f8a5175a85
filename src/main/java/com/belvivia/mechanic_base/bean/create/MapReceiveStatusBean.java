/*
 * Wraps a list of receive entries. Each entry gives a car number, a time slot text, detection and
 * report flags, a status text and a work base id.
 */
package com.belvivia.mechanic_base.bean.create;

import java.util.List;

public class MapReceiveStatusBean {

    public List<ReceiveGraphEntityBean> receiveGraphEntityList;

    /**
     * The nested class is static, so an entry can be built without an outer MapReceiveStatusBean
     * instance.
     */
    public static class ReceiveGraphEntityBean {
        /**
         * "carNum":"京N88888",
         * "phasePositionTime":"12:00 - 13:00",
         * "hasDetection":true,
         * "descriptionAPP":"玩命报告生成中...",
         * "viewReportStatus": true,
         * "workBaseId":1
         */

        public String carNum;
        public String phasePositionTime;
        public boolean hasDetection;
        public String descriptionAPP;
        public boolean viewReportStatus;
        public long workBaseId;
    }
}
