/*
 * Lets greenDAO keep a List<SiveProBean> entity property in a single text column, writing it as
 * JSON with Gson and parsing it back on read.
 */
package com.belvivia.mechanic_base.widget;

import com.belvivia.mechanic_base.bean.siveprocess.SiveProBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProcessConverter implements PropertyConverter<List<SiveProBean>, String> {
    @Override
    public List<SiveProBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SiveProBean objects instead of generic maps.
        TypeToken<List<SiveProBean>> token = new TypeToken<List<SiveProBean>>() {
        };
        List<SiveProBean> list = new Gson().fromJson(databaseValue, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<SiveProBean> entityProperty) {
        // An empty list is stored as null, so it reads back as null rather than as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
