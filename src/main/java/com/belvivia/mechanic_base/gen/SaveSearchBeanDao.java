/*
 * Maps SaveSearchBean objects to SAVE_SEARCH_BEAN rows for greenDAO. bindValues writes the id,
 * userName and a List<String> into statement parameters 1 to 3; StringConverter turns the list
 * into one TEXT value. readEntity reads the same fields back from cursor columns offset to
 * offset+2. The Properties ordinals, the createTable column order, the bind indexes and the cursor
 * offsets all describe one layout and must stay aligned.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.search.SaveSearchBean;
import com.belvivia.mechanic_base.widget.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SAVE_SEARCH_BEAN".
*/
public class SaveSearchBeanDao extends AbstractDao<SaveSearchBean, Long> {

    public static final String TABLENAME = "SAVE_SEARCH_BEAN";

    /**
     * Properties of entity SaveSearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The USER_NAME column has no NOT NULL constraint, so a missing name is stored as NULL.
         */
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property MList = new Property(2, String.class, "mList", false, "M_LIST");
    }

    /**
     * Handles both directions for the M_LIST column. Rows written through one converter type must
     * be read back through the same type, or the stored text will not parse back into the list.
     */
    private final StringConverter mListConverter = new StringConverter();

    public SaveSearchBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SaveSearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_SEARCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"M_LIST\" TEXT);"); // 2: mList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_SEARCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveSearchBean entity) {
        // Resets all three parameters, so any field skipped below because it is null is written as
        // NULL. For example, an entity with a null id, userName "a" and a null mList binds only
        // parameter 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        List<String> mList = entity.getMList();
        if (mList != null) {
            // The converter is only called for a non-null list, so it never receives null here.
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveSearchBean entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement; a change to one must be made
        // to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        List<String> mList = entity.getMList();
        if (mList != null) {
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SaveSearchBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a stored NULL comes back as Java
        // null. The converter is skipped for a NULL M_LIST, which gives a null list.
        SaveSearchBean entity = new SaveSearchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // mList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SaveSearchBean entity, int offset) {
        // Same column positions as the constructor form: id at offset, userName at offset+1, mList
        // at offset+2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMList(cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SaveSearchBean entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so a later update or delete
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SaveSearchBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveSearchBean entity) {
        // Requires a non-null entity; a null id means the entity has not been inserted.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements for this entity type.
        return true;
    }
    
}
