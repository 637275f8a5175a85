/*
 * Lets greenDAO keep a List<String> in one text column by appending "/,/" after every element and
 * splitting on that separator on read.
 */
package com.belvivia.mechanic_base.widget;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // split drops trailing empty strings, so ["a",""] is written as "a/,//,/" and reads
            // back as ["a"], while an empty list is written as "" and reads back as [""].
            // Arrays.asList gives a fixed-size list, so add or remove on it throws.
            return Arrays.asList(databaseValue.split("/,/"));

        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            // An element that itself contains "/,/" comes back as several elements.
            StringBuilder builder = new StringBuilder();
            for (String link : entityProperty) {
                builder.append(link);
                builder.append("/,/");
            }
            return builder.toString();
        }
    }
}
