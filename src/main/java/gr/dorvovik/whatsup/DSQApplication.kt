package gr.dorvovik.whatsup

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.security.SecureRandom

/**
 * Minimal Application written by the core part so that core files compile; the start part owns
 * this class and completes it (onCreate bootstrap, theme accessors, ...).
 */
class DSQApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DSQApplication? = null
        private val gson = Gson()

        @JvmStatic
        fun getInstance(): DSQApplication? = instance

        @JvmStatic
        fun getAppContext(): Context = instance!!.applicationContext

        @JvmStatic
        fun getContext(): Context = getAppContext()

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = getAppContext()

        @JvmStatic
        fun getGson(): Gson = gson

        @JvmStatic
        fun logDebug(tag: String?, message: String?) {
            Log.d(tag, message ?: "")
        }

        @JvmStatic
        fun reportCrash(tag: String?, message: String?, service: String?, tsoId: String?) {
            Log.e(tag, "$message $service $tsoId")
        }

        /** The error-code table (sections "response" and "status") shipped as a raw resource. */
        @JvmStatic
        fun readErrorCodes(): String =
            getAppContext().resources.openRawResource(R.raw.error_codes).bufferedReader().use { it.readText() }

        /** The 64-character Realm key, made once and kept in the app's preferences. */
        @JvmStatic
        fun loadOrCreateDbKey(): String {
            val prefs = getAppContext().getSharedPreferences("gr.dorvovik.whatsup.db", Context.MODE_PRIVATE)
            prefs.getString("dbKey", null)?.let { return it }
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            val random = SecureRandom()
            val key = (1..64).map { chars[random.nextInt(chars.length)] }.joinToString("")
            prefs.edit().putString("dbKey", key).apply()
            return key
        }
    }
}
