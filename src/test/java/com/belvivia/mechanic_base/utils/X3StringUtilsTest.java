package com.belvivia.mechanic_base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The days between two dates count from the first to the second.
 */
@RunWith(RobolectricTestRunner.class)
public class X3StringUtilsTest {

    @Test
    public void daysFromABeginningToALaterEndArePositive() {
        assertEquals(2, X3StringUtils.minusDay("2020-01-01", "2020-01-03"));
    }
}
