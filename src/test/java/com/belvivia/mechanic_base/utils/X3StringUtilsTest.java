package com.belvivia.mechanic_base.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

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

    @Test
    public void aMonthOverTheSpringClockChangeKeepsAllItsDays() {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            assertEquals(31, X3StringUtils.minusDay("2024-03-01", "2024-04-01"));
        } finally {
            TimeZone.setDefault(before);
        }
    }
}
