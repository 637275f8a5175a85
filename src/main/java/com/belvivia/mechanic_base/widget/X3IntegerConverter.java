/*
 * Lets greenDAO store a List<Long> property as one JSON text column, using Gson in both
 * directions. For example, a list holding 1 and 2 is saved as "[1,2]" and is read back as a list
 * of Long.
 */
package com.belvivia.mechanic_base.widget;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description:集合类型转换
 */

public class X3IntegerConverter implements PropertyConverter<List<Long>, String> {
    Gson mGson = new Gson();
    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the Long element type that erasure would drop, so numbers come back
        // as Long rather than Gson's default Double.
        Type listType = new TypeToken<ArrayList<Long>>() {}.getType();
        List<Long> entityProperty = mGson.fromJson(databaseValue,listType);
        return   entityProperty;
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
