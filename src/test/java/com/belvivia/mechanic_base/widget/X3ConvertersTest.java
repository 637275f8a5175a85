/*
 * Round-trips lists through the two converters that greenDAO uses to store a list in a single text
 * column, and checks that null stays null.
 */
package com.belvivia.mechanic_base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The greenDAO converters that store lists in one column give back what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class X3ConvertersTest {

    @Test
    public void listsSurviveTheDatabaseColumn() {
        StringConverter strings = new StringConverter();
        String column = strings.convertToDatabaseValue(Arrays.asList("front", "rear left"));
        // Every item is followed by the "/,/" separator, the last one included.
        assertEquals("front/,/rear left/,/", column);
        assertEquals(Arrays.asList("front", "rear left"), strings.convertToEntityProperty(column));
        assertNull(strings.convertToDatabaseValue(null));

        X3IntegerConverter ids = new X3IntegerConverter();
        // 40000000000 is beyond the int range, so the round trip must keep full long values.
        List<Long> back = ids.convertToEntityProperty(ids.convertToDatabaseValue(Arrays.asList(3L, 40000000000L)));
        assertEquals(Arrays.asList(3L, 40000000000L), back);
    }
}
