package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file for secrets (installation id, tokens), kept apart from the app's other
 * preferences files.
 */
class EncryptedPrefs(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("gr.dorvovik.whatsup.secure", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun edit(): SharedPreferences.Editor = prefs.edit()
}
