/*
 * Adapts a pool Future to RealmAsyncTask. cancel interrupts the task if it is running, marks this
 * handle as done and purges cancelled entries from the executor's queue. isCancelled reports only
 * this handle's own flag.
 */
package app.concurrent;

import io.realm.RealmAsyncTask;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskHandle implements RealmAsyncTask {

    private final Future<?> future;
    private final ThreadPoolExecutor executor;

    private volatile boolean done = false;

    public TaskHandle(Future<?> future, ThreadPoolExecutor executor) {
        this.future = future;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        future.cancel(true);
        done = true;
        executor.purge();
    }

    @Override
    public boolean isCancelled() {
        return done;
    }

}
