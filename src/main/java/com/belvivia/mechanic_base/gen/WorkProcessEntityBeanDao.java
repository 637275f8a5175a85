/*
 * Maps WorkProcessEntityBean objects to rows of the WORK_PROCESS_ENTITY_BEAN table through
 * greenDAO's AbstractDao, using the Long id as the primary key. Writes go through the two
 * bindValues variants, which bind id, workKey and the entity list as parameters 1 to 3, turning
 * the list into JSON text with the shared converter. Reads go the other way: readKey and both
 * readEntity forms take columns at a cursor offset and turn the stored text back into a list.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORK_PROCESS_ENTITY_BEAN".
*/
public class WorkProcessEntityBeanDao extends AbstractDao<WorkProcessEntityBean, Long> {

    public static final String TABLENAME = "WORK_PROCESS_ENTITY_BEAN";

    /**
     * Properties of entity WorkProcessEntityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match both the column order in createTable and the cursor offsets used
         * by readKey and readEntity; the last argument is the SQL column name, so id lives in the
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkKey = new Property(1, String.class, "workKey", false, "WORK_KEY");
        public final static Property EntityList = new Property(2, String.class, "entityList", false, "ENTITY_LIST");
    }

    /**
     * One converter per DAO instance, used by both the bind and read paths; it has no fields, so
     * sharing it between calls carries no state.
     */
    private final WorkProcessEntityConverter entityListConverter = new WorkProcessEntityConverter();

    public WorkProcessEntityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkProcessEntityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a new row id when the id
        // parameter is left NULL; the list is kept in a TEXT column as JSON.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_PROCESS_ENTITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_KEY\" TEXT," + // 1: workKey
                "\"ENTITY_LIST\" TEXT);"); // 2: entityList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; otherwise dropping an absent table
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_PROCESS_ENTITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkProcessEntityBean entity) {
        // Clearing first matters because greenDAO reuses compiled statements: a null field is
        // simply not bound, and without this reset the previous entity's value would be written in
        // its place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite choose the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
 
        List<WorkProcessEntity> entityList = entity.getEntityList();
        if (entityList != null) {
            // The list becomes one JSON array string, so an empty list is stored as [] while a
            // null list leaves the column NULL.
            stmt.bindString(3, entityListConverter.convertToDatabaseValue(entityList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkProcessEntityBean entity) {
        // Same binding as the DatabaseStatement variant, for a plain SQLiteStatement; the two must
        // change together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
 
        List<WorkProcessEntity> entityList = entity.getEntityList();
        if (entityList != null) {
            stmt.bindString(3, entityListConverter.convertToDatabaseValue(entityList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset; a SQL NULL yields a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkProcessEntityBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0, +1 and +2, so with offset 3 (entity columns following
        // three others in a joined query) id comes from column 3 and the JSON list from column 5.
        WorkProcessEntityBean entity = new WorkProcessEntityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workKey
            cursor.isNull(offset + 2) ? null : entityListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // entityList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkProcessEntityBean entity, int offset) {
        // Fills an existing object in place with the same column mapping, overwriting every field
        // and setting it to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEntityList(cursor.isNull(offset + 2) ? null : entityListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkProcessEntityBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes by
        // key find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkProcessEntityBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkProcessEntityBean entity) {
        // Unlike getKey, this expects a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of this table in place.
        return true;
    }
    
}
