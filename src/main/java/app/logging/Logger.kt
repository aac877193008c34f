package app.logging

import android.util.Log

/** Debug and error log lines of the shared module's string helpers. */
object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, e: Throwable) {
        Log.e(tag, e.message, e)
    }
}
