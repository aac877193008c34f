/*
 * Runs BigDataScheduler.syncBigData off the main thread, then notifies the callback on the main
 * thread.
 */
package app.util3;

import android.os.AsyncTask;

import app.callback.TaskCallback;

public class BigDataSyncTask extends AsyncTask<Void, Void, Void> {
    private TaskCallback listener;

    public BigDataSyncTask(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        BigDataScheduler.syncBigData();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // A null listener or a throwing callback is caught and printed, so completion never
            // propagates an exception.
            this.listener.onTaskFinished();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
