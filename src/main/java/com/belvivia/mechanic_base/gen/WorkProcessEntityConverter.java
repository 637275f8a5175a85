/*
 * Turns a list of WorkProcessEntity objects into a single JSON array string for a database column
 * and back again, using Gson in both directions; null maps to null each way.
 */
package com.belvivia.mechanic_base.gen;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WorkProcessEntityConverter implements PropertyConverter<List<WorkProcessEntity>, String> {

    @Override
    public List<WorkProcessEntity> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The stored text must be a JSON array; each element is mapped to a WorkProcessEntity
        // separately, so [] gives an empty list, not null.
        JsonArray jsonArray = new JsonParser().parse(databaseValue).getAsJsonArray();
        Gson gson = new Gson();
        List<WorkProcessEntity> entityList = new ArrayList<WorkProcessEntity>();
        for (JsonElement jsonElement : jsonArray) {
            entityList.add(gson.fromJson(jsonElement, WorkProcessEntity.class));
        }
        return entityList;
    }

    @Override
    public String convertToDatabaseValue(List<WorkProcessEntity> entityList) {
        if (entityList == null) {
            return null;
        }
        Gson gson = new Gson();
        // An empty list serializes to [], which reads back as an empty list.
        return gson.toJson(entityList);
    }

}
