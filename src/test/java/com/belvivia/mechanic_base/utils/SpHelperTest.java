/*
 * Saves one value of each supported type through SpHelper, reads each back with a default of the
 * same type, and reads a missing key, which must return its default.
 */
package com.belvivia.mechanic_base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Values are read back with the type of the default they are asked with.
 */
@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    @Test
    public void savedValuesReadBackAndMissingOnesGiveTheDefault() {
        SpHelper.saveData("sp_int", 42);
        SpHelper.saveData("sp_bool", true);
        SpHelper.saveData("sp_string", "garage");
        SpHelper.saveData("sp_float", 1.5f);
        SpHelper.saveData("sp_long", 1234567890123L);

        // The type of the default picks the getter, so an int default reads back the stored
        // Integer.
        assertEquals(42, SpHelper.getData("sp_int", 0));
        assertEquals(true, SpHelper.getData("sp_bool", false));
        assertEquals("garage", SpHelper.getData("sp_string", ""));
        assertEquals(1.5f, SpHelper.getData("sp_float", 0f));
        assertEquals(1234567890123L, SpHelper.getData("sp_long", 0L));
        assertEquals("none", SpHelper.getData("sp_missing", "none"));
    }
}
