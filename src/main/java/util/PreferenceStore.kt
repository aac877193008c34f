package util

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The in-app review's own preferences, reached through the activity that asks.
 */
object PreferenceStore {
    private const val PREFS = "gr.dorvovik.whatsup.review"

    /** The stored text, or "" when nothing is stored or the activity is gone. */
    fun getString(activity: WeakReference<Activity>, key: String): String =
        activity.get()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(key, "") ?: ""

    fun putString(activity: WeakReference<Activity>, value: String?, key: String) {
        activity.get()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
    }
}
