/*
 * Wraps the greenDAO session held by AppManager in a lazily built singleton and gives each entity
 * table small insert, update, delete and lookup methods. These cover work processes, work images,
 * custom records, alone images and comments, mine records, car members, searches, method transfers
 * and tags. The constructor pulls each table's DAO from the session once, and the per-table
 * methods reuse those fields. The tag and generic helpers instead go through the static
 * getDaoInstance cache. Most methods first call detachAll on their DAO, which empties greenDAO's
 * identity cache for that table so the following load or write works from database rows rather
 * than objects handed out earlier. Lookups use unique(), which yields null for no match and throws
 * when more than one row matches.
 */
package com.belvivia.mechanic_base.gen;

import android.util.Log;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.alone.AloneImageBean;
import com.belvivia.mechanic_base.bean.alone.AloneItemCommentBean;
import com.belvivia.mechanic_base.bean.alone.AloneSearchBean;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;
import com.belvivia.mechanic_base.bean.greendao.AddTagBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;
import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.search.SaveSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DaoSessionUtils {
    private SaveSearchBeanDao searchBeanDao;
    private AloneSearchBeanDao aloneSearchBeanDao;
    private MineRecordBeanDao recordBeanDao;
    private AloneImageBeanDao imageBeanDao;
    private CustomRecordListBeanDao recordListBeanDao;
    private WorkNewImageBeanDao workNewImageBeanDao;
    private final CarMemberBeanDao carMemberBeanDao;
    private WorkProcessEntityBeanDao workProcessEntityBeanDao;

    /**
     * Filled on the first getDaoInstance call and then reused by every later static or tag call.
     */
    static DaoSession daoSession;

    /**
     * 获取 DaoSession用于对数据操作
     */
    public static DaoSession getDaoInstance() {
        if (daoSession == null) {
            daoSession = AppManager.getInstance().getDaoSession();
        }
        return daoSession;
    }

    /**
     * Runs only once, from getInstance. It reads AppManager's session at that moment and keeps the
     * DAOs it gets for the life of the singleton.
     */
    private DaoSessionUtils() {
        searchBeanDao = AppManager.getInstance().getDaoSession().getSaveSearchBeanDao();
        aloneSearchBeanDao = AppManager.getInstance().getDaoSession().getAloneSearchBeanDao();
        recordBeanDao = AppManager.getInstance().getDaoSession().getMineRecordBeanDao();
        imageBeanDao = AppManager.getInstance().getDaoSession().getAloneImageBeanDao();
        recordListBeanDao = AppManager.getInstance().getDaoSession().getCustomRecordListBeanDao();
        workNewImageBeanDao = AppManager.getInstance().getDaoSession().getWorkNewImageBeanDao();
        carMemberBeanDao = AppManager.getInstance().getDaoSession().getCarMemberBeanDao();
        workProcessEntityBeanDao = AppManager.getInstance().getDaoSession().getWorkProcessEntityBeanDao();
        // These two fields are declared further down the class, and Java still lets the
        // constructor assign them here.
        methodTransferBeanDao = AppManager.getInstance().getDaoSession().getMethodTransferBeanDao();
        aloneItemCommentBeanDao = AppManager.getInstance().getDaoSession().getAloneItemCommentBeanDao();
    }

    private static DaoSessionUtils instance;

    /**
     * 单例
     */
    public static DaoSessionUtils getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            // 同步块，线程安全的创建实例
            synchronized (DaoSessionUtils.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new DaoSessionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 插入流程
     */
    public void insertWorkProcess(WorkProcessEntityBean workProcessEntityBean) {
        // Dropping the cached entities first means this insert and any later load start from the
        // database, not from objects returned earlier.
        workProcessEntityBeanDao.detachAll();
        workProcessEntityBeanDao.insert(workProcessEntityBean);
    }

    /**
     * 修改流程
     */
    public void updateWorkProcess(WorkProcessEntityBean workProcessEntityBean) {
        workProcessEntityBeanDao.detachAll();
        workProcessEntityBeanDao.update(workProcessEntityBean);
        // refresh reloads the passed object's fields from its row after the update, so the
        // caller's instance matches what was stored.
        workProcessEntityBeanDao.refresh(workProcessEntityBean);
    }


    /**
     * 查询
     */
    public WorkProcessEntityBean searchWorkProcessEntityBean(String workKey) {
        workProcessEntityBeanDao.detachAll();
        // unique() returns null when no row has this work key and throws when more than one does,
        // so callers rely on the key being unique.
        QueryBuilder<WorkProcessEntityBean> queryBuilder = workProcessEntityBeanDao.queryBuilder().where(WorkProcessEntityBeanDao.Properties.WorkKey.eq(workKey));
        return queryBuilder.build().unique();
    }

    public void insertWorkNewBean(WorkNewImageBean ac) {
        workNewImageBeanDao.detachAll();
        workNewImageBeanDao.insert(ac);
    }

    public void deleteWorkNewBean(WorkNewImageBean ac) {
        workNewImageBeanDao.detachAll();
        workNewImageBeanDao.delete(ac);
    }


    public void updateWorkNewBean(WorkNewImageBean ac) {
        workNewImageBeanDao.detachAll();
        workNewImageBeanDao.update(ac);
        workNewImageBeanDao.refresh(ac);
    }

    public WorkNewImageBean searchWorkNewBean(String onlyLogo) {
        workNewImageBeanDao.detachAll();
        // Matches on the WorkKey column with the argument, under the same null-or-throw rule of
        // unique().
        QueryBuilder<WorkNewImageBean> queryBuilder = workNewImageBeanDao.queryBuilder().where(WorkNewImageBeanDao.Properties.WorkKey.eq(onlyLogo));
        return queryBuilder.build().unique();
    }

    public List<WorkNewImageBean> searchProcessBean(String processKey) {
        workNewImageBeanDao.detachAll();
        // Returns every image row with this process key, or an empty list when none match.
        return workNewImageBeanDao.queryBuilder()
                .where(WorkNewImageBeanDao.Properties.ProcessKey.eq(processKey))
                .build().list();
    }

    public List<WorkNewImageBean> updateProcessBean(String processKey) {
        workNewImageBeanDao.detachAll();
        // Runs the same process-key query as searchProcessBean and only reads; nothing is written.
        return workNewImageBeanDao.queryBuilder()
                .where(WorkNewImageBeanDao.Properties.ProcessKey.eq(processKey))
                .build().list();
    }

    public List<WorkNewImageBean> searchWorkNewBeanById(long workBaseId) {
        workNewImageBeanDao.detachAll();
        return workNewImageBeanDao.queryBuilder()
                .where(WorkNewImageBeanDao.Properties.WorkBaseId.eq(workBaseId))
                .build().list();
    }

    public List<WorkNewImageBean> searchAllWorkBeanList() {
        // Returns an empty list instead of failing when the DAO was never obtained.
        if (workNewImageBeanDao == null) {
            return new ArrayList<>();
        }
        recordBeanDao.detachAll();
        return workNewImageBeanDao.queryBuilder()
                .list();
    }

    public List<CustomRecordListBean> searchAllCustomAndRecordList(String workOrderId) {
        recordListBeanDao.detachAll();
        // Compares WorkBaseId with the given string, so only rows of that work order come back.
        return recordListBeanDao
                .queryBuilder()
                .where(CustomRecordListBeanDao.Properties.WorkBaseId.eq(workOrderId))
                .build().list();
    }

    /**
     * Deletes every custom record row whose work base id matches, through the record list DAO.
     */
    public void delectAllWorkBaseIdRecordList(String workId) {
        recordListBeanDao.detachAll();
        // The bulk delete runs as one SQL statement and leaves cached entities attached, which is
        // why detachAll runs just before it.
        recordListBeanDao.queryBuilder()
                .where(CustomRecordListBeanDao.Properties.WorkBaseId.eq(workId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void delectAllWorCustomAndRecordList(List<CustomRecordListBean> recordListBeanList) {
        recordListBeanDao.detachAll();
        // deleteInTx removes the whole list inside one transaction.
        recordListBeanDao.deleteInTx(recordListBeanList);
    }

    public void insertCustomBean(CustomRecordListBean ac) {
        recordListBeanDao.detachAll();
        recordListBeanDao.insert(ac);
    }

    public void deleteCustomBean(CustomRecordListBean ac) {
        recordListBeanDao.detachAll();
        recordListBeanDao.delete(ac);
    }

    public CustomRecordListBean searchByCustomSn(String sn) {
        recordListBeanDao.detachAll();
        // Finds one record by its Sn column; null when none has it.
        return recordListBeanDao
                .queryBuilder()
                .where(CustomRecordListBeanDao.Properties.Sn.eq(sn))
                .build()
                .unique();
    }

    public void updateCustomRecord(CustomRecordListBean ac) {
        recordListBeanDao.detachAll();
        // Unlike the work-process update, this does not refresh the passed object afterwards.
        recordListBeanDao.update(ac);
    }

    public AloneImageBean searchByImageOnlyLogo(String onlyLogo) {
        imageBeanDao.detachAll();
        return imageBeanDao
                .queryBuilder()
                .where(AloneImageBeanDao.Properties.OnlyLogo.eq(onlyLogo))
                .build()
                .unique();
    }

    public AloneItemCommentBean getAloneItemCommentBean(String commentId) {
        imageBeanDao.detachAll();
        // Queries the comment table by CommentId; null when no comment has that id.
        return aloneItemCommentBeanDao
                .queryBuilder()
                .where(AloneItemCommentBeanDao.Properties.CommentId.eq(commentId))
                .build()
                .unique();
    }

    public void insertAloneItemCommentBean(AloneItemCommentBean ac) {
        aloneItemCommentBeanDao.detachAll();
        aloneItemCommentBeanDao.insert(ac);
    }

    public void updateAloneItemCommentBean(AloneItemCommentBean ac) {
        aloneItemCommentBeanDao.detachAll();
        aloneItemCommentBeanDao.update(ac);
    }

    public void insertAloneImageAndRecordBean(AloneImageBean ac) {
        imageBeanDao.detachAll();
        imageBeanDao.insert(ac);
    }

    public List<AloneImageBean> searchAllAloneImageAndRecordList() {
        imageBeanDao.detachAll();
        return imageBeanDao
                .queryBuilder()
                .list();
    }

    /**
     * Assigned in the constructor together with the other DAOs, though declared here.
     */
    private AloneItemCommentBeanDao aloneItemCommentBeanDao;

    public void updateAloneAndRecord(AloneImageBean ac) {
        imageBeanDao.detachAll();
        imageBeanDao.update(ac);
    }

    public MineRecordBean searchByReceiveBaseId(long recevieBaseId) {
        recordBeanDao.detachAll();
        // Finds the single record for a receive base id; null when there is none.
        return recordBeanDao.
                queryBuilder()
                .where(MineRecordBeanDao.Properties.ReceiveBaseId.eq(recevieBaseId))
                .build()
                .unique();
    }

    public void insertRecordBean(MineRecordBean ac) {
        recordBeanDao.detachAll();
        recordBeanDao.insert(ac);
    }

    public List<MineRecordBean> searchAllRecordBeanList() {
        // An empty list instead of an exception when the DAO was not obtained.
        if (recordBeanDao == null) {
            return new ArrayList<>();
        }
        recordBeanDao.detachAll();
        return recordBeanDao.queryBuilder().
                list();
    }

    public void deleteRecordBean(MineRecordBean ac) {
        recordBeanDao.detachAll();
        recordBeanDao.delete(ac);
    }

    public void updateRecordBean(MineRecordBean ac) {
        recordBeanDao.detachAll();
        recordBeanDao.update(ac);
    }

    public void insertCarMemberBean(CarMemberBean ac) {
        // deleteAll empties the table before the insert, so after this call the car member table
        // holds only this row. If the insert then fails, the table stays empty.
        carMemberBeanDao.deleteAll();
        carMemberBeanDao.insert(ac);
    }

    public void updateCarMemberBean(CarMemberBean ac) {
        carMemberBeanDao.detachAll();
        carMemberBeanDao.update(ac);
    }

    public List<CarMemberBean> searchAllCarMemberBean() {
        if (carMemberBeanDao == null) {
            return new ArrayList<>();
        }
        carMemberBeanDao.detachAll();
        return carMemberBeanDao.queryBuilder().
                list();
    }

    public CarMemberBean searchCarMemberBean(String carNumber) {
        carMemberBeanDao.detachAll();
        // Matches the CarName column against the car number passed in.
        return carMemberBeanDao.
                queryBuilder()
                .where(CarMemberBeanDao.Properties.CarName.eq(carNumber))
                .build()
                .unique();
    }


    public void insertAloneSearch(AloneSearchBean ac) {
        // Any exception from detach or insert is caught and dropped, so the caller cannot tell
        // whether the row was stored.
        try {
            aloneSearchBeanDao.detachAll();
            aloneSearchBeanDao.insert(ac);
        } catch (Exception e) {

        }
    }

    public void updateAloneSearchBean(AloneSearchBean ac) {
        try {
            aloneSearchBeanDao.detachAll();
            aloneSearchBeanDao.update(ac);
        } catch (Exception e) {
        }
    }

    public AloneSearchBean selectAloneBean(String name) {
        try {
            aloneSearchBeanDao.detachAll();
            return aloneSearchBeanDao.
                    queryBuilder()
                    .where(AloneSearchBeanDao.Properties.UserName.eq(name))
                    .build()
                    .unique();
        } catch (Exception e) {
            // Any failure becomes null, including more than one row for the name, which is the
            // same result as no match.
            return null;
        }
    }

    public void deleteAloneSearch() {
        aloneSearchBeanDao.detachAll();
        // Removes every alone-search row, not only those for one user.
        aloneSearchBeanDao.deleteAll();
    }

    public void insertSave(SaveSearchBean ac) {
        try {
            searchBeanDao.detachAll();
            searchBeanDao.insert(ac);
        } catch (Exception e) {

        }
    }

    public SaveSearchBean selectSaveBean(String name) {
        searchBeanDao.detachAll();
        return searchBeanDao.
                queryBuilder()
                .where(SaveSearchBeanDao.Properties.UserName.eq(name))
                .build()
                .unique();
    }

    public void deleteSaveBean(String name) {
        searchBeanDao.detachAll();
        // selectSaveBean detaches again and finds the row by user name, and that found entity is
        // what gets deleted.
        searchBeanDao.delete(selectSaveBean(name));
    }

    public void updateSaveBean(SaveSearchBean ac) {
        try {
            searchBeanDao.detachAll();
            searchBeanDao.update(ac);
        } catch (Exception e) {
        }
    }

    private MethodTransferBeanDao methodTransferBeanDao;

    public void insertMethodBean(MethodTransferBean ac) {
        try {
            methodTransferBeanDao.detachAll();
            methodTransferBeanDao.insert(ac);
        } catch (Exception e) {
            // The failure is printed to the stack trace but not rethrown.
            e.printStackTrace();
        }
    }

    public void deleteMethodBean(MethodTransferBean ac) {
        try {
            methodTransferBeanDao.detachAll();
            methodTransferBeanDao.delete(ac);
        } catch (Exception e) {
        }
    }

    public void deleteAllMethodBean() {
        try {
            methodTransferBeanDao.detachAll();
            methodTransferBeanDao.deleteAll();
        } catch (Exception e) {
        }
    }

    public List<MethodTransferBean> searchAllMethodBean(String name) {
        try {
            methodTransferBeanDao.detachAll();
            // Filters the Tel column by the argument.
            return methodTransferBeanDao
                    .queryBuilder()
                    .where(MethodTransferBeanDao.Properties.Tel.eq(name))
                    .build().list();
        } catch (Exception e) {
            // Null on any failure, so callers may get either null or an empty list when nothing is
            // found.
            return null;
        }
    }


    /**
     * 根据对象类型插入一条数据到数据库
     */
    public void insertDbBean(AddTagBean beans) {
        try {
            // DaoSession.insert picks the matching DAO from the bean's runtime class.
            getDaoInstance().insert(beans);
            Log.d("LUO", "插入成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "插入本地数据失败：" + e.getMessage());
        }
    }

    public boolean selectTag(String tag) {
        getDaoInstance().getAddTagBeanDao().detachAll();
        // Returns true when no tag row has this text, so true means the tag is not stored yet. For
        // example, a tag already saved gives false.
        return getDaoInstance().getAddTagBeanDao()
                .queryBuilder()
                .where(AddTagBeanDao.Properties.Tag.eq(tag))
                .build()
                .unique() == null;
    }

    public List<AddTagBean> selectAllTag() {
        getDaoInstance().getAddTagBeanDao().detachAll();
        return getDaoInstance().getAddTagBeanDao().queryBuilder().list();
    }

    public void deleteOneTag(AddTagBean account) {
        getDaoInstance().getAddTagBeanDao().detachAll();
        getDaoInstance().getAddTagBeanDao().delete(account);
    }

    public void deleteTag() {
        // Unlike the other tag methods, no detachAll runs before this bulk delete.
        getDaoInstance().getAddTagBeanDao().deleteAll();
    }


    /**
     * 插入一条记录，表中唯一标识相同时，会替换掉之前的数据
     */
    public void insertOrReplaceDbBean(AddTagBean beans) {
        try {
            // Failures are logged under the LUO tag and swallowed, like the other generic helpers
            // below.
            getDaoInstance().insertOrReplace(beans);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "插入或替换本地数据失败：" + e.getMessage());
        }
    }

    /**
     * 从数据库删除一条数据
     */
    public static void deleteDbBean(AddTagBean bean) {
        try {
            // Static, unlike its neighbours, so it works without the singleton; it needs only the
            // cached session.
            getDaoInstance().delete(bean);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "删除本地数据失败：" + e.getMessage());
        }
    }

    /**
     * 根据对象类型删除数据库中所有数据
     */
    public void deleteAllDbBean(AddTagBean clzz) {
        try {
            // Only the argument's runtime class is used, and every row of that entity's table is
            // deleted whatever the argument holds.
            getDaoInstance().deleteAll(clzz.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "删除本地所有数据失败：" + e.getMessage());
        }
    }

    /**
     * 修改数据库中的一条数据
     */
    public void updateDbBean(AddTagBean beans) {
        try {
            getDaoInstance().update(beans);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "修改本地所有数据失败：" + e.getMessage());
        }
    }

    /**
     * 根据对象类型查询数据库中所有数据
     */
    public List<AddTagBean> queryAll(AddTagBean beans) {
        // Stays null when loading fails, so the result is either the whole table or null.
        List<AddTagBean> log = null;
        try {
            log = (List<AddTagBean>)
                    getDaoInstance().loadAll(beans.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "查询本地所有数据失败：" + e.getMessage());
        }
        return log;
    }

    /**
     * 根据对象类型按 sql 条件查询数据库中的数据
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<? extends AddTagBean> querySqlAll(AddTagBean bean, String sqlWhere)
            throws ClassCastException {
        List<? extends AddTagBean> list = null;
        try {
            // sqlWhere goes in as raw WHERE text with no bound parameters, so it must be valid SQL
            // for the entity's table.
            WhereCondition.StringCondition condition = new WhereCondition.StringCondition(sqlWhere);
            // A raw QueryBuilder is used because the entity class is only known at runtime from
            // bean.getClass().
            QueryBuilder builder = getDaoInstance().queryBuilder(bean.getClass());
            builder.where(condition);
            list = builder.build().list();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LUO", "sql按条件查询本地数据失败：" + e.getMessage());
        }
        // Null when building or running the query failed.
        return list;
    }
}
