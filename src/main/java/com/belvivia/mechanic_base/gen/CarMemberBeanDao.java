/*
 * Maps CarMemberBean objects to an SQLite table of id, car name and a list of LiveSelectCarBean
 * for greenDAO. The list is kept in one TEXT column: LiveSelectCarConverter writes it as a JSON
 * array in bindValues and parses it back in readEntity, so a list of two cars is stored as one
 * JSON string holding two objects. bindValues, readEntity and readKey all use the same column
 * positions, Properties ordinal n being cursor offset + n and parameter n + 1.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_MEMBER_BEAN".
*/
public class CarMemberBeanDao extends AbstractDao<CarMemberBean, Long> {

    public static final String TABLENAME = "CAR_MEMBER_BEAN";

    /**
     * Properties of entity CarMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CarName = new Property(1, String.class, "carName", false, "CAR_NAME");
        /**
         * Column type String, since the entity's List<LiveSelectCarBean> is stored as JSON text.
         */
        public final static Property List = new Property(2, String.class, "list", false, "LIST");
    }

    /**
     * Reused for every bind and read; it creates a new Gson per call, so it keeps no state between
     * calls.
     */
    private final LiveSelectCarConverter listConverter = new LiveSelectCarConverter();

    public CarMemberBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CarMemberBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_MEMBER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CAR_NAME\" TEXT," + // 1: carName
                "\"LIST\" TEXT);"); // 2: list
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_MEMBER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarMemberBean entity) {
        // Clearing first means null fields skipped below are stored as SQL NULL, not values left
        // from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(2, carName);
        }
 
        List<LiveSelectCarBean> list = entity.getList();
        if (list != null) {
            // Only non-null lists reach the converter; an empty list still becomes the text "[]"
            // and reads back as an empty list.
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarMemberBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carName = entity.getCarName();
        if (carName != null) {
            stmt.bindString(2, carName);
        }
 
        List<LiveSelectCarBean> list = entity.getList();
        if (list != null) {
            stmt.bindString(3, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CarMemberBean readEntity(Cursor cursor, int offset) {
        // A NULL LIST column gives a null list without calling the converter; non-null text must
        // be valid JSON or Gson throws while reading the row.
        CarMemberBean entity = new CarMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carName
            cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)) // list
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CarMemberBean entity, int offset) {
        // Refreshes an existing instance in place, in the same column order as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setList(cursor.isNull(offset + 2) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CarMemberBean entity, long rowId) {
        // Stores the new row id on the entity so later updates and deletes by key reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CarMemberBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarMemberBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
