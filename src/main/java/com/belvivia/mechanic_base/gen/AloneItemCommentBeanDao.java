/*
 * Maps AloneItemCommentBean objects to rows of one SQLite table for greenDAO. The framework calls
 * bindValues to fill insert and update statements, readEntity and readKey to rebuild objects from
 * query cursors, and updateKeyAfterInsert to hand the new row id back to the object. All of these
 * share one column order: Properties ordinal n is cursor column offset + n and statement parameter
 * n + 1. DaoMaster registers this class and calls createTable when the database is first made.
 */
package com.belvivia.mechanic_base.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvivia.mechanic_base.bean.alone.AloneItemCommentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALONE_ITEM_COMMENT_BEAN".
*/
public class AloneItemCommentBeanDao extends AbstractDao<AloneItemCommentBean, Long> {

    public static final String TABLENAME = "ALONE_ITEM_COMMENT_BEAN";

    /**
     * Properties of entity AloneItemCommentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal passed first must match the column order in createTable and the offsets in
         * readEntity; reordering one without the others mixes up fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
        public final static Property Comment = new Property(2, String.class, "comment", false, "COMMENT");
        /**
         * Declared as primitive long, so the column is NOT NULL and an unset value is stored as 0.
         */
        public final static Property EvaluationSoundId = new Property(3, long.class, "evaluationSoundId", false, "EVALUATION_SOUND_ID");
    }

    public AloneItemCommentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AloneItemCommentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALONE_ITEM_COMMENT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMMENT_ID\" TEXT," + // 1: commentId
                "\"COMMENT\" TEXT," + // 2: comment
                "\"EVALUATION_SOUND_ID\" INTEGER NOT NULL );"); // 3: evaluationSoundId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALONE_ITEM_COMMENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AloneItemCommentBean entity) {
        // Statements are reused across entities, so old bindings are cleared first; a field
        // skipped below because it is null is then written as SQL NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
 
        // A primitive cannot be null, so this parameter is always bound.
        stmt.bindLong(4, entity.getEvaluationSoundId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AloneItemCommentBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
 
        stmt.bindLong(4, entity.getEvaluationSoundId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query on this
        // table, larger when the row also holds other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AloneItemCommentBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order; the NOT NULL evaluationSoundId
        // column is read without an isNull check.
        AloneItemCommentBean entity = new AloneItemCommentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // commentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comment
            cursor.getLong(offset + 3) // evaluationSoundId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AloneItemCommentBean entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, in the same column order
        // as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvaluationSoundId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AloneItemCommentBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes by key
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AloneItemCommentBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AloneItemCommentBean entity) {
        // A null id means the entity has not been inserted yet; the entity itself must be non-null
        // here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refresh and update existing instances instead of treating them as
        // read-only.
        return true;
    }
    
}
