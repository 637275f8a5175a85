/*
 * Records method calls as database rows tagged with the saved mobile number, device and package
 * details, and later clears them. Public calls only queue a MethodHelper task on a lazily created
 * fixed pool. The task's Status picks the static worker, and every worker locks
 * MethodTransferHelper.class so database steps never overlap. The static mList links the later two
 * steps: the upload step loads the current number's rows into it, and the delete step removes
 * exactly the rows it holds.
 */
package com.belvivia.mechanic_base.utils;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.gen.MethodTransferBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 记录方法调用并存入数据库的辅助类
 **/
public class MethodTransferHelper {

    private CommonThreadPool mUploadThreadPool;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One more thread than there are processors; the pool is fixed at this size.
     */
    private final static int CORE_POOL_SIZE = CPU_COUNT + 1;

    /**
     * Shared between doUpLoad, which fills it, and doDeleteAllUploadedMethodTransfer, which
     * deletes its entries; null until the first upload.
     */
    public static List<MethodTransferBean> mList;

    private enum Status {
        UPLOAD,
        INSERT,
        DEL
    }

    private MethodTransferHelper() { }

    private static class SingleInstance {
        private static final MethodTransferHelper mInstance = new MethodTransferHelper();
    }

    public static MethodTransferHelper getInstance() {
        return SingleInstance.mInstance;
    }

    /**
     * 在线程池中记录一次方法调用
     *
     * @param cls      所在类
     * @param funName  方法名称
     * @param values   参数
     */
    public void insertMethodTransfer(Class cls, String funName, Object...values) {
        // The argument string is built on the calling thread, so values are read at call time
        // rather than when the task runs.
        String args = getArgs(values);
        getThreadExecutor().execute(new MethodHelper(Status.INSERT, cls, funName, args));
    }

    private String getArgs(Object...values) {
        StringBuilder sbs = new StringBuilder();
        try {
            // Builds " | a | b" for values ("a", "b"); an empty array gives "", and a null value
            // throws inside the loop, so the whole result becomes "" rather than a partial string.
            for (Object value : values) {
                sbs.append(" | ").append(value.toString());
            }
            return sbs.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void doInsertMethodTransfer(Class cls, String funName, String values) {
        // Pool threads can run concurrently, but this lock makes each insert, query and delete
        // wait for the others.
        synchronized (MethodTransferHelper.class) {
            String pkgName = cls.getName();

            MethodTransferBean methodTransferBean = new MethodTransferBean();
            methodTransferBean.tel = (String) SpHelper.getData("mobile", "");
            methodTransferBean.clsName = pkgName;
            methodTransferBean.methodName = funName;
            long timeMillis = System.currentTimeMillis();
            methodTransferBean.timeMillis = timeMillis + "";
            // Formatted in the device's default time zone next to the raw millis; the millis are
            // read once, so both fields agree.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            methodTransferBean.time = sdf1.format(new Date(timeMillis));

            methodTransferBean.device = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BRAND + "|"
                    + Build.DEVICE;

            PackageManager pm = AppManager.getInstance().getApplication().getPackageManager();
            // If the package lookup fails, the three package fields stay unset and the row is
            // still inserted.
            try {
                methodTransferBean.pkgName = pm.getPackageInfo(AppManager.getInstance().getApplication().getPackageName(),
                        0).packageName;
                methodTransferBean.pkgVersionCode = AppManager.getInstance().getApplication().getPackageManager().getPackageInfo(AppManager.getInstance().getApplication().getPackageName(), 0).versionCode + "";
                methodTransferBean.pkgVersionName = AppManager.getInstance().getApplication().getPackageManager().getPackageInfo(AppManager.getInstance().getApplication().getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            methodTransferBean.args = values;
            try {
                DaoSessionUtils.getInstance().insertMethodBean(methodTransferBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAllMethodTransfer() {
        getThreadExecutor().execute(new MethodHelper(Status.DEL));
    }

    public static void doDeleteAllUploadedMethodTransfer() {
        synchronized (MethodTransferHelper.class) {
            // Before any upload mList is null and nothing is deleted; rows inserted after the last
            // upload are kept because they are not in mList.
            if (!X3StringUtils.isListEmpty(mList)) {
                for (MethodTransferBean bean : mList) {
                    DaoSessionUtils.getInstance().deleteMethodBean(bean);
                }
            }
        }
    }

    /**
     * 按当前手机号查出所有记录
     */
    public static List<MethodTransferBean> searchAllMethodBean() {
        synchronized (MethodTransferHelper.class) {
            try {
                String num = (String) SpHelper.getData("mobile", "");
                return DaoSessionUtils.getInstance().searchAllMethodBean(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the query throws, so callers get null rather than an empty list.
        return null;
    }

    public void upLoad() {
        getThreadExecutor().execute(new MethodHelper(Status.UPLOAD));
    }

    private static void doUpLoad() {
        synchronized (MethodTransferHelper.class) {
            try {
                // The lock is reentrant, so the nested calls that take it again on this thread
                // don't block.
                mList = searchAllMethodBean();
                if (!X3StringUtils.isListEmpty(mList)) {
                    for (MethodTransferBean item : mList) {
                    }
                }
                doDeleteAllUploadedMethodTransfer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized ThreadPoolExecutor getThreadExecutor() {
        // Synchronized so two callers can't each create a pool; a shut-down pool is replaced
        // rather than reused.
        if (mUploadThreadPool == null || mUploadThreadPool.isShutdown()) {
            mUploadThreadPool = new CommonThreadPool(CORE_POOL_SIZE);
        }
        return mUploadThreadPool;
    }

    public static class MethodHelper implements Runnable {
        private Status code;
        private Class clz;
        private String methodName;
        private String args;

        public MethodHelper(Status code) {
            this.code = code;
        }

        public MethodHelper(Status code, Class clz, String methodName, String args) {
            this.code = code;
            this.clz = clz;
            this.methodName = methodName;
            this.args = args;
        }

        @Override
        public void run() {
            if (code == Status.DEL) {
                doDeleteAllUploadedMethodTransfer();
            } else if (code == Status.UPLOAD) {
                doUpLoad();
            } else if (code == Status.INSERT) {
                doInsertMethodTransfer(clz, methodName, args);
            }
        }
    }

    public static class CommonThreadPool extends ThreadPoolExecutor {

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public CommonThreadPool(int maxThreadCount) {
            // With an unbounded deque no task is rejected while the pool runs, so the
            // discard-oldest policy only matters after shutdown. Queued tasks are taken by several
            // threads, so submission order doesn't set the order in which they take the class
            // lock.
            super(maxThreadCount, maxThreadCount, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                    Executors.defaultThreadFactory(), new DiscardOldestPolicy());
        }

    }
}
