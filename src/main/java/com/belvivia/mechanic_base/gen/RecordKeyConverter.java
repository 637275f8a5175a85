/*
 * Converts a List<RecordKeyBean> to and from a JSON string with Gson, so the list fits in one TEXT
 * column; null passes through as null in both directions.
 */
package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of RecordKeyBean as a JSON string column for greenDAO; a null column value gives a null
 * list.
 */
public class RecordKeyConverter implements PropertyConverter<List<RecordKeyBean>, String> {
    @Override
    public List<RecordKeyBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous subclass keeps the generic element type at runtime; without it Gson would
        // build maps instead of RecordKeyBean objects.
        TypeToken<List<RecordKeyBean>> token = new TypeToken<List<RecordKeyBean>>() {
        };
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<RecordKeyBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
