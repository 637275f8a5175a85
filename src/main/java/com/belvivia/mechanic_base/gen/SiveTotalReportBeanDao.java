/*
 * Maps SiveTotalReportBean objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-assigned long id. On writes the base class calls bindValues, which
 * copies id, currentId and the report list into statement parameters, turning the list into one
 * text value with SiveReportConverter. On reads, readEntity rebuilds an object from a cursor and
 * sends the stored text back through the same converter. createTable, the Properties ordinals, the
 * bind indices and the cursor offsets all follow one column order, so they must change together.
 * After an insert, updateKeyAfterInsert writes the new row id into the entity.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.siveprocess.SiveReportBean;
import com.belvivia.mechanic_base.bean.siveprocess.SiveTotalReportBean;
import com.belvivia.mechanic_base.widget.SiveReportConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SiveTotalReportBeanDao extends AbstractDao<SiveTotalReportBean, Long> {

    public static final String TABLENAME = "SIVE_TOTAL_REPORT_BEAN";

    /**
     * Properties of entity SiveTotalReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's cursor offset, and its bind index is one higher; e.g.
         * CurrentId has ordinal 1, binds as parameter 2 and is read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentId = new Property(1, String.class, "currentId", false, "CURRENT_ID");
        public final static Property ReportBeans = new Property(2, String.class, "reportBeans", false, "REPORT_BEANS");
    }

    /**
     * One converter instance per DAO is used both ways: list to text in bindValues, and text to
     * list in readEntity.
     */
    private final SiveReportConverter reportBeansConverter = new SiveReportConverter();

    public SiveTotalReportBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SiveTotalReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIVE_TOTAL_REPORT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_ID\" TEXT," + // 1: currentId
                "\"REPORT_BEANS\" TEXT);"); // 2: reportBeans
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIVE_TOTAL_REPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiveTotalReportBean entity) {
        // Bindings survive on a reused statement, so clearing first makes every null field below
        // go in as SQL NULL instead of a value left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column assigns the next
            // row id on insert.
            stmt.bindLong(1, id);
        }
 
        String currentId = entity.getCurrentId();
        if (currentId != null) {
            stmt.bindString(2, currentId);
        }
 
        List<SiveReportBean> reportBeans = entity.getReportBeans();
        if (reportBeans != null) {
            stmt.bindString(3, reportBeansConverter.convertToDatabaseValue(reportBeans));
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for a plain Android statement; a
     * change to one must be made in the other too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SiveTotalReportBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String currentId = entity.getCurrentId();
        if (currentId != null) {
            stmt.bindString(2, currentId);
        }
 
        List<SiveReportBean> reportBeans = entity.getReportBeans();
        if (reportBeans != null) {
            stmt.bindString(3, reportBeansConverter.convertToDatabaseValue(reportBeans));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SiveTotalReportBean readEntity(Cursor cursor, int offset) {
        SiveTotalReportBean entity = new SiveTotalReportBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentId
            cursor.isNull(offset + 2) ? null : reportBeansConverter.convertToEntityProperty(cursor.getString(offset + 2)) // reportBeans
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SiveTotalReportBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReportBeans(cursor.isNull(offset + 2) ? null : reportBeansConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SiveTotalReportBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SiveTotalReportBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SiveTotalReportBean entity) {
        // Unlike getKey, this does not test entity for null, so it needs a non-null argument;
        // false means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
