/*
 * Installs a process-wide uncaught-exception handler that records qualifying crashes and then
 * passes every crash on to whatever handler was set before it. The upload step in install runs
 * before the instance check, so each install call can send stored reports when
 * PackageSuggestionListener.isEnabled(), but only one handler is ever installed. An upload sends
 * at most five valid reports in their compareTo order. Those same reports are deleted only when
 * the response has no error and its success flag is true.
 */
package crash.report

import oc.BundleListAdapter
import org.json.JSONArray
import org.json.JSONException
import qc.CrashLogger
import qc.CrashReportFile
import qc.CrashReportStore
import xb.IntentUtils
import xb.PackageSuggestionListener
import kotlin.math.min

class CrashHandler private constructor(private val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    companion object {

        private val tag: String = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        @Synchronized
        fun install() {
            if (PackageSuggestionListener.isEnabled()) {
                sendCrashReports()
            }

            // The handler is installed once; the earlier default is captured so crashes still
            // reach it.
            if (instance != null) {
                return
            }

            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            instance = CrashHandler(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(instance)
        }

        private fun sendCrashReports() {
            if (BundleListAdapter.isReportingDisabled()) return

            val validReports =
                CrashReportStore.reportFiles().map { CrashReportFile.Builder.fromFile(it) }
                    .filter { it.isValid() }.sortedWith { a, b -> a.compareTo(b) }
            val payload = JSONArray()
            // At most five per upload. For example, eight valid reports send the first five in
            // sorted order, and the other three stay for a later install.
            for (i in 0 until min(validReports.size, 5)) {
                payload.put(validReports[i])
            }

            CrashReportStore.sendReports("crash_reports", payload) { response ->
                onUploadResponse(validReports.subList(0, min(validReports.size, 5)), response)
            }
        }

        private fun onUploadResponse(validReports: List<CrashReportFile>, response: IntentUtils) {
            try {
                if (response.getError() != null) return
                // A missing body or a success flag other than true leaves the files in place for
                // the next attempt.
                if (response.getJsonObject()?.getBoolean("success") != true) return

                for (report in validReports) {
                    report.delete()
                }
            } catch (e: JSONException) {
                // the reports stay in place when the response can't be read
            }
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Only throwables the store accepts are logged and written; all others go straight to the
        // previous handler.
        if (CrashReportStore.isCrashReport(e)) {
            CrashLogger.log(e)
            CrashReportFile.Builder.create(e, CrashReportFile.Type.CrashReport).send()
        }
        // With no earlier handler, nothing further runs here.
        previousHandler?.uncaughtException(t, e)
    }
}
