/*
 * Holds a grading result as plain data: five long counts, a service base name, a list of per-item
 * score records and one more score record of a separate nested type. Every accessor reads or
 * writes its field directly, so the counts are not computed from the records and nothing keeps
 * them consistent. The two nested static classes have identical fields but are distinct types. A
 * record of one kind must be copied field by field to become the other.
 */
package com.belvivia.mechanic_base.bean.grade;

import java.util.List;

public class GradeBean {

    /**
     * All five counts default to 0 when never set, and nothing here sums them. So totalAmount need
     * not equal minorAmount plus unNormalAmount plus normalAmount plus urgentAmount.
     */
    private long totalAmount;
    private long minorAmount;
    private long unNormalAmount;
    private long normalAmount;
    private String serviceBaseName;
    private long urgentAmount;
    /**
     * Stays null until a list is assigned, because no empty list is created here, so code
     * iterating it must handle null.
     */
    private List<CarDetectionScoreEntityListBean> carDetectionScoreEntityList;
    /**
     * A single record, not a list, typed by the second nested class; it is also null until set.
     */
    private CarDetectionScoreEntitySystemCreateBean carDetectionScoreEntitySystemCreate;

    public CarDetectionScoreEntitySystemCreateBean getCarDetectionScoreEntitySystemCreate() {
        return carDetectionScoreEntitySystemCreate;
    }

    /**
     * Replaces any earlier record outright, and passing null clears it.
     */
    public void setCarDetectionScoreEntitySystemCreate(CarDetectionScoreEntitySystemCreateBean carDetectionScoreEntitySystemCreate) {
        this.carDetectionScoreEntitySystemCreate = carDetectionScoreEntitySystemCreate;
    }

    public long getTotalAmount() {
        return totalAmount;
    }
    /**
     * Accepts any long, including negatives, since no bound is enforced.
     */
    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
    public long getMinorAmount() {
        return minorAmount;
    }
    public void setMinorAmount(long minorAmount) {
        this.minorAmount = minorAmount;
    }
    public long getUnNormalAmount() {
        return unNormalAmount;
    }
    public void setUnNormalAmount(long unNormalAmount) {
        this.unNormalAmount = unNormalAmount;
    }
    public long getNormalAmount() {
        return normalAmount;
    }
    public void setNormalAmount(long normalAmount) {
        this.normalAmount = normalAmount;
    }
    public String getServiceBaseName() {
        return serviceBaseName;
    }
    public void setServiceBaseName(String serviceBaseName) {
        this.serviceBaseName = serviceBaseName;
    }
    public long getUrgentAmount() {
        return urgentAmount;
    }
    public void setUrgentAmount(long urgentAmount) {
        this.urgentAmount = urgentAmount;
    }
    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<CarDetectionScoreEntityListBean> getCarDetectionScoreEntityList() {
        return carDetectionScoreEntityList;
    }
    /**
     * Keeps the caller's list reference, so later edits to that list are visible through the
     * getter.
     */
    public void setCarDetectionScoreEntityList(List<CarDetectionScoreEntityListBean> carDetectionScoreEntityList) {
        this.carDetectionScoreEntityList = carDetectionScoreEntityList;
    }

    /**
     * Score record used for the list entries. Every id is a primitive long, so a missing id reads
     * as 0.
     */
    public static class CarDetectionScoreEntityListBean {

        /**
         * brandId, carId and workBaseId are stored as given; the record neither looks them up nor
         * checks them against each other.
         */
        private long brandId;
        private long carId;
        private long id;
        private long operatorUserId;
        private long questionDetectionScoreId;
        /**
         * The score's name is stored beside its id, and nothing here checks that the two match.
         */
        private String questionDetectionScoreName;
        private long questionDetectionTempletId;
        /**
         * Kept as a double so fractional scores survive, with no range check.
         */
        private double score;
        private String serviceBaseSn;
        private long workBaseId;

