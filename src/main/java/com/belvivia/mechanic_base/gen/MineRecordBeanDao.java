/*
 * Maps MineRecordBean objects to rows of the MINE_RECORD_BEAN SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement parameters in the column order
 * fixed by Properties and createTable. Reads go through readEntity, which takes the same columns
 * back by position from a cursor. The list field is stored as one TEXT column through
 * RecordKeyConverter, so the column order, the Property ordinals and the parameter indexes must
 * all change together.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MINE_RECORD_BEAN".
*/
public class MineRecordBeanDao extends AbstractDao<MineRecordBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MINE_RECORD_BEAN";

    /**
     * Properties of entity MineRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id". The ordinal is also the cursor position used
         * by readKey and readEntity, and the bind parameter index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReceiveBaseId = new Property(1, long.class, "receiveBaseId", false, "RECEIVE_BASE_ID");
        /**
         * Declared as String because the table holds the JSON text, while the entity holds a
         * List<RecordKeyBean>.
         */
        public final static Property MList = new Property(2, String.class, "mList", false, "M_LIST");
    }

    /**
     * A single converter instance is shared by every bind and read call of this DAO.
     */
    private final RecordKeyConverter mListConverter = new RecordKeyConverter();

    public MineRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MineRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MINE_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECEIVE_BASE_ID\" INTEGER NOT NULL ," + // 1: receiveBaseId
                "\"M_LIST\" TEXT);"); // 2: mList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MINE_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MineRecordBean entity) {
        // The statement is reused, so the old bindings are cleared first. A null id or a null list
        // skips its bind, and that parameter then goes in as SQL NULL rather than the previous
        // entity's value. A NULL id lets AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // receiveBaseId is a primitive, so it is always bound, which matches the NOT NULL column.
        stmt.bindLong(2, entity.getReceiveBaseId());
 
        List<RecordKeyBean> mList = entity.getMList();
        if (mList != null) {
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MineRecordBean entity) {
        // Same binding as the DatabaseStatement overload, but for the Android SQLiteStatement
        // path; any change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getReceiveBaseId());
 
        List<RecordKeyBean> mList = entity.getMList();
        if (mList != null) {
            stmt.bindString(3, mListConverter.convertToDatabaseValue(mList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity start anywhere in a wider row. For example, in a joined query
        // with offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MineRecordBean readEntity(Cursor cursor, int offset) {
        // A NULL M_LIST column gives a null list, not an empty one; an empty list is written as
        // the JSON text "[]" and reads back as an empty list.
        MineRecordBean entity = new MineRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // receiveBaseId
            cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // mList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MineRecordBean entity, int offset) {
        // Fills an existing instance instead of creating one, reading the same column positions as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReceiveBaseId(cursor.getLong(offset + 1));
        entity.setMList(cursor.isNull(offset + 2) ? null : mListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MineRecordBean entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, so the same object can later
        // be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MineRecordBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MineRecordBean entity) {
        // Unlike getKey, this reads the id without a null check, so callers must pass a non-null
        // entity; a null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
