package gr.dorvovik.whatsup

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import anr.AnrReportUploader
import app.bundles.RealmHelper
import app.util3.PrefsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import consent.CookiesConsentManager
import crash.report.CrashHandler
import dagger.hilt.internal.GeneratedComponentManager
import theme.AppTheme
import java.lang.ref.WeakReference
import java.security.SecureRandom

/**
 * The Application named in the manifest. It keeps the process-wide context and Gson, hands them out
 * under the names the code calls, and at onCreate sets up what the rest of the app reads before
 * its first screen.
 */
class DSQApplication : Application(), GeneratedComponentManager<Any> {

    /** The Hilt component the Hilt screens reach through their Application. */
    private val hiltComponent by lazy { HiltSingletonComponent() }

    override fun generatedComponent(): Any = hiltComponent

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        // The preference defaults are written once, on the first start after install: writing them
        // again would reset the session.
        if (!getSharedPreferences(LANGUAGE_SEEN, MODE_PRIVATE).contains(LANGUAGE_SEEN)) {
            PrefsHelper.initDefaults(this)
        }
        RealmHelper.initEncryptedRealm(this, loadOrCreateDbKey())
        KmmBootstrap().init(this)
        // The stored tracker choices apply from the start; the consent screens change them later.
        CookiesConsentManager.getInstance().initialize(WeakReference(applicationContext))
        CrashHandler.install()
        AnrReportUploader.init()
    }

    companion object {
        private const val LANGUAGE_SEEN = "userHasSeenLanguageSelection"

        @SuppressLint("StaticFieldLeak")
        private lateinit var sInstance: DSQApplication
        private val gson = Gson()
        private var analytics: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(): DSQApplication = sInstance

        @JvmStatic
        fun sharedInstance(): DSQApplication = sInstance

        @JvmStatic
        fun getAppContext(): Context = sInstance.applicationContext

        @JvmStatic
        fun appContext(): Context = getAppContext()

        @get:JvmName("appContextValue")
        val appContext: Context
            get() = getAppContext()

        @JvmStatic
        fun getContext(): Context = getAppContext()

        @JvmStatic
        fun context(): Context = getAppContext()

        @get:JvmName("contextValue")
        val context: Context
            get() = getAppContext()

        @JvmStatic
        fun getGson(): Gson = gson

        /** The app's theme, the one object the screens read their colours and text styles from. */
        @JvmStatic
        fun getConfig(): AppTheme = AppTheme.current

        /** Set once tracking consent allows analytics; null until then. */
        @JvmStatic
        fun getAnalytics(): FirebaseAnalytics? = analytics

        @JvmStatic
        fun setAnalytics(firebaseAnalytics: FirebaseAnalytics?) {
            analytics = firebaseAnalytics
        }

        @JvmStatic
        fun isSdkAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version

        @JvmStatic
        fun logDebug(tag: String?, message: String?) {
            Log.d(tag, message ?: "")
        }

        /** Records a failure of a service call or a helper: the tag, what happened, the service and its TSO id. */
        @JvmStatic
        fun reportCrash(tag: String?, message: String?, service: String?, tsoId: String?) {
            Log.e(tag ?: "DSQApplication", "$message service=$service tsoId=$tsoId")
        }

        /** The error-code table (sections "response" and "status") shipped as a raw resource. */
        @JvmStatic
        fun readErrorCodes(): String =
            getAppContext().resources.openRawResource(R.raw.error_codes).bufferedReader().use { it.readText() }

        /** The 64-character database key, made once and kept in the app's preferences. */
        @JvmStatic
        fun loadOrCreateDbKey(): String {
            val prefs = getAppContext().getSharedPreferences("gr.dorvovik.whatsup.db", Context.MODE_PRIVATE)
            prefs.getString("dbKey", null)?.let { return it }
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            val random = SecureRandom()
            val key = (1..64).map { chars[random.nextInt(chars.length)] }.joinToString("")
            prefs.edit().putString("dbKey", key).commit()
            return key
        }

        /** The data source factory the story video players read their media through. */
        @JvmStatic
        fun createImageLoaderBuilder(): DataSource.Factory = DefaultDataSource.Factory(getAppContext())
    }
}
