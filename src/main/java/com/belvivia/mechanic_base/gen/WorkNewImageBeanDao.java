/*
 * Stores WorkNewImageBean objects in a seventeen-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-assigned long id. On insert or update the base class calls
 * bindValues, which copies each field into a 1-based statement parameter. Strings are bound only
 * when non-null, primitives are always bound, booleans become 1 or 0, and the image list and the
 * short list are each turned into one text value by their own converter. readEntity reverses this
 * from a cursor starting at a given offset, and updateKeyAfterInsert stores the new row id back in
 * the entity. createTable, the Properties ordinals, the bind indices and the cursor offsets all
 * follow the same column order, so a new field must be added to each in the same place.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WorkNewImageBeanDao extends AbstractDao<WorkNewImageBean, Long> {

    /**
     * createTable and dropTable repeat this name as a literal rather than reading this constant,
     * so a rename has to change all three.
     */
    public static final String TABLENAME = "WORK_NEW_IMAGE_BEAN";

    /**
     * Properties of entity WorkNewImageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset, and is
         * one less than its bind index; e.g. Location has ordinal 4, is parameter 5 in bindValues
         * and is read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WorkKey = new Property(1, String.class, "workKey", false, "WORK_KEY");
        /**
         * Primitive fields such as this long get NOT NULL columns and are read without a null
         * check, since a Java primitive cannot hold null.
         */
        public final static Property WorkBaseId = new Property(2, long.class, "workBaseId", false, "WORK_BASE_ID");
        public final static Property WorkComment = new Property(3, String.class, "workComment", false, "WORK_COMMENT");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property EvaluationSoundId = new Property(5, long.class, "evaluationSoundId", false, "EVALUATION_SOUND_ID");
        public final static Property ProcessKey = new Property(6, String.class, "processKey", false, "PROCESS_KEY");
        public final static Property TmpName = new Property(7, String.class, "tmpName", false, "TMP_NAME");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Sn = new Property(9, String.class, "sn", false, "SN");
        public final static Property TechnicsSn = new Property(10, String.class, "technicsSn", false, "TECHNICS_SN");
        /**
         * Booleans are declared as boolean.class here but are stored in INTEGER columns as 1 or 0.
         */
        public final static Property IsCustomeProcess = new Property(11, boolean.class, "isCustomeProcess", false, "IS_CUSTOME_PROCESS");
        public final static Property NeedPhoto = new Property(12, boolean.class, "needPhoto", false, "NEED_PHOTO");
        public final static Property StandardOrNot = new Property(13, boolean.class, "standardOrNot", false, "STANDARD_OR_NOT");
        public final static Property CustomeCount = new Property(14, int.class, "customeCount", false, "CUSTOME_COUNT");
        /**
         * Both list properties are typed String because the table holds their converted text, not
         * the Java list.
         */
        public final static Property ImageList = new Property(15, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property ShortList = new Property(16, String.class, "shortList", false, "SHORT_LIST");
    }

    /**
     * Both converters are created once per DAO and shared by both bindValues overloads and both
     * readEntity overloads.
     */
    private final AloneImageOrRecordConverter imageListConverter = new AloneImageOrRecordConverter();
    private final ShortBeanConverter shortListConverter = new ShortBeanConverter();

    public WorkNewImageBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkNewImageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_NEW_IMAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WORK_KEY\" TEXT," + // 1: workKey
                "\"WORK_BASE_ID\" INTEGER NOT NULL ," + // 2: workBaseId
                "\"WORK_COMMENT\" TEXT," + // 3: workComment
                "\"LOCATION\" TEXT," + // 4: location
                "\"EVALUATION_SOUND_ID\" INTEGER NOT NULL ," + // 5: evaluationSoundId
                "\"PROCESS_KEY\" TEXT," + // 6: processKey
                "\"TMP_NAME\" TEXT," + // 7: tmpName
                "\"NAME\" TEXT," + // 8: name
                "\"SN\" TEXT," + // 9: sn
                "\"TECHNICS_SN\" TEXT," + // 10: technicsSn
                "\"IS_CUSTOME_PROCESS\" INTEGER NOT NULL ," + // 11: isCustomeProcess
                "\"NEED_PHOTO\" INTEGER NOT NULL ," + // 12: needPhoto
                "\"STANDARD_OR_NOT\" INTEGER NOT NULL ," + // 13: standardOrNot
                "\"CUSTOME_COUNT\" INTEGER NOT NULL ," + // 14: customeCount
                "\"IMAGE_LIST\" TEXT," + // 15: imageList
                "\"SHORT_LIST\" TEXT);"); // 16: shortList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_NEW_IMAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkNewImageBean entity) {
        // Clearing is needed because null strings and lists are skipped below; without it a reused
        // statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, that is NULL, so SQLite assigns the
            // AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
        // Primitive values are bound every time with no null check, and their default 0 is stored
        // as an ordinary value.
        stmt.bindLong(3, entity.getWorkBaseId());
 
        String workComment = entity.getWorkComment();
        if (workComment != null) {
            stmt.bindString(4, workComment);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
        stmt.bindLong(6, entity.getEvaluationSoundId());
 
        String processKey = entity.getProcessKey();
        if (processKey != null) {
            stmt.bindString(7, processKey);
        }
 
        String tmpName = entity.getTmpName();
        if (tmpName != null) {
            stmt.bindString(8, tmpName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }
 
        String technicsSn = entity.getTechnicsSn();
        if (technicsSn != null) {
            stmt.bindString(11, technicsSn);
        }
        // true binds 1L and false binds 0L; readEntity turns any non-zero value back into true.
        stmt.bindLong(12, entity.getIsCustomeProcess() ? 1L: 0L);
        stmt.bindLong(13, entity.getNeedPhoto() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandardOrNot() ? 1L: 0L);
        // customeCount is an int widened to long for binding; readEntity reads it back with
        // getInt.
        stmt.bindLong(15, entity.getCustomeCount());
 
        List<AloneImageAndRecordBean> imageList = entity.getImageList();
        if (imageList != null) {
            // A null list leaves parameter 16 as NULL, and readEntity maps NULL back to null
            // without calling the converter. An empty list is non-null, so it is converted.
            stmt.bindString(16, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<ProcessNewBean.ServiceBaseShortBean> shortList = entity.getShortList();
        if (shortList != null) {
            stmt.bindString(17, shortListConverter.convertToDatabaseValue(shortList));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement; both must bind
     * the same values at the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkNewImageBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String workKey = entity.getWorkKey();
        if (workKey != null) {
            stmt.bindString(2, workKey);
        }
        stmt.bindLong(3, entity.getWorkBaseId());
 
        String workComment = entity.getWorkComment();
        if (workComment != null) {
            stmt.bindString(4, workComment);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
        stmt.bindLong(6, entity.getEvaluationSoundId());
 
        String processKey = entity.getProcessKey();
        if (processKey != null) {
            stmt.bindString(7, processKey);
        }
 
        String tmpName = entity.getTmpName();
        if (tmpName != null) {
            stmt.bindString(8, tmpName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(10, sn);
        }
 
        String technicsSn = entity.getTechnicsSn();
        if (technicsSn != null) {
            stmt.bindString(11, technicsSn);
        }
        stmt.bindLong(12, entity.getIsCustomeProcess() ? 1L: 0L);
        stmt.bindLong(13, entity.getNeedPhoto() ? 1L: 0L);
        stmt.bindLong(14, entity.getStandardOrNot() ? 1L: 0L);
        stmt.bindLong(15, entity.getCustomeCount());
 
        List<AloneImageAndRecordBean> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(16, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<ProcessNewBean.ServiceBaseShortBean> shortList = entity.getShortList();
        if (shortList != null) {
            stmt.bindString(17, shortListConverter.convertToDatabaseValue(shortList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, and returns null if the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkNewImageBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column order,
        // so offsets 0 to 16 line up one to one. The offset lets these columns start later in a
        // wider cursor, and getShort(...) != 0 turns stored 1 or 0 back into a boolean.
        WorkNewImageBean entity = new WorkNewImageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // workKey
            cursor.getLong(offset + 2), // workBaseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workComment
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
            cursor.getLong(offset + 5), // evaluationSoundId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // processKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tmpName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sn
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // technicsSn
            cursor.getShort(offset + 11) != 0, // isCustomeProcess
            cursor.getShort(offset + 12) != 0, // needPhoto
            cursor.getShort(offset + 13) != 0, // standardOrNot
            cursor.getInt(offset + 14), // customeCount
            cursor.isNull(offset + 15) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // imageList
            cursor.isNull(offset + 16) ? null : shortListConverter.convertToEntityProperty(cursor.getString(offset + 16)) // shortList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkNewImageBean entity, int offset) {
        // Fills an existing object instead of creating one, using the same offsets and conversions
        // as the constructor-based readEntity; both must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWorkKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWorkBaseId(cursor.getLong(offset + 2));
        entity.setWorkComment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEvaluationSoundId(cursor.getLong(offset + 5));
        entity.setProcessKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTmpName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTechnicsSn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsCustomeProcess(cursor.getShort(offset + 11) != 0);
        entity.setNeedPhoto(cursor.getShort(offset + 12) != 0);
        entity.setStandardOrNot(cursor.getShort(offset + 13) != 0);
        entity.setCustomeCount(cursor.getInt(offset + 14));
        // Replaces the entity's lists with the converted stored text, or with null when the column
        // is NULL.
        entity.setImageList(cursor.isNull(offset + 15) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setShortList(cursor.isNull(offset + 16) ? null : shortListConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WorkNewImageBean entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so the caller's object now
        // carries its key; e.g. inserting into a newly created table with a null id gives rowId 1,
        // which becomes id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WorkNewImageBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WorkNewImageBean entity) {
        // Unlike getKey, this does not check entity for null, so callers must pass an object.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this DAO may write into entity objects, as
        // updateKeyAfterInsert and the filling readEntity overload both do.
        return true;
    }
    
}
