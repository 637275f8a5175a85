/*
 * Holds a staff member's summary counts: cars, total and same-day work, abnormal questions and two
 * rank values. It implements Serializable so it can be passed in serialized form, and all six
 * fields are primitive longs, so missing values read as 0. toString prints every field as
 * JSON-like text.
 */
package com.belvivia.mechanic_base.bean.main;

import java.io.Serializable;

public class DetectionRankInfo implements Serializable {

    /**
     * carAmount : 95
     * workBaseAmount : 0
     * unNormalQuestionAmount : 0
     * workBaseAmountToday : 0
     * systemUserRank : 37
     * workDetectionRank : -1
     */

    public long carAmount;
    public long workBaseAmount;
    public long unNormalQuestionAmount;
    public long workBaseAmountToday;
    public long systemUserRank;
    /**
     * Signed, and the sample's -1 shows that negative values occur here, so range checks must not
     * assume rank 1 or above.
     */
    public long workDetectionRank;

    /**
     * All values are numbers, so the output parses as JSON: for example {"carAmount":95,
     * "workBaseAmount":0, …, "workDetectionRank":-1}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"carAmount\":" + carAmount +
                ", \"workBaseAmount\":" + workBaseAmount +
                ", \"unNormalQuestionAmount\":" + unNormalQuestionAmount +
                ", \"workBaseAmountToday\":" + workBaseAmountToday +
                ", \"systemUserRank\":" + systemUserRank +
                ", \"workDetectionRank\":" + workDetectionRank +
                '}';
    }
}
