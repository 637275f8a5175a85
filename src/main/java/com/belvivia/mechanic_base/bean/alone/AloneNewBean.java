/*
 * Serializable tree of public data fields: mileage values, an evaluation text with a sound URL and
 * id, and a list of items. Each item holds car and style fields, media URL and id lists, key-value
 * media tuples and questions. Each question holds its deductions, and each deduction holds a list
 * of service entries. Every nested class implements Serializable, so the tree can go through Java
 * serialization as long as the runtime types of its lists are serializable too.
 */
package com.belvivia.mechanic_base.bean.alone;

import java.io.Serializable;
import java.util.List;

public class AloneNewBean implements Serializable {

    /**
     * Both mileage values are doubles here and default to 0.0 when never set.
     */
    public double currentMiles;
    public double perMiles;
    public String evaluation;
    public String evaluationSoundUrl;
    public long evaluationSoundId;
    /**
     * Null until assigned; no empty list is created by default.
     */
    public List<ItemQuestionListBean> itemQuestionList;

    public static class ItemQuestionListBean implements Serializable{

        public String carBrandName;
        public long brandId;
        public long carId;
        public String carStyleName;
        public String evaluation;
        public String normalResourceUrl;
        public long id;
        public long questionToItemId;
        public String toItemDesc;
        public String normalVideoUrl;
        /**
         * Item-level sound id, held apart from the top-level evaluationSoundId.
         */
        public long evaluationSoundId;
        /**
         * MimeTupleListBean implements Serializable, so Java serialization works when this
         * list holds entries.
         */
        public List<MimeTupleListBean> mimeTupleList;
        public List<QuestionDetectionTempletQuestionListBean> questionDetectionTempletQuestionList;
        /**
         * Holds Integer ids, while resourceIdList holds Long, so values move between the two lists
         * only with a conversion.
         */
        public List<Integer> soundIdList;
        public List<String> soundUrlList;
        public List<String> resourceUrlList;
        public List<Long> resourceIdList;

        public long questionDetectionTempletSystemId;
        public long questionDetectionTempletId;

        public static class MimeTupleListBean implements Serializable{

            public String value;
            public String mimeType;
            /**
             * Same key, mime type and value shape as DashboardWarnBean.ReSourceUrl, without its
             * failStatus flag.
             */
            public long key;

        }

        public static class QuestionDetectionTempletQuestionListBean implements Serializable{
            /**
             * id : 21452
             * brandId : 77
             * evaluation :
             * options : [{"optionSign":"353","optionDesc":"123","id":34214},{"optionSign":"去问","optionDesc":"去问","id":71428},{"optionSign":"袜子","optionDesc":"3213","id":92315},{"optionSign":"静安寺","optionDesc":"挖地三尺","id":23166}]
             * questionBaseStatus : ENABLE
             * questionBaseId : 1469
             * type : single
             * description : 123
             * questionCarMilesDeductionEntityList : [{"id":22315,"deductionPercentOrAmount":1.0,"optionSingle":true,"questionBaseId":1222,"optionDescription":"其微微","status":"ENABLE","deductionType":"AMOUNT","touchCycleBaseServiceEntityList":[]},{"id":15241,"deductionPercentOrAmount":2.0,"optionSingle":false,"questionBaseId":6312,"optionDescription":"总而言之","status":"ENABLE","deductionType":"PERCENT","touchCycleBaseServiceEntityList":[]}]
             * takePhotoOrNot : true
             * soundOrNot : true
             * evaluationSoundId : 1
             */

            public long id;
            public long brandId;
            /**
             * Not in the sample above, so it stays null unless set.
             */
            public String answer;
            public String evaluation;
            public String questionBaseStatus;
            public long questionBaseId;
            public String type;
            public String description;
            public boolean takePhotoOrNot;
            public boolean soundOrNot;
            public long evaluationSoundId;
            /**
             * Typed Object, so callers must check the runtime type and cast before reading the
             * options.
             */
            public Object options;
            public List<QuestionCarMilesDeductionEntityListBean> questionCarMilesDeductionEntityList;


            public static class QuestionCarMilesDeductionEntityListBean implements Serializable{
                /**
                 * id : 22315
                 * deductionPercentOrAmount : 1.0
                 * optionSingle : true
                 * questionBaseId : 1222
                 * optionDescription : 其微微
                 * status : ENABLE
                 * deductionType : AMOUNT
                 * touchCycleBaseServiceEntityList : []
                 */

                public long id;
                /**
                 * Kept as text although the sample shows 1.0, so callers parse it before doing
                 * arithmetic.
                 */
                public String deductionPercentOrAmount;
                /**
                 * Kept as text although the sample shows true, so it is compared as a string, not
                 * as a boolean.
                 */
                public String optionSingle;
                public long questionBaseId;
                public String optionDescription;
                public String status;
                public String deductionType;
                /**
                 * Absent from the sample; null unless set.
                 */
                public String statusDesc;
                public List<TouchCycleBaseServiceEntityListBean> touchCycleBaseServiceEntityList;


                public static class TouchCycleBaseServiceEntityListBean implements Serializable{
                    /**
                     * serviceBaseName :
                     * serviceBaseSn :
                     * reductionType :
                     * detectionPointName :
                     * amount : 12
                     * recommandSafeMilesKm : 20.10014779493
                     * restSafeMilesKm : -20.554296416160383
                     */

                    public String serviceBaseName;
                    public String serviceBaseSn;
                    public String reductionType;
                    public String detectionPointName;
                    public long amount;
                    /**
                     * A boxed Double, so it can be null, while restSafeMilesKm is a primitive that
                     * defaults to 0.0 and may be negative, as in the sample.
                     */
                    public Double recommandSafeMilesKm;
                    public double restSafeMilesKm;

                }
            }
        }
    }


}
