/*
 * Lets greenDAO keep a List<SiveReportBean> in one text column as a JSON array, converted by a
 * fresh Gson on each read and write.
 */
package com.belvivia.mechanic_base.widget;

import com.belvivia.mechanic_base.bean.siveprocess.SiveReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SiveReportConverter implements PropertyConverter<List<SiveReportBean>, String> {
    @Override
    public List<SiveReportBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // Capturing List<SiveReportBean> in a TypeToken lets Gson produce report beans rather than
        // untyped maps.
        TypeToken<List<SiveReportBean>> token = new TypeToken<List<SiveReportBean>>() {
        };
        List<SiveReportBean> list = new Gson().fromJson(databaseValue, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<SiveReportBean> entityProperty) {
        // Null and empty lists both become a null column, so an empty list is read back as null.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
