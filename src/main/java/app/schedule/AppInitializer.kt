/*
 * Keeps the calling-tunes flags in one private SharedPreferences file, each read and written
 * through prefs(), which asks the context for the file on every call. init clears four flags
 * synchronously with commit, while the setters use apply. The object also wraps the READ_CONTACTS
 * permission check and request, and stores the hint-shown flag and one banner id.
 */
package app.schedule

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.content.SharedPreferences

/**
 * Flags of the calling-tunes features kept in their own preferences file: the pending migration
 * and gift notifications, the dismissed migration banner and the seen what's-new.
 */
object AppInitializer {
    /**
     * Every key below lives in this one file; renaming it leaves values saved under the old name
     * unread.
     */
    private const val PREFS = "gr.dorvovik.whatsup.callingTunes"
    private const val NOTIFICATION_PENDING = "notificationPending"
    private const val GIFT_NOTIFICATION_PENDING = "giftNotificationPending"
    private const val MIGRATION_DISMISSED = "migrationDismissed"
    private const val WHATS_NEW_SEEN = "whatsNewSeen"
    /**
     * HINT_SHOWN and BANNER_REMINDER are not touched by init, so they keep their values through
     * it.
     */
    private const val HINT_SHOWN = "hintShown"
    private const val BANNER_REMINDER = "bannerReminder"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Resets every flag, as the app's other defaults are reset. */
    @JvmStatic
    fun init(context: Context) {
        // commit writes synchronously, so the cleared flags are on disk before init returns; all
        // four keys also read false by default, so they look as they would before any write.
        prefs(context).edit()
            .putBoolean(NOTIFICATION_PENDING, false)
            .putBoolean(GIFT_NOTIFICATION_PENDING, false)
            .putBoolean(MIGRATION_DISMISSED, false)
            .putBoolean(WHATS_NEW_SEEN, false)
            .commit()
    }

    @JvmStatic
    fun isNotificationPending(context: Context): Boolean = prefs(context).getBoolean(NOTIFICATION_PENDING, false)

    @JvmStatic
    fun setNotificationPending(context: Context, pending: Boolean) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after this already sees the new value.
        prefs(context).edit().putBoolean(NOTIFICATION_PENDING, pending).apply()
    }

    @JvmStatic
    fun isGiftNotificationPending(context: Context): Boolean =
        prefs(context).getBoolean(GIFT_NOTIFICATION_PENDING, false)

    @JvmStatic
    fun setGiftNotificationPending(context: Context, pending: Boolean) {
        prefs(context).edit().putBoolean(GIFT_NOTIFICATION_PENDING, pending).apply()
    }

    @JvmStatic
    fun isMigrationDismissed(context: Context): Boolean = prefs(context).getBoolean(MIGRATION_DISMISSED, false)

    @JvmStatic
    fun setMigrationDismissed(context: Context, dismissed: Boolean) {
        prefs(context).edit().putBoolean(MIGRATION_DISMISSED, dismissed).apply()
    }

    @JvmStatic
    fun isWhatsNewSeen(context: Context): Boolean = prefs(context).getBoolean(WHATS_NEW_SEEN, false)

    fun hasContactsPermission(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    fun requestContactsPermission(activity: Activity) {
        // The request code 0 comes back in the activity's permission result callback; an activity
        // that also uses 0 for another request cannot tell the two apart.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 0)
    }

    /** The calling-tunes hint has been shown once already. */
    fun isInstallAllowed(context: Context): Boolean = prefs(context).getBoolean(HINT_SHOWN, false)

    fun requestInstallPermission(context: Context) {
        // Only the hint-shown flag is set here; isInstallAllowed then reads true.
        prefs(context).edit().putBoolean(HINT_SHOWN, true).apply()
    }

    /** Marks the banner as one to remind of; the home page shows each banner until it is marked shown. */
    fun scheduleBannerReminder(context: Context, bannerId: Int) {
        // Only one id is stored, so scheduling another banner overwrites the earlier one.
        prefs(context).edit().putInt(BANNER_REMINDER, bannerId).apply()
    }

    fun setWhatsNewSeen(context: Context) {
        prefs(context).edit().putBoolean(WHATS_NEW_SEEN, true).apply()
    }
}
