/*
 * Polls Android's list of processes in an error state on one background scheduler thread. When
 * this app's uid is flagged as not responding, it captures the main thread's stack and sends it as
 * a crash report. start schedules checkForAnr, which gets the ActivityManager from the application
 * context and passes it to reportAnrs. lastReport is the only state kept between polls. Each entry
 * point first returns early if CrashShieldHandler marks this object as crashing, then routes
 * thrown errors to that handler.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import qc.CrashReportFile
import qc.CrashReportStore
import tc.CrashShieldHandler
import xb.PackageSuggestionListener
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrMonitor {
    private val uid = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var lastReport: String = ""

    private val checkRunnable = Runnable { checkForAnr() }

    private fun checkForAnr() {
        if (CrashShieldHandler.isObjectCrashing(AnrMonitor::class.java)) {
            return
        }
        try {
            val am =
                PackageSuggestionListener.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnrs(am)
        } catch (e: Exception) {
            // ignore
        } catch (th: Throwable) {
            // The earlier catch swallows every Exception, so only Errors and other non-Exception
            // throwables reach this handler.
            CrashShieldHandler.handleThrowable(th, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun reportAnrs(am: ActivityManager?) {
        if (CrashShieldHandler.isObjectCrashing(AnrMonitor::class.java)) {
            return
        }
        try {
            // The elvis operator ends the check when there is no manager or the system returns no
            // list of processes in error.
            val processes = am?.processesInErrorState ?: return
            for (process in processes) {
                // Only entries that are not responding and belong to this app's own uid are
                // reported.
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    process.uid == uid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val mainTrace = CrashReportStore.threadDump(mainThread)
                    // Report each distinct main-thread trace only once
                    if (mainTrace != lastReport && CrashReportStore.isReportable(mainThread)) {
                        lastReport = mainTrace
                        CrashReportFile.Builder.create(process.shortMsg, mainTrace).send()
                    }
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrMonitor::class.java)
        }
    }

    // Polls for ANR states every 500 ms
    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrMonitor::class.java)) {
            return
        }
        try {
            // The fixed delay counts the 500 ms from the end of each check, so slow checks never
            // overlap on the single thread.
            executor.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AnrMonitor::class.java)
        }
    }
}
