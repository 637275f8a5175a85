/*
 * Holds one database handle together with a fixed set of fourteen DAOs, each built from its own
 * copy of the shared per-DAO configuration. The constructor clones each config from the supplied
 * map, gives the copy an identity scope of the requested type, builds the DAO on that copy with
 * this session as owner, and registers the DAO under its entity class. Callers then reach the DAOs
 * through the getters, or through the inherited entity-class methods that look DAOs up via that
 * registration. clear() empties every identity scope so that later loads read rows again from the
 * database.
 */
package com.belvivia.mechanic_base.gen;

import com.belvivia.mechanic_base.bean.alone.AloneImageBean;
import com.belvivia.mechanic_base.bean.alone.AloneItemCommentBean;
import com.belvivia.mechanic_base.bean.alone.AloneSearchBean;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;
import com.belvivia.mechanic_base.bean.greendao.AddTagBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;
import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.search.SaveSearchBean;
import com.belvivia.mechanic_base.bean.siveprocess.SiveProBean;
import com.belvivia.mechanic_base.bean.siveprocess.SiveReportBean;
import com.belvivia.mechanic_base.bean.siveprocess.SiveTotalReportBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs from the constructor's map; each DAO below holds the
     * matching copy, so clearing a scope here affects exactly the DAO built on it.
     */
    private final DaoConfig customRecordListBeanDaoConfig;
    private final DaoConfig addTagBeanDaoConfig;
    private final DaoConfig siveTotalReportBeanDaoConfig;
    private final DaoConfig siveProBeanDaoConfig;
    private final DaoConfig siveReportBeanDaoConfig;
    private final DaoConfig saveSearchBeanDaoConfig;
    private final DaoConfig aloneSearchBeanDaoConfig;
    private final DaoConfig aloneImageBeanDaoConfig;
    private final DaoConfig aloneItemCommentBeanDaoConfig;
    private final DaoConfig carMemberBeanDaoConfig;
    private final DaoConfig mineRecordBeanDaoConfig;
    private final DaoConfig methodTransferBeanDaoConfig;
    private final DaoConfig workNewImageBeanDaoConfig;
    private final DaoConfig workProcessEntityBeanDaoConfig;

    /**
     * Set once in the constructor and never replaced, so every getter returns the same DAO
     * instance for the life of the session.
     */
    private final CustomRecordListBeanDao customRecordListBeanDao;
    private final AddTagBeanDao addTagBeanDao;
    private final SiveTotalReportBeanDao siveTotalReportBeanDao;
    private final SiveProBeanDao siveProBeanDao;
    private final SiveReportBeanDao siveReportBeanDao;
    private final SaveSearchBeanDao saveSearchBeanDao;
    private final AloneSearchBeanDao aloneSearchBeanDao;
    private final AloneImageBeanDao aloneImageBeanDao;
    private final AloneItemCommentBeanDao aloneItemCommentBeanDao;
    private final CarMemberBeanDao carMemberBeanDao;
    private final MineRecordBeanDao mineRecordBeanDao;
    private final MethodTransferBeanDao methodTransferBeanDao;
    private final WorkNewImageBeanDao workNewImageBeanDao;
    private final WorkProcessEntityBeanDao workProcessEntityBeanDao;

    /**
     * The map must hold an entry for each of the fourteen DAO classes used below; a missing key
     * makes get return null and the clone call throw a NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The inherited session keeps this database handle, which the registered DAOs work
        // through.
        super(db);

        // Cloning keeps initIdentityScope and clearIdentityScope on this session's copy rather
        // than on the map's shared entry, so two sessions built from one map keep separate entity
        // caches.
        customRecordListBeanDaoConfig = daoConfigMap.get(CustomRecordListBeanDao.class).clone();
        // With IdentityScopeType.None no scope is created and entities are not cached; with
        // Session a scope is created that returns the same object for repeated loads of one key
        // within this session.
        customRecordListBeanDaoConfig.initIdentityScope(type);

        addTagBeanDaoConfig = daoConfigMap.get(AddTagBeanDao.class).clone();
        addTagBeanDaoConfig.initIdentityScope(type);

        siveTotalReportBeanDaoConfig = daoConfigMap.get(SiveTotalReportBeanDao.class).clone();
        siveTotalReportBeanDaoConfig.initIdentityScope(type);

        siveProBeanDaoConfig = daoConfigMap.get(SiveProBeanDao.class).clone();
        siveProBeanDaoConfig.initIdentityScope(type);

        siveReportBeanDaoConfig = daoConfigMap.get(SiveReportBeanDao.class).clone();
        siveReportBeanDaoConfig.initIdentityScope(type);

        saveSearchBeanDaoConfig = daoConfigMap.get(SaveSearchBeanDao.class).clone();
        saveSearchBeanDaoConfig.initIdentityScope(type);

        aloneSearchBeanDaoConfig = daoConfigMap.get(AloneSearchBeanDao.class).clone();
        aloneSearchBeanDaoConfig.initIdentityScope(type);

        aloneImageBeanDaoConfig = daoConfigMap.get(AloneImageBeanDao.class).clone();
        aloneImageBeanDaoConfig.initIdentityScope(type);

        aloneItemCommentBeanDaoConfig = daoConfigMap.get(AloneItemCommentBeanDao.class).clone();
        aloneItemCommentBeanDaoConfig.initIdentityScope(type);

        carMemberBeanDaoConfig = daoConfigMap.get(CarMemberBeanDao.class).clone();
        carMemberBeanDaoConfig.initIdentityScope(type);

        mineRecordBeanDaoConfig = daoConfigMap.get(MineRecordBeanDao.class).clone();
        mineRecordBeanDaoConfig.initIdentityScope(type);

        methodTransferBeanDaoConfig = daoConfigMap.get(MethodTransferBeanDao.class).clone();
        methodTransferBeanDaoConfig.initIdentityScope(type);

        workNewImageBeanDaoConfig = daoConfigMap.get(WorkNewImageBeanDao.class).clone();
        workNewImageBeanDaoConfig.initIdentityScope(type);

        workProcessEntityBeanDaoConfig = daoConfigMap.get(WorkProcessEntityBeanDao.class).clone();
        workProcessEntityBeanDaoConfig.initIdentityScope(type);

        // All configs are set up above before any DAO is built, because each DAO takes its config,
        // and with it the identity scope, at construction.
        customRecordListBeanDao = new CustomRecordListBeanDao(customRecordListBeanDaoConfig, this);
        addTagBeanDao = new AddTagBeanDao(addTagBeanDaoConfig, this);
        siveTotalReportBeanDao = new SiveTotalReportBeanDao(siveTotalReportBeanDaoConfig, this);
        siveProBeanDao = new SiveProBeanDao(siveProBeanDaoConfig, this);
        siveReportBeanDao = new SiveReportBeanDao(siveReportBeanDaoConfig, this);
        saveSearchBeanDao = new SaveSearchBeanDao(saveSearchBeanDaoConfig, this);
        aloneSearchBeanDao = new AloneSearchBeanDao(aloneSearchBeanDaoConfig, this);
        aloneImageBeanDao = new AloneImageBeanDao(aloneImageBeanDaoConfig, this);
        aloneItemCommentBeanDao = new AloneItemCommentBeanDao(aloneItemCommentBeanDaoConfig, this);
        carMemberBeanDao = new CarMemberBeanDao(carMemberBeanDaoConfig, this);
        mineRecordBeanDao = new MineRecordBeanDao(mineRecordBeanDaoConfig, this);
        methodTransferBeanDao = new MethodTransferBeanDao(methodTransferBeanDaoConfig, this);
        workNewImageBeanDao = new WorkNewImageBeanDao(workNewImageBeanDaoConfig, this);
        workProcessEntityBeanDao = new WorkProcessEntityBeanDao(workProcessEntityBeanDaoConfig, this);

        // Registering by entity class lets the inherited session operations such as insert or
        // load, given an entity or its class, find the matching DAO; an entity class with no
        // registration here has no DAO in this session.
        registerDao(CustomRecordListBean.class, customRecordListBeanDao);
        registerDao(AddTagBean.class, addTagBeanDao);
        registerDao(SiveTotalReportBean.class, siveTotalReportBeanDao);
        registerDao(SiveProBean.class, siveProBeanDao);
        registerDao(SiveReportBean.class, siveReportBeanDao);
        registerDao(SaveSearchBean.class, saveSearchBeanDao);
        registerDao(AloneSearchBean.class, aloneSearchBeanDao);
        registerDao(AloneImageBean.class, aloneImageBeanDao);
        registerDao(AloneItemCommentBean.class, aloneItemCommentBeanDao);
        registerDao(CarMemberBean.class, carMemberBeanDao);
        registerDao(MineRecordBean.class, mineRecordBeanDao);
        registerDao(MethodTransferBean.class, methodTransferBeanDao);
        registerDao(WorkNewImageBean.class, workNewImageBeanDao);
        registerDao(WorkProcessEntityBean.class, workProcessEntityBeanDao);
    }

    /**
     * Each call empties the cache only where an identity scope was created; with
     * IdentityScopeType.None there is nothing to clear. Entity objects already held by callers
     * stay as they are, but the next load builds new objects from the database.
     */
    public void clear() {
        customRecordListBeanDaoConfig.clearIdentityScope();
        addTagBeanDaoConfig.clearIdentityScope();
        siveTotalReportBeanDaoConfig.clearIdentityScope();
        siveProBeanDaoConfig.clearIdentityScope();
        siveReportBeanDaoConfig.clearIdentityScope();
        saveSearchBeanDaoConfig.clearIdentityScope();
        aloneSearchBeanDaoConfig.clearIdentityScope();
        aloneImageBeanDaoConfig.clearIdentityScope();
        aloneItemCommentBeanDaoConfig.clearIdentityScope();
        carMemberBeanDaoConfig.clearIdentityScope();
        mineRecordBeanDaoConfig.clearIdentityScope();
        methodTransferBeanDaoConfig.clearIdentityScope();
        workNewImageBeanDaoConfig.clearIdentityScope();
        workProcessEntityBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor; none creates a DAO or touches the
     * database.
     */
    public CustomRecordListBeanDao getCustomRecordListBeanDao() {
        return customRecordListBeanDao;
    }

    public AddTagBeanDao getAddTagBeanDao() {
        return addTagBeanDao;
    }

    public SiveTotalReportBeanDao getSiveTotalReportBeanDao() {
        return siveTotalReportBeanDao;
    }

    public SiveProBeanDao getSiveProBeanDao() {
        return siveProBeanDao;
    }

    public SiveReportBeanDao getSiveReportBeanDao() {
        return siveReportBeanDao;
    }

    public SaveSearchBeanDao getSaveSearchBeanDao() {
        return saveSearchBeanDao;
    }

    public AloneSearchBeanDao getAloneSearchBeanDao() {
        return aloneSearchBeanDao;
    }

    public AloneImageBeanDao getAloneImageBeanDao() {
        return aloneImageBeanDao;
    }

    public AloneItemCommentBeanDao getAloneItemCommentBeanDao() {
        return aloneItemCommentBeanDao;
    }

    public CarMemberBeanDao getCarMemberBeanDao() {
        return carMemberBeanDao;
    }

    public MineRecordBeanDao getMineRecordBeanDao() {
        return mineRecordBeanDao;
    }

    public MethodTransferBeanDao getMethodTransferBeanDao() {
        return methodTransferBeanDao;
    }

    public WorkNewImageBeanDao getWorkNewImageBeanDao() {
        return workNewImageBeanDao;
    }

    /**
     * Like the other getters, this returns the DAO that shares this session's database handle and
     * the identity scope set up in the constructor.
     */
    public WorkProcessEntityBeanDao getWorkProcessEntityBeanDao() {
        return workProcessEntityBeanDao;
    }

}
