/*
 * Lets greenDAO keep a HashMap<String,Integer> entity property in one text column, stored as a
 * JSON object through Gson.
 */
package com.belvivia.mechanic_base.gen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MapConverter implements PropertyConverter<HashMap<String,Integer>,String> {
    private final Gson mGson = new Gson();

    @Override
    public HashMap<String, Integer> convertToEntityProperty(String databaseValue) {
        // The TypeToken keeps the value type so numbers come back as Integer; for example, the
        // text {"a":2} becomes a map from a to 2.
        Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
        return mGson.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(HashMap<String, Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
