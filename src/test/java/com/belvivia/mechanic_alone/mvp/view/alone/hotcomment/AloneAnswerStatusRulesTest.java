/*
 * Robolectric tests of how AloneNumberDeductionHelper picks the option for an answer, and with it
 * the answer's status. Number answers match "low~high" ranges, with the low end included and the
 * high end excluded. Percent answers match ranges written with %. Choice answers match the option
 * text exactly. The options helper builds option lists from description and status pairs.
 */
package com.belvivia.mechanic_alone.mvp.view.alone.hotcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvivia.mechanic_base.bean.alone.AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * How an answered detection item gets its status: from the option its answer falls in (number
 * and percent answers by range, choice answers by text).
 */
@RunWith(RobolectricTestRunner.class)
public class AloneAnswerStatusRulesTest {

    /**
     * Takes arguments in pairs of description then status, numbering the options 1, 2, 3 in order.
     * For example, options("a", "PASS", "b", "MINOR") gives ids 1 and 2. An odd number of
     * arguments throws.
     */
    private static List<QuestionCarMilesDeductionEntityListBean> options(String... descAndStatus) {
        List<QuestionCarMilesDeductionEntityListBean> list = new ArrayList<>();
        for (int i = 0; i < descAndStatus.length; i += 2) {
            QuestionCarMilesDeductionEntityListBean o = new QuestionCarMilesDeductionEntityListBean();
            o.id = i / 2 + 1;
            o.optionDescription = descAndStatus[i];
            o.status = descAndStatus[i + 1];
            list.add(o);
        }
        return list;
    }

    @Test
    public void numberAnswerTakesTheStatusOfItsRange() {
        // brake pad thickness in mm
        List<QuestionCarMilesDeductionEntityListBean> pads = options("0~3", "DANGEROUS", "3~6", "MINOR", "6~20", "PASS");
        // 2.5 falls in 0~3.
        assertEquals("DANGEROUS", AloneNumberDeductionHelper.findDeductionByValue(2.5, pads).status);
        assertEquals("lower bound included, upper excluded", "MINOR", AloneNumberDeductionHelper.findDeductionByValue(3, pads).status);
        assertEquals("PASS", AloneNumberDeductionHelper.findDeductionByValue(12, pads).status);
        // 20 is the excluded top of 6~20, so it falls outside every range and gets ILLEGAL.
        assertEquals("outside every range", "ILLEGAL", AloneNumberDeductionHelper.findDeductionByValue(20, pads).status);
        // A negative value returns an option whose status is null, not ILLEGAL.
        assertNull("negative is no answer", AloneNumberDeductionHelper.findDeductionByValue(-1, pads).status);
        assertEquals("no options", "ILLEGAL", AloneNumberDeductionHelper.findDeductionByValue(5, new ArrayList<>()).status);
    }

    @Test
    public void percentAnswerReadsPercentRanges() {
        List<QuestionCarMilesDeductionEntityListBean> tread = options("0%~30%", "DANGEROUS", "30%~101%", "PASS");
        // 29.9 is below the top of 0%~30%; 30 itself starts 30%~101%.
        assertEquals("DANGEROUS", AloneNumberDeductionHelper.findDeductionByPercentOrValue(29.9, tread).status);
        assertEquals("PASS", AloneNumberDeductionHelper.findDeductionByPercentOrValue(30, tread).status);
        // 100 falls in 30%~101% because its excluded top is 101; that option's id is 2, the second
        // pair.
        assertEquals(2, AloneNumberDeductionHelper.findDeductionByPercentOrValue(100, tread).id);
    }

    @Test
    public void choiceAnswerTakesTheStatusOfTheSameText() {
        List<QuestionCarMilesDeductionEntityListBean> lights = options("Working", "PASS", "Dim", "MINOR", "Broken", "DANGEROUS");
        assertEquals("MINOR", AloneNumberDeductionHelper.findDeductionByText("Dim", lights).status);
        // Matching is case-sensitive: "dim" finds nothing and gives a null status.
        assertNull("no option has this text", AloneNumberDeductionHelper.findDeductionByText("dim", lights).status);
        // With no options at all, any text gets PASS; a number answer with no options gets ILLEGAL
        // instead.
        assertEquals("an item without options passes", "PASS", AloneNumberDeductionHelper.findDeductionByText("anything", new ArrayList<>()).status);
    }
}
