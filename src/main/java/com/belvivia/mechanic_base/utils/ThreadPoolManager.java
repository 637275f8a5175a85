/*
 * A lazily created singleton that wraps one ThreadPoolExecutor, which callers reach through
 * getInstance and feed through execute. shutDownNow stops the pool and drops it, and the next
 * execute builds a replacement with different sizes, so the pool's settings depend on whether a
 * shutdown has happened. Threads come from a nested factory that names them by pool number and
 * thread count.
 */
package com.belvivia.mechanic_base.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static ThreadPoolManager mInstance;

    private ThreadPoolExecutor executor;
    private long keepAliveTime = 1L;
    private TimeUnit unit = TimeUnit.HOURS;
    private int corePoolSize = 255;
    private int maximumPoolSize = corePoolSize;
    public static ThreadPoolManager getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPoolManager();
                }
            }
        }
        return mInstance;
    }
    private ThreadPoolManager() {
        // Core and maximum size are both 255 and the queue is unbounded, so tasks beyond 255 busy
        // threads wait in the queue instead of being rejected; with no threads above core, the
        // one-hour keep-alive never retires any.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(), new DefaultThreadFactory(Thread.NORM_PRIORITY, "tiaoba-pool-"), new ThreadPoolExecutor.AbortPolicy());
    }

    public void execute(Runnable runnable) {
        if (executor == null) {
            // Rebuild after shutDownNow: core 256, max 512, queue capacity 256, keep-alive one
            // second (the unit field is not used here). Once 256 threads are busy and 256 tasks
            // are queued, extra threads are added up to 512, and beyond that AbortPolicy throws
            // RejectedExecutionException out of execute.
            corePoolSize = 256;
            maximumPoolSize = corePoolSize * 2;
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(corePoolSize), new DefaultThreadFactory(Thread.NORM_PRIORITY, "tiaoba-pool-"), new ThreadPoolExecutor.AbortPolicy());
        }
        if (runnable == null) {
            return;
        }
        // A null runnable is ignored, and a pool that is already shut down skips the task without
        // an error.
        if (!executor.isShutdown()) executor.execute(runnable);
    }

    public void shutDownNow() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and discards queued ones; clearing the field
            // makes the next execute create a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    public void remove(Runnable command) {
        if (command == null) {
            return;
        }
        if (executor != null) {
            // Only a task still waiting in the queue is removed; one that is already running
            // carries on.
            executor.remove(command);
        }
    }

    private static class DefaultThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final int threadPriority;
        DefaultThreadFactory(int threadPriority, String threadNamePrefixStr) {
            this.threadPriority = threadPriority;
            group = Thread.currentThread().getThreadGroup();
            namePrefix = threadNamePrefixStr + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names look like tiaoba-pool-1-thread-3: poolNumber counts factories across the
            // process and threadNumber counts threads per factory. Stack size 0 requests no
            // particular size, and threads are forced to be non-daemon so they keep the process
            // alive.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(threadPriority);
            return t;
        }
    }
}
