/*
 * Ties the greenDAO schema together: it lists every DAO for table creation and dropping, registers
 * each DAO class so sessions get a config for it, and hands out DaoSession objects built from
 * those configs. The OpenHelper subclasses connect this to Android's database open cycle, building
 * all tables on first open and, in DevOpenHelper, rebuilding them on a version change.
 */
package com.belvivia.mechanic_base.gen;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it on an existing database makes the helper call
     * onUpgrade with the old and new numbers.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE; ifNotExists decides whether a table that already
        // exists is skipped or makes the call fail.
        CustomRecordListBeanDao.createTable(db, ifNotExists);
        AddTagBeanDao.createTable(db, ifNotExists);
        SiveTotalReportBeanDao.createTable(db, ifNotExists);
        SiveProBeanDao.createTable(db, ifNotExists);
        SiveReportBeanDao.createTable(db, ifNotExists);
        SaveSearchBeanDao.createTable(db, ifNotExists);
        AloneSearchBeanDao.createTable(db, ifNotExists);
        AloneImageBeanDao.createTable(db, ifNotExists);
        AloneItemCommentBeanDao.createTable(db, ifNotExists);
        CarMemberBeanDao.createTable(db, ifNotExists);
        MineRecordBeanDao.createTable(db, ifNotExists);
        MethodTransferBeanDao.createTable(db, ifNotExists);
        WorkNewImageBeanDao.createTable(db, ifNotExists);
        WorkProcessEntityBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are missing are skipped instead of failing the whole
        // drop.
        CustomRecordListBeanDao.dropTable(db, ifExists);
        AddTagBeanDao.dropTable(db, ifExists);
        SiveTotalReportBeanDao.dropTable(db, ifExists);
        SiveProBeanDao.dropTable(db, ifExists);
        SiveReportBeanDao.dropTable(db, ifExists);
        SaveSearchBeanDao.dropTable(db, ifExists);
        AloneSearchBeanDao.dropTable(db, ifExists);
        AloneImageBeanDao.dropTable(db, ifExists);
        AloneItemCommentBeanDao.dropTable(db, ifExists);
        CarMemberBeanDao.dropTable(db, ifExists);
        MineRecordBeanDao.dropTable(db, ifExists);
        MethodTransferBeanDao.dropTable(db, ifExists);
        WorkNewImageBeanDao.dropTable(db, ifExists);
        WorkProcessEntityBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // Registration fills daoConfigMap, from which every new session builds its DAOs; a DAO
        // class left out here gets no DAO in the session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CustomRecordListBeanDao.class);
        registerDaoClass(AddTagBeanDao.class);
        registerDaoClass(SiveTotalReportBeanDao.class);
        registerDaoClass(SiveProBeanDao.class);
        registerDaoClass(SiveReportBeanDao.class);
        registerDaoClass(SaveSearchBeanDao.class);
        registerDaoClass(AloneSearchBeanDao.class);
        registerDaoClass(AloneImageBeanDao.class);
        registerDaoClass(AloneItemCommentBeanDao.class);
        registerDaoClass(CarMemberBeanDao.class);
        registerDaoClass(MineRecordBeanDao.class);
        registerDaoClass(MethodTransferBeanDao.class);
        registerDaoClass(WorkNewImageBeanDao.class);
        registerDaoClass(WorkProcessEntityBeanDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session a row loaded twice by key returns
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example one that keeps no cache between
        // loads.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database, so tables are created without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and rebuilt empty, so all stored rows are lost on any schema
            // version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
