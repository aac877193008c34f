/*
 * Each method sets RESULT_OK with a one-key boolean extra naming the destination, then finishes
 * the activity, so the screen that started it reads that key from its result.
 */
package app.schedule

import android.app.Activity
import android.content.Intent

/** Closes the track details and tells the calling-tunes screen where to go next. */
object PackageSuggestionListener {

    fun openMyTunes(activity: Activity) = finishWith(activity, "GO_TO_COLLECTION")

    fun openSchedule(activity: Activity) = finishWith(activity, "GO_TO_SCHEDULE")

    fun openSubscriptions(activity: Activity) = finishWith(activity, "GO_TO_TOP_UP")

    fun openLibrary(activity: Activity) = finishWith(activity, "GO_TO_WISH_LIST")

    private fun finishWith(activity: Activity, destination: String) {
        // The result is set before finish so that it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(destination, true))
        activity.finish()
    }
}
