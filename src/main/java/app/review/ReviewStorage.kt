/*
 * Persists the values the review prompt compares against, the last version code and the last
 * prompt date, as strings in PreferenceStore.
 */
package app.review

import android.app.Activity
import util.PreferenceStore
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReviewStorage {

    companion object {

        fun getLastVersion(weakReference: WeakReference<Activity>): String? {
            val accessor = PreferenceStore
            var lastVersion: String? = null
            try {
                // Read failures are swallowed and give null, which isNewVersion treats as a new
                // version.
                lastVersion = accessor.getString(weakReference, "LastVersion")
            } catch (ignore: Exception) {
            }
            return lastVersion
        }

        fun getLastShownDate(weakReference: WeakReference<Activity>): Date? {
            val accessor = PreferenceStore
            var lastShownDate: Date? = null
            try {
                val dateString = accessor.getString(weakReference, "LastShownDate")
                if (dateString.isNotEmpty()) {
                    // The pattern and Locale.US match Date.toString output, so a value saved by
                    // setLastShownDate parses back; an empty or unparsable string yields null.
                    lastShownDate = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(dateString)
                }
            } catch (ignore: Exception) {
            }
            return lastShownDate
        }

        fun setLastShownDate(value: Date?, weakReference: WeakReference<Activity>) {
            val accessor = PreferenceStore
            // The value comes before the key here, unlike getString, which takes the key alone.
            accessor.putString(weakReference, value.toString(), "LastShownDate")
        }

        fun setLastVersion(value: String?, weakReference: WeakReference<Activity>) {
            val accessor = PreferenceStore
            accessor.putString(weakReference, value, "LastVersion")
        }
    }
}
