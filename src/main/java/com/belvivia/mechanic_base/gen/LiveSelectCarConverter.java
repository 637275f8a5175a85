/*
 * Converts a list of LiveSelectCarBean to and from JSON text with Gson; CarMemberBeanDao calls it
 * for its LIST column in bindValues and readEntity.
 */
package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of LiveSelectCarBean as a JSON string column for greenDAO; a null column value gives a null
 * list.
 */
public class LiveSelectCarConverter implements PropertyConverter<List<LiveSelectCarBean>, String> {
    @Override
    public List<LiveSelectCarBean> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous subclass keeps the element type at runtime, so Gson builds
        // LiveSelectCarBean objects rather than generic maps.
        TypeToken<List<LiveSelectCarBean>> token = new TypeToken<List<LiveSelectCarBean>>() {
        };
        return new Gson().fromJson(databaseValue, token.getType());
    }

    @Override
    public String convertToDatabaseValue(List<LiveSelectCarBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        // A new Gson per call keeps the converter stateless.
        return new Gson().toJson(entityProperty);
    }
}
