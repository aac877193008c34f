package xb

import android.content.Context
import android.content.pm.PackageManager
import gr.dorvovik.whatsup.DSQApplication

/** The app context and the switch for sending stored crash and ANR reports automatically. */
object PackageSuggestionListener {
    /** Manifest meta-data that turns the automatic upload off; unset, it is on. */
    const val AUTO_UPLOAD_KEY = "crash.report.AutoUploadEnabled"

    @JvmStatic
    fun getApplicationContext(): Context = DSQApplication.getAppContext()

    @JvmStatic
    fun isEnabled(): Boolean {
        val context = getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean(AUTO_UPLOAD_KEY, true) ?: true
    }
}