        public long getBrandId() {
            return brandId;
        }
        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }
        public long getCarId() {
            return carId;
        }
        public void setCarId(long carId) {
            this.carId = carId;
        }
        public long getId() {
            return id;
        }
        public void setId(long id) {
            this.id = id;
        }
        public long getOperatorUserId() {
            return operatorUserId;
        }
        public void setOperatorUserId(long operatorUserId) {
            this.operatorUserId = operatorUserId;
        }
        public long getQuestionDetectionScoreId() {
            return questionDetectionScoreId;
        }
        public void setQuestionDetectionScoreId(long questionDetectionScoreId) {
            this.questionDetectionScoreId = questionDetectionScoreId;
        }
        public String getQuestionDetectionScoreName() {
            return questionDetectionScoreName;
        }
        public void setQuestionDetectionScoreName(String questionDetectionScoreName) {
            this.questionDetectionScoreName = questionDetectionScoreName;
        }
        public long getQuestionDetectionTempletId() {
            return questionDetectionTempletId;
        }
        public void setQuestionDetectionTempletId(long questionDetectionTempletId) {
            this.questionDetectionTempletId = questionDetectionTempletId;
        }
        public double getScore() {
            return score;
        }
        public void setScore(double score) {
            this.score = score;
        }
        public String getServiceBaseSn() {
            return serviceBaseSn;
        }
        public void setServiceBaseSn(String serviceBaseSn) {
            this.serviceBaseSn = serviceBaseSn;
        }
        public long getWorkBaseId() {
            return workBaseId;
        }
        public void setWorkBaseId(long workBaseId) {
            this.workBaseId = workBaseId;
        }
    }


    /**
     * Has the same ten fields as CarDetectionScoreEntityListBean but is a separate type, so adding
     * or renaming a field in one does not change the other.
     */
    public static class CarDetectionScoreEntitySystemCreateBean {

        private long brandId;
        private long carId;
        private long id;
        private long operatorUserId;
        private long questionDetectionScoreId;
        private String questionDetectionScoreName;
        private long questionDetectionTempletId;
        /**
         * Same double score as in the list record, again with no range check.
         */
        private double score;
        /**
         * Code strings stay null until set, unlike the long ids, which start at 0.
         */
        private String serviceBaseSn;
        private long workBaseId;

        public long getBrandId() {
            return brandId;
        }
        public void setBrandId(long brandId) {
            this.brandId = brandId;
        }
        public long getCarId() {
            return carId;
        }
        public void setCarId(long carId) {
            this.carId = carId;
        }
        public long getId() {
            return id;
        }
        public void setId(long id) {
            this.id = id;
        }
        public long getOperatorUserId() {
            return operatorUserId;
        }
        public void setOperatorUserId(long operatorUserId) {
            this.operatorUserId = operatorUserId;
        }
        public long getQuestionDetectionScoreId() {
            return questionDetectionScoreId;
        }
        public void setQuestionDetectionScoreId(long questionDetectionScoreId) {
            this.questionDetectionScoreId = questionDetectionScoreId;
        }
        public String getQuestionDetectionScoreName() {
            return questionDetectionScoreName;
        }
        public void setQuestionDetectionScoreName(String questionDetectionScoreName) {
            this.questionDetectionScoreName = questionDetectionScoreName;
        }
        public long getQuestionDetectionTempletId() {
            return questionDetectionTempletId;
        }
        public void setQuestionDetectionTempletId(long questionDetectionTempletId) {
            this.questionDetectionTempletId = questionDetectionTempletId;
        }
        public double getScore() {
            return score;
        }
        public void setScore(double score) {
            this.score = score;
        }
        public String getServiceBaseSn() {
            return serviceBaseSn;
        }
        public void setServiceBaseSn(String serviceBaseSn) {
            this.serviceBaseSn = serviceBaseSn;
        }
        public long getWorkBaseId() {
            return workBaseId;
        }
        public void setWorkBaseId(long workBaseId) {
            this.workBaseId = workBaseId;
        }
    }
}
