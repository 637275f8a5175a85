/*
 * Maps AddTagBean objects to the ADD_TAG_BEAN table through greenDAO's AbstractDao, with a
 * nullable Long id as the key and one TAG text column. The static createTable and dropTable build
 * and remove the schema. bindValues fills a statement from an entity, readKey and readEntity
 * rebuild values from a cursor row, and updateKeyAfterInsert writes the new row id back. Property
 * ordinals, CREATE column order, bind indices and cursor offsets all run id then tag and must
 * change together.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.greendao.AddTagBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADD_TAG_BEAN".
*/
public class AddTagBeanDao extends AbstractDao<AddTagBean, Long> {

    public static final String TABLENAME = "ADD_TAG_BEAN";

    /**
     * Properties of entity AddTagBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
    }

    public AddTagBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AddTagBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_TAG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT);"); // 1: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADD_TAG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddTagBean entity) {
        // Old bindings are cleared first, so a field skipped below for being null stays unbound,
        // which SQLite stores as NULL, rather than keeping an earlier row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, so on insert the INTEGER PRIMARY KEY AUTOINCREMENT column
        // receives a fresh row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddTagBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the row, so with offset 2 the key is
        // read from column 2; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AddTagBean readEntity(Cursor cursor, int offset) {
        AddTagBean entity = new AddTagBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AddTagBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AddTagBean entity, long rowId) {
        // Stores the insert's row id on the entity, so later updates and lookups by key find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AddTagBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddTagBean entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
