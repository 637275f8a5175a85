/*
 * Lets greenDAO keep a List<Integer> entity property in one text column by writing and reading it
 * as JSON through Gson.
 */
package com.belvivia.mechanic_base.gen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerConverter implements PropertyConverter<List<Integer>,String> {

    private final Gson mGson = new Gson();
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the element type so Gson builds Integer elements; a null column
        // yields a null list.
        Type type = new TypeToken<ArrayList<Integer>>() {}.getType();
        return mGson.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
