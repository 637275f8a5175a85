/*
 * Stores SiveReportBean objects as rows of SIVE_REPORT_BEAN for greenDAO. The column order in
 * Properties, createTable, bindValues and readEntity must match, because statements are bound by
 * 1-based slot and cursors are read by offset plus a 0-based ordinal. The two list properties each
 * live in one TEXT column: the converters turn them into a string on write and back into a list on
 * read. The key is the row id in "_id", copied back into the entity after an insert.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.siveprocess.SiveProBean;
import com.belvivia.mechanic_base.bean.siveprocess.SiveReportBean;
import com.belvivia.mechanic_base.widget.ProcessConverter;
import com.belvivia.mechanic_base.widget.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SIVE_REPORT_BEAN".
*/
public class SiveReportBeanDao extends AbstractDao<SiveReportBean, Long> {

    public static final String TABLENAME = "SIVE_REPORT_BEAN";

    /**
     * Properties of entity SiveReportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes this the key property; its column is
         * "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentId = new Property(1, String.class, "currentId", false, "CURRENT_ID");
        /**
         * Booleans live in NOT NULL INTEGER columns as 1 or 0, so they can never read back as
         * null.
         */
        public final static Property Answered = new Property(2, boolean.class, "answered", false, "ANSWERED");
        public final static Property StandardOrNot = new Property(3, boolean.class, "standardOrNot", false, "STANDARD_OR_NOT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(5, String.class, "sn", false, "SN");
        public final static Property TotalPath = new Property(6, long.class, "totalPath", false, "TOTAL_PATH");
        public final static Property ProcedureAmount = new Property(7, long.class, "procedureAmount", false, "PROCEDURE_AMOUNT");
        public final static Property AnswerCount = new Property(8, long.class, "answerCount", false, "ANSWER_COUNT");
        /**
         * The entity holds a List<String>, but the column is TEXT, written and read through
         * techanicsSnListConverter.
         */
        public final static Property TechanicsSnList = new Property(9, String.class, "techanicsSnList", false, "TECHANICS_SN_LIST");
        public final static Property SiveProBeanList = new Property(10, String.class, "siveProBeanList", false, "SIVE_PRO_BEAN_LIST");
    }

    /**
     * One converter per list column, used by both bindValues versions and both readEntity
     * versions.
     */
    private final StringConverter techanicsSnListConverter = new StringConverter();
    private final ProcessConverter siveProBeanListConverter = new ProcessConverter();

    public SiveReportBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SiveReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS", so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SIVE_REPORT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_ID\" TEXT," + // 1: currentId
                "\"ANSWERED\" INTEGER NOT NULL ," + // 2: answered
                "\"STANDARD_OR_NOT\" INTEGER NOT NULL ," + // 3: standardOrNot
                "\"NAME\" TEXT," + // 4: name
                "\"SN\" TEXT," + // 5: sn
                "\"TOTAL_PATH\" INTEGER NOT NULL ," + // 6: totalPath
                "\"PROCEDURE_AMOUNT\" INTEGER NOT NULL ," + // 7: procedureAmount
                "\"ANSWER_COUNT\" INTEGER NOT NULL ," + // 8: answerCount
                "\"TECHANICS_SN_LIST\" TEXT," + // 9: techanicsSnList
                "\"SIVE_PRO_BEAN_LIST\" TEXT);"); // 10: siveProBeanList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIVE_REPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SiveReportBean entity) {
        // The statement is reused between entities, and a null field binds nothing, so clearing
        // first keeps a previous entity's value out of that slot; cleared slots are written as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL on insert, so SQLite picks the id through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String currentId = entity.getCurrentId();
        if (currentId != null) {
            stmt.bindString(2, currentId);
        }
 
        // true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getAnswered() ? 1L: 0L);
 
        stmt.bindLong(4, entity.getStandardOrNot() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(6, sn);
        }
 
        // The three counts are primitive longs, always bound, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getTotalPath());
 
        stmt.bindLong(8, entity.getProcedureAmount());
 
        stmt.bindLong(9, entity.getAnswerCount());
 
        List<String> techanicsSnList = entity.getTechanicsSnList();
        // A null list is stored as NULL without calling the converter, and readEntity turns NULL
        // back into null; an empty list goes through the converter.
        if (techanicsSnList != null) {
            stmt.bindString(10, techanicsSnListConverter.convertToDatabaseValue(techanicsSnList));
        }
 
        List<SiveProBean> siveProBeanList = entity.getSiveProBeanList();
        if (siveProBeanList != null) {
            stmt.bindString(11, siveProBeanListConverter.convertToDatabaseValue(siveProBeanList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiveReportBean entity) {
        // Binds exactly as the DatabaseStatement version, slot for slot, for the platform
        // SQLiteStatement; a change to one must be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String currentId = entity.getCurrentId();
        if (currentId != null) {
            stmt.bindString(2, currentId);
        }
 
        stmt.bindLong(3, entity.getAnswered() ? 1L: 0L);
 
        stmt.bindLong(4, entity.getStandardOrNot() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(6, sn);
        }
 
        stmt.bindLong(7, entity.getTotalPath());
 
        stmt.bindLong(8, entity.getProcedureAmount());
 
        stmt.bindLong(9, entity.getAnswerCount());
 
        List<String> techanicsSnList = entity.getTechanicsSnList();
        if (techanicsSnList != null) {
            stmt.bindString(10, techanicsSnListConverter.convertToDatabaseValue(techanicsSnList));
        }
 
        List<SiveProBean> siveProBeanList = entity.getSiveProBeanList();
        if (siveProBeanList != null) {
            stmt.bindString(11, siveProBeanListConverter.convertToDatabaseValue(siveProBeanList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is 0 for a plain query
        // on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SiveReportBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which must stay the column
        // order 0 to 10.
        SiveReportBean entity = new SiveReportBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentId
            cursor.getShort(offset + 2) != 0, // answered
            cursor.getShort(offset + 3) != 0, // standardOrNot
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sn
            cursor.getLong(offset + 6), // totalPath
            cursor.getLong(offset + 7), // procedureAmount
            cursor.getLong(offset + 8), // answerCount
            cursor.isNull(offset + 9) ? null : techanicsSnListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // techanicsSnList
            cursor.isNull(offset + 10) ? null : siveProBeanListConverter.convertToEntityProperty(cursor.getString(offset + 10)) // siveProBeanList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SiveReportBean entity, int offset) {
        // Refills an existing entity instead of building one, reading the same columns with the
        // same null handling as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setAnswered(cursor.getShort(offset + 2) != 0);
        entity.setStandardOrNot(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalPath(cursor.getLong(offset + 6));
        entity.setProcedureAmount(cursor.getLong(offset + 7));
        entity.setAnswerCount(cursor.getLong(offset + 8));
        entity.setTechanicsSnList(cursor.isNull(offset + 9) ? null : techanicsSnListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setSiveProBeanList(cursor.isNull(offset + 10) ? null : siveProBeanListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SiveReportBean entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the SQLite row id of the new row is the "_id"
        // value, so the entity now matches its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SiveReportBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SiveReportBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changed entities back with update statements.
        return true;
    }
    
}
