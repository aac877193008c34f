/*
 * Uploads stored crash report files on first init when the feature check passes, then starts
 * AnrMonitor polling. uploadReports loads the stored report files, keeps the valid ones and orders
 * them with compareReports. It then sends at most the first five under the "anr_reports" key.
 * handleResponse deletes exactly the sent files, and only when the server answers with success.
 * Unsent files and files from failed uploads stay on disk for a later call.
 */
package anr

import oc.BundleListAdapter
import qc.CrashReportFile
import qc.CrashReportStore
import tc.CrashShieldHandler
import xb.IntentUtils
import xb.PackageSuggestionListener
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReportUploader {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun init() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }
        try {
            // getAndSet lets the body run once per process even if init is called again, and
            // @Synchronized serializes concurrent callers.
            if (started.getAndSet(true)) {
                return
            }
            if (PackageSuggestionListener.isEnabled()) {
                uploadReports()
            }
            AnrMonitor.start()
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }
        try {
            if (BundleListAdapter.isReportingDisabled()) {
                return
            }
            val anrReports = CrashReportStore.getReportFiles().map { CrashReportFile.Builder.fromFile(it) }
            val validReports = anrReports.filter { it.isValid() }.sortedWith { o1, o2 ->
                compareReports(o1, o2)
            }
            // Send at most five reports
            val paramArray = JSONArray()
            // With 8 valid reports, reportCount is 5, so indices 0 to 4 are sent. The same five
            // are passed to handleResponse, so the other three are never deleted here.
            val reportCount = min(validReports.size, 5)
            for (i in 0 until reportCount) {
                paramArray.put(validReports[i])
            }
            CrashReportStore.sendReports("anr_reports", paramArray) { response ->
                handleResponse(validReports.subList(0, reportCount), response)
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrReportUploader::class.java)
        }
    }

    private fun compareReports(o1: CrashReportFile, o2: CrashReportFile): Int {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return 0
        }
        return try {
            o1.compareTo(o2)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrReportUploader::class.java)
            // Returning 0 treats the pair as equal, so a failing comparison leaves the sort
            // running instead of aborting the upload.
            0
        }
    }

    private fun handleResponse(validReports: List<CrashReportFile>, response: IntentUtils) {
        if (CrashShieldHandler.isObjectCrashing(AnrReportUploader::class.java)) {
            return
        }
        try {
            try {
                // Files are deleted only when there is no error, the parsed object is non-null and
                // "success" is true. A missing or non-boolean "success" throws a JSONException
                // that is swallowed, and the files are kept.
                if (response.getError() == null) {
                    val result = response.getJsonObject()
                    if (result?.getBoolean("success") == true) {
                        for (report in validReports) {
                            report.delete()
                        }
                    }
                }
            } catch (ex: JSONException) {
                // ignore
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrReportUploader::class.java)
        }
    }
}
