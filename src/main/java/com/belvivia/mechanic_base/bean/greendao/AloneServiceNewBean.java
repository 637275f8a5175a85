/*
 * Groups a question's description and id with its list of service entries and an
 * X3AloneServiceSecondAdapter reference, all as public fields set directly without accessors.
 */
package com.belvivia.mechanic_base.bean.greendao;

import com.belvivia.mechanic_base.adapter.maintain.X3AloneServiceSecondAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested entry class, the outer class does not implement Serializable.
 */
public class AloneServiceNewBean {

    public String questionBaseDescription;
    public long questionBaseId;
    public List<DetectionTouchServiceEntityListBean> detectionTouchServiceEntityList;
    public X3AloneServiceSecondAdapter adapter;

    public static class DetectionTouchServiceEntityListBean implements Serializable  {

        public long brandId;
        public long carId;
        public boolean complete;
        /**
         * currentMiles and recommendSafeMiles are longs here but doubles in AloneServiceListBean.
         * Copying them into this class therefore needs a cast that drops any fraction.
         */
        public long currentMiles;
        public long id;
        public String mgtCreate;
        public double nextReplaceCycleKm;
        public double perMiles;
        public long receiveBaseId;
        public long recommendSafeMiles;
        public String reductionType;
        public String serviceBaseImgUrl;
        public long staffBaseId;
        public boolean systemTouched;
        public String touchServiceBaseName;
        public String touchServiceSn;
        public String warningDate;
        public long workBaseId;
        public List<AloneServiceListBean.IdBean> questionAndOptionIdVOList;
        public List<String> touchQuestionBaseDescriptionList;
        public List<Long> touchQuestionBaseIdList;

    }
}
