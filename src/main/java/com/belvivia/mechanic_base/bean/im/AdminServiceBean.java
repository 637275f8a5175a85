/*
 * Wraps a list of ListBean records, each with public fields for ids, descriptions, operator
 * details, car number and time.
 */
package com.belvivia.mechanic_base.bean.im;

import java.util.List;

public class AdminServiceBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * All ids in ListBean are primitive long, so they read 0 when absent.
         */
        public long id;
        public String typeDesc;
        public String content;
        public String operatorName;
        public String operatorTypeDesc;
        public String carNum;
        public String serviceBaseName;
        public String mgtCreate;
        public long appointClueId;
        public long carOwnerUserId;
        public long carowneruserCommunicationId;
    }
}
