/*
 * Logging helpers over android.util.Log: the static methods write under one fixed tag,
 * TaggedLogger under its own, and a null message is written as empty text.
 */
package logging

import android.util.Log

/**
 * The app's log: messages and exceptions go to the Android log under one tag, or under the tag
 * given to forTag.
 */
object AppLogger {
    private const val TAG = "WhatsUp"

    val logger: AppLogger
        get() = this

    val writer: AppLogger
        get() = this

    @JvmStatic
    fun forTag(tag: String?): TaggedLogger = TaggedLogger(tag ?: TAG)

    @JvmStatic
    fun log(message: String?, detail: String?) {
        // A null or empty detail logs just the message; otherwise both are joined by a space, so
        // "Saved" and "id=3" give "Saved id=3".
        Log.d(TAG, if (detail.isNullOrEmpty()) message ?: "" else "$message $detail")
    }

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun info(message: String?) {
        Log.i(TAG, message ?: "")
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message ?: "")
    }

    @JvmStatic
    fun logException(e: Throwable?) {
        // Passing the throwable logs its stack trace as well as its message.
        Log.e(TAG, e?.message ?: "", e)
    }

    @JvmStatic
    fun logError(e: Throwable?) {
        logException(e)
    }

    class TaggedLogger(private val tag: String) {
        fun d(message: String?) {
            Log.d(tag, message ?: "")
        }

        fun log(message: String?) {
            d(message)
        }
    }
}
