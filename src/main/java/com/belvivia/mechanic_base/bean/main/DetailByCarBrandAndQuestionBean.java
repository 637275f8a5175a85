/*
 * Holds three sets of statistics rows: by car brand, by inspection item and by question. All three
 * lists share BrandAmountVoBean, which has fields for each kind of count, so a row from one list
 * leaves the fields of the other kinds at their defaults.
 */
package com.belvivia.mechanic_base.bean.main;

import java.util.List;

public class DetailByCarBrandAndQuestionBean {

    /**
     * brandAmountVOList : [{"carBrandAmount":34,"carBrandId":5,"carBrandName":"本田","percentValue":2.43,"totalCarBrandAmount":1397},{"carBrandAmount":30,"carBrandId":23,"carBrandName":"丰田","percentValue":2.15,"totalCarBrandAmount":1397},{"carBrandAmount":21,"carBrandId":2,"carBrandName":"大众","percentValue":1.5,"totalCarBrandAmount":1397},{"carBrandAmount":19,"carBrandId":31,"carBrandName":"日产","percentValue":1.36,"totalCarBrandAmount":1397},{"carBrandAmount":5,"carBrandId":6,"carBrandName":"现代","percentValue":0.36,"totalCarBrandAmount":1397}]
     */

    public List<BrandAmountVoBean> brandAmountVOList;
    /**
     * Uses the same row type as the brand list; in these rows the item fields (questionToItemId,
     * questionToItemName, questionToItemAmount) are the ones that carry data.
     */
    public List<BrandAmountVoBean> itemAmountVOList;
    public List<BrandAmountVoBean> questionAmountVOList;

    public static class BrandAmountVoBean {
        /**
         * carBrandAmount : 34
         * carBrandId : 5
         * carBrandName : 本田
         * percentValue : 2.43
         * totalCarBrandAmount : 1397
         */
        public long carBrandAmount;
        public long carBrandId;
        public String carBrandName;
        /**
         * Arrives already computed. The sample numbers agree with count divided by total times
         * 100: 34 of 1397 gives 2.43.
         */
        public double percentValue;
        public long totalCarBrandAmount;
        /**
         * Zero unless the row comes from a question list, because primitive fields default to 0.
         */
        public long totalQuestionBaseAmount;

        public long questionBaseAmount;
        public long questionToItemAmount;
        public long totalQuestionToItemAmount;

        /**
         * Identifies the question in question rows; the name is kept alongside, and the item id
         * and name below do the same for item rows.
         */
        public long questionBaseId;
        public String questionBaseName;
        public long questionToItemId;
        public String questionToItemName;
    }
}
