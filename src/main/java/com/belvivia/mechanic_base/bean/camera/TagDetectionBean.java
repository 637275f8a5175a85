/*
 * Holds one question with its description and a list of options, each giving a description, a
 * single-option text and a deduction id.
 */
package com.belvivia.mechanic_base.bean.camera;

import java.util.List;

public class TagDetectionBean {

    public long questionBaseId;
    public String questionBaseDescription;
    public List<TagOptionBean> optionsDeductScoreVOList;

    /**
     * Static nested, so options can exist without an outer TagDetectionBean.
     */
    public static class TagOptionBean {

        public String optionDescription;
        public String optionSingle;
        public long questionCarMilesDeductionId;
    }
}
