/*
 * Maps MethodTransferBean objects to an eleven-column SQLite table for greenDAO: a row id plus ten
 * TEXT columns. Unlike the other DAOs here, it reads and writes the entity's public fields
 * directly and uses accessors only for id. bindValues copies the fields into an insert or update
 * statement, readEntity builds or refreshes an object from a cursor, and updateKeyAfterInsert
 * stores the assigned row id back on the object. All of them depend on one column order:
 * Properties ordinal n is cursor column offset + n and statement parameter n + 1.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "METHOD_TRANSFER_BEAN".
*/
public class MethodTransferBeanDao extends AbstractDao<MethodTransferBean, Long> {

    public static final String TABLENAME = "METHOD_TRANSFER_BEAN";

    /**
     * Properties of entity MethodTransferBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only key property; every other property maps a String field to a TEXT column
         * named from it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tel = new Property(1, String.class, "tel", false, "TEL");
        public final static Property ClsName = new Property(2, String.class, "clsName", false, "CLS_NAME");
        public final static Property MethodName = new Property(3, String.class, "methodName", false, "METHOD_NAME");
        /**
         * Stored as text, so ordering or range queries on this column compare strings, not
         * numbers: "999" sorts after "1000".
         */
        public final static Property TimeMillis = new Property(4, String.class, "timeMillis", false, "TIME_MILLIS");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Device = new Property(6, String.class, "device", false, "DEVICE");
        public final static Property PkgName = new Property(7, String.class, "pkgName", false, "PKG_NAME");
        public final static Property PkgVersionCode = new Property(8, String.class, "pkgVersionCode", false, "PKG_VERSION_CODE");
        public final static Property PkgVersionName = new Property(9, String.class, "pkgVersionName", false, "PKG_VERSION_NAME");
        public final static Property Args = new Property(10, String.class, "args", false, "ARGS");
    }

    public MethodTransferBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MethodTransferBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is left as it is instead of failing
        // the call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is nullable TEXT, matching the null checks in bindValues and the
        // isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"METHOD_TRANSFER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEL\" TEXT," + // 1: tel
                "\"CLS_NAME\" TEXT," + // 2: clsName
                "\"METHOD_NAME\" TEXT," + // 3: methodName
                "\"TIME_MILLIS\" TEXT," + // 4: timeMillis
                "\"TIME\" TEXT," + // 5: time
                "\"DEVICE\" TEXT," + // 6: device
                "\"PKG_NAME\" TEXT," + // 7: pkgName
                "\"PKG_VERSION_CODE\" TEXT," + // 8: pkgVersionCode
                "\"PKG_VERSION_NAME\" TEXT," + // 9: pkgVersionName
                "\"ARGS\" TEXT);"); // 10: args
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METHOD_TRANSFER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MethodTransferBean entity) {
        // Statements are reused, so bindings are cleared first; each null field skipped below is
        // then stored as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        // Fields are read directly since the entity has no getters for them.
        String tel = entity.tel;
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String clsName = entity.clsName;
        if (clsName != null) {
            stmt.bindString(3, clsName);
        }
 
        String methodName = entity.methodName;
        if (methodName != null) {
            stmt.bindString(4, methodName);
        }
 
        String timeMillis = entity.timeMillis;
        if (timeMillis != null) {
            stmt.bindString(5, timeMillis);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        String device = entity.device;
        if (device != null) {
            stmt.bindString(7, device);
        }
 
        String pkgName = entity.pkgName;
        if (pkgName != null) {
            stmt.bindString(8, pkgName);
        }
 
        String pkgVersionCode = entity.pkgVersionCode;
        if (pkgVersionCode != null) {
            stmt.bindString(9, pkgVersionCode);
        }
 
        String pkgVersionName = entity.pkgVersionName;
        if (pkgVersionName != null) {
            stmt.bindString(10, pkgVersionName);
        }
 
        String args = entity.args;
        if (args != null) {
            // Parameter 11 is the last one, matching ordinal 10 for args in Properties.
            stmt.bindString(11, args);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MethodTransferBean entity) {
        // Must bind the same fields at the same indices as the DatabaseStatement overload, since
        // either overload may be used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tel = entity.tel;
        if (tel != null) {
            stmt.bindString(2, tel);
        }
 
        String clsName = entity.clsName;
        if (clsName != null) {
            stmt.bindString(3, clsName);
        }
 
        String methodName = entity.methodName;
        if (methodName != null) {
            stmt.bindString(4, methodName);
        }
 
        String timeMillis = entity.timeMillis;
        if (timeMillis != null) {
            stmt.bindString(5, timeMillis);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.bindString(6, time);
        }
 
        String device = entity.device;
        if (device != null) {
            stmt.bindString(7, device);
        }
 
        String pkgName = entity.pkgName;
        if (pkgName != null) {
            stmt.bindString(8, pkgName);
        }
 
        String pkgVersionCode = entity.pkgVersionCode;
        if (pkgVersionCode != null) {
            stmt.bindString(9, pkgVersionCode);
        }
 
        String pkgVersionName = entity.pkgVersionName;
        if (pkgVersionName != null) {
            stmt.bindString(10, pkgVersionName);
        }
 
        String args = entity.args;
        if (args != null) {
            stmt.bindString(11, args);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MethodTransferBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the column order;
        // each NULL column becomes a null field, and offset + 10 is the last column, args.
        MethodTransferBean entity = new MethodTransferBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clsName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // methodName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeMillis
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // device
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pkgName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pkgVersionCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pkgVersionName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // args
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MethodTransferBean entity, int offset) {
        // Refreshes an existing instance in place, setting the public fields directly in the same
        // column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.tel = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.clsName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.methodName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.timeMillis = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.time = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.device = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.pkgName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.pkgVersionCode = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.pkgVersionName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.args = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MethodTransferBean entity, long rowId) {
        // Copies the row id SQLite assigned onto the entity so later updates and deletes by key
        // reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MethodTransferBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MethodTransferBean entity) {
        // A null id means the entity has no row yet; the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refresh and update existing instances rather than treating them as
        // read-only.
        return true;
    }
    
}
