/*
 * Carries status settings as public fields: a boolean flag, a work-model code, a list of
 * selectable statuses and a pair of tab flags.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class HomeSetStatusBean {

    /**
     * statusEntityList : [{"enumCode":"TAKINGORDER","enumName":"打开","enumDesc":"打开"},{"enumCode":"LOCKORDER","enumName":"锁定","enumDesc":"锁定"}]
     * lookMeOnly : false
     * workModel : LOCKORDER
     */
    public boolean lookMeOnly;
    public String workModel;
    public List<ReceiveStatusBean> statusEntityList;
    /**
     * Null until assigned; its two booleans default to false.
     */
    public WorkTabStrBean workTabStrList;




    public static class WorkTabStrBean{
        public boolean toDo;
        public boolean receiveBase;
    }

}
