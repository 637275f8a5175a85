/*
 * Each direction builds its own Gson instance, so the converter keeps no state between calls and
 * greenDAO may call it in either order.
 */
package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of ProcessNewBean.ServiceBaseShortBean as a JSON string column for greenDAO; a null column value gives a null
 * list.
 */
public class ShortBeanConverter implements PropertyConverter<List<ProcessNewBean.ServiceBaseShortBean>, String> {
    @Override
    public List<ProcessNewBean.ServiceBaseShortBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the list's element type at runtime, so Gson
        // builds ServiceBaseShortBean objects instead of generic maps.
        TypeToken<List<ProcessNewBean.ServiceBaseShortBean>> token = new TypeToken<List<ProcessNewBean.ServiceBaseShortBean>>() {
        };
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ProcessNewBean.ServiceBaseShortBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // An empty list is written as "[]", not null, so it reads back as an empty list.
        return new Gson().toJson(entityProperty);
    }
}
