package qc

import android.util.Log

/** Writes an uncaught throwable to the log before its report is stored. */
object CrashLogger {
    @JvmStatic
    fun log(e: Throwable) {
        Log.e("CrashHandler", "Uncaught exception", e)
    }
}
