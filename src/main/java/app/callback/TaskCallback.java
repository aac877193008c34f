package app.callback;

/**
 * Told on the main thread that a background task has finished.
 */
public interface TaskCallback {
    void onTaskFinished();
}
