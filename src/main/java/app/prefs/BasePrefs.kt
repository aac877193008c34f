package app.prefs

import android.content.Context
import gr.dorvovik.whatsup.DSQApplication

/** The storage name of one saved entry; T is the type saved under it. */
class PrefsKey<T>(val key: String)

/**
 * The store behind ContainerPrefs: one SharedPreferences file of JSON strings.
 */
abstract class BasePrefs {
    protected val settings: Settings
        get() = Settings(DSQApplication.getAppContext().getSharedPreferences("container_prefs", Context.MODE_PRIVATE))

    class Settings(private val preferences: android.content.SharedPreferences) {
        fun putString(key: String, value: String) {
            preferences.edit().putString(key, value).apply()
        }

        fun getStringOrNull(key: String): String? = preferences.getString(key, null)
    }
}
