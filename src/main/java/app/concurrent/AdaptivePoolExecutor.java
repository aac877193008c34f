/*
 * Thread pool with a bounded queue of 100 waiting tasks and a pause gate that worker threads pass
 * before each task. newCpuBoundPool fixes the core and maximum size at POOL_SIZE, computed once
 * when the class loads; newSingleThreadPool uses one thread. submitTask wraps each task in
 * PriorityRunnable so it runs at background priority.
 */
package app.concurrent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class AdaptivePoolExecutor extends ThreadPoolExecutor {

    private static final int POOL_SIZE = computePoolSize();

    private ReentrantLock pauseLock = new ReentrantLock();
    /**
     * Worker threads wait on resumed, guarded by pauseLock, for as long as this is true.
     */
    private boolean paused;
    private Condition resumed = pauseLock.newCondition();

    private AdaptivePoolExecutor(int corePoolSize, int maxPoolSize) {
        // When the queue is full and every thread is busy, the default ThreadPoolExecutor
        // rejection policy throws RejectedExecutionException on submit.
        super(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(100));
    }

    @SuppressFBWarnings({"DMI_HARDCODED_ABSOLUTE_FILENAME"})
    private static int computePoolSize() {

        // Counts cpuN entries under sysfs and falls back to availableProcessors when none are
        // found. Example: 4 entries give 4 * 2 + 1 = 9 threads; if both counts are zero, the pool
        // gets 1.
        int maxCoreCount = countMatchingFiles("/sys/devices/system/cpu/", "cpu[0-9]+");
        if (maxCoreCount <= 0) {
            maxCoreCount = Runtime.getRuntime().availableProcessors();
        }

        return maxCoreCount > 0
                ? maxCoreCount * 2 + 1
                : 1;
    }

    private static int countMatchingFiles(String rootDirectoryPath, String fileNamePattern) {

        int matchingFileCount = 0;
        Pattern fileNameMatcher = Pattern.compile(fileNamePattern);

        try {
            File[] files = new File(rootDirectoryPath).listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return fileNameMatcher.matcher(file.getName()).matches();
                }
            });
            // listFiles returns null when the directory is missing or cannot be listed, which
            // counts as zero.
            if (files != null) {
                matchingFileCount = files.length;
            }
        } catch (SecurityException e) {
            // an unreadable directory counts as no matches
        }

        return matchingFileCount;
    }

    public static AdaptivePoolExecutor newCpuBoundPool() {
        return new AdaptivePoolExecutor(POOL_SIZE, POOL_SIZE);
    }

    public static AdaptivePoolExecutor newSingleThreadPool() {
        return new AdaptivePoolExecutor(1, 1);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        pauseLock.lock();
        try {
            while (paused) resumed.await();
        } catch (InterruptedException ie) {
            // Restores the interrupt flag and returns, so the task still runs instead of being
            // skipped.
            t.interrupt();
        } finally {
            pauseLock.unlock();
        }
    }

    public Future<?> submitTask(Runnable task) {
        return super.submit(new PriorityRunnable(task));
    }
}
