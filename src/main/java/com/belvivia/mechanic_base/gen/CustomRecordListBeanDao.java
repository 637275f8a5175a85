/*
 * Maps CustomRecordListBean objects to a seven-column SQLite table for greenDAO. Strings go to
 * TEXT columns, the standardOrNot flag to an INTEGER 0 or 1, and the list of
 * AloneImageAndRecordBean to JSON text through AloneImageOrRecordConverter. bindValues writes an
 * entity into an insert or update statement, readEntity rebuilds or refreshes one from a cursor,
 * and updateKeyAfterInsert stores the new row id. All three rely on one column order: Properties
 * ordinal n is cursor column offset + n and statement parameter n + 1.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_RECORD_LIST_BEAN".
*/
public class CustomRecordListBeanDao extends AbstractDao<CustomRecordListBean, Long> {

    public static final String TABLENAME = "CUSTOM_RECORD_LIST_BEAN";

    /**
     * Properties of entity CustomRecordListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkBaseId = new Property(1, String.class, "workBaseId", false, "WORK_BASE_ID");
        public final static Property Sn = new Property(2, String.class, "sn", false, "SN");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ServiceBaseSn = new Property(4, String.class, "serviceBaseSn", false, "SERVICE_BASE_SN");
        /**
         * A primitive boolean, so the column is NOT NULL; false is stored when the flag was never
         * set.
         */
        public final static Property StandardOrNot = new Property(5, boolean.class, "standardOrNot", false, "STANDARD_OR_NOT");
        /**
         * Declared as String, the stored type; the entity holds the list and the converter bridges
         * the two.
         */
        public final static Property MList = new Property(6, String.class, "mList", false, "M_LIST");
    }

    /**
     * One converter reused for every bind and read; each call makes its own Gson, so no state is
     * kept between calls.
     */
    private final AloneImageOrRecordConverter mListConverter = new AloneImageOrRecordConverter();

    public CustomRecordListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CustomRecordListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals in Properties and the offsets in readEntity;
        // adding a column means changing all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_RECORD_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_BASE_ID\" TEXT," + // 1: workBaseId
                "\"SN\" TEXT," + // 2: sn
                "\"NAME\" TEXT," + // 3: name
                "\"SERVICE_BASE_SN\" TEXT," + // 4: serviceBaseSn
                "\"STANDARD_OR_NOT\" INTEGER NOT NULL ," + // 5: standardOrNot
                "\"M_LIST\" TEXT);"); // 6: mList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_RECORD_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomRecordListBean entity) {
        // Clearing first means every null field skipped below is stored as SQL NULL instead of a
        // value left from the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite picks the next AUTOINCREMENT row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String workBaseId = entity.getWorkBaseId();
        if (workBaseId != null) {
            stmt.bindString(2, workBaseId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String serviceBaseSn = entity.getServiceBaseSn();
        if (serviceBaseSn != null) {
            stmt.bindString(5, serviceBaseSn);
        }
 
        // SQLite has no boolean type, so true is bound as 1 and false as 0.
        stmt.bindLong(6, entity.getStandardOrNot() ? 1L: 0L);
 
        List<AloneImageAndRecordBean> mList = entity.getMList();
        if (mList != null) {
            // A null list is skipped and stored as NULL; an empty list is stored as the JSON text
            // "[]".
            stmt.bindString(7, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomRecordListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workBaseId = entity.getWorkBaseId();
        if (workBaseId != null) {
            stmt.bindString(2, workBaseId);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(3, sn);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String serviceBaseSn = entity.getServiceBaseSn();
        if (serviceBaseSn != null) {
            stmt.bindString(5, serviceBaseSn);
        }
 
        // Same 1 or 0 encoding as the DatabaseStatement overload; the two overloads must bind the
        // same fields at the same indices.
        stmt.bindLong(6, entity.getStandardOrNot() ? 1L: 0L);
 
        List<AloneImageAndRecordBean> mList = entity.getMList();
        if (mList != null) {
            stmt.bindString(7, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomRecordListBean readEntity(Cursor cursor, int offset) {
        // Any non-zero STANDARD_OR_NOT value reads as true, so a stored 1 gives true and 0 gives
        // false; NULL M_LIST text gives a null list without calling the converter, and any other
        // text must parse as a JSON array of AloneImageAndRecordBean.
        CustomRecordListBean entity = new CustomRecordListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workBaseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sn
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // serviceBaseSn
            cursor.getShort(offset + 5) != 0, // standardOrNot
            cursor.isNull(offset + 6) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 6)) // mList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomRecordListBean entity, int offset) {
        // Refreshes an existing instance in place, reading the columns in the same order as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkBaseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSn(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setServiceBaseSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStandardOrNot(cursor.getShort(offset + 5) != 0);
        entity.setMList(cursor.isNull(offset + 6) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomRecordListBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes by key
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomRecordListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomRecordListBean entity) {
        // A null id marks an entity not yet inserted; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
