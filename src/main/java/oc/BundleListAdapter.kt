package oc

import android.content.pm.PackageManager
import xb.PackageSuggestionListener

/** Whether data processing is restricted, in which case no crash or ANR report is uploaded. */
object BundleListAdapter {
    /** Manifest meta-data that restricts data processing; unset, it is not restricted. */
    const val RESTRICTED_KEY = "crash.report.DataProcessingRestricted"

    @JvmStatic
    fun isReportingDisabled(): Boolean {
        val context = PackageSuggestionListener.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getBoolean(RESTRICTED_KEY, false) ?: false
    }
}
