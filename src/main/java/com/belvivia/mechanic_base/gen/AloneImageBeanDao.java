/*
 * Maps AloneImageBean objects to the ALONE_IMAGE_BEAN table through greenDAO's AbstractDao. Rows
 * hold a nullable Long id key, an ONLY_LOGO text column and an M_LIST text column that stores a
 * whole list of AloneImageAndRecordBean items. The list passes through the mListConverter field in
 * both directions: it becomes one string when bound and turns back into a list when read. Property
 * ordinals, CREATE column order, bind indices 1 to 3 and cursor offsets 0 to 2 share one order and
 * must change together.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALONE_IMAGE_BEAN".
*/
public class AloneImageBeanDao extends AbstractDao<AloneImageBean, Long> {

    public static final String TABLENAME = "ALONE_IMAGE_BEAN";

    /**
     * Properties of entity AloneImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OnlyLogo = new Property(1, String.class, "onlyLogo", false, "ONLY_LOGO");
        public final static Property MList = new Property(2, String.class, "mList", false, "M_LIST");
    }

    /**
     * One converter serves both bindValues overloads and both readEntity forms, and any string it
     * writes must be one it can read back, or stored lists will not round-trip.
     */
    private final AloneImageOrRecordConverter mListConverter = new AloneImageOrRecordConverter();

    public AloneImageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AloneImageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so an existing table is left as it is instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALONE_IMAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ONLY_LOGO\" TEXT," + // 1: onlyLogo
                "\"M_LIST\" TEXT);"); // 2: mList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALONE_IMAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AloneImageBean entity) {
        // Clearing first means fields skipped below for being null stay unbound, which SQLite
        // stores as NULL, instead of keeping values from an earlier row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String onlyLogo = entity.getOnlyLogo();
        if (onlyLogo != null) {
            stmt.bindString(2, onlyLogo);
        }
 
        List<AloneImageAndRecordBean> mList = entity.getMList();
        // A null list is stored as NULL without calling the converter, so the converter only ever
        // receives a non-null list here.
        if (mList != null) {
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AloneImageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String onlyLogo = entity.getOnlyLogo();
        if (onlyLogo != null) {
            stmt.bindString(2, onlyLogo);
        }
 
        List<AloneImageAndRecordBean> mList = entity.getMList();
        if (mList != null) {
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AloneImageBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2, and a NULL M_LIST gives a null
        // list without calling the converter, matching how a null list is written.
        AloneImageBean entity = new AloneImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // onlyLogo
            cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // mList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AloneImageBean entity, int offset) {
        // Fills an existing entity in place, using the same column order and NULL handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOnlyLogo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMList(cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AloneImageBean entity, long rowId) {
        // Stores the insert's row id on the entity so its key matches the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AloneImageBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AloneImageBean entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity, unlike
        // getKey.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
