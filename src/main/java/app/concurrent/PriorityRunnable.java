/*
 * Wrapper that lowers the running thread to background priority, then runs the wrapped task on it.
 */
package app.concurrent;

import android.os.Process;

public class PriorityRunnable implements Runnable {

    private final Runnable task;

    PriorityRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
