/*
 * Converts between a greenDAO text column and a typed list using Gson; CustomRecordListBeanDao
 * holds one instance and calls it when it binds and reads the M_LIST column.
 */
package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of AloneImageAndRecordBean as a JSON string column for greenDAO; a null column value gives a null
 * list.
 */
public class AloneImageOrRecordConverter implements PropertyConverter<List<AloneImageAndRecordBean>, String> {
    @Override
    public List<AloneImageAndRecordBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous subclass keeps the full generic type at runtime, so Gson builds
        // AloneImageAndRecordBean elements instead of generic maps.
        TypeToken<List<AloneImageAndRecordBean>> token = new TypeToken<List<AloneImageAndRecordBean>>() {
        };
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<AloneImageAndRecordBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
