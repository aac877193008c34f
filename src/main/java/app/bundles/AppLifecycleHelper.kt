/*
 * Restarts the app from a base activity, and records when the app went to the background. Each
 * action has two copies with identical bodies: one for BaseComponentActivity and one for
 * BaseComponentActivityLocal.
 */
package app.bundles

import android.content.Intent
import app.util3.PrefsHelper
import gr.dorvovik.whatsup.DSQApplication
import gr.dorvovik.whatsup.activities.BaseComponentActivity
import gr.dorvovik.whatsup.activities.BaseComponentActivityLocal

fun BaseComponentActivity<*>.restartApp() {
    val mStartActivity = packageManager?.getLaunchIntentForPackage(packageName)
    // If no restart intent results, the function returns without ending the process.
    val restartIntent: Intent = Intent.makeRestartActivityTask(mStartActivity?.component) ?: return
    DSQApplication.getAppContext().startActivity(restartIntent)
    // The relaunch is started from the application context first; then the process exits with
    // status 0, so nothing after this call runs.
    Runtime.getRuntime().exit(0)
}

fun BaseComponentActivityLocal<*>.restartActivityApp() {
    val mStartActivity = packageManager?.getLaunchIntentForPackage(packageName)
    val restartIntent: Intent = Intent.makeRestartActivityTask(mStartActivity?.component) ?: return
    DSQApplication.getAppContext().startActivity(restartIntent)
    Runtime.getRuntime().exit(0)
}

fun BaseComponentActivity<*>.markAppBackgrounded() {
    // Saves the current epoch-millisecond time and a true flag, each under one key name that is
    // passed twice.
    PrefsHelper.putLong(System.currentTimeMillis(), "appTimeOnBackground", "appTimeOnBackground")
    PrefsHelper.putBoolean(true, "appWasOnBackground", "appWasOnBackground")
}

fun BaseComponentActivityLocal<*>.markActivityAppBackgrounded() {
    PrefsHelper.putLong(System.currentTimeMillis(), "appTimeOnBackground", "appTimeOnBackground")
    PrefsHelper.putBoolean(true, "appWasOnBackground", "appWasOnBackground")
}
